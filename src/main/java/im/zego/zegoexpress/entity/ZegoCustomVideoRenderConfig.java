package im.zego.zegoexpress.entity;

/**
 * Custom video render settings.
 */
public class ZegoCustomVideoRenderConfig {
}
