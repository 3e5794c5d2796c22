package im.zego.zegoexpress.entity;

/**
 * Network speed test settings. Bitrates are in kbps.
 */
public class ZegoNetworkSpeedTestConfig {
    public boolean testUplink = true;
    public int expectedUplinkBitrate;
    public boolean testDownlink = true;
    public int expectedDownlinkBitrate;
}
