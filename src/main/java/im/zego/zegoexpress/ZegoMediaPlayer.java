/*
 * Declares the controls of one media player. A resource is loaded from a path, from a path with a
 * start position or from in-memory bytes, with the load result sent to a callback. Playback is
 * then driven by start, pause, resume, stop and seek. Events, decoded audio and video frames go to
 * the three handlers set on the player, and volume, speed, tracks and monitoring are set or read
 * directly.
 */
package im.zego.zegoexpress;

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

/**
 * A media player, created by the engine. It plays a loaded resource, and its events and data go
 * to the handlers set on it. Times are in milliseconds.
 */
public abstract class ZegoMediaPlayer {

    public abstract void setEventHandler(IZegoMediaPlayerEventHandler handler);

    public abstract void setAudioHandler(IZegoMediaPlayerAudioHandler handler);

    /**
     * Video frames go to this handler in the ZegoVideoFrameFormat given with it.
     */
    public abstract void setVideoHandler(IZegoMediaPlayerVideoHandler handler, ZegoVideoFrameFormat format);

    /**
     * Loading reports through a callback; the overloads differ in whether the source is a path, a
     * path with a start position, or a byte array.
     */
    public abstract void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback);

    public abstract void loadResourceWithPosition(String path, long startPosition, IZegoMediaPlayerLoadResourceCallback callback);

    public abstract void loadResourceFromMediaData(byte[] mediaData, IZegoMediaPlayerLoadResourceCallback callback);

    public abstract void start();

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();

    /**
     * Seeking takes a target in milliseconds and reports completion through its own callback.
     */
    public abstract void seekTo(long millisecond, IZegoMediaPlayerSeekToCallback callback);

    public abstract void enableRepeat(boolean enable);

    public abstract void enableAux(boolean enable);

    public abstract void muteLocal(boolean mute);

    public abstract void setVolume(int volume);

    /**
     * Play volume and publish volume have separate setters and getters; setVolume is a single
     * setter with no matching getter.
     */
    public abstract void setPlayVolume(int volume);

    public abstract void setPublishVolume(int volume);

    public abstract int getPlayVolume();

    public abstract int getPublishVolume();

    public abstract void setPlaySpeed(float speed);

    /**
     * The progress interval is given in milliseconds as a long.
     */
    public abstract void setProgressInterval(long millisecond);

    public abstract long getTotalDuration();

    public abstract long getCurrentProgress();

    public abstract ZegoMediaPlayerState getCurrentState();

    public abstract int getAudioTrackCount();

    public abstract void setAudioTrackIndex(int index);

    public abstract void setVoiceChangerParam(ZegoMediaPlayerAudioChannel audioChannel, ZegoVoiceChangerParam param);

    public abstract void setActiveAudioChannel(ZegoMediaPlayerAudioChannel audioChannel);

    public abstract void enableSoundLevelMonitor(boolean enable, int millisecond);

    public abstract void enableFrequencySpectrumMonitor(boolean enable, int millisecond);

    public abstract void enableAccurateSeek(boolean enable, ZegoAccurateSeekConfig config);

    /**
     * The maximum cache is set with two ints, time and size, and the current cache state is read
     * back as a ZegoNetWorkResourceCache.
     */
    public abstract void setNetWorkResourceMaxCache(int time, int size);

    public abstract ZegoNetWorkResourceCache getNetWorkResourceCache();

    public abstract void setNetWorkBufferThreshold(int threshold);

    public abstract ZegoMediaPlayerMediaInfo getMediaInfo();
}
