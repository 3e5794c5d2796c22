/*
 * Recording content as an int code 0 to 3, with a reverse lookup from the int.
 */
package im.zego.zegoexpress.constants;

/**
 * What the captured data recording holds.
 */
public enum ZegoDataRecordType {
    DEFAULT(0),
    ONLY_AUDIO(1),
    ONLY_VIDEO(2),
    AUDIO_AND_VIDEO(3);

    private int value;

    ZegoDataRecordType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Scans all four constants; any other int, such as 4, returns null.
     */
    public static ZegoDataRecordType getZegoDataRecordType(int value) {
        for (ZegoDataRecordType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
