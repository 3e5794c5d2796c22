package im.zego.zegoexpress.constants;

/**
 * Network speed test direction. The value equals the ordinal.
 */
public enum ZegoNetworkSpeedTestType {
    UPLINK(0),
    DOWNLINK(1);

    private int value;

    ZegoNetworkSpeedTestType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
