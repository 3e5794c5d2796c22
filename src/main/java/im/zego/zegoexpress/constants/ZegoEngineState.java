/*
 * Engine start or stop as an int code, with a reverse lookup from the int.
 */
package im.zego.zegoexpress.constants;

/**
 * Engine state.
 */
public enum ZegoEngineState {
    START(0),
    STOP(1);

    private int value;

    ZegoEngineState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Returns null for any int other than 0 or 1.
     */
    public static ZegoEngineState getZegoEngineState(int value) {
        for (ZegoEngineState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
