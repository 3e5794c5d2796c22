/*
 * Dump data content as an int code; AUDIO, with value 0, is the only constant.
 */
package im.zego.zegoexpress.constants;

/**
 * What dump data holds.
 */
public enum ZegoDumpDataType {
    AUDIO(0);

    private int value;

    ZegoDumpDataType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
