/*
 * Noise suppression strength as an int code, in the reverse order from the echo mode: SOFT 0,
 * AGGRESSIVE 2.
 */
package im.zego.zegoexpress.constants;

/**
 * Noise suppression mode.
 */
public enum ZegoANSMode {
    SOFT(0),
    MEDIUM(1),
    AGGRESSIVE(2);

    private int value;

    ZegoANSMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
