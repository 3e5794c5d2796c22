/*
 * Device state as an int code 0 to 2, with a reverse lookup from the int.
 */
package im.zego.zegoexpress.constants;

/**
 * State of a remote or custom capture device.
 */
public enum ZegoRemoteDeviceState {
    OPEN(0),
    GENERIC_ERROR(1),
    DISABLE(2);

    private int value;

    ZegoRemoteDeviceState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Scans each constant; an unlisted int such as 3 returns null.
     */
    public static ZegoRemoteDeviceState getZegoRemoteDeviceState(int value) {
        for (ZegoRemoteDeviceState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
