package im.zego.zegoexpress.entity;

import java.util.HashMap;

/**
 * Engine settings, set before the engine is created.
 */
public class ZegoEngineConfig {
    public ZegoLogConfig logConfig = new ZegoLogConfig();
    public HashMap<String, String> advancedConfig = new HashMap<>();
}
