package im.zego.zegoexpress.callback;

/**
 * Result of logging out of a room.
 */
public interface IZegoRoomLogoutCallback {
    void onRoomLogoutResult(int errorCode, String extendedData);
}
