/*
 * Holds advanced reverb values as public fields. All start at zero or false except toneLow and
 * toneHigh, which start at 100.
 */
package im.zego.zegoexpress.entity;

/**
 * Advanced reverb settings.
 */
public class ZegoReverbAdvancedParam {
    public float roomSize;
    public float reverberance;
    public float damping;
    public boolean wetOnly;
    public float wetGain;
    public float dryGain;
    public float toneLow = 100;
    public float toneHigh = 100;
    public float preDelay;
    public float stereoWidth;
}
