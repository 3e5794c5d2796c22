package im.zego.zegoexpress.constants;

/**
 * Positions that the audio data observer watches. Combine the values with | for
 * startAudioDataObserver.
 */
public enum ZegoAudioDataCallbackBitMask {
    CAPTURED(1),
    PLAYBACK(2),
    MIXED(4),
    PLAYER(8);

    private int value;

    ZegoAudioDataCallbackBitMask(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
