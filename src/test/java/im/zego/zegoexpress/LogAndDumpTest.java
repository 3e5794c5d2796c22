/*
 * Exercises log upload and audio dump collection against a temporary folder, and log upload
 * failing when no log folder is set. The first test points the static log config at that folder,
 * so every later step in the test writes there. Its finally block puts back a default config
 * because the setting is global and would otherwise carry into other tests.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.constants.ZegoDumpDataType;
import im.zego.zegoexpress.entity.ZegoDumpDataConfig;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class LogAndDumpTest extends EngineTestSupport {

    @Test
    void logIsUploadedAndDumpDataCollected(@TempDir Path dir) throws Exception {
        ZegoLogConfig logConfig = new ZegoLogConfig();
        logConfig.logPath = dir.toString();
        ZegoExpressEngine.setLogConfig(logConfig);
        try {
            CompletableFuture<Integer> upload = new CompletableFuture<>();
            engine.uploadLog(upload::complete);
            // A zero code means the upload found the log written into the temp folder.
            assertEquals(0, get(upload));
            ZegoExpressEngine.submitLog();
            api("uploadLog 0");

            ZegoDumpDataConfig config = new ZegoDumpDataConfig();
            config.dataType = ZegoDumpDataType.AUDIO;
            engine.startDumpData(config);
            event("onStartDumpData 0");
            engine.stopDumpData();
            // The stop event carries the dump location, which must be the dump subfolder of the
            // log path set above.
            assertEquals("onStopDumpData 0 " + dir.resolve("dump"), event("onStopDumpData"));
            engine.uploadDumpData();
            event("onUploadDumpData 0");
            engine.removeDumpData();
            api("removeDumpData 0");
            // Removal deletes that subfolder from disk, not only the engine's record of it.
            assertFalse(Files.exists(dir.resolve("dump")));
        } finally {
            ZegoExpressEngine.setLogConfig(new ZegoLogConfig());
        }
    }

    @Test
    void uploadLogFailsWithoutALogFile() throws Exception {
        CompletableFuture<Integer> upload = new CompletableFuture<>();
        engine.uploadLog(upload::complete);
        // Runs with the default log config, so the upload must report a nonzero code.
        assertNotEquals(0, get(upload));
    }
}
