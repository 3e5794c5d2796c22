package im.zego.zegoexpress.entity;

import java.util.ArrayList;

/**
 * A mixer task and its outputs.
 */
public class ZegoMixerTask {
    public String taskID;
    public ArrayList<ZegoMixerOutput> outputList = new ArrayList<>();
    public ZegoMixerVideoConfig videoConfig = new ZegoMixerVideoConfig();
}
