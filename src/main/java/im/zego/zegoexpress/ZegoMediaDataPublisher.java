package im.zego.zegoexpress;

import im.zego.zegoexpress.callback.IZegoMediaDataPublisherEventHandler;

/**
 * A media data publisher, created by the engine. It publishes the audio and video of media files.
 */
public abstract class ZegoMediaDataPublisher {

    public abstract void addMediaFilePath(String filePath, boolean isClear);

    public abstract void reset();

    public abstract void setVideoSendDelayTime(int time);

    public abstract void seekTo(long time);

    public abstract long getTotalDuration();

    public abstract long getCurrentDuration();

    public abstract void setEventHandler(IZegoMediaDataPublisherEventHandler eventHandler);

    public abstract int getIndex();
}
