/*
 * Groups the options for playing one stream as public fields. Each object field starts null.
 * codecTemplateID is an int, so it starts at 0 and can never be null.
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoResourceType;
import im.zego.zegoexpress.constants.ZegoStreamResourceMode;
import im.zego.zegoexpress.constants.ZegoStreamResourceSwitchMode;
import im.zego.zegoexpress.constants.ZegoStreamResourceType;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;

/**
 * Settings for playing a stream. A field left null takes its default.
 */
public class ZegoPlayerConfig {
    public ZegoCDNConfig cdnConfig;
    public ZegoStreamResourceMode resourceMode;
    public String roomID;
    public ZegoVideoCodecID videoCodecID;
    public ZegoResourceType sourceResourceType;
    public int codecTemplateID;
    public ZegoStreamResourceSwitchMode resourceSwitchMode;
    public ZegoStreamResourceType resourceWhenStopPublish;
}
