package im.zego.zegoexpress.constants;

/**
 * Video source of a publishing channel.
 */
public enum ZegoVideoSourceType {
    NONE(0),
    CAMERA(1),
    CUSTOM(2),
    PLAYER(3);

    private int value;

    ZegoVideoSourceType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
