package im.zego.zegoexpress.entity;

/**
 * Log settings: the folder, the size of a file in bytes and the number of files.
 */
public class ZegoLogConfig {
    public String logPath = "";
    public long logSize = 5 * 1024 * 1024;
    public int logCount = 3;
}
