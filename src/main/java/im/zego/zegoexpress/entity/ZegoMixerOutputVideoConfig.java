package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoEncodeProfile;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;

/**
 * Video encoding of a mixer output. A bitrate of 0 (kbps) means the task's bitrate is taken.
 */
public class ZegoMixerOutputVideoConfig {
    public ZegoVideoCodecID videoCodecID = ZegoVideoCodecID.DEFAULT;
    public int bitrate;
    public ZegoEncodeProfile encodeProfile = ZegoEncodeProfile.DEFAULT;
    public int encodeLatency;
}
