package im.zego.zegoexpress.callback;

/**
 * Result of uploading the log.
 */
public interface IZegoUploadLogResultCallback {
    void onUploadLogResult(int errorCode);
}
