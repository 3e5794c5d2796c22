/*
 * Holds the sample rate and channel layout of a PCM frame, which start as SAMPLE_RATE_16K and
 * MONO.
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;

/**
 * Format of a PCM audio frame.
 */
public class ZegoAudioFrameParam {
    public ZegoAudioSampleRate sampleRate = ZegoAudioSampleRate.SAMPLE_RATE_16K;
    public ZegoAudioChannel channel = ZegoAudioChannel.MONO;
}
