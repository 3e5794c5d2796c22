/*
 * Reverb preset as an int code: NONE 0, then three presets from 1 to 3.
 */
package im.zego.zegoexpress.constants;

/**
 * Reverb preset.
 */
public enum ZegoReverbPreset {
    NONE(0),
    SOFT_ROOM(1),
    LARGE_ROOM(2),
    CONCERT_HALL(3);

    private int value;

    ZegoReverbPreset(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
