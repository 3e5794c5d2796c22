package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;

import java.util.HashMap;

/**
 * This wraps one native media player, identified by the index the native side returned.
 */
public final class ZegoMediaPlayerInternalImpl extends ZegoMediaPlayer {

    /**
     * Pairs a player's index with its handlers and pending seek callbacks, so a callback keyed
     * only by index can reach them.
     */
    static class IdxAndHandler {
        IdxAndHandler(int idx) { this.kMediaPlayerIdx = idx; }

        int kMediaPlayerIdx;
        IZegoMediaPlayerEventHandler eventHandler;
        IZegoMediaPlayerAudioHandler audioHandler;
        Object videoHandler;
        IZegoMediaPlayerLoadResourceCallback loadResourceCallback;
        HashMap<Integer, IZegoMediaPlayerSeekToCallback> seekToTimeCallbackHashMap = new HashMap<>();
    }

    /**
     * This registry maps each live player to its entry. Every access is under the
     * ZegoMediaPlayerInternalImpl class lock, and the callback class takes the same lock.
     */
    public static HashMap<ZegoMediaPlayer, IdxAndHandler> mediaplayerToIdxAndEventhandler = new HashMap<>();

    public static ZegoMediaPlayer createMediaPlayer() {
        int idx = ZegoMediaPlayerJniAPI.createMediaPlayerJni();
        // A negative index means native creation failed, and then null is returned.
        if (idx < 0) {
            return null;
        }
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            ZegoMediaPlayer mediaPlayer = new ZegoMediaPlayerInternalImpl(idx);
            mediaplayerToIdxAndEventhandler.put(mediaPlayer, new IdxAndHandler(idx));
            return mediaPlayer;
        }
    }

    public static void destroyMediaPlayer(ZegoMediaPlayer mediaPlayer) {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.remove(mediaPlayer);
            if (idxAndHandler != null) {
                ZegoMediaPlayerJniAPI.destroyMediaPlayerJni(idxAndHandler.kMediaPlayerIdx);
            }
        }
    }

    public static void destroyAllMediaPlayer() {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (IdxAndHandler idxAndHandler : mediaplayerToIdxAndEventhandler.values()) {
                ZegoMediaPlayerJniAPI.destroyMediaPlayerJni(idxAndHandler.kMediaPlayerIdx);
            }
            mediaplayerToIdxAndEventhandler.clear();
        }
    }

    private int index = -1;

    private ZegoMediaPlayerInternalImpl(int index) {
        this.index = index;
    }
}
