package im.zego.zegoexpress.entity;

/**
 * An extra info entry of a room.
 */
public class ZegoRoomExtraInfo {
    public String key;
    public String value;
    public ZegoUser updateUser;
    public long updateTime;
}
