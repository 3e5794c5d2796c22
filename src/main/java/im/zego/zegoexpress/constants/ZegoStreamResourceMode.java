package im.zego.zegoexpress.constants;

/**
 * Which resource a stream is played from.
 */
public enum ZegoStreamResourceMode {
    DEFAULT(0),
    ONLY_CDN(1),
    ONLY_RTC(2);

    private int value;

    ZegoStreamResourceMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
