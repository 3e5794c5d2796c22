package im.zego.zegoexpress.entity;

/**
 * Custom video capture settings.
 */
public class ZegoCustomVideoCaptureConfig {
}
