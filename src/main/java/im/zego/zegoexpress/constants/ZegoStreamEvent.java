/*
 * Maps each stream event to its int code. getZegoStreamEvent scans the constants for a code, so 3
 * gives PLAY_START and 6 gives null.
 */
package im.zego.zegoexpress.constants;

/**
 * Stream event.
 */
public enum ZegoStreamEvent {
    PUBLISH_START(0),
    PUBLISH_SUCCESS(1),
    PUBLISH_FAIL(2),
    PLAY_START(3),
    PLAY_SUCCESS(4),
    PLAY_FAIL(5);

    private int value;

    ZegoStreamEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * A linear scan over values(). An unmatched code returns null rather than throwing.
     */
    public static ZegoStreamEvent getZegoStreamEvent(int value) {
        for (ZegoStreamEvent item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
