/*
 * Echo cancellation strength as an int code, from AGGRESSIVE 0 up to SOFT 2.
 */
package im.zego.zegoexpress.constants;

/**
 * Echo cancellation mode.
 */
public enum ZegoAECMode {
    AGGRESSIVE(0),
    MEDIUM(1),
    SOFT(2);

    private int value;

    ZegoAECMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
