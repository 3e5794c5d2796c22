package im.zego.zegoexpress.callback;

/**
 * Result of sending a transparent message.
 */
public interface IZegoRoomSendTransparentMessageCallback {
    void onRoomSendTransparentMessageResult(int errorCode);
}
