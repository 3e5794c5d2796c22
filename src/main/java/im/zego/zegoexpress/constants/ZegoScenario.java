/*
 * Maps each application scenario to the int code that value() returns, from 0 to 2.
 */
package im.zego.zegoexpress.constants;

/**
 * Application scenario.
 */
public enum ZegoScenario {
    DEFAULT(0),
    COMMUNICATION(1),
    LIVE(2);

    private int value;

    ZegoScenario(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
