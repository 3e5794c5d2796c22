/*
 * Maps quality levels to int codes and back. A code with no constant, such as 7, yields null from
 * the lookup, not UNKNOWN.
 */
package im.zego.zegoexpress.constants;

/**
 * Stream quality level.
 */
public enum ZegoStreamQualityLevel {
    EXCELLENT(0),
    GOOD(1),
    MEDIUM(2),
    BAD(3),
    DIE(4),
    UNKNOWN(5);

    private int value;

    ZegoStreamQualityLevel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * A linear search by code. For example, 2 gives MEDIUM, while a negative code gives null.
     */
    public static ZegoStreamQualityLevel getZegoStreamQualityLevel(int value) {
        for (ZegoStreamQualityLevel item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
