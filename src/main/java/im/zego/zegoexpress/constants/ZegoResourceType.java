package im.zego.zegoexpress.constants;

/**
 * Resource type that a stream is played from.
 */
public enum ZegoResourceType {
    CDN(0),
    RTC(1);

    private int value;

    ZegoResourceType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
