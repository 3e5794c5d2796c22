/*
 * Recording state as an int code 0 to 2, with a reverse lookup from the int.
 */
package im.zego.zegoexpress.constants;

/**
 * State of recording the captured data.
 */
public enum ZegoDataRecordState {
    IDLE(0),
    RECORDING(1),
    SUCCESS(2);

    private int value;

    ZegoDataRecordState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * An unknown int such as 3 gives null, not IDLE.
     */
    public static ZegoDataRecordState getZegoDataRecordState(int value) {
        for (ZegoDataRecordState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
