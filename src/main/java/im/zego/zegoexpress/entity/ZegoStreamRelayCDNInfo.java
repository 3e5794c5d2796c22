package im.zego.zegoexpress.entity;

/**
 * A CDN that a stream is relayed to.
 */
public class ZegoStreamRelayCDNInfo {
    public String url;
}
