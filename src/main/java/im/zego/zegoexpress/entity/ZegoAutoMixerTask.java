package im.zego.zegoexpress.entity;

import java.util.ArrayList;

/**
 * An auto mixer task: every stream of the room mixed into the outputs.
 */
public class ZegoAutoMixerTask {
    public String taskID;
    public String roomID;
    public ArrayList<ZegoMixerOutput> outputList = new ArrayList<>();
}
