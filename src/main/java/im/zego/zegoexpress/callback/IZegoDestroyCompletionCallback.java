package im.zego.zegoexpress.callback;

/**
 * Called once the engine is destroyed.
 */
public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
