package im.zego.zegoexpress.callback;

/**
 * Result of logging in to a room.
 */
public interface IZegoRoomLoginCallback {
    void onRoomLoginResult(int errorCode, String extendedData);
}
