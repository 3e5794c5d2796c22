package im.zego.zegoexpress.callback;

/**
 * Result of sending a barrage message.
 */
public interface IZegoIMSendBarrageMessageCallback {
    void onIMSendBarrageMessageResult(int errorCode, String messageID);
}
