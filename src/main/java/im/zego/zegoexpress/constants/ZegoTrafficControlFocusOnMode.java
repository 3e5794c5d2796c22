/*
 * Gives each traffic control focus mode its int code: LOCAL_ONLY is 0 and REMOTE is 1.
 */
package im.zego.zegoexpress.constants;

/**
 * What traffic control focuses on.
 */
public enum ZegoTrafficControlFocusOnMode {
    LOCAL_ONLY(0),
    REMOTE(1);

    private int value;

    ZegoTrafficControlFocusOnMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
