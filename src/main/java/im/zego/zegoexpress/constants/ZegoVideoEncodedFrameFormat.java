/*
 * Maps encoded frame formats to int codes both ways. getZegoVideoEncodedFrameFormat(3) gives
 * HEVC_AVCC, and any code outside 0 to 4 gives null.
 */
package im.zego.zegoexpress.constants;

/**
 * Encoded video frame format.
 */
public enum ZegoVideoEncodedFrameFormat {
    AVCC(0),
    ANNEXB(1),
    VP8(2),
    HEVC_AVCC(3),
    HEVC_ANNEXB(4);

    private int value;

    ZegoVideoEncodedFrameFormat(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * A linear scan over the five constants, returning null when no code matches.
     */
    public static ZegoVideoEncodedFrameFormat getZegoVideoEncodedFrameFormat(int value) {
        for (ZegoVideoEncodedFrameFormat item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
