package im.zego.zegoexpress.entity;

/**
 * What a media player holds of a network resource: time in ms, size in bytes.
 */
public class ZegoNetWorkResourceCache {
    public int time;
    public int size;
}
