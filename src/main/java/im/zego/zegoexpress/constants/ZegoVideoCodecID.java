package im.zego.zegoexpress.constants;

/**
 * Video codec. The value equals the ordinal.
 */
public enum ZegoVideoCodecID {
    DEFAULT(0),
    SVC(1),
    VP8(2),
    H265(3),
    UNKNOWN(4);

    private int value;

    ZegoVideoCodecID(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
