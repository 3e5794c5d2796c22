package im.zego.zegoexpress;

/**
 * The copyrighted music module, created and destroyed by the engine.
 */
public abstract class ZegoCopyrightedMusic {
}
