package im.zego.zegoexpress.callback;

/**
 * Result of loading a media player resource.
 */
public interface IZegoMediaPlayerLoadResourceCallback {
    void onLoadResourceCallback(int errorCode);
}
