package im.zego.zegoexpress.entity;

/**
 * A mixer output: its target and its encoding.
 */
public class ZegoMixerOutput {
    public String target;
    public ZegoMixerOutputVideoConfig videoConfig = new ZegoMixerOutputVideoConfig();

    public ZegoMixerOutput(String target) {
        this.target = target;
    }
}
