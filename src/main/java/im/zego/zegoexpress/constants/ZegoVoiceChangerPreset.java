/*
 * Gives each voice changer preset its int code. NONE is 0 and the four conversions are 1 to 4.
 */
package im.zego.zegoexpress.constants;

/**
 * Voice changer preset.
 */
public enum ZegoVoiceChangerPreset {
    NONE(0),
    MEN_TO_CHILD(1),
    MEN_TO_WOMEN(2),
    WOMEN_TO_CHILD(3),
    WOMEN_TO_MEN(4);

    private int value;

    ZegoVoiceChangerPreset(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
