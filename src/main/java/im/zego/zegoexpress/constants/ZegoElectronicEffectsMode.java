/*
 * Electronic effect mode as an int code 0 to 2 in declaration order, with no reverse lookup.
 */
package im.zego.zegoexpress.constants;

/**
 * Electronic sound effects mode.
 */
public enum ZegoElectronicEffectsMode {
    MAJOR(0),
    MINOR(1),
    HARMONIC_MINOR(2);

    private int value;

    ZegoElectronicEffectsMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
