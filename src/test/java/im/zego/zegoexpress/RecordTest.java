/*
 * Records custom-captured PCM into a WAV file and checks the file's header and size, and that a
 * path in a folder that doesn't exist fails. recordEvents runs before each test and turns state
 * and progress callbacks into event lines carrying the record type, duration and file size.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.callback.IZegoDataRecordEventHandler;
import im.zego.zegoexpress.constants.ZegoDataRecordState;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordProgress;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RecordTest extends EngineTestSupport {

    @BeforeEach
    void recordEvents() {
        engine.setDataRecordEventHandler(new IZegoDataRecordEventHandler() {
            @Override
            public void onCapturedDataRecordStateUpdate(ZegoDataRecordState state, int errorCode, ZegoDataRecordConfig config, int channel) {
                // recordType reads DEFAULT in both tests because their configs leave it unset.
                events.add("record " + state + " " + errorCode + " " + config.recordType);
            }

            @Override
            public void onCapturedDataRecordProgressUpdate(ZegoDataRecordProgress progress, ZegoDataRecordConfig config, int channel) {
                events.add("progress " + progress.duration + " " + progress.currentFileSize);
            }
        });
    }

    @Test
    void capturedPcmIsRecordedAsWav(@TempDir Path dir) throws Exception {
        engine.enableCustomAudioIO(true, new ZegoCustomAudioConfig());
        ZegoDataRecordConfig config = new ZegoDataRecordConfig();
        config.filePath = dir.resolve("captured.wav").toString();
        engine.startRecordingCapturedData(config, 0);
        event("record RECORDING 0 DEFAULT");
        // 50 frames of 320 bytes give 16000 data bytes; with the 44-byte header the file reaches
        // 16044.
        for (int i = 0; i < 50; i++) {
            engine.sendCustomAudioCapturePCMData(pcmFrame(true), 320, new ZegoAudioFrameParam());
        }
        // Progress reports 500 ms for those 16000 bytes, together with the 16044-byte file size.
        event("progress 500 16044");
        engine.stopRecordingCapturedData(0);
        event("record SUCCESS 0 DEFAULT");

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(dir.resolve("captured.wav"))).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav.array(), 0, 4));
        // Offset 24 holds the sample rate and offset 40 the data chunk length, both 16000 here.
        assertEquals(16000, wav.getInt(24));
        assertEquals(16000, wav.getInt(40));
        // Header plus data, with nothing after it.
        assertEquals(16044, wav.capacity());
    }

    @Test
    void recordingIntoAMissingFolderFails(@TempDir Path dir) throws Exception {
        ZegoDataRecordConfig config = new ZegoDataRecordConfig();
        config.filePath = dir.resolve("missing/captured.wav").toString();
        engine.startRecordingCapturedData(config, 0);
        // The state goes to IDLE with an error code instead of RECORDING.
        event("record IDLE 1008001 DEFAULT");
    }
}
