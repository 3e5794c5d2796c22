/*
 * Feeds custom-captured PCM through publishing and playing the same stream, then checks the
 * monitors that listen to it: sound level with VAD, the stable VAD state monitor, performance, and
 * audio spectrum. Captured events cover the local side and remote events the played stream-1;
 * stopping the sound level monitor must end its updates.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.constants.ZegoAudioVADStableStateMonitorType;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoSoundLevelConfig;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

class MonitorTest extends EngineTestSupport {

    @Test
    void soundLevelVoiceActivityAndPerformanceAreMeasured() throws Exception {
        login("room-1");
        engine.enableCustomAudioIO(true, new ZegoCustomAudioConfig());
        engine.startPublishingStream("stream-1");
        engine.startPlayingStream("stream-1");
        ZegoSoundLevelConfig config = new ZegoSoundLevelConfig();
        config.enableVAD = true;
        engine.startSoundLevelMonitor(config);
        // Before any PCM is sent, the captured level reads quiet.
        event("onCapturedSoundLevelInfoUpdate quiet 0");

        engine.startAudioVADStableStateMonitor(ZegoAudioVADStableStateMonitorType.CAPTURED, 200);
        engine.startPerformanceMonitor(1000);
        // One 320-byte tone frame is enough to turn captured and remote levels loud and to drive
        // the VAD state monitor through SPEECH and NOISE.
        engine.sendCustomAudioCapturePCMData(pcmFrame(true), 320, new ZegoAudioFrameParam());
        event("onCapturedSoundLevelInfoUpdate loud 1");
        event("onRemoteSoundLevelUpdate stream-1 loud");
        event("onAudioVADStateUpdate CAPTURED SPEECH");
        event("onAudioVADStateUpdate CAPTURED NOISE");
        event("onPerformanceStatusUpdate true");

        engine.startAudioSpectrumMonitor(100);
        engine.sendCustomAudioCapturePCMData(pcmFrame(true), 320, new ZegoAudioFrameParam());
        // The 1 kHz tone at 16 kHz falls in the third of 16 bands up to 8 kHz.
        event("onCapturedAudioSpectrumUpdate 2");
        event("onRemoteAudioSpectrumUpdate stream-1 2");

        engine.stopSoundLevelMonitor();
        api("stopSoundLevelMonitor 0");
        // Clearing first means only events emitted after the stop can fail the check below.
        events.clear();
        Thread.sleep(300);
        assertNoEvent("onCapturedSoundLevelInfoUpdate");
    }

    /**
     * Fails on the first recorded line with the given prefix, using that line as the message.
     */
    void assertNoEvent(String prefix) {
        events.forEach(line -> assertFalse(line.startsWith(prefix), line));
    }
}
