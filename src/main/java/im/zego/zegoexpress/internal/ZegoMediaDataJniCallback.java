/*
 * Receives media-data publisher events from native code, keyed by publisher index, and relays each
 * to the registered event handler on the main thread. Each method takes the class lock of
 * ZegoMediaDataInternalImpl, drops the event when the index is unknown or no handler is set, and
 * otherwise posts a Runnable to ZegoExpressEngineInternalImpl.mainHandler. That Runnable calls the
 * handler with the publisher stored in the entry. The four methods differ only in which handler
 * method they call and what data they pass along.
 */
package im.zego.zegoexpress.internal;

class ZegoMediaDataJniCallback {
    public static void onMediaDataPublisherFileOpen(int idx, final String path) {
        synchronized (ZegoMediaDataInternalImpl.class) {
            // An unknown index ends the call silently, which covers events arriving after
            // destroyMediaDataPublisher has removed the entry.
            if (ZegoMediaDataInternalImpl.mediaDataInternalHandler.containsKey(idx)) {
                final ZegoMediaDataInternalImpl.PublisherAndHandler entry = ZegoMediaDataInternalImpl.mediaDataInternalHandler.get(idx);
                if (entry.eventHandler == null) {
                    return;
                }
                // The handler runs on the main looper, not the native calling thread; the Runnable
                // holds the entry object itself, so it still runs after the index is later removed
                // from the map.
                ZegoExpressEngineInternalImpl.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        entry.eventHandler.onMediaDataPublisherFileOpen(entry.publisher, path);
                    }
                });
            }
        }
    }

    /**
     * The error code passes through unchanged between the publisher and the path.
     */
    public static void onMediaDataPublisherFileClose(int idx,final int errorCode, final String path) {
        synchronized (ZegoMediaDataInternalImpl.class) {
            if (ZegoMediaDataInternalImpl.mediaDataInternalHandler.containsKey(idx)) {
                final ZegoMediaDataInternalImpl.PublisherAndHandler entry = ZegoMediaDataInternalImpl.mediaDataInternalHandler.get(idx);
                if (entry.eventHandler == null) {
                    return;
                }
                ZegoExpressEngineInternalImpl.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        entry.eventHandler.onMediaDataPublisherFileClose(entry.publisher, errorCode, path);
                    }
                });
            }
        }
    }

    public static void onMediaDataPublisherFileDataBegin(int idx,final String path) {
        synchronized (ZegoMediaDataInternalImpl.class) {
            if (ZegoMediaDataInternalImpl.mediaDataInternalHandler.containsKey(idx)) {
                final ZegoMediaDataInternalImpl.PublisherAndHandler entry = ZegoMediaDataInternalImpl.mediaDataInternalHandler.get(idx);
                if (entry.eventHandler == null) {
                    return;
                }
                ZegoExpressEngineInternalImpl.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        entry.eventHandler.onMediaDataPublisherFileDataBegin(entry.publisher, path);
                    }
                });
            }
        }
    }

    public static void onMediaDataPublisherFileDataEnd(int idx,final String path) {
        synchronized (ZegoMediaDataInternalImpl.class) {
            if (ZegoMediaDataInternalImpl.mediaDataInternalHandler.containsKey(idx)) {
                final ZegoMediaDataInternalImpl.PublisherAndHandler entry = ZegoMediaDataInternalImpl.mediaDataInternalHandler.get(idx);
                if (entry.eventHandler == null) {
                    return;
                }
                ZegoExpressEngineInternalImpl.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        entry.eventHandler.onMediaDataPublisherFileDataEnd(entry.publisher, path);
                    }
                });
            }
        }
    }
}
