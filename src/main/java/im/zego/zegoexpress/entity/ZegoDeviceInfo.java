package im.zego.zegoexpress.entity;

/**
 * An audio or video device.
 */
public class ZegoDeviceInfo {
    public String deviceID;
    public String deviceName;
}
