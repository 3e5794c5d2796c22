package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoRangeAudio;

import java.util.HashMap;

/**
 * The range audio module that the engine creates. Each instance has
 * its own index, and the live ones are kept by index until destroyed.
 */
public final class ZegoRangeAudioInternalImpl extends ZegoRangeAudio {

    /**
     * This registry maps index to live instance. Every access is under the class lock.
     */
    public static HashMap<Integer, ZegoRangeAudio> rangeAudioInternalHandler = new HashMap<>();
    private static int nextIndex = 0;

    public static ZegoRangeAudio createRangeAudio() {
        synchronized (ZegoRangeAudioInternalImpl.class) {
            ZegoRangeAudioInternalImpl rangeAudio = new ZegoRangeAudioInternalImpl(nextIndex++);
            rangeAudioInternalHandler.put(rangeAudio.index, rangeAudio);
            return rangeAudio;
        }
    }

    public static void destroyRangeAudio(ZegoRangeAudio rangeAudio) {
        synchronized (ZegoRangeAudioInternalImpl.class) {
            rangeAudioInternalHandler.remove(((ZegoRangeAudioInternalImpl) rangeAudio).index);
        }
    }

    private final int index;

    private ZegoRangeAudioInternalImpl(int index) {
        this.index = index;
    }
}
