package im.zego.zegoexpress.entity;

/**
 * A stream in a room.
 */
public class ZegoStream {
    public ZegoUser user;
    public String streamID;
    public String extraInfo;
}
