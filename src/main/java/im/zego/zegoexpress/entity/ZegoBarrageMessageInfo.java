package im.zego.zegoexpress.entity;

/**
 * A barrage message received in a room.
 */
public class ZegoBarrageMessageInfo {
    public String message;
    public String messageID;
    public ZegoUser fromUser;
}
