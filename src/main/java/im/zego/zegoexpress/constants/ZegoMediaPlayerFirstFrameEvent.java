package im.zego.zegoexpress.constants;

/**
 * First frame event of a media player. The value equals the ordinal.
 */
public enum ZegoMediaPlayerFirstFrameEvent {
    AUDIO_RENDERED(0),
    VIDEO_RENDERED(1);

    private int value;

    ZegoMediaPlayerFirstFrameEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
