package im.zego.zegoexpress.callback;

/**
 * Result of adding or removing a publishing CDN URL.
 */
public interface IZegoPublisherUpdateCdnUrlCallback {
    void onPublisherUpdateCdnUrlResult(int errorCode);
}
