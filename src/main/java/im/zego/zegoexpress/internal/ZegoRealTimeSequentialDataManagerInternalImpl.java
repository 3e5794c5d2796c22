package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoRealTimeSequentialDataManager;

import java.util.HashMap;

/**
 * The real-time sequential data manager that the engine creates for a room. Each instance has
 * its own index, and the live ones are kept by index until destroyed.
 */
public final class ZegoRealTimeSequentialDataManagerInternalImpl extends ZegoRealTimeSequentialDataManager {

    /**
     * This registry maps index to live instance. Every access is under the class lock.
     */
    public static HashMap<Integer, ZegoRealTimeSequentialDataManager> managerInternalHandler = new HashMap<>();
    private static int nextIndex = 0;

    public static ZegoRealTimeSequentialDataManager createRealTimeSequentialDataManager(String roomID) {
        synchronized (ZegoRealTimeSequentialDataManagerInternalImpl.class) {
            ZegoRealTimeSequentialDataManagerInternalImpl manager = new ZegoRealTimeSequentialDataManagerInternalImpl(nextIndex++);
            managerInternalHandler.put(manager.index, manager);
            return manager;
        }
    }

    public static void destroyRealTimeSequentialDataManager(ZegoRealTimeSequentialDataManager manager) {
        synchronized (ZegoRealTimeSequentialDataManagerInternalImpl.class) {
            managerInternalHandler.remove(((ZegoRealTimeSequentialDataManagerInternalImpl) manager).index);
        }
    }

    private final int index;

    private ZegoRealTimeSequentialDataManagerInternalImpl(int index) {
        this.index = index;
    }
}
