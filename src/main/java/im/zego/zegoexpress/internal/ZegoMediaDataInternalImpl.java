/*
 * Implements the media-data publisher by forwarding each call to ZegoMediaDataJniApi with the
 * native index it was created for. A static map from index to publisher and event handler, guarded
 * by the class lock, links native indices back to Java objects. createMediaDataPublisher asks
 * native for an index, then reuses a live registered publisher or registers a new one;
 * destroyMediaDataPublisher frees the native side and drops the entry. The JNI callback class
 * reads the same map to find whom to notify.
 */
package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoMediaDataPublisher;
import im.zego.zegoexpress.callback.IZegoMediaDataPublisherEventHandler;

import java.util.HashMap;

public final class ZegoMediaDataInternalImpl extends ZegoMediaDataPublisher {
    
    /**
     * Pairs a publisher with its handler so callbacks for an index reach both; the handler starts
     * null until setEventHandler runs.
     */
    static class PublisherAndHandler {
        PublisherAndHandler(ZegoMediaDataPublisher publisher) { this.publisher = publisher; }

        ZegoMediaDataPublisher publisher;
        IZegoMediaDataPublisherEventHandler eventHandler;
    }
    
    /**
     * Every access in the shown code holds the ZegoMediaDataInternalImpl.class lock, including
     * reads from ZegoMediaDataJniCallback.
     */
    public static HashMap<Integer, PublisherAndHandler> mediaDataInternalHandler = new HashMap<>();

    public static ZegoMediaDataPublisher createMediaDataPublisher(int mediaDataFlags, int channelIndex) {
        int idx = ZegoMediaDataJniApi.createMediaDataPublisher(mediaDataFlags,channelIndex);
        // A negative index means native creation failed; null is returned and nothing is
        // registered.
        if (idx >= 0) {
            synchronized (ZegoMediaDataInternalImpl.class) {
                if (mediaDataInternalHandler.containsKey(idx)) {
                    PublisherAndHandler existing = mediaDataInternalHandler.get(idx);
                    // An entry without a publisher is treated as stale and replaced, so a live
                    // publisher for an index is returned again instead of being created twice.
                    if (existing != null && existing.publisher != null) {
                        return existing.publisher;
                    } else {
                        mediaDataInternalHandler.remove(idx);
                    }
                }

                ZegoMediaDataPublisher zegoMediaDataInternal = new ZegoMediaDataInternalImpl(idx);
                PublisherAndHandler entry = new PublisherAndHandler(zegoMediaDataInternal);
                mediaDataInternalHandler.put(idx, entry);

                return zegoMediaDataInternal;
            }
        }

        return null;
    }

    public static void destroyMediaDataPublisher(ZegoMediaDataPublisher mediaDataPublisher) {
        synchronized (ZegoMediaDataInternalImpl.class) {
            int idx = mediaDataPublisher.getIndex();
            // Native destroy and map removal run under one lock, so a callback that takes the same
            // lock sees either both or neither.
            ZegoMediaDataJniApi.destroyMediaDataPublisher(idx);
            mediaDataInternalHandler.remove(idx);
        }
    }

    private int index = -1;

    private ZegoMediaDataInternalImpl(int index) {
        this.index = index;
    }

    @Override
    public void addMediaFilePath(String filePath, boolean isClear) {
        ZegoMediaDataJniApi.addMediaFilePath(index, filePath, isClear);
    }

    @Override
    public void reset() {
        ZegoMediaDataJniApi.reset(index);
    }

    @Override
    public void setVideoSendDelayTime(int time) {
        ZegoMediaDataJniApi.setVideoSendDelayTime(index, time);
    }

    @Override
    public void seekTo(long time) {
        ZegoMediaDataJniApi.seekTo(index, time);
    }

    @Override
    public long getTotalDuration() {
        return ZegoMediaDataJniApi.getTotalDuration(index);
    }

    @Override
    public long getCurrentDuration() {
        return ZegoMediaDataJniApi.getCurrentDuration(index);
    }

    @Override
    public void setEventHandler(IZegoMediaDataPublisherEventHandler eventHandler) {
        synchronized (ZegoMediaDataInternalImpl.class) {
            ZegoMediaDataInternalImpl.PublisherAndHandler publisherAndhandler = mediaDataInternalHandler.get(index);
            // Setting a handler before the entry exists or after destroy is dropped without error.
            if (publisherAndhandler != null) {
                publisherAndhandler.eventHandler = eventHandler;
            }
        }
    }

    @Override
    public int getIndex() {
        return index;
    }
}
