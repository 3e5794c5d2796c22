package im.zego.zegoexpress.entity;

/**
 * Settings for publishing a stream.
 */
public class ZegoPublisherConfig {
    public String roomID;
}
