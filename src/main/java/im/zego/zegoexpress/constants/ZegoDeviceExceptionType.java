package im.zego.zegoexpress.constants;

/**
 * Local device exception. The value equals the ordinal.
 */
public enum ZegoDeviceExceptionType {
    UNKNOWN(0),
    GENERIC(1),
    INVALID_ID(2);

    private int value;

    ZegoDeviceExceptionType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
