package im.zego.zegoexpress.entity;

import java.nio.ByteBuffer;

/**
 * SEI received with a played stream.
 */
public class ZegoMediaSideInfo {
    public String streamID;
    public ByteBuffer SEIData;
}
