package im.zego.zegoexpress.entity;

/**
 * Network probe result. The round-trip time is in ms.
 */
public class ZegoNetworkProbeResult {
    public int rtt;
}
