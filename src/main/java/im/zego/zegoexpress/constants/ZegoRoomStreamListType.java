package im.zego.zegoexpress.constants;

/**
 * Which streams of a room are listed.
 */
public enum ZegoRoomStreamListType {
    PLAY(0),
    PUBLISH(1),
    BOTH(2);

    private int value;

    ZegoRoomStreamListType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
