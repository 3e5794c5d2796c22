/*
 * Publishing channel index as an int code 0 to 3, equal to the ordinal.
 */
package im.zego.zegoexpress.constants;

/**
 * Publishing channel.
 */
public enum ZegoPublishChannel {
    MAIN(0),
    AUX(1),
    THIRD(2),
    FOURTH(3);

    private int value;

    ZegoPublishChannel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Any index outside 0 to 3, such as 4, returns null, which callers must check.
     */
    public static ZegoPublishChannel getZegoPublishChannel(int value) {
        for (ZegoPublishChannel item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
