package im.zego.zegoexpress.callback;

/**
 * Result of setting the extra info of a published stream.
 */
public interface IZegoPublisherSetStreamExtraInfoCallback {
    void onPublisherSetStreamExtraInfoResult(int errorCode);
}
