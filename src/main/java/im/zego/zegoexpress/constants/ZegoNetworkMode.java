package im.zego.zegoexpress.constants;

/**
 * Network mode. The value equals the ordinal.
 */
public enum ZegoNetworkMode {
    OFFLINE(0),
    UNKNOWN(1),
    WIRED(2),
    WIFI(3);

    private int value;

    ZegoNetworkMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
