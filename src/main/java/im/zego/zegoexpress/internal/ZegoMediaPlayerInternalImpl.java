/*
 * Wraps one native media player per instance. A class-wide registry holds the handlers and
 * callbacks that native results are routed to. createMediaPlayer asks the native side for an index
 * and then registers a fresh entry for the new object. destroyMediaPlayer and
 * destroyAllMediaPlayer remove entries and release the native players. Handler and callback
 * setters write into the entry under the class lock, a load callback being stored before the
 * native call it belongs to. The remaining methods pass this object's index straight to
 * ZegoMediaPlayerJniAPI and return its result.
 */
package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerVideoHandler;
import im.zego.zegoexpress.constants.ZegoMediaPlayerAudioChannel;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoAccurateSeekConfig;
import im.zego.zegoexpress.entity.ZegoMediaPlayerMediaInfo;
import im.zego.zegoexpress.entity.ZegoNetWorkResourceCache;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * This wraps one native media player, identified by the index the native side returned. Every
 * method forwards that index.
 */
public final class ZegoMediaPlayerInternalImpl extends ZegoMediaPlayer {

    /**
     * Pairs a player's index with its handlers and pending seek callbacks, so a callback keyed
     * only by index can reach them.
     */
    static class IdxAndHandler {
        IdxAndHandler(int idx) { this.mediaPlayerIdx = idx; }

        /**
         * The native index of the player, the same value as the wrapper's own index field.
         */
        int mediaPlayerIdx;
        IZegoMediaPlayerEventHandler eventHandler;
        IZegoMediaPlayerAudioHandler audioHandler;
        Object videoHandler;
        IZegoMediaPlayerLoadResourceCallback loadResourceCallback;
        /**
         * Seek callbacks waiting for their result, keyed by the sequence number seekToJni
         * returned. A seek with a null callback adds nothing here.
         */
        HashMap<Integer, IZegoMediaPlayerSeekToCallback> seekToTimeCallbackHashMap = new HashMap<>();
    }

    /**
     * This registry maps each live player to its entry. Every access is under the
     * ZegoMediaPlayerInternalImpl class lock, and the callback class takes the same lock.
     */
    public static HashMap<ZegoMediaPlayer, IdxAndHandler> mediaplayerToIdxAndEventhandler = new HashMap<>();

    /**
     * Returns a new wrapper whose native index is also recorded in its registry entry.
     */
    public static ZegoMediaPlayer createMediaPlayer() {
        // Native creation runs outside the lock; only the registry insert below is guarded.
        int idx = ZegoMediaPlayerJniAPI.createMediaPlayerJni();
        // A negative index means native creation failed, and then null is returned.
        if (idx < 0) {
            return null;
        }
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            ZegoMediaPlayer mediaPlayer = new ZegoMediaPlayerInternalImpl(idx);
            // The entry starts with null handlers and an empty seek map, which the setters below
            // fill in.
            mediaplayerToIdxAndEventhandler.put(mediaPlayer, new IdxAndHandler(idx));
            return mediaPlayer;
        }
    }

    public static void destroyMediaPlayer(ZegoMediaPlayer mediaPlayer) {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            // Removing first and destroying only on a hit makes a second destroy of the same
            // player, or of an unregistered one, do nothing.
            IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.remove(mediaPlayer);
            if (idxAndHandler != null) {
                ZegoMediaPlayerJniAPI.destroyMediaPlayerJni(idxAndHandler.mediaPlayerIdx);
            }
        }
    }

    public static void destroyAllMediaPlayer() {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            // Every registered native player is released first and the map is cleared afterwards
            // in one step. Removing entries inside this loop would break the iteration over
            // values().
            for (IdxAndHandler idxAndHandler : mediaplayerToIdxAndEventhandler.values()) {
                ZegoMediaPlayerJniAPI.destroyMediaPlayerJni(idxAndHandler.mediaPlayerIdx);
            }
            mediaplayerToIdxAndEventhandler.clear();
        }
    }

    /**
     * The native index of this player, set once by the constructor; -1 is only the initializer
     * before that.
     */
    private int index = -1;

    private ZegoMediaPlayerInternalImpl(int index) {
        this.index = index;
    }

    /**
     * Changes this player's registry entry under the class lock. Once the player is destroyed there
     * is no entry, and nothing is changed.
     */
    private void updateEntry(Consumer<IdxAndHandler> update) {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            IdxAndHandler entry = mediaplayerToIdxAndEventhandler.get(this);
            if (entry != null) {
                update.accept(entry);
            }
        }
    }

    @Override
    public void setEventHandler(IZegoMediaPlayerEventHandler handler) {
        // Stores the handler only; unlike the audio and video setters, no native call follows.
        updateEntry(entry -> entry.eventHandler = handler);
    }

    @Override
    public void setAudioHandler(IZegoMediaPlayerAudioHandler handler) {
        updateEntry(entry -> entry.audioHandler = handler);
        // The native audio data feed is enabled only while a handler is set; passing null stores
        // null and disables it. The arguments here are (enable, index), the reverse of the video
        // call's order.
        ZegoMediaPlayerJniAPI.enableAudioDataJni(handler != null, index);
    }

    @Override
    public void setVideoHandler(IZegoMediaPlayerVideoHandler handler, ZegoVideoFrameFormat format) {
        updateEntry(entry -> entry.videoHandler = handler);
        // format.value() is read even when handler is null, so format must not be null. Its int
        // code is what the native side receives.
        ZegoMediaPlayerJniAPI.enableVideoDataJni(index, handler != null, format.value());
    }

    /**
     * The load callback is stored before the native call, so a result that comes at once finds it.
     */
    private void setLoadResourceCallback(IZegoMediaPlayerLoadResourceCallback callback) {
        updateEntry(entry -> entry.loadResourceCallback = callback);
    }

    @Override
    public void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback) {
        setLoadResourceCallback(callback);
        ZegoMediaPlayerJniAPI.loadResourceJni(index, path);
    }

    @Override
    public void loadResourceWithPosition(String path, long startPosition, IZegoMediaPlayerLoadResourceCallback callback) {
        setLoadResourceCallback(callback);
        ZegoMediaPlayerJniAPI.loadResourceWithPositionJni(index, path, startPosition);
    }

    @Override
    public void loadResourceFromMediaData(byte[] mediaData, IZegoMediaPlayerLoadResourceCallback callback) {
        setLoadResourceCallback(callback);
        // A null buffer is forwarded with a length of 0 instead of being dereferenced.
        ZegoMediaPlayerJniAPI.loadResourceFromMediaDataJni(index, mediaData, mediaData == null ? 0 : mediaData.length);
    }

    @Override
    public void start() {
        // This and the following playback, volume, speed and progress calls forward the index and
        // arguments unchanged, without touching the registry or taking the lock.
        ZegoMediaPlayerJniAPI.startJni(index);
    }

    @Override
    public void stop() {
        ZegoMediaPlayerJniAPI.stopJni(index);
    }

    @Override
    public void pause() {
        ZegoMediaPlayerJniAPI.pauseJni(index);
    }

    @Override
    public void resume() {
        ZegoMediaPlayerJniAPI.resumeJni(index);
    }

    @Override
    public void seekTo(long millisecond, IZegoMediaPlayerSeekToCallback callback) {
        // As in the engine's result calls, the callback is kept under the returned sequence number.
        // The native call is made under the lock, so its result cannot look the callback up first.
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            // The sequence number is obtained inside the lock. updateEntry then re-enters the same
            // class lock, which Java monitors allow. If the player was already destroyed, the
            // callback is not stored.
            int seq = ZegoMediaPlayerJniAPI.seekToJni(index, millisecond);
            if (callback != null) {
                updateEntry(entry -> entry.seekToTimeCallbackHashMap.put(seq, callback));
            }
        }
    }

    @Override
    public void enableRepeat(boolean enable) {
        ZegoMediaPlayerJniAPI.enableRepeatJni(index, enable);
    }

    @Override
    public void enableAux(boolean enable) {
        ZegoMediaPlayerJniAPI.enableAuxJni(index, enable);
    }

    @Override
    public void muteLocal(boolean mute) {
        ZegoMediaPlayerJniAPI.muteLocalJni(index, mute);
    }

    @Override
    public void setVolume(int volume) {
        ZegoMediaPlayerJniAPI.setVolumeJni(index, volume);
    }

    @Override
    public void setPlayVolume(int volume) {
        ZegoMediaPlayerJniAPI.setPlayVolumeJni(index, volume);
    }

    @Override
    public void setPublishVolume(int volume) {
        ZegoMediaPlayerJniAPI.setPublishVolumeJni(index, volume);
    }

    @Override
    public int getPlayVolume() {
        return ZegoMediaPlayerJniAPI.getPlayVolumeJni(index);
    }

    @Override
    public int getPublishVolume() {
        return ZegoMediaPlayerJniAPI.getPublishVolumeJni(index);
    }

    @Override
    public void setPlaySpeed(float speed) {
        ZegoMediaPlayerJniAPI.setPlaySpeedJni(index, speed);
    }

    @Override
    public void setProgressInterval(long millisecond) {
        ZegoMediaPlayerJniAPI.setProgressIntervalJni(index, millisecond);
    }

    @Override
    public long getTotalDuration() {
        return ZegoMediaPlayerJniAPI.getTotalDurationJni(index);
    }

    @Override
    public long getCurrentProgress() {
        return ZegoMediaPlayerJniAPI.getCurrentProgressJni(index);
    }

    @Override
    public ZegoMediaPlayerState getCurrentState() {
        // The native state code is used as a position in ZegoMediaPlayerState's declaration order;
        // for example, 1 selects the second constant.
        return ZegoMediaPlayerState.values()[ZegoMediaPlayerJniAPI.getCurrentStateJni(index)];
    }

    @Override
    public int getAudioTrackCount() {
        return ZegoMediaPlayerJniAPI.getAudioTrackCount(index);
    }

    @Override
    public void setAudioTrackIndex(int audioTrackIndex) {
        ZegoMediaPlayerJniAPI.setAudioTrackIndex(index, audioTrackIndex);
    }

    @Override
    public void setVoiceChangerParam(ZegoMediaPlayerAudioChannel audioChannel, ZegoVoiceChangerParam param) {
        // Only the pitch is read from param, and the channel is sent as its value() code, so both
        // arguments must be non-null.
        ZegoMediaPlayerJniAPI.setVoiceChangerParam(index, param.pitch, audioChannel.value());
    }

    @Override
    public void setActiveAudioChannel(ZegoMediaPlayerAudioChannel audioChannel) {
        ZegoMediaPlayerJniAPI.setActiveAudioChannelJni(index, audioChannel.value());
    }

    @Override
    public void enableSoundLevelMonitor(boolean enable, int millisecond) {
        ZegoMediaPlayerJniAPI.enableSoundLevelMonitor(index, enable, millisecond);
    }

    @Override
    public void enableFrequencySpectrumMonitor(boolean enable, int millisecond) {
        ZegoMediaPlayerJniAPI.enableFrequencySpectrumMonitor(index, enable, millisecond);
    }

    @Override
    public void enableAccurateSeek(boolean enable, ZegoAccurateSeekConfig config) {
        // The config object is handed to the native call as it is, including when enable is false.
        ZegoMediaPlayerJniAPI.enableAccurateSeek(index, enable, config);
    }

    @Override
    public void setNetWorkResourceMaxCache(int time, int size) {
        ZegoMediaPlayerJniAPI.setNetWorkResourceMaxCache(index, time, size);
    }

    @Override
    public ZegoNetWorkResourceCache getNetWorkResourceCache() {
        // A fresh object is passed to the native call and then returned, so the caller sees
        // whatever that call sets. Fields it leaves untouched stay 0.
        ZegoNetWorkResourceCache cache = new ZegoNetWorkResourceCache();
        ZegoMediaPlayerJniAPI.getNetWorkResourceCache(index, cache);
        return cache;
    }

    @Override
    public void setNetWorkBufferThreshold(int threshold) {
        ZegoMediaPlayerJniAPI.setNetWorkBufferThreshold(index, threshold);
    }

    @Override
    public ZegoMediaPlayerMediaInfo getMediaInfo() {
        // The same pattern as the cache query: a new object goes to the native call and is
        // returned with its fields as that call left them.
        ZegoMediaPlayerMediaInfo mediaInfo = new ZegoMediaPlayerMediaInfo();
        ZegoMediaPlayerJniAPI.getMediaInfoJni(index, mediaInfo);
        return mediaInfo;
    }
}
