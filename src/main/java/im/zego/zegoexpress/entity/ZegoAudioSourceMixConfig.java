package im.zego.zegoexpress.entity;

/**
 * Audio sources mixed into a publishing channel.
 */
public class ZegoAudioSourceMixConfig {
}
