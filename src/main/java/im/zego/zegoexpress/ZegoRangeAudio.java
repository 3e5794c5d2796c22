package im.zego.zegoexpress;

/**
 * The range audio module, created and destroyed by the engine.
 */
public abstract class ZegoRangeAudio {
}
