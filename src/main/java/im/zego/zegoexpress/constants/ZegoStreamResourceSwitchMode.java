/*
 * Maps each resource switch mode to its int code through value(). The codes run 0 to 2 in
 * declaration order.
 */
package im.zego.zegoexpress.constants;

/**
 * When playing switches between resources.
 */
public enum ZegoStreamResourceSwitchMode {
    DEFAULT(0),
    SWITCH_TO_RTC(1),
    KEEP_CDN(2);

    private int value;

    ZegoStreamResourceSwitchMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
