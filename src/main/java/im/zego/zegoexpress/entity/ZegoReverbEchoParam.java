package im.zego.zegoexpress.entity;

/**
 * Echo settings: gains, then the delays in ms and their decays.
 */
public class ZegoReverbEchoParam {
    public float inGain;
    public float outGain;
    public int numDelays;
    public int[] delay = new int[7];
    public float[] decay = new float[7];
}
