/*
 * Transparent message recipients as an int code: client only 0, server only 1, both 2.
 */
package im.zego.zegoexpress.constants;

/**
 * Who receives a transparent message.
 */
public enum ZegoRoomTransparentMessageMode {
    ONLY_CLIENT(0),
    ONLY_SERVER(1),
    CLIENT_AND_SERVER(2);

    private int value;

    ZegoRoomTransparentMessageMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
