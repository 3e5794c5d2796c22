package im.zego.zegoexpress.entity;

/**
 * Voice changer settings: the pitch in semitones.
 */
public class ZegoVoiceChangerParam {
    public float pitch;
}
