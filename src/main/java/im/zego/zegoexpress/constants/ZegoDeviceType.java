package im.zego.zegoexpress.constants;

/**
 * Local device type. The value equals the ordinal.
 */
public enum ZegoDeviceType {
    UNKNOWN(0),
    CAMERA(1),
    MICROPHONE(2),
    SPEAKER(3);

    private int value;

    ZegoDeviceType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
