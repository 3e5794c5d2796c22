package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoAudioEffectPlayer;

import java.util.HashMap;

/**
 * The audio effect player that the engine creates. Each instance has
 * its own index, and the live ones are kept by index until destroyed.
 */
public final class ZegoAudioEffectPlayerInternalImpl extends ZegoAudioEffectPlayer {

    /**
     * This registry maps index to live instance. Every access is under the class lock.
     */
    public static HashMap<Integer, ZegoAudioEffectPlayer> audioEffectPlayerInternalHandler = new HashMap<>();
    private static int nextIndex = 0;

    public static ZegoAudioEffectPlayer createAudioEffectPlayer() {
        synchronized (ZegoAudioEffectPlayerInternalImpl.class) {
            ZegoAudioEffectPlayerInternalImpl player = new ZegoAudioEffectPlayerInternalImpl(nextIndex++);
            audioEffectPlayerInternalHandler.put(player.index, player);
            return player;
        }
    }

    public static void destroyAudioEffectPlayer(ZegoAudioEffectPlayer player) {
        synchronized (ZegoAudioEffectPlayerInternalImpl.class) {
            audioEffectPlayerInternalHandler.remove(((ZegoAudioEffectPlayerInternalImpl) player).index);
        }
    }

    private final int index;

    private ZegoAudioEffectPlayerInternalImpl(int index) {
        this.index = index;
    }
}
