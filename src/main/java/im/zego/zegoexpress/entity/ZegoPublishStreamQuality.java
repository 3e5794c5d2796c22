package im.zego.zegoexpress.entity;

/**
 * Quality of a published stream.
 */
public class ZegoPublishStreamQuality {
}
