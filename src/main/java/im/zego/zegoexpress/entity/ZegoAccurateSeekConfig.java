package im.zego.zegoexpress.entity;

/**
 * Accurate seek settings of a media player.
 */
public class ZegoAccurateSeekConfig {
    public long timeout = 5000;
}
