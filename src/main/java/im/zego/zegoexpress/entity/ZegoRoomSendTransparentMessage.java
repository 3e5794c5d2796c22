/*
 * Holds one outgoing transparent message. Unless changed it uses ONLY_CLIENT mode, NORMAL type, an
 * empty receiver list, null content and a 10-second time-out.
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoRoomTransparentMessageMode;
import im.zego.zegoexpress.constants.ZegoRoomTransparentMessageType;

import java.util.ArrayList;

/**
 * A transparent message to send. The time-out is in seconds.
 */
public class ZegoRoomSendTransparentMessage {
    public ZegoRoomTransparentMessageMode sendMode = ZegoRoomTransparentMessageMode.ONLY_CLIENT;
    public ZegoRoomTransparentMessageType sendType = ZegoRoomTransparentMessageType.NORMAL;
    public ArrayList<ZegoUser> recvUserList = new ArrayList<>();
    public byte[] content;
    public int timeOut = 10;
}
