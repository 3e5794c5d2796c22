/*
 * Publisher content as an int code: 0 for video and audio, 1 for video only.
 */
package im.zego.zegoexpress.constants;

/**
 * What a media data publisher publishes.
 */
public enum ZegoMediaDataPublisherMode {
    BOTH_VIDEO_AND_AUDIO(0),
    ONLY_VIDEO(1);

    private int value;

    ZegoMediaDataPublisherMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
