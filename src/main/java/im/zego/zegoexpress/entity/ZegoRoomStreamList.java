package im.zego.zegoexpress.entity;

import java.util.ArrayList;

/**
 * The streams of a room.
 */
public class ZegoRoomStreamList {
    public ArrayList<ZegoStream> publishStreamList = new ArrayList<>();
    public ArrayList<ZegoStream> playStreamList = new ArrayList<>();
}
