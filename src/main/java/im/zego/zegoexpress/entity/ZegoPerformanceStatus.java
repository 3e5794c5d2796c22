package im.zego.zegoexpress.entity;

/**
 * Performance of this process: CPU as a share of one, memory in MB.
 */
public class ZegoPerformanceStatus {
    public double cpuUsageApp;
    public double memoryUsedApp;
}
