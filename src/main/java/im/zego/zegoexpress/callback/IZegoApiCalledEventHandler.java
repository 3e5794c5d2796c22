package im.zego.zegoexpress.callback;

/**
 * Reports each API call with its result code.
 */
public abstract class IZegoApiCalledEventHandler {

    public void onApiCalledResult(int errorCode, String funcName, String info) {
    }
}
