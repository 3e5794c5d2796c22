package im.zego.zegoexpress.entity;

/**
 * What a media player has loaded.
 */
public class ZegoMediaPlayerMediaInfo {
    public int width;
    public int height;
    public int frameRate;
}
