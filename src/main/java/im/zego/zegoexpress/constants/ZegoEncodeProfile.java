/*
 * Encoding profile as an int code: DEFAULT 0, then BASELINE, MAIN and HIGH as 1 to 3.
 */
package im.zego.zegoexpress.constants;

/**
 * Video encoding profile.
 */
public enum ZegoEncodeProfile {
    DEFAULT(0),
    BASELINE(1),
    MAIN(2),
    HIGH(3);

    private int value;

    ZegoEncodeProfile(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
