/*
 * Transparent message type as an int code, NORMAL 0 and SEQUENCE 1, with no reverse lookup.
 */
package im.zego.zegoexpress.constants;

/**
 * Transparent message type.
 */
public enum ZegoRoomTransparentMessageType {
    NORMAL(0),
    SEQUENCE(1);

    private int value;

    ZegoRoomTransparentMessageType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
