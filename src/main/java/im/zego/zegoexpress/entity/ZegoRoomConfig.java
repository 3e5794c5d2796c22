package im.zego.zegoexpress.entity;

/**
 * Settings for logging in to a room.
 */
public class ZegoRoomConfig {
    public int maxMemberCount;
    public boolean isUserStatusNotify;
    public String token = "";
}
