package im.zego.zegoexpress.constants;

/**
 * Which layer of a stream is played.
 */
public enum ZegoVideoStreamType {
    DEFAULT(0),
    SMALL(1),
    BIG(2);

    private int value;

    ZegoVideoStreamType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
