/*
 * Maps each view fill mode to the int code value() returns, from 0 to 2.
 */
package im.zego.zegoexpress.constants;

/**
 * How video fills a view.
 */
public enum ZegoViewMode {
    ASPECT_FIT(0),
    ASPECT_FILL(1),
    SCALE_TO_FILL(2);

    private int value;

    ZegoViewMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
