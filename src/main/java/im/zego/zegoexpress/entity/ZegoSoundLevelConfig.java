package im.zego.zegoexpress.entity;

/**
 * Sound level monitor settings: the interval in ms and voice activity detection.
 */
public class ZegoSoundLevelConfig {
    public int millisecond = 100;
    public boolean enableVAD;
}
