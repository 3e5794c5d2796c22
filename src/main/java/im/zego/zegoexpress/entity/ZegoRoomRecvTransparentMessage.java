package im.zego.zegoexpress.entity;

/**
 * A transparent message received in a room.
 */
public class ZegoRoomRecvTransparentMessage {
    public ZegoUser sendUser;
    public byte[] content;
}
