/*
 * Room mode as an int code: single room 0, multi room 1.
 */
package im.zego.zegoexpress.constants;

/**
 * Room mode.
 */
public enum ZegoRoomMode {
    SINGLE_ROOM(0),
    MULTI_ROOM(1);

    private int value;

    ZegoRoomMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
