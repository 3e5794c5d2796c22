/*
 * Maps each codec backend choice to the int code that value() returns, 0 through 2.
 */
package im.zego.zegoexpress.constants;

/**
 * Video codec backend.
 */
public enum ZegoVideoCodecBackend {
    ANY(0),
    SOFTWARE(1),
    HARDWARE(2);

    private int value;

    ZegoVideoCodecBackend(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
