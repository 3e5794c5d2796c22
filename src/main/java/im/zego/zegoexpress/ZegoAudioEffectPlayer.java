package im.zego.zegoexpress;

/**
 * An audio effect player, created and destroyed by the engine.
 */
public abstract class ZegoAudioEffectPlayer {
}
