package im.zego.zegoexpress.entity;

/**
 * Network time: a timestamp in ms and its largest deviation.
 */
public class ZegoNetworkTimeInfo {
    public long timestamp;
    public int maxDeviation;
}
