package im.zego.zegoexpress.callback;

/**
 * Result of setting a room extra info.
 */
public interface IZegoRoomSetRoomExtraInfoCallback {
    void onRoomSetRoomExtraInfoResult(int errorCode);
}
