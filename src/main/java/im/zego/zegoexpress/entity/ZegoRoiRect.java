package im.zego.zegoexpress.entity;

/**
 * A region of interest of the captured video.
 */
public class ZegoRoiRect {
    public int x;
    public int y;
    public int width;
    public int height;
    public int strength;
}
