package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoScenario;

/**
 * What an engine is created with.
 */
public class ZegoEngineProfile {
    public long appID;
    public String appSign;
    public ZegoScenario scenario = ZegoScenario.DEFAULT;
}
