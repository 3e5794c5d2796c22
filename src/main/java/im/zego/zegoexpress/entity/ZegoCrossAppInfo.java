package im.zego.zegoexpress.entity;

/**
 * The app that a cross-app stream is played from.
 */
public class ZegoCrossAppInfo {
    public long appID;
    public String token;
}
