package im.zego.zegoexpress.entity;

/**
 * Progress of recording the captured data. The duration is in ms, the size in bytes.
 */
public class ZegoDataRecordProgress {
    public long duration;
    public long currentFileSize;
    public ZegoPublishStreamQuality quality;
}
