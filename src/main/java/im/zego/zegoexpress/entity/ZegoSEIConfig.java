package im.zego.zegoexpress.entity;

/**
 * SEI settings.
 */
public class ZegoSEIConfig {
}
