package im.zego.zegoexpress.constants;

/**
 * Update type of a list. The value equals the ordinal.
 */
public enum ZegoUpdateType {
    ADD(0),
    DELETE(1);

    private int value;

    ZegoUpdateType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
