package im.zego.zegoexpress.callback;

/**
 * Result of sending a custom command.
 */
public interface IZegoIMSendCustomCommandCallback {
    void onIMSendCustomCommandResult(int errorCode);
}
