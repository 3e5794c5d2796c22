/*
 * Checks that a media data publisher works through its file queue in order: a file that cannot be
 * opened is closed with an error code, and the next queued file still opens and plays. Each
 * handler callback appends a line with only the file name to the shared events list, so the
 * expected lines do not depend on the temp folder path. It ends by checking that the delay and
 * reset calls return zero, then destroys the publisher.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.callback.IZegoMediaDataPublisherEventHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MediaDataPublisherTest extends EngineTestSupport {

    @Test
    void filesArePublishedOneAfterAnother(@TempDir Path dir) throws Exception {
        ZegoMediaDataPublisher publisher = engine.createMediaDataPublisher();
        publisher.setEventHandler(new IZegoMediaDataPublisherEventHandler() {
            @Override
            public void onMediaDataPublisherFileOpen(ZegoMediaDataPublisher publisher, String path) {
                events.add("open " + new File(path).getName());
            }

            @Override
            public void onMediaDataPublisherFileClose(ZegoMediaDataPublisher publisher, int errorCode, String path) {
                events.add("close " + errorCode + " " + new File(path).getName());
            }

            @Override
            public void onMediaDataPublisherFileDataBegin(ZegoMediaDataPublisher publisher, String path) {
                events.add("begin " + new File(path).getName());
            }

            @Override
            public void onMediaDataPublisherFileDataEnd(ZegoMediaDataPublisher publisher, String path) {
                events.add("end " + new File(path).getName());
            }
        });
        // Queued first, so its failure must not block tone.wav queued behind it.
        publisher.addMediaFilePath(dir.resolve("missing.wav").toString(), false);
        publisher.addMediaFilePath(MediaPlayerTest.writeWav(dir.resolve("tone.wav"), 300).toString(), false);
        event("open missing.wav");
        event("close 1008001 missing.wav");
        event("open tone.wav");
        event("begin tone.wav");
        // 300 matches the milliseconds passed to writeWav.
        assertEquals(300, publisher.getTotalDuration());
        publisher.seekTo(200);
        // Only a lower bound is checked, since playback can move past 200 between the seek and
        // this read.
        assertTrue(publisher.getCurrentDuration() >= 200);
        event("end tone.wav");
        event("close 0 tone.wav");

        publisher.setVideoSendDelayTime(50);
        api("setVideoSendDelayTime 0");
        publisher.reset();
        api("mediaDataPublisherReset 0");
        engine.destroyMediaDataPublisher(publisher);
    }
}
