/*
 * Tests custom audio I/O end to end. A captured PCM frame is sent in, changed by the capture
 * processing handler, seen by the audio data observer, played back through the engine's own stream
 * and fetched as render data. Each handler appends a line to a shared list, and the test compares
 * the whole list, so it checks both what each callback saw and the order of the callbacks. A
 * second test shows that PCM is refused, and no observer callback runs, while custom audio I/O is
 * off.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.callback.IZegoAudioDataHandler;
import im.zego.zegoexpress.callback.IZegoCustomAudioProcessHandler;
import im.zego.zegoexpress.constants.ZegoAudioDataCallbackBitMask;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoCustomAudioProcessConfig;
import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CustomAudioTest extends EngineTestSupport {

    /**
     * A CopyOnWriteArrayList, since handlers may add lines from engine threads while the test
     * thread later reads the list with toString.
     */
    final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Reads the first 16-bit sample with an absolute get, leaving the position unchanged; as a
     * side effect it sets the buffer's byte order to native.
     */
    static short first(ByteBuffer data) {
        return data.order(ByteOrder.nativeOrder()).getShort(0);
    }

    @Test
    void capturedPcmIsProcessedObservedAndPlayedBack() throws Exception {
        engine.setCustomAudioProcessHandler(new IZegoCustomAudioProcessHandler() {
            @Override
            public void onProcessCapturedAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, double timestamp) {
                // Overwrites the first sample with 1234, so every later stage that reports 1234
                // shows it saw the processed frame rather than the silent input.
                data.order(ByteOrder.nativeOrder()).putShort(0, (short) 1234);
            }

            @Override
            public void onProcessPlaybackAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, double timestamp) {
                calls.add("playback processing " + first(data));
            }
        });
        engine.setAudioDataHandler(new IZegoAudioDataHandler() {
            @Override
            public void onCapturedAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param) {
                calls.add("captured " + first(data) + " " + dataLength + " " + param.sampleRate + " " + param.channel);
            }

            @Override
            public void onMixedAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param) {
                calls.add("mixed");
            }

            @Override
            public void onPlayerAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, String streamID) {
                calls.add("player " + streamID + " " + first(data));
            }
        });
        login("room-1");
        engine.enableCustomAudioIO(true, new ZegoCustomAudioConfig());
        engine.enableCustomAudioCaptureProcessing(true, new ZegoCustomAudioProcessConfig());
        engine.enableCustomAudioPlaybackProcessing(true, new ZegoCustomAudioProcessConfig());
        // The mask is the bitwise OR of the two flags, so only captured and player data are
        // observed; the mixed handler is set but is not expected in the list.
        engine.startAudioDataObserver(ZegoAudioDataCallbackBitMask.CAPTURED.value() | ZegoAudioDataCallbackBitMask.PLAYER.value(), null);
        engine.startPublishingStream("stream-1");
        engine.startPlayingStream("stream-1");

        engine.sendCustomAudioCapturePCMData(pcmFrame(false), 320, new ZegoAudioFrameParam());
        ByteBuffer rendered = ByteBuffer.allocateDirect(640);
        // 640 bytes is twice the 320-byte frame sent above, so only the first half can carry that
        // frame.
        engine.fetchCustomAudioRenderPCMData(rendered, 640, new ZegoAudioFrameParam());
        assertEquals(1234, first(rendered));
        // Byte offset 320 is the first sample past the single frame; a direct buffer starts
        // zeroed, so 0 there means nothing was written past the data that was sent.
        assertEquals(0, rendered.order(ByteOrder.nativeOrder()).getShort(320));
        assertEquals("[captured 1234 320 SAMPLE_RATE_16K MONO, player stream-1 1234, playback processing 1234]", calls.toString());
    }

    @Test
    void pcmIsRefusedWhileCustomAudioIOIsOff() throws Exception {
        engine.setAudioDataHandler(new IZegoAudioDataHandler() {
            @Override
            public void onCapturedAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param) {
                calls.add("captured");
            }
        });
        engine.startAudioDataObserver(ZegoAudioDataCallbackBitMask.CAPTURED.value(), null);
        // Custom audio I/O was never enabled in this test, and the frame param is null.
        engine.sendCustomAudioCapturePCMData(pcmFrame(true), 320, null);
        // The report must carry code 1009001, and the empty list after it shows the observer
        // received nothing.
        api("sendCustomAudioCapturePCMData 1009001");
        assertEquals("[]", calls.toString());
    }
}
