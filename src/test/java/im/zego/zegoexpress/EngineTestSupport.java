/*
 * Shared setup for the engine tests. Before each test it registers an API-called listener and
 * creates an engine whose event handler is a Recorder; after each test it destroys the engine and
 * waits for the destruction to finish. Events and API reports are stored as space-joined lines in
 * two blocking queues. event and api consume those queues in order, skipping lines until one
 * matches a prefix within a three-second budget. Helpers build profiles, log in synchronously,
 * make PCM frames and find the loudest spectrum band, so tests can assert on short lines instead
 * of raw callback data.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.callback.IZegoApiCalledEventHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoAudioVADStableStateMonitorType;
import im.zego.zegoexpress.constants.ZegoAudioVADType;
import im.zego.zegoexpress.constants.ZegoDeviceExceptionType;
import im.zego.zegoexpress.constants.ZegoDeviceType;
import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoNetworkSpeedTestType;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestQuality;
import im.zego.zegoexpress.entity.ZegoPerformanceStatus;
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;
import im.zego.zegoexpress.entity.ZegoUser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * Creates an engine on the native stand-in before each test and destroys it after. Events and API
 * call reports are kept as lines ("onRoomStateUpdate room-1 CONNECTED 0", "loginRoom 0 roomID=...")
 * for the tests to wait for.
 */
abstract class EngineTestSupport {

    /**
     * Filled by the Recorder from engine threads and drained by the test thread, so it needs a
     * thread-safe queue.
     */
    final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * Filled by the API-called callback; each line is the function name, then the error code, then
     * the info text.
     */
    final BlockingQueue<String> apiCalls = new LinkedBlockingQueue<>();
    ZegoExpressEngine engine;

    static ZegoEngineProfile profile(long appID, String appSign) {
        ZegoEngineProfile profile = new ZegoEngineProfile();
        profile.appID = appID;
        profile.appSign = appSign;
        return profile;
    }

    @BeforeEach
    void createEngine() {
        // Registered before createEngine so that the report of the create call itself is captured
        // as well.
        ZegoExpressEngine.setApiCalledCallback(new IZegoApiCalledEventHandler() {
            @Override
            public void onApiCalledResult(int errorCode, String funcName, String info) {
                apiCalls.add(funcName + " " + errorCode + " " + info);
            }
        });
        // Every test starts from this profile and a new Recorder, and that Recorder is what puts
        // lines into the events queue.
        engine = ZegoExpressEngine.createEngine(profile(1234567890L, "0123456789abcdef"), new Recorder());
    }

    @AfterEach
    void destroyEngine() throws InterruptedException {
        // The latch lets the test thread wait for the destroy callback; the assertion fails the
        // test if the callback does not arrive within five seconds.
        CountDownLatch destroyed = new CountDownLatch(1);
        ZegoExpressEngine.destroyEngine(destroyed::countDown);
        assertTrue(destroyed.await(5, TimeUnit.SECONDS));
        // Unregisters the listener once destruction is confirmed; the next createEngine registers
        // a new one that writes to the next test's own queue.
        ZegoExpressEngine.setApiCalledCallback(null);
    }

    /** The next event line starting with prefix; the lines before it are dropped. */
    String event(String prefix) throws InterruptedException {
        // Lines that do not match are removed for good, so a test must wait for events in the
        // order they arrive; a line that came before an already matched one can no longer be
        // found.
        return next(events, prefix);
    }

    /** The next report of an API call starting with prefix (its name, then its code). */
    String api(String prefix) throws InterruptedException {
        return next(apiCalls, prefix);
    }

    private static String next(BlockingQueue<String> queue, String prefix) throws InterruptedException {
        // One deadline covers the whole search, so a long run of unmatched lines cannot stretch
        // the wait beyond three seconds.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(3);
        // poll waits at most for the time left; once the deadline passes, a zero or negative wait
        // returns null at once, which ends the loop.
        for (String line; (line = queue.poll(deadline - System.nanoTime(), TimeUnit.NANOSECONDS)) != null; ) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        // fail always throws; its generic return type only lets the call stand as the method's
        // return value.
        return fail("no line starting with: " + prefix);
    }

    static <T> T get(CompletableFuture<T> result) throws Exception {
        // Waits up to three seconds and throws TimeoutException if the future is not completed by
        // then.
        return result.get(3, TimeUnit.SECONDS);
    }

    void login(String roomID) throws Exception {
        CompletableFuture<Integer> result = new CompletableFuture<>();
        // The callback completes the future with the login error code, so login blocks until the
        // room replies and then asserts that the code is 0.
        engine.loginRoom(roomID, new ZegoUser("user-1"), null, (errorCode, extendedData) -> result.complete(errorCode));
        assertEquals(0, get(result));
    }

    /** A direct buffer holding a 10 ms, 16 kHz mono frame of a loud tone, or of silence. */
    static ByteBuffer pcmFrame(boolean loud) {
        // 160 samples at two bytes each make 320 bytes, written with absolute puts in native byte
        // order.
        ByteBuffer frame = ByteBuffer.allocateDirect(320).order(ByteOrder.nativeOrder());
        for (int i = 0; i < 160; i++) {
            // A 1000 Hz sine at 16000 samples per second repeats every 16 samples with a peak of
            // 16000; for example, i = 4 is a quarter cycle and gives 16000, and i = 8 gives about
            // 0. The silent frame is all zeros.
            frame.putShort(i * 2, (short) (loud ? 16000 * Math.sin(2 * Math.PI * 1000 * i / 16000) : 0));
        }
        return frame;
    }

    static int loudestBand(float[] spectrum) {
        int loudest = 0;
        for (int i = 0; i < spectrum.length; i++) {
            // The strict greater-than keeps the earliest index when values tie, and an empty array
            // returns 0.
            loudest = spectrum[i] > spectrum[loudest] ? i : loudest;
        }
        return loudest;
    }

    /**
     * An inner class, so its lines go into the events queue of the test instance that created it.
     */
    class Recorder extends IZegoEventHandler {
        void add(Object... parts) {
            StringBuilder line = new StringBuilder();
            for (Object part : parts) {
                // Puts a space before every part except the first, which gives lines such as
                // "onRoomStateUpdate room-1 CONNECTED 0".
                line.append(line.length() == 0 ? "" : " ").append(part);
            }
            events.add(line.toString());
        }

        @Override
        public void onEngineStateUpdate(ZegoEngineState state) {
            add("onEngineStateUpdate", state);
        }

        @Override
        public void onDebugError(int errorCode, String funcName, String info) {
            // Records the function name before the error code, which is the order the tests match
            // on.
            add("onDebugError", funcName, errorCode);
        }

        @Override
        public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, String extendedData) {
            add("onRoomStateUpdate", roomID, state, errorCode);
        }

        @Override
        public void onRoomStateChanged(String roomID, ZegoRoomStateChangedReason reason, int errorCode, String extendedData) {
            add("onRoomStateChanged", roomID, reason, errorCode);
        }

        @Override
        public void onRoomOnlineUserCountUpdate(String roomID, int count) {
            add("onRoomOnlineUserCountUpdate", roomID, count);
        }

        @Override
        public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, String extendedData) {
            add("onPublisherStateUpdate", streamID, state, errorCode);
        }

        @Override
        public void onPublisherCapturedVideoFirstFrame(ZegoPublishChannel channel) {
            add("onPublisherCapturedVideoFirstFrame", channel);
        }

        @Override
        public void onPublisherSendAudioFirstFrame(ZegoPublishChannel channel) {
            add("onPublisherSendAudioFirstFrame", channel);
        }

        @Override
        public void onPublisherVideoSizeChanged(int width, int height, ZegoPublishChannel channel) {
            add("onPublisherVideoSizeChanged", width, height, channel);
        }

        @Override
        public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, String extendedData) {
            add("onPlayerStateUpdate", streamID, state, errorCode);
        }

        @Override
        public void onPlayerRecvVideoFirstFrame(String streamID) {
            add("onPlayerRecvVideoFirstFrame", streamID);
        }

        @Override
        public void onPlayerVideoSizeChanged(String streamID, int width, int height) {
            add("onPlayerVideoSizeChanged", streamID, width, height);
        }

        @Override
        public void onPlayerRecvSEI(String streamID, byte[] data) {
            // Decodes the SEI bytes with the platform default charset so that tests can match them
            // as text.
            add("onPlayerRecvSEI", streamID, new String(data));
        }

        @Override
        public void onPlayerRecvAudioSideInfo(String streamID, byte[] data) {
            add("onPlayerRecvAudioSideInfo", streamID, new String(data));
        }

        @Override
        public void onCapturedSoundLevelInfoUpdate(ZegoSoundLevelInfo info) {
            // Levels of 10 or more count as loud and the rest as quiet, so tests match a stable
            // word instead of a varying float.
            add("onCapturedSoundLevelInfoUpdate", info.soundLevel >= 10 ? "loud" : "quiet", info.vad);
        }

        @Override
        public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
            // Writes one line per stream in the map, in the map's iteration order.
            soundLevels.forEach((streamID, level) -> add("onRemoteSoundLevelUpdate", streamID, level >= 10 ? "loud" : "quiet"));
        }

        @Override
        public void onCapturedAudioSpectrumUpdate(float[] audioSpectrum) {
            // Records only the index of the loudest band, which stays stable where the exact
            // spectrum values vary.
            add("onCapturedAudioSpectrumUpdate", loudestBand(audioSpectrum));
        }

        @Override
        public void onRemoteAudioSpectrumUpdate(HashMap<String, float[]> audioSpectrums) {
            audioSpectrums.forEach((streamID, spectrum) -> add("onRemoteAudioSpectrumUpdate", streamID, loudestBand(spectrum)));
        }

        @Override
        public void onAudioVADStateUpdate(ZegoAudioVADStableStateMonitorType type, ZegoAudioVADType state) {
            add("onAudioVADStateUpdate", type, state);
        }

        @Override
        public void onPerformanceStatusUpdate(ZegoPerformanceStatus status) {
            // Records only whether the app's memory use is positive, not the figure itself.
            add("onPerformanceStatusUpdate", status.memoryUsedApp > 0);
        }

        @Override
        public void onNetworkSpeedTestQualityUpdate(ZegoNetworkSpeedTestQuality quality, ZegoNetworkSpeedTestType type) {
            // Records the test type and whether a quality value came with it.
            add("onNetworkSpeedTestQualityUpdate", type, quality.quality != null);
        }

        @Override
        public void onStartDumpData(int errorCode) {
            add("onStartDumpData", errorCode);
        }

        @Override
        public void onStopDumpData(int errorCode, String dumpDir) {
            add("onStopDumpData", errorCode, dumpDir);
        }

        @Override
        public void onUploadDumpData(int errorCode) {
            add("onUploadDumpData", errorCode);
        }

        @Override
        public void onLocalDeviceExceptionOccurred(ZegoDeviceExceptionType exceptionType, ZegoDeviceType deviceType, String deviceID) {
            add("onLocalDeviceExceptionOccurred", exceptionType, deviceType, deviceID);
        }
    }
}
