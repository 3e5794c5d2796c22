package im.zego.zegoexpress.callback;

/**
 * Result of stopping a mixer task.
 */
public interface IZegoMixerStopCallback {
    void onMixerStopResult(int errorCode);
}
