package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoMediaDataPublisherMode;

/**
 * What a media data publisher publishes, and on which channel.
 */
public class ZegoMediaDataPublisherConfig {
    public ZegoMediaDataPublisherMode mode = ZegoMediaDataPublisherMode.BOTH_VIDEO_AND_AUDIO;
    public int channel;
}
