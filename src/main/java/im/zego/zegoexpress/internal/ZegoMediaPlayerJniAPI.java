package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.entity.ZegoAccurateSeekConfig;
import im.zego.zegoexpress.entity.ZegoMediaPlayerMediaInfo;
import im.zego.zegoexpress.entity.ZegoNetWorkResourceCache;

/**
 * Declares static native bindings for media players, each addressed by the int index that
 * createMediaPlayerJni returns; the class keeps no state, so callers must carry that index. Most
 * calls return an int status, duration and progress getters return long, and getMediaInfoJni and
 * getNetWorkResourceCache hand a caller-created object to native code alongside the index.
 */
public class ZegoMediaPlayerJniAPI {

    public static native int getCurrentStateJni(int index);

    public static native int destroyMediaPlayerJni(int index);

    /**
     * Takes no arguments; its int result is the index the other methods need.
     */
    public static native int createMediaPlayerJni();

    public static native int enableSoundLevelMonitor(int index, boolean enable,int millisecond);

    public static native int enableFrequencySpectrumMonitor(int index, boolean enable,int millisecond);

    public static native int startJni(int index);

    public static native int stopJni(int index);

    public static native int pauseJni(int index);

    public static native int resumeJni(int index);

    public static native int enableRepeatJni(int index, boolean enable);

    public static native int enableAuxJni(int index, boolean enable);

    public static native int muteLocalJni(int index, boolean mute);

    public static native int setPlayerCanvasJni(int index, Object view, int viewMode, int backgroundColor);

    /**
     * setVolumeJni, setPlayVolumeJni and setPublishVolumeJni are three separate native calls, and
     * only the play and publish volumes have getters here.
     */
    public static native int setVolumeJni(int index, int volume);

    public static native int setPlaySpeedJni(int index, float speed);

    public static native int setProgressIntervalJni(int index, long interval);

    public static native long getTotalDurationJni(int index);

    public static native long getCurrentProgressJni(int index);

    public static native int seekToJni(int index, long millisecond);

    public static native int loadResourceJni(int index, String path);

    /**
     * The start position is a long beside the path, while the plain load call starts with no
     * position.
     */
    public static native int loadResourceWithPositionJni(int index, String path, long startPos);

    /**
     * Media bytes come as an array with a separate long size, so the caller must keep size
     * consistent with the array.
     */
    public static native  int loadResourceFromMediaDataJni(int index, byte[] data, long size);

    /**
     * The argument order is enable first, then index, unlike the other index-taking methods here,
     * which put index first.
     */
    public static native int enableAudioDataJni(boolean enable,int index);

    public static native int enableVideoDataJni(int index, boolean enable, int format);

    public static native int setPlayVolumeJni(int index, int volume);

    public static native int setPublishVolumeJni(int index, int volume);

    public static native int getPlayVolumeJni(int index);

    public static native int getPublishVolumeJni(int index);

    public static native int getAudioTrackCount(int index);

    public static native int setAudioTrackIndex(int index, int audioTrackIndex);

    /**
     * Takes an audio channel beside the pitch, so the change can be aimed at one channel.
     */
    public static native int setVoiceChangerParam(int index, float pitch, int audioChannel);

    public static native int enableAccurateSeek(int index, boolean enable, ZegoAccurateSeekConfig config);

    /**
     * Cache limits are set by buffer time and size together in one call.
     */
    public static native int setNetWorkResourceMaxCache(int index, int bufferTime, int size);

    public static native int getNetWorkResourceCache(int index, ZegoNetWorkResourceCache cache);

    public static native int setNetWorkBufferThreshold(int index, int threshold);

    public static native int setActiveAudioChannelJni(int index, int audioChannel);

    public static native int clearViewJni(int index);

    public static native int getMediaInfoJni(int index, ZegoMediaPlayerMediaInfo mediaInfo);

}
