/*
 * Tests the engine lifecycle: static engine and log configs applied before creation, the
 * one-engine rule, version and feature queries, debug errors, engine state events and the log file
 * contents. Each test starts with the engine that EngineTestSupport creates, so a test that needs
 * other creation settings destroys that engine first and then creates a new one.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoFeatureType;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EngineTest extends EngineTestSupport {

    @Test
    void engineIsConfiguredCreatedUsedAndDestroyed(@TempDir Path logDir) throws Exception {
        // Drops the engine built before the test so that the engine and log configs below apply to
        // a fresh creation; a new engine is created again, so the teardown still has one to
        // destroy.
        destroyEngine();
        ZegoEngineConfig config = new ZegoEngineConfig();
        config.advancedConfig.put("key", "value");
        ZegoExpressEngine.setEngineConfig(config);
        ZegoLogConfig logConfig = new ZegoLogConfig();
        logConfig.logPath = logDir.toString();
        ZegoExpressEngine.setLogConfig(logConfig);
        createEngine();
        // The log file is written to the temp directory given as logPath; the create line shows
        // the appID from the shared profile and scenario 0.
        assertTrue(new String(Files.readAllBytes(logDir.resolve("zego_express.log"))).contains("createEngine appID=1234567890 isTestEnv=false scenario=0"));
        assertSame(engine, ZegoExpressEngine.getEngine());

        assertFalse(ZegoExpressEngine.getVersion().isEmpty());
        assertTrue(ZegoExpressEngine.isFeatureSupported(ZegoFeatureType.AUDIO));
        // The test expects audio to be reported as supported and video as not.
        assertFalse(ZegoExpressEngine.isFeatureSupported(ZegoFeatureType.VIDEO));
        engine.setRoomScenario(ZegoScenario.LIVE);
        assertEquals("setRoomScenario 0 scenario=2", api("setRoomScenario"));
        assertEquals("{\"method\":\"x\"}", engine.callExperimentalAPI("{\"method\":\"x\"}"));

        engine.enableDebugAssistant(true);
        // With the debug assistant on, stopping when nothing is published must raise onDebugError
        // naming stopPublishingStream.
        engine.stopPublishingStream();
        assertTrue(event("onDebugError").startsWith("onDebugError stopPublishingStream "));

        login("room-1");
        engine.startPublishingStream("stream-1");
        // Publishing moves the engine to START, and stopping returns it to STOP.
        event("onEngineStateUpdate START");
        engine.stopPublishingStream();
        event("onEngineStateUpdate STOP");

        // Resets the log config before the file is read again; both the earlier create line and
        // the publish line, with its channel 0 and room, must be in the log.
        ZegoExpressEngine.setLogConfig(new ZegoLogConfig());
        String log = new String(Files.readAllBytes(logDir.resolve("zego_express.log")));
        assertTrue(log.contains("createEngine appID=1234567890"), log);
        assertTrue(log.contains("startPublishingStream streamID=stream-1 channel=0 roomID=room-1"), log);
    }

    @Test
    void createEngineRefusesBadCredentialsAndKeepsOneEngine() throws Exception {
        // A second create with other credentials returns the existing engine, so only one engine
        // exists at a time.
        assertSame(engine, ZegoExpressEngine.createEngine(profile(1, "other"), null));
        destroyEngine();
        // With no engine alive, each of these two profiles yields null and leaves no engine
        // behind.
        assertNull(ZegoExpressEngine.createEngine(profile(0, "0123456789abcdef"), null));
        assertNull(ZegoExpressEngine.createEngine(profile(1234567890L, ""), null));
        assertNull(ZegoExpressEngine.getEngine());
        // Restores an engine because every test ends with the destroyEngine teardown.
        createEngine();
    }

    @Test
    void secondEventHandlerIsRefusedAndReported() throws Exception {
        // The Recorder was already set when the engine was created, so this second handler is
        // refused with code 1000008, and the Recorder goes on receiving room events.
        engine.setEventHandler(new IZegoEventHandler() {
        });
        assertTrue(api("setEventHandler").startsWith("setEventHandler 1000008"));
        login("room-1");
        event("onRoomStateUpdate room-1 CONNECTED 0");
    }
}
