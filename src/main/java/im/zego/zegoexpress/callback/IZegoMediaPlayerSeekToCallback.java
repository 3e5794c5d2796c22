package im.zego.zegoexpress.callback;

/**
 * Result of a media player seek.
 */
public interface IZegoMediaPlayerSeekToCallback {
    void onSeekToTimeCallback(int errorCode);
}
