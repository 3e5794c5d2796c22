package im.zego.zegoexpress.constants;

/**
 * Alignment mode of multiple playing streams.
 */
public enum ZegoStreamAlignmentMode {
    NONE(0),
    TRY(1);

    private int value;

    ZegoStreamAlignmentMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
