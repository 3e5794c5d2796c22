package im.zego.zegoexpress;

/**
 * A real-time sequential data manager for a room, created and destroyed by the engine.
 */
public abstract class ZegoRealTimeSequentialDataManager {
}
