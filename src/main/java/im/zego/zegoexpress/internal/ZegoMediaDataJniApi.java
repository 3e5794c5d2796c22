/*
 * Declares native entry points for media data publishers. The create call returns an index; the
 * others add files, reset, seek, set the video send delay or read durations.
 */
package im.zego.zegoexpress.internal;

/**
 * Every method except createMediaDataPublisher takes the publisher index that
 * createMediaDataPublisher returned.
 */
public class ZegoMediaDataJniApi {

    public static native int createMediaDataPublisher(int mediaDataFlags, int channelIndex);

    public static native int destroyMediaDataPublisher(int index);

    public static native int addMediaFilePath(int index, String filePath, boolean isClear);

    public static native int reset(int index);

    public static native int setVideoSendDelayTime(int index, int time);

    public static native int seekTo(int index, long time);

    public static native long getTotalDuration(int index);

    public static native long getCurrentDuration(int index);

}
