/*
 * Voice detection result as an int code, NOISE 0 and SPEECH 1, with a reverse lookup.
 */
package im.zego.zegoexpress.constants;

/**
 * Voice activity detection result.
 */
public enum ZegoAudioVADType {
    NOISE(0),
    SPEECH(1);

    private int value;

    ZegoAudioVADType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Returns null for any int other than 0 or 1.
     */
    public static ZegoAudioVADType getZegoAudioVADType(int value) {
        for (ZegoAudioVADType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
