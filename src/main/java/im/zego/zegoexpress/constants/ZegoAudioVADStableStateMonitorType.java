/*
 * VAD monitor target as an int code, with a reverse lookup from the int.
 */
package im.zego.zegoexpress.constants;

/**
 * Which audio the voice activity detection monitor watches.
 */
public enum ZegoAudioVADStableStateMonitorType {
    CAPTURED(0),
    CUSTOM_PROCESSED(1);

    private int value;

    ZegoAudioVADStableStateMonitorType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Scans every constant; any value other than 0 or 1 returns null rather than throwing.
     */
    public static ZegoAudioVADStableStateMonitorType getZegoAudioVADStableStateMonitorType(int value) {
        for (ZegoAudioVADStableStateMonitorType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
