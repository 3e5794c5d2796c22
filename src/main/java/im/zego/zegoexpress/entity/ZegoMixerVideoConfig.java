package im.zego.zegoexpress.entity;

/**
 * Video of a mixer task. The bitrate is in kbps.
 */
public class ZegoMixerVideoConfig {
    public int width = 360;
    public int height = 640;
    public int fps = 15;
    public int bitrate = 600;
}
