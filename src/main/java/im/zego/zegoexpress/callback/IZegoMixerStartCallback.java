package im.zego.zegoexpress.callback;

/**
 * Result of starting a mixer task.
 */
public interface IZegoMixerStartCallback {
    void onMixerStartResult(int errorCode, String extendedData);
}
