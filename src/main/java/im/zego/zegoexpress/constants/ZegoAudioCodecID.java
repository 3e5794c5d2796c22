/*
 * Audio codec choice as an int code; the values follow declaration order, 0 to 2.
 */
package im.zego.zegoexpress.constants;

/**
 * Audio codec.
 */
public enum ZegoAudioCodecID {
    DEFAULT(0),
    NORMAL(1),
    LOW(2);

    private int value;

    ZegoAudioCodecID(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
