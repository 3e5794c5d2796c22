/*
 * Audio device direction as an int code: input 0, output 1, matching the ordinal.
 */
package im.zego.zegoexpress.constants;

/**
 * Audio device type.
 */
public enum ZegoAudioDeviceType {
    INPUT(0),
    OUTPUT(1);

    private int value;

    ZegoAudioDeviceType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
