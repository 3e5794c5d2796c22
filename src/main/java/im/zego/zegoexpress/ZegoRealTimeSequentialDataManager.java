package im.zego.zegoexpress;

public abstract class ZegoRealTimeSequentialDataManager {
}
