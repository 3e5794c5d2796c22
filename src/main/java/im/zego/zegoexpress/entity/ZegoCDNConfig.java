package im.zego.zegoexpress.entity;

/**
 * A CDN address and its authentication.
 */
public class ZegoCDNConfig {
    public String url;
    public String authParam;
}
