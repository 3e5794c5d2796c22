/*
 * Maps sample rates to their Hz values and back; UNKNOWN holds 0.
 */
package im.zego.zegoexpress.constants;

/**
 * Audio sample rate. The value is the rate in Hz.
 */
public enum ZegoAudioSampleRate {
    UNKNOWN(0),
    SAMPLE_RATE_8K(8000),
    SAMPLE_RATE_16K(16000),
    SAMPLE_RATE_22K(22050),
    SAMPLE_RATE_24K(24000),
    SAMPLE_RATE_32K(32000),
    SAMPLE_RATE_44K(44100),
    SAMPLE_RATE_48K(48000);

    private int value;

    ZegoAudioSampleRate(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Searches every constant in turn; 44100 gives SAMPLE_RATE_44K, while a rate not listed, such
     * as 11025, gives null, so callers must check the result.
     */
    public static ZegoAudioSampleRate getZegoAudioSampleRate(int value) {
        for (ZegoAudioSampleRate item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
