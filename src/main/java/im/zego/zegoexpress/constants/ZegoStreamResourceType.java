package im.zego.zegoexpress.constants;

/**
 * Resource played once the publisher stops.
 */
public enum ZegoStreamResourceType {
    DEFAULT(0),
    CDN(1),
    RTC(2);

    private int value;

    ZegoStreamResourceType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
