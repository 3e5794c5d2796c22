package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoStreamType;

/**
 * Encoding of one layer of a dual-stream publish.
 */
public class ZegoPublishDualStreamConfig {
    public int encodeWidth;
    public int encodeHeight;
    public int fps;
    public int bitrate;
    public ZegoVideoStreamType streamType = ZegoVideoStreamType.DEFAULT;
}
