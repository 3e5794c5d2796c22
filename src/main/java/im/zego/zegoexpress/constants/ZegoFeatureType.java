package im.zego.zegoexpress.constants;

/**
 * A feature of the engine that may or may not be supported.
 */
public enum ZegoFeatureType {
    AUDIO(0),
    VIDEO(1),
    MEDIA_PLAYER(2);

    private int value;

    ZegoFeatureType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
