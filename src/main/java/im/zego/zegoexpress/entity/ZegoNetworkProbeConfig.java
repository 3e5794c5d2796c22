package im.zego.zegoexpress.entity;

/**
 * Network probe settings.
 */
public class ZegoNetworkProbeConfig {
    public boolean enableTraceroute;
}
