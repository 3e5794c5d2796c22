package im.zego.zegoexpress.callback;

/**
 * Result of sending a broadcast message.
 */
public interface IZegoIMSendBroadcastMessageCallback {
    void onIMSendBroadcastMessageResult(int errorCode, long messageID);
}
