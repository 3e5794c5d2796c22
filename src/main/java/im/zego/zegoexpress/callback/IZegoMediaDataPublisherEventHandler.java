/*
 * Empty hooks for four file events of a media data publisher: open, data begin, data end and
 * close. Each passes the publisher and the file path, so one handler can serve several publishers;
 * only close carries an error code.
 */
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.ZegoMediaDataPublisher;

/**
 * Events of a media data publisher.
 */
public abstract class IZegoMediaDataPublisherEventHandler {

    public void onMediaDataPublisherFileOpen(ZegoMediaDataPublisher publisher, String path) {
    }

    public void onMediaDataPublisherFileClose(ZegoMediaDataPublisher publisher, int errorCode, String path) {
    }

    public void onMediaDataPublisherFileDataBegin(ZegoMediaDataPublisher publisher, String path) {
    }

    public void onMediaDataPublisherFileDataEnd(ZegoMediaDataPublisher publisher, String path) {
    }
}
