package im.zego.zegoexpress.entity;

/**
 * A broadcast message received in a room.
 */
public class ZegoBroadcastMessageInfo {
    public String message;
    public long messageID;
    public ZegoUser fromUser;
}
