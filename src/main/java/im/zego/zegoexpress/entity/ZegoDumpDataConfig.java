package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoDumpDataType;

/**
 * What dump data is collected.
 */
public class ZegoDumpDataConfig {
    public ZegoDumpDataType dataType = ZegoDumpDataType.AUDIO;
}
