package im.zego.zegoexpress.entity;

/**
 * A sound level, 0 to 100, with voice activity (1 for speech).
 */
public class ZegoSoundLevelInfo {
    public float soundLevel;
    public int vad;
}
