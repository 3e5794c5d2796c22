package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoAudioEffectPlayer;
import im.zego.zegoexpress.ZegoCopyrightedMusic;
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoMediaDataPublisher;
import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.ZegoRangeAudio;
import im.zego.zegoexpress.ZegoRealTimeSequentialDataManager;
import im.zego.zegoexpress.callback.IZegoApiCalledEventHandler;
import im.zego.zegoexpress.callback.IZegoAudioDataHandler;
import im.zego.zegoexpress.callback.IZegoCustomAudioProcessHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.callback.IZegoDataRecordEventHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendBroadcastMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import im.zego.zegoexpress.callback.IZegoMixerStartCallback;
import im.zego.zegoexpress.callback.IZegoMixerStopCallback;
import im.zego.zegoexpress.callback.IZegoNetworkProbeResultCallback;
import im.zego.zegoexpress.callback.IZegoPublisherSetStreamExtraInfoCallback;
import im.zego.zegoexpress.callback.IZegoPublisherUpdateCdnUrlCallback;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.callback.IZegoRoomLogoutCallback;
import im.zego.zegoexpress.callback.IZegoRoomSendTransparentMessageCallback;
import im.zego.zegoexpress.callback.IZegoRoomSetRoomExtraInfoCallback;
import im.zego.zegoexpress.callback.IZegoUploadLogResultCallback;
import im.zego.zegoexpress.constants.ZegoAECMode;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAudioDeviceType;
import im.zego.zegoexpress.constants.ZegoAudioSourceType;
import im.zego.zegoexpress.constants.ZegoAudioVADStableStateMonitorType;
import im.zego.zegoexpress.constants.ZegoCapturePipelineScaleMode;
import im.zego.zegoexpress.constants.ZegoDataRecordType;
import im.zego.zegoexpress.constants.ZegoElectronicEffectsMode;
import im.zego.zegoexpress.constants.ZegoFeatureType;
import im.zego.zegoexpress.constants.ZegoMediaDataPublisherMode;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoResourceType;
import im.zego.zegoexpress.constants.ZegoReverbPreset;
import im.zego.zegoexpress.constants.ZegoRoomMode;
import im.zego.zegoexpress.constants.ZegoRoomStreamListType;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamAlignmentMode;
import im.zego.zegoexpress.constants.ZegoStreamResourceMode;
import im.zego.zegoexpress.constants.ZegoStreamResourceSwitchMode;
import im.zego.zegoexpress.constants.ZegoStreamResourceType;
import im.zego.zegoexpress.constants.ZegoTrafficControlFocusOnMode;
import im.zego.zegoexpress.constants.ZegoTrafficControlMinVideoBitrateMode;
import im.zego.zegoexpress.constants.ZegoVideoCodecBackend;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;
import im.zego.zegoexpress.constants.ZegoVideoSourceType;
import im.zego.zegoexpress.constants.ZegoVideoStreamType;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.constants.ZegoVoiceChangerPreset;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoAudioSourceMixConfig;
import im.zego.zegoexpress.entity.ZegoAutoMixerTask;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCrossAppInfo;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoCustomAudioProcessConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoRenderConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoDeviceInfo;
import im.zego.zegoexpress.entity.ZegoDumpDataConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import im.zego.zegoexpress.entity.ZegoMediaDataPublisherConfig;
import im.zego.zegoexpress.entity.ZegoMixerOutput;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoNetworkProbeConfig;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestConfig;
import im.zego.zegoexpress.entity.ZegoNetworkTimeInfo;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoProxyInfo;
import im.zego.zegoexpress.entity.ZegoPublishDualStreamConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoReverbAdvancedParam;
import im.zego.zegoexpress.entity.ZegoReverbEchoParam;
import im.zego.zegoexpress.entity.ZegoRoiRect;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoRoomSendTransparentMessage;
import im.zego.zegoexpress.entity.ZegoRoomStreamList;
import im.zego.zegoexpress.entity.ZegoSEIConfig;
import im.zego.zegoexpress.entity.ZegoSoundLevelConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;
import im.zego.zegoexpress.utils.ZegoLooperMessageHandler;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The internal implementation of the ZegoExpressEngine class.
 */
public class ZegoExpressEngineInternalImpl extends ZegoExpressEngine {

    /**
     * Written by createEngine and release and read without the lock in createEngine's fast path
     * and in getEngine. Being volatile makes those reads see the latest write.
     */
    private volatile static ZegoExpressEngine engine = null;
    /**
     * Records whether a native library load succeeded. It is rewritten by the static initialiser
     * and by setEngineConfig.
     */
    private static volatile boolean hasSoLoaded = false;

    /**
     * Cleared by release() and assigned through setEventHandler, which allows only one non-null
     * handler at a time.
     */
    public static IZegoEventHandler eventHandler = null;
    public static IZegoApiCalledEventHandler apiCalledEventHandler = null;

    /**
     * Data record event callback handler, such as the captured data recording progress callback.
     */
    public static IZegoDataRecordEventHandler iZegoDataRecordEventHandler;

    /// Result callbacks, keyed by the sequence number returned from the native call
    public static HashMap<Integer, IZegoPublisherUpdateCdnUrlCallback> sPublisherUpdateCDNURLHandler = new HashMap<>();
    /**
     * Every put into these result maps in this class happens under the class lock, and release()
     * clears them under the same lock through destroyEngine. HashMap is not thread-safe on its
     * own. A null callback is stored as a null value except in loginRoom and logoutRoom.
     */
    public static HashMap<Integer, IZegoIMSendBroadcastMessageCallback> sIMSendBroadcastMessageHandler = new HashMap<>();
    public static HashMap<Integer, IZegoIMSendCustomCommandCallback> sIMSendCustomCommandHandler = new HashMap<>();
    public static HashMap<Integer, IZegoRoomSendTransparentMessageCallback> sIMSendTransparentMessageHandler = new HashMap<>();
    public static HashMap<Integer, IZegoIMSendBarrageMessageCallback> sIMSendBarrageMessageHandler = new HashMap<>();
    public static HashMap<Integer, IZegoUploadLogResultCallback> sUploadLogResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoRoomLoginCallback> sRoomLoginResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoRoomLogoutCallback> sRoomLogoutResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoRoomSetRoomExtraInfoCallback> sRoomSetExtraInfoHandler = new HashMap<>();
    public static HashMap<Integer, IZegoPublisherSetStreamExtraInfoCallback> sPublisherUpdateStreamExtraInfoHandler = new HashMap<>();
    public static HashMap<Integer, IZegoMixerStartCallback> sMixerStartResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoMixerStopCallback> sMixerStopResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoNetworkProbeResultCallback> sNetworkProbeResultHandler = new HashMap<>();

    /**
     * Custom video render callback
     */
    public static Object mCustomVideoRenderHandler = null;
    /**
     * Stays set after release(), which does not clear it.
     */
    public static IZegoDestroyCompletionCallback iZegoDestroyCompletionCallback;
    /**
     * Custom video capture callback
     */
    public static Object mCustomVideoCaptureHandler = null;
    /**
     * Audio data callback
     */
    public static IZegoAudioDataHandler iZegoAudioDataHandler = null;

    /**
     * Custom audio processing callback
     */
    public static IZegoCustomAudioProcessHandler iZegoCustomAudioProcessHandler = null;

    /**
     * Current engine config
     */
    public static ZegoEngineConfig mEngineConfig;

    // Handler associated with the main thread
    public static ZegoLooperMessageHandler mainHandler = null;

    static {
        // Loading happens once, when the class is initialised. A missing or unloadable library is
        // not rethrown. It only leaves hasSoLoaded false, so the class can still be used.
        try {
            System.loadLibrary("ZegoExpressEngine");
            hasSoLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            hasSoLoaded = false;
        }
    }

    public static void setEngineConfig(ZegoEngineConfig zegoEngineConfig) {
        if (zegoEngineConfig != null) {
            // If native_library_path is present in advancedConfig, the library is loaded from that
            // absolute path. This runs in addition to the loadLibrary attempt made when the class
            // was initialised.
            if (zegoEngineConfig.advancedConfig.containsKey("native_library_path")) {
                // try to load the native library from the given path
                try {
                    String libraryPath = zegoEngineConfig.advancedConfig.get("native_library_path");
                    System.load(libraryPath);
                    hasSoLoaded = true;
                } catch (UnsatisfiedLinkError e) {
                    // A failed load from the given path is printed and not rethrown. hasSoLoaded
                    // then stays false even if the default library loaded earlier.
                    e.printStackTrace();
                    hasSoLoaded = false;
                }
            }
            mEngineConfig = zegoEngineConfig;
        } else {
            // A null config becomes a default ZegoEngineConfig, so mEngineConfig is non-null after
            // every call.
            mEngineConfig = new ZegoEngineConfig();
        }

        // advancedConfig is flattened to "key=value;" pairs for the native side. Example:
        // native_library_path=/x and foo=1 give "native_library_path=/x;foo=1;", in the map's
        // iteration order. An empty or null map gives "".
        StringBuilder advanceConfig = new StringBuilder();
        if (mEngineConfig.advancedConfig != null) {
            for (String key : mEngineConfig.advancedConfig.keySet()) {
                advanceConfig.append(key).append("=").append(mEngineConfig.advancedConfig.get(key)).append(";");
            }
        }

        // The engine config is handed over together with the log path, size and count and the
        // flattened advanced string in a single call.
        ZegoExpressEngineJniAPI.setEngineInitConfigToJni(mEngineConfig, mEngineConfig.logConfig.logPath, mEngineConfig.logConfig.logSize,
                mEngineConfig.logConfig.logCount, advanceConfig.toString());
    }

    public static void setLogConfig(ZegoLogConfig zegoLogConfig) {
        if (zegoLogConfig == null) {
            // A null log config is replaced by a default ZegoLogConfig rather than passed down as
            // null.
            zegoLogConfig = new ZegoLogConfig();
        }
        ZegoExpressEngineJniAPI.setLogConfigToJni(zegoLogConfig.logPath, zegoLogConfig.logSize, zegoLogConfig.logCount);
    }

    @Override
    public void switchRoom(final String fromRoomID, final String toRoomID) {
        switchRoom(fromRoomID, toRoomID, null);
    }

    @Override
    public void switchRoom(final String fromRoomID, final String toRoomID, final ZegoRoomConfig config) {
        ZegoExpressEngineJniAPI.switchRoomJni(fromRoomID, toRoomID, config);
    }

    @Override
    public void renewToken(String roomID, String token) {
        ZegoExpressEngineJniAPI.renewTokenJni(roomID, token);
    }

    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventhandler) {
        // Engines created from a profile always use the non-test environment.
        return ZegoExpressEngine.createEngine(profile.appID, profile.appSign, false, profile.scenario, eventhandler);
    }

    ///The engine object and its event handler are set up together under the class lock
    public static synchronized ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnvironment, ZegoScenario scenario, IZegoEventHandler eventHandler) {
        // The whole call holds the class lock, so concurrent calls init and build one engine. Once
        // an engine exists, later calls return it and ignore all their arguments, including a new
        // event handler.
        if (engine != null) {
            return engine;
        }

        // Native init happens before any Java state is built. On a nonzero code nothing is
        // created, engine stays null, and the next call tries init again.
        int errorCode = ZegoExpressEngineJniAPI.engineInitJni(appID, appSign, isTestEnvironment, scenario.value());
        if (errorCode != 0) {
           return null;
        }

        // The main-thread handler and the engine object are built under the class lock. This lock
        // also guards the callback maps and the event handler.
        synchronized (ZegoExpressEngineInternalImpl.class) {
            mainHandler = ZegoLooperMessageHandler.create();
            engine = new ZegoExpressEngineInternalImpl();

            if (eventHandler != null) {
                // setEventHandler takes the same class lock again. Java monitors are reentrant, so
                // this nested call cannot deadlock. engine is already non-null here, so the
                // handler is stored unless an earlier one is still set. In that case the call is
                // reported instead of replacing the old handler.
                engine.setEventHandler(eventHandler);
            }

            return engine;
        }
    }

    ///Destroying the engine clears the handlers and cached callbacks, then uninitializes the native engine asynchronously.
    public static void destroyEngine(IZegoDestroyCompletionCallback destroyCompletionCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // The completion callback is stored before release and uninit run. release() never
            // clears it, so it is still set when uninit starts.
            iZegoDestroyCompletionCallback = destroyCompletionCallback;
            // release() runs before the native uninit. After it, getEngine() returns null and
            // every cached result callback has been dropped, so pending results find no handler.
            release();
            // Uninit is asynchronous. destroyEngine returns before the native engine is gone, and
            // completion is reported only through the stored callback.
            ZegoExpressEngineJniAPI.engineUninitAsyncJni();
        }
    }

    private static void release() {
        // apiCalledEventHandler and the stored destroy-completion callback are not cleared here.
        // Both outlive a destroy and carry over to the next engine.
        eventHandler = null;
        mCustomVideoRenderHandler = null;
        mCustomVideoCaptureHandler = null;
        iZegoAudioDataHandler = null;
        iZegoCustomAudioProcessHandler = null;
        iZegoDataRecordEventHandler = null;
        // Clearing engine lets the next createEngine call run native init again instead of
        // returning the old instance.
        engine = null;

        // The main-thread handler is released before the reference is dropped. Dropping it alone
        // would leave the looper handler alive.
        if (mainHandler != null) {
            mainHandler.release();
        }
        mainHandler = null;

        if (sPublisherUpdateCDNURLHandler != null) {
            sPublisherUpdateCDNURLHandler.clear();
        }

        if (sIMSendBroadcastMessageHandler != null) {
            sIMSendBroadcastMessageHandler.clear();
        }

        if (sIMSendCustomCommandHandler != null) {
            sIMSendCustomCommandHandler.clear();
        }

        if (sIMSendTransparentMessageHandler != null) {
            sIMSendTransparentMessageHandler.clear();
        }

        if (sIMSendBarrageMessageHandler != null) {
            sIMSendBarrageMessageHandler.clear();
        }

        if (sUploadLogResultHandler != null) {
            sUploadLogResultHandler.clear();
        }

        if (sRoomLoginResultHandler != null) {
            sRoomLoginResultHandler.clear();
        }

        if (sRoomLogoutResultHandler != null) {
            sRoomLogoutResultHandler.clear();
        }

        if (sRoomSetExtraInfoHandler != null) {
            sRoomSetExtraInfoHandler.clear();
        }

        if (sPublisherUpdateStreamExtraInfoHandler != null) {
            sPublisherUpdateStreamExtraInfoHandler.clear();
        }

        if (sMixerStartResultHandler != null) {
            sMixerStartResultHandler.clear();
        }

        if (sMixerStopResultHandler != null) {
            sMixerStopResultHandler.clear();
        }

        if (sNetworkProbeResultHandler != null) {
            sNetworkProbeResultHandler.clear();
        }

        // Media players are destroyed last, after every handler and map in this class has been
        // cleared.
        ZegoMediaPlayerInternalImpl.destroyAllMediaPlayer();
    }

    public static ZegoExpressEngine getEngine() {
        return engine;
    }

    public static void setRoomMode(ZegoRoomMode mode) {
        ZegoExpressEngineJniAPI.setRoomModeJni(mode.value());
    }

    public static String getVersion() {
        return ZegoExpressEngineJniAPI.getVersionJni();
    }

    @Override
    public void setEventHandler(IZegoEventHandler eventhandler) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            if (engine != null) {
                //Setting a second event handler without clearing the first one is reported as an error.
                if (ZegoExpressEngineInternalImpl.eventHandler != null && eventhandler != null) {
                    // The old handler is kept and the rejected call is reported through
                    // handleApiCalledResult with this code.
                    ZegoExpressEngineJniAPI.handleApiCalledResult("setEventHandler", 1000008);
                } else {
                    ZegoExpressEngineInternalImpl.eventHandler = eventhandler;
                }
            }
        }
    }

    public static void setApiCalledCallback(IZegoApiCalledEventHandler apiCalledCallback) {
        // The API-call handler can be set with or without an engine, and it is not tied to
        // createEngine or destroyEngine.
        synchronized (ZegoExpressEngineInternalImpl.class) {
            apiCalledEventHandler = apiCalledCallback;
        }
    }

    public static boolean isFeatureSupported(ZegoFeatureType featureType) {
        return ZegoExpressEngineJniAPI.isFeatureSupportedJni(featureType.value());
    }

    /**
     * Create ZegoMediaPlayer
     *
     * @return Return the created ZegoMediaPlayer instance
     * @see ZegoMediaPlayer
     */
    @Override
    public ZegoMediaPlayer createMediaPlayer() {
        return ZegoMediaPlayerInternalImpl.createMediaPlayer();
    }

    /**
     * Destroy media player
     *
     * @param mediaPlayer Media player to be destroyed
     * @see ZegoMediaPlayer
     */
    @Override
    public void destroyMediaPlayer(ZegoMediaPlayer mediaPlayer) {
        ZegoMediaPlayerInternalImpl.destroyMediaPlayer(mediaPlayer);
    }

    /**
     * Create ZegoAudioEffectPlayer
     *
     * @return Return the created ZegoAudioEffectPlayer instance
     * @see ZegoAudioEffectPlayer
     */
    @Override
    public ZegoAudioEffectPlayer createAudioEffectPlayer() {
        return ZegoAudioEffectPlayerInternalImpl.createAudioEffectPlayer();
    }

    /**
     * Destroy audio effect player
     *
     * @param player Audio effect player to destroy
     * @see ZegoAudioEffectPlayer
     */
    @Override
    public void destroyAudioEffectPlayer(ZegoAudioEffectPlayer player) {
        ZegoAudioEffectPlayerInternalImpl.destroyAudioEffectPlayer(player);
    }

    /**
     * Create range audio instance
     *
     * @return Return the created range audio instance
     * @see ZegoRangeAudio
     */
    @Override
    public ZegoRangeAudio createRangeAudio() {
        return ZegoRangeAudioInternalImpl.createRangeAudio();
    }

    /**
     * Destroy rangeAudio
     *
     * @see ZegoRangeAudio
     */
    @Override
    public void destroyRangeAudio(ZegoRangeAudio rangeAudio) {
        ZegoRangeAudioInternalImpl.destroyRangeAudio(rangeAudio);
    }

    /**
     * Upload logs
     * <p>
     * Uploads the local log file of the SDK to the server for troubleshooting.
     */
    @Override
    public void uploadLog() {
        // No sequence number is kept, so no result callback can be delivered for this upload.
        ZegoExpressEngineJniAPI.uploadLogJni();
    }

    /**
     * Upload logs
     * <p>
     * Uploads the local log file of the SDK to the server for troubleshooting.
     *
     * @param uploadLogResultCallback Upload log result callback
     */
    @Override
    public void uploadLog(IZegoUploadLogResultCallback uploadLogResultCallback) {
        // The sequence number returned by the native call becomes the key under which the result
        // callback is later found.
        int seq = ZegoExpressEngineJniAPI.uploadLogJni();
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sUploadLogResultHandler.put(seq, uploadLogResultCallback);
        }
    }

    public static void submitLog() {
        // Same native call as uploadLog(). It is static, can be called through the class, and its
        // result is not tracked.
        ZegoExpressEngineJniAPI.uploadLogJni();
    }

    /**
     * Set the application scenario
     *
     * @param scenario Scenarios
     */
    @Override
    public void setRoomScenario(ZegoScenario scenario) {
        ZegoExpressEngineJniAPI.setRoomScenario(scenario.value());
    }

    /**
     * Enable the debug assistant
     *
     * @param enable  Indicates whether the debug assistant is enabled by setting it to true
     */
    @Override
    public void enableDebugAssistant(boolean enable) {
        ZegoExpressEngineJniAPI.enableDebugAssistant(enable);
    }

    @Override
    public String callExperimentalAPI(String params) {
        return ZegoExpressEngineJniAPI.callExperimentalAPIJni(params);
    }

    @Override
    public void setDummyCaptureImagePath(String path, int channel) {
        ZegoExpressEngineJniAPI.setDummyCaptureImagePathJni(path,channel);
    }
    
    /**
     * Add a publishing CDN URL
     * <p>
     * Create a new CDN URL to publish to for a existing stream.
     *
     * @param streamID  Stream ID
     * @param targetURL CDN URL
     * @param resultCallback Update CDN URL result callback
     * @see removePublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback resultCallback)
     */
    @Override
    public void addPublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback resultCallback) {
        // A timeout of 0 is passed when the caller gives none.
        addPublishCdnUrl(streamID, targetURL, 0, resultCallback);
    }

    @Override
    public void addPublishCdnUrl(String streamID, String targetURL, int timeout, IZegoPublisherUpdateCdnUrlCallback resultCallback) {
        int seq = ZegoExpressEngineJniAPI.addPublishCdnUrlJni(streamID, targetURL, timeout);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sPublisherUpdateCDNURLHandler.put(seq, resultCallback);
        }
    }


    /**
     * Remove a publishing CDN URL.
     * <p>
     * Remove the published URL on CDN for a specified stream
     *
     * @param streamID Stream ID
     * @param targetURL CDN URL to remove
     * @param resultCallback Update CDN URL result callback
     */
    @Override
    public void removePublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback resultCallback) {
        // Add and remove share one callback map. Entries are told apart only by their sequence
        // numbers.
        int seq = ZegoExpressEngineJniAPI.removePublishCdnUrlJni(streamID, targetURL);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sPublisherUpdateCDNURLHandler.put(seq, resultCallback);
        }
    }

    /**
     * Enables publish stream to CDN directly
     *
     * @param enable Whether to publish stream to CDN directly
     * @param config Relay publish config
     */
    @Override
    public void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config) {
        enablePublishDirectToCDN(enable, config, ZegoPublishChannel.MAIN.value());
    }

    /**
     * Enables publish stream to CDN directly
     *
     * @param enable Whether to publish stream to CDN directly
     * @param config Relay publish config
     * @param channel Publishing channel
     */
    @Override
    public void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config, int channel) {
        ZegoExpressEngineJniAPI.enablePublishDirectToCDNJni(enable, config, channel);
    }

    @Override
    public void loginRoom(String roomID, ZegoUser user) {
        loginRoom(roomID, user, null, null);
    }

    @Override
    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        loginRoom(roomID, user, config, null);
    }

    @Override
    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig roomConfig, IZegoRoomLoginCallback loginRoomResultCallback) {
        // A null room ID is sent as an empty string.
        String roomId = roomID == null ? "" : roomID;
        int seq = ZegoExpressEngineJniAPI.loginRoomWithCallbackJni(user, roomId, roomConfig);
        // Unlike most result calls here, a null callback creates no map entry.
        if (loginRoomResultCallback != null) {
            synchronized (ZegoExpressEngineInternalImpl.class) {
                sRoomLoginResultHandler.put(seq, loginRoomResultCallback);
            }
        }
    }

    @Override
    public void logoutRoom() {
        // The sequence number is discarded, so logging out of all rooms without a callback reports
        // no result.
        ZegoExpressEngineJniAPI.logoutAllRoomWithCallbackJni();
    }

    @Override
    public void logoutRoom(String roomID) {
        logoutRoom(roomID, null);
    }

    @Override
    public void logoutRoom(IZegoRoomLogoutCallback resultCallback) {
        // Logging out of all rooms and out of one room share the same callback map.
        int seq = ZegoExpressEngineJniAPI.logoutAllRoomWithCallbackJni();
        if (null != resultCallback) {
            synchronized (ZegoExpressEngineInternalImpl.class) {
                sRoomLogoutResultHandler.put(seq, resultCallback);
            }
        }
    }

    @Override
    public void logoutRoom(String roomID, IZegoRoomLogoutCallback resultCallback) {
        int seq = ZegoExpressEngineJniAPI.logoutRoomWithCallbackJni(roomID);
        if (null != resultCallback) {
            synchronized (ZegoExpressEngineInternalImpl.class) {
                sRoomLogoutResultHandler.put(seq, resultCallback);
            }
        }
    }

    ///Publishes on the main channel (0)
    @Override
    public void startPublishingStream(String streamID) {
        // Channel 0 is the main publishing channel. This overload is the same as
        // startPublishingStream(streamID, 0).
        ZegoExpressEngineJniAPI.startPublishingStreamJni(streamID, ZegoPublishChannel.MAIN.value());
    }

    @Override
    public void startPublishingStream(String streamID, int channel) {
        ZegoExpressEngineJniAPI.startPublishingStreamJni(streamID, channel);
    }

    @Override
    public void startPublishingStream(String streamID, ZegoPublisherConfig config, int channel) {
        ZegoExpressEngineJniAPI.startPublishingStreamWithConfigJni(streamID, channel, config);
    }

    @Override
    public void stopPublishingStream() {
        // Stops publishing on channel 0 only. Other channels keep publishing.
        ZegoExpressEngineJniAPI.stopPublishingStreamJni(ZegoPublishChannel.MAIN.value());
    }

    @Override
    public void stopPublishingStream(int channel) {
        ZegoExpressEngineJniAPI.stopPublishingStreamJni(channel);
    }

    @Override
    public void startPlayingStream(String streamID) {
        startPlayingStream(streamID, null);
    }

    @Override
    public void startPlayingStream(String streamID, ZegoPlayerConfig config) {
        // Every field missing from config falls back to a default: no CDN config, DEFAULT resource
        // mode, empty room ID, UNKNOWN codec, RTC resource type, template 0, and DEFAULT switch
        // and stop-publish modes.
        ZegoCDNConfig cdnConfig = null;
        if (config != null && config.cdnConfig != null) { cdnConfig = config.cdnConfig; }

        ZegoStreamResourceMode resourceMode = ZegoStreamResourceMode.DEFAULT;
        if (config != null && config.resourceMode != null) { resourceMode = config.resourceMode; }

        String roomID = "";
        if (config != null && config.roomID != null) { roomID = config.roomID; }

        ZegoVideoCodecID videoCodecID = ZegoVideoCodecID.UNKNOWN;
        if (config != null && config.videoCodecID != null) { videoCodecID = config.videoCodecID; }

        ZegoResourceType resourceType = ZegoResourceType.RTC;
        if (config != null && config.sourceResourceType != null) { resourceType = config.sourceResourceType; }

        int codecTemplateID = 0;
        // codecTemplateID is an int, so it is copied from any non-null config, and a value of 0
        // looks the same as one that was never set.
        if (config != null) { codecTemplateID = config.codecTemplateID; }

        ZegoStreamResourceSwitchMode resourceSwitchMode = ZegoStreamResourceSwitchMode.DEFAULT;
        if (config != null && config.resourceSwitchMode != null) { resourceSwitchMode = config.resourceSwitchMode; }

        ZegoStreamResourceType resourceWhenStopPublish = ZegoStreamResourceType.DEFAULT;
        if (config != null && config.resourceWhenStopPublish != null) { resourceWhenStopPublish = config.resourceWhenStopPublish; }

        // No view is passed here. The two zeros and false are fixed for every call through this
        // overload.
        ZegoExpressEngineJniAPI.startPlayingStreamJni(streamID, null, 0, 0, cdnConfig, resourceMode.value(), roomID,
                videoCodecID.value(), resourceType.value(), codecTemplateID, false, resourceSwitchMode.value(), resourceWhenStopPublish.value());
    }

    @Override
    public void stopPlayingStream(String streamID) {
        ZegoExpressEngineJniAPI.stopPlayingStreamJni(streamID);
    }

    @Override
    public void setPlayStreamCrossAppInfo(String streamID, ZegoCrossAppInfo crossAppInfo) {
        // crossAppInfo is dereferenced directly and must not be null.
        ZegoExpressEngineJniAPI.setPlayStreamCrossAppInfoJni(streamID, crossAppInfo.appID, crossAppInfo.token);
    }

    /**
     * Enable/disable camera
     *
     * @param enable Enable the camera
     * @param channel Publishing channel
     */
    @Override
    public void enableCamera(boolean enable, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.enableCameraJni(enable, channel.value());
    }

    @Override
    public void enableCamera(boolean enable) {
        // MAIN channel.
        enableCamera(enable, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enableTransientANS(boolean enable) {
        ZegoExpressEngineJniAPI.enableTransientANSJni(enable);
    }

    @Override
    public void enableVirtualStereo(boolean enable, int angle) {
        ZegoExpressEngineJniAPI.enableVirtualStereoJni(enable, angle);
    }
    
    @Override
    public void enablePlayStreamVirtualStereo(boolean enable, int angle, String streamID) {
        ZegoExpressEngineJniAPI.enablePlayStreamVirtualStereoJni(enable, angle, streamID);
    }

    @Override
    public ZegoRealTimeSequentialDataManager createRealTimeSequentialDataManager(String roomID) {
        return ZegoRealTimeSequentialDataManagerInternalImpl.createRealTimeSequentialDataManager(roomID);
    }

    @Override
    public void destroyRealTimeSequentialDataManager(ZegoRealTimeSequentialDataManager manager) {
        ZegoRealTimeSequentialDataManagerInternalImpl.destroyRealTimeSequentialDataManager(manager);
    }

    /**
     * Set the video configuration for the main publishing channel.
     *
     * @param config Video configuration
     */
    @Override
    public void setVideoConfig(ZegoVideoConfig config) {
        // MAIN channel.
        setVideoConfig(config, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setVideoConfig(ZegoVideoConfig videoConfig, ZegoPublishChannel channel) {
        // A missing config or codec sends the DEFAULT codec. The config itself is passed through
        // even when null.
        ZegoVideoCodecID videoCodecID = ZegoVideoCodecID.DEFAULT;
        if (videoConfig != null && videoConfig.codecID != null) {
            videoCodecID = videoConfig.codecID;
        }
        
        // channel is dereferenced and must not be null.
        ZegoExpressEngineJniAPI.setVideoConfigJni(videoConfig, channel.value(), videoCodecID.value());
    }

    @Override
    public void setPublishDualStreamConfig(ArrayList<ZegoPublishDualStreamConfig> configList, ZegoPublishChannel channel) {
        // A null list is sent as an empty array.
        if (configList == null) {
            configList = new ArrayList<>();
        }

        ZegoPublishDualStreamConfig[] streamConfigList = configList.toArray(new ZegoPublishDualStreamConfig[configList.size()]);
        ZegoExpressEngineJniAPI.setPublishDualStreamConfigJni(streamConfigList, channel.value());
    }

    /**
     * Get the video configuration of the main publishing channel.
     *
     * @return Video configuration {{ZegoVideoConfig}}
     */
    @Override
    public ZegoVideoConfig getVideoConfig() {
        // Reads the configuration of channel 0, the main channel.
        return ZegoExpressEngineJniAPI.getVideoConfigJni(ZegoPublishChannel.MAIN.value());
    }

    @Override
    public ZegoVideoConfig getVideoConfig(int channel) {
        return ZegoExpressEngineJniAPI.getVideoConfigJni(channel);
    }

    /**
     * Set up audio configuration
     * <p>
     * The audio configuration is a collection of audio-related configuration items. For more information, please refer to the {{ZegoAudioConfig}}
     *
     * @param config Audio configuration {{ZegoAudioConfig}}
     */
    @Override
    public void setAudioConfig(ZegoAudioConfig config) {
        if (config != null) {
            // Only bitrate, channel and codec are forwarded, on publishing channel 0.
            // config.channel and config.codecID must be non-null.
            ZegoExpressEngineJniAPI.setAudioConfigJni(config.bitrate, config.channel.value(), config.codecID.value(), ZegoPublishChannel.MAIN.value());
        } else {
            // A null config sends -1 in all four places.
            ZegoExpressEngineJniAPI.setAudioConfigJni(-1, -1, -1, -1);
        }
    }

    @Override
    public void setAudioConfig(ZegoAudioConfig config, int publishChannel) {
        if (config != null) {
            ZegoExpressEngineJniAPI.setAudioConfigJni(config.bitrate, config.channel.value(), config.codecID.value(), publishChannel);
        } else {
            // With a null config all four values are -1, including the channel place, so
            // publishChannel is not forwarded.
            ZegoExpressEngineJniAPI.setAudioConfigJni(-1, -1, -1, -1);
        }
    }

    /**
     * Get the audio configuration of the main publishing channel.
     *
     * @return Audio configuration {{ZegoAudioConfig}}
     */
    @Override
    public ZegoAudioConfig getAudioConfig() {
        return ZegoExpressEngineJniAPI.getAudioConfigJni(ZegoPublishChannel.MAIN.value());
    }

    @Override
    public ZegoAudioConfig getAudioConfig(int channel) {
        return ZegoExpressEngineJniAPI.getAudioConfigJni(channel);
    }

    /**
     * Stop or resume sending the audio of the stream published on the main channel
     *
     * @param mute Whether to mute audio data sending
     * @see enableAudioCaptureDevice(boolean enable)
     */
    @Override
    public void mutePublishStreamAudio(boolean mute) {
        ZegoExpressEngineJniAPI.mutePublishStreamAudioJni(mute, ZegoPublishChannel.MAIN.value());
    }

    /**
     * Pause or resume sending the video of the stream published on the main channel
     *
     * @param mute Whether to pause the video stream
     */
    @Override
    public void mutePublishStreamVideo(boolean mute) {
        ZegoExpressEngineJniAPI.mutePublishStreamVideoJni(mute, ZegoPublishChannel.MAIN.value());
    }

    @Override
    public void mutePublishStreamVideo(boolean mute, int channel) {
        ZegoExpressEngineJniAPI.mutePublishStreamVideoJni(mute, channel);
    }

    @Override
    public void enableTrafficControl(boolean enable, int controlTypeBitMask) {
        // The bitmask applies to channel 0 only.
        ZegoExpressEngineJniAPI.enableTrafficControlJni(enable, controlTypeBitMask, ZegoPublishChannel.MAIN.value());
    }

    @Override
    public void enableTrafficControl(boolean enable, int property, int channel) {
        ZegoExpressEngineJniAPI.enableTrafficControlJni(enable, property, channel);
    }

    @Override
    public void setMinVideoFpsForTrafficControl(int fps, int channel) {
        ZegoExpressEngineJniAPI.setMinVideoFpsForTrafficControlJni(fps, channel);
    }

    @Override
    public void setMinVideoResolutionForTrafficControl(int width, int height, int channel) {
        ZegoExpressEngineJniAPI.setMinVideoResolutionForTrafficControlJni(width, height, channel);
    }

    /**
     * Send SEI on the main publishing channel
     *
     * @param data Byte array for SEI content
     */
    @Override
    public void sendSEI(byte[] data) {
        ZegoExpressEngineJniAPI.sendSEIJni(data, ZegoPublishChannel.MAIN.value());
    }

    @Override
    public void sendSEI(byte[] data, int channel) {
        ZegoExpressEngineJniAPI.sendSEIJni(data, channel);
    }

    /**
     * Send SEI synchronously with custom video frames
     *
     * @param data The content of SEI
     * @param timeStampNs Timestamp of the video frame the SEI belongs to
     * @param channel Publishing channel
     */
    @Override
    public void sendSEISyncWithCustomVideo(byte[] data, long timeStampNs, int channel) {
        ZegoExpressEngineJniAPI.sendSEISyncWithCustomVideoJni(data, timeStampNs, channel);
    }

    @Override
    public void sendAudioSideInfo(byte[] data, double timeStamp, int channel) {
        ZegoExpressEngineJniAPI.sendAudioSideInfoJni(data, timeStamp, channel);
    }

    /**
     * Whether to enable H.265 encoding fallback.
     *
     * @param enable Whether to enable the fallback
     */
    @Override
    public void enableH265EncodeFallback(boolean enable) {
        ZegoExpressEngineJniAPI.enableH265EncodeFallbackJni(enable);
    }

    @Override
    public ZegoMediaDataPublisher createMediaDataPublisher() {
        // Both mode and channel are 0 when no config is given.
        return ZegoMediaDataInternalImpl.createMediaDataPublisher(ZegoMediaDataPublisherMode.BOTH_VIDEO_AND_AUDIO.value(), ZegoPublishChannel.MAIN.value());
    }

    @Override
    public ZegoMediaDataPublisher createMediaDataPublisher(ZegoMediaDataPublisherConfig config) {
        // config is dereferenced and must not be null.
        return ZegoMediaDataInternalImpl.createMediaDataPublisher(config.mode.value(), config.channel);
    }

    @Override
    public void destroyMediaDataPublisher(ZegoMediaDataPublisher publisher) {
        ZegoMediaDataInternalImpl.destroyMediaDataPublisher(publisher);
    }

    @Override
    public ZegoNetworkTimeInfo getNetworkTimeInfo() {
        return ZegoExpressEngineJniAPI.getNetworkTimeInfo();
    }

    @Override
    public void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config) {
        enableCustomVideoCapture(enable, config, ZegoPublishChannel.MAIN.value());
    }

    @Override
    public void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config, int channel) {
        ZegoExpressEngineJniAPI.enableCustomVideoCaptureJni(enable, config, channel);
    }

    /**
     * Set up custom video capture callback
     *
     * @param handler Custom video capture callback
     */
    @Override
    public void setCustomVideoCaptureHandler(IZegoCustomVideoCaptureHandler handler) {
        mCustomVideoCaptureHandler = handler;
    }

    @Override
    public void enableCustomVideoRender(boolean enable, ZegoCustomVideoRenderConfig config) {
        ZegoExpressEngineJniAPI.enableCustomVideoRenderJni(enable, config);
    }

    @Override
    public void enableCapturedVideoCustomVideoRender(boolean enable, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.enableCapturedVideoCustomVideoRenderJni(enable, channel.value());
    }

    @Override
    public void enableRemoteVideoCustomVideoRender(boolean enable, String streamID) {
        ZegoExpressEngineJniAPI.enableRemoteVideoCustomVideoRenderJni(enable, streamID);
    }

    @Override
    public void setCustomVideoRenderHandler(IZegoCustomVideoRenderHandler handler) {
        mCustomVideoRenderHandler = handler;
    }

    @Override
    public void sendCustomVideoCaptureRawData(ByteBuffer data, int dataLength, ZegoVideoFrameParam param, long referenceTimeMillisecond) {
        sendCustomVideoCaptureRawData(data, dataLength, param, referenceTimeMillisecond, ZegoPublishChannel.MAIN.value());
    }

    @Override
    public void sendCustomVideoCaptureRawData(ByteBuffer data, int dataLength, ZegoVideoFrameParam param, long referenceTimeMillisecond, int channel) {
        // The frame parameters are unpacked into separate native arguments. param and param.format
        // must be non-null.
        ZegoExpressEngineJniAPI.sendCustomVideoCaptureRawDataJni(data, dataLength, param.format.value(), param.strides, param.width, param.height, referenceTimeMillisecond, param.rotation, channel);
    }

    /**
     * Enable custom audio IO on the main publishing channel.
     *
     * @param enable Whether to enable customize IO for audio data
     * @param config Custom IO for audio config
     * @see sendCustomAudioCapturePCMData
     */
    @Override
    public void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config) {
        enableCustomAudioIO(enable, config, ZegoPublishChannel.MAIN.value());
    }

    /**
     * Enable custom audio IO.
     *
     * @param enable  Whether to enable custom audio data IO
     * @param config  Custom IO for audio config
     * @param channel Push stream channel
     * @see sendCustomAudioCapturePCMData
     */
    @Override
    public void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config, int channel) {
        if (config == null) {
            // A null config is replaced by a default, so the default source type is used.
            config = new ZegoCustomAudioConfig();
        }
        ZegoExpressEngineJniAPI.enableCustomAudioIOJni(enable, config.sourceType.value(), channel);

    }

    /**
     * After the custom audio capture is turned on, you can call this interface to pass in the pcm audio data to the engine.
     *
     * @param data Audio data buffer address
     * @param dataLength Audio data buffer length
     * @param param Data reference <ZegoAudioFrameParam>
     */
    @Override
    public void sendCustomAudioCapturePCMData(final ByteBuffer data, int dataLength, ZegoAudioFrameParam param) {
        sendCustomAudioCapturePCMData(data, dataLength, param, ZegoPublishChannel.MAIN.value());
    }

    /**
     * After the custom audio capture is turned on, you can call this interface to pass in the pcm audio data to the engine.
     *
     * @param data Audio data buffer address
     * @param dataLength Audio data buffer length
     * @param param Data reference <ZegoAudioFrameParam>
     * @param channel
     *            Publish stream channel
     */
    @Override
    public void sendCustomAudioCapturePCMData(final ByteBuffer data, int dataLength, ZegoAudioFrameParam param, int channel) {
        if (param == null) {
            // A null frame parameter becomes a default one, so the default sample rate and channel
            // layout describe the buffer.
            param = new ZegoAudioFrameParam();
        }
        ZegoExpressEngineJniAPI.sendCustomAudioCapturePCMDataJni(data, dataLength, param.sampleRate.value(),
                param.channel.value(), channel);
    }

    @Override
    public void sendCustomAudioCaptureAACData(final ByteBuffer aacData, int dataLength, int configLength, long referenceTimeMillisecond, int samples,
                                              ZegoAudioFrameParam param, int channel) {
        if (null == param) {
            // A null frame parameter becomes a default one before the AAC data is described to the
            // native side.
            param = new ZegoAudioFrameParam();
        }
        ZegoExpressEngineJniAPI.sendCustomAudioCaptureAACDataJni(aacData, dataLength, configLength, referenceTimeMillisecond, samples,
                param.sampleRate.value(), param.channel.value(), channel);
    }

    /**
     * Fetch the PCM data to be rendered when custom audio rendering is enabled.
     *
     * @param data Audio data buffer address
     * @param dataLength Audio data buffer length
     * @param param Data reference <ZegoAudioFrameParam>
     */
    @Override
    public void fetchCustomAudioRenderPCMData(final ByteBuffer data, int dataLength, ZegoAudioFrameParam param) {
        if (param == null) {
            // A null frame parameter becomes a default one, which sets the sample rate and
            // channels the fetched PCM is written in.
            param = new ZegoAudioFrameParam();
        }
        ZegoExpressEngineJniAPI.fetchCustomAudioRenderPCMDataJni(data, dataLength, param.sampleRate.value(), param.channel.value());
    }

    /**
     * Set audio data callback
     *
     * @param handler Custom audio data callback
     */
    @Override
    public void setAudioDataHandler(IZegoAudioDataHandler handler) {
        iZegoAudioDataHandler = handler;
    }


    /**
     * Start the audio data callback for the observed positions.
     *
     * @param observerBitMask BitMask Audio data callback observation location **ZegoAudioDataCallbackBitMask**
     * @param param Audio data format **ZegoAudioFrameParam**
     * @see setAudioDataHandler
     */
    @Override
    public void startAudioDataObserver(int observerBitMask, ZegoAudioFrameParam param) {
        if (param == null) {
            // A null format becomes a default one, so observed audio arrives in the default sample
            // rate and channel layout.
            param = new ZegoAudioFrameParam();
        }
        ZegoExpressEngineJniAPI.startAudioDataObserverJni(observerBitMask, param.sampleRate.value(), param.channel.value());
    }

    /**
     * Stop audio data callback
     *
     * @see setAudioDataHandler|startAudioDataObserver
     */
    @Override
    public void stopAudioDataObserver() {
        ZegoExpressEngineJniAPI.stopAudioDataObserverJni();
    }


    @Override
    public void enableCustomAudioCaptureProcessing(boolean enabled, ZegoCustomAudioProcessConfig config) {
        // With a null config, samples, channel and sample rate are all sent as 0.
        int samples = 0;
        int channel = 0;
        int sampleRate = 0;
        if (config != null) {
            samples = config.samples;
            channel = config.channel.value();
            sampleRate = config.sampleRate.value();
        }
        ZegoExpressEngineJniAPI.enableCustomAudioCaptureProcessingJni(enabled, samples, channel, sampleRate);
    }

    @Override
    public void enableCustomAudioCaptureProcessingAfterHeadphoneMonitor(boolean enabled, ZegoCustomAudioProcessConfig config) {
        // With a null config all three values are sent as 0, as in
        // enableCustomAudioCaptureProcessing.
        int samples = 0;
        int channel = 0;
        int sampleRate = 0;
        if (config != null) {
            samples = config.samples;
            channel = config.channel.value();
            sampleRate = config.sampleRate.value();
        }
        ZegoExpressEngineJniAPI.enableCustomAudioCaptureProcessingAfterHeadphoneMonitorJni(enabled, samples, channel, sampleRate);
    }

    @Override
    public void enableCustomAudioRemoteProcessing(boolean enabled, ZegoCustomAudioProcessConfig config) {
        // With a null config all three values are sent as 0.
        int samples = 0;
        int channel = 0;
        int sampleRate = 0;
        if (config != null) {
            samples = config.samples;
            channel = config.channel.value();
            sampleRate = config.sampleRate.value();
        }
        ZegoExpressEngineJniAPI.enableCustomAudioRemoteProcessingJni(enabled, samples, channel, sampleRate);
    }

    @Override
    public void enableCustomAudioPlaybackProcessing(boolean enabled, ZegoCustomAudioProcessConfig config) {
        // With a null config all three values are sent as 0.
        int samples = 0;
        int channel = 0;
        int sampleRate = 0;
        if (config != null) {
            samples = config.samples;
            channel = config.channel.value();
            sampleRate = config.sampleRate.value();
        }
        ZegoExpressEngineJniAPI.enableCustomAudioPlaybackProcessingJni(enabled, samples, channel, sampleRate);
    }

    /**
     * Set custom audio processing callback
     *
     * @param handler Audio processing callback instance
     */
    @Override
    public void setCustomAudioProcessHandler(IZegoCustomAudioProcessHandler handler) {
        iZegoCustomAudioProcessHandler = handler;
    }

    /***********************************IM***********************************/


    /**
     * Send custom signaling
     *
     * @param roomID Room ID the command is sent in
     * @param command customCommand to be sent
     * @param toPeerList Recipient list
     * @param resultCallback Callback of the result of sending custom signaling
     */
    @Override
    public void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toPeerList, IZegoIMSendCustomCommandCallback resultCallback) {
        if (toPeerList == null) {
            // A null recipient list is sent as an empty array.
            toPeerList = new ArrayList<>();
        }

        ZegoUser[] peerList = toPeerList.toArray(new ZegoUser[toPeerList.size()]);
        // The result callback is stored even when it is null.
        int seq = ZegoExpressEngineJniAPI.sendCustomerMessageJni(roomID, peerList, command);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sIMSendCustomCommandHandler.put(seq, resultCallback);
        }
    }

    /**
     * Send transparent message
     *
     * @param roomID room ID that you want to send the message to
     * @param message Content and configuration of transparent message sending
     * @param resultCallback Send the result callback of the transparent message
     */
    @Override
    public void sendTransparentMessage(String roomID, ZegoRoomSendTransparentMessage message, IZegoRoomSendTransparentMessageCallback resultCallback) {
        // A null message returns before any native call and before the callback is stored, so
        // resultCallback is never invoked.
        if (null == message) {
            return;
        }
        if (message.recvUserList == null) {
            // The empty list is written back into the caller's message object, which keeps it
            // after the call.
            message.recvUserList = new ArrayList<ZegoUser>();
        }
        ZegoUser[] recvUserlist = message.recvUserList.toArray(new ZegoUser[message.recvUserList.size()]);
        // sendMode and sendType must be non-null.
        int seq = ZegoExpressEngineJniAPI.sendTransparentMessageJni(roomID, message.sendMode.value(),
                message.sendType.value(), recvUserlist, message.content, message.timeOut);

        synchronized (ZegoExpressEngineInternalImpl.class) {
            sIMSendTransparentMessageHandler.put(seq, resultCallback);
        }
    }

    /**
     * Send broadcast message
     *
     * @param roomID room ID that you want to send the message to
     * @param message message to be sent
     * @param resultCallback The result callback for sending notification message
     */
    @Override
    public void sendBroadcastMessage(String roomID, String message, IZegoIMSendBroadcastMessageCallback resultCallback) {
        // The result callback is stored under this sequence number even when it is null.
        int seq = ZegoExpressEngineJniAPI.sendBroadcastMessageJni(roomID, message);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sIMSendBroadcastMessageHandler.put(seq, resultCallback);
        }
    }


    /**
     * Send barrage message
     *
     * @param roomID room id that you want to send the message to
     * @param message message to be sent
     * @param resultCallback The result of sending barrage message
     */
    @Override
    public void sendBarrageMessage(String roomID, String message, IZegoIMSendBarrageMessageCallback resultCallback) {
        int seq = ZegoExpressEngineJniAPI.sendBarrageMessageJni(roomID, message);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sIMSendBarrageMessageHandler.put(seq, resultCallback);
        }
    }

    /**
     * Set up proxy server
     *
     * @param list Proxy information array
     * @param enable Whether to enable proxy
     */
    public static void setLocalProxyConfig(ArrayList<ZegoProxyInfo> list, boolean enable) {
        if (list == null) {
            // A null proxy list is sent as an empty array.
            list = new ArrayList<ZegoProxyInfo>();
        }
        ZegoProxyInfo[] proxyList = list.toArray(new ZegoProxyInfo[list.size()]);
        ZegoExpressEngineJniAPI.setLocalProxyConfigToJni(proxyList, enable);
    }

    /**
     * Set up cloud proxy server
     *
     * @param list Cloud proxy information array
     * @param token Cloud proxy token
     * @param enable Whether to enable cloud proxy
     */
    public static void setCloudProxyConfig(ArrayList<ZegoProxyInfo> list, String token, boolean enable) {
        if (list == null) {
            // A null cloud proxy list is sent as an empty array. The token is passed through
            // unchanged.
            list = new ArrayList<ZegoProxyInfo>();
        }
        ZegoProxyInfo[] proxyList = list.toArray(new ZegoProxyInfo[list.size()]);
        ZegoExpressEngineJniAPI.setCloudProxyConfigToJni(proxyList, token, enable);
    }

    @Override
    public void setRoomExtraInfo(String roomID, String key, String value, IZegoRoomSetRoomExtraInfoCallback resultCallback) {
        // The result callback is stored under this sequence number even when it is null.
        int seq = ZegoExpressEngineJniAPI.setRoomExtraInfoJni(roomID, key, value);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sRoomSetExtraInfoHandler.put(seq, resultCallback);
        }
    }


    /**
     * Get the room stream list
     *
     * @param roomID Room ID
     * @param streamListType Stream list type
     * @return Zego room stream list
     */
    @Override
    public ZegoRoomStreamList getRoomStreamList(String roomID, ZegoRoomStreamListType streamListType) {
        return ZegoExpressEngineJniAPI.getRoomStreamListJni(roomID, streamListType.value());
    }

    @Override
    public void startPreview(int channel) {
        // Preview here starts with no view, ASPECT_FILL mode, and the fixed 0 and false arguments.
        ZegoExpressEngineJniAPI.startPreviewJni(null, channel, ZegoViewMode.ASPECT_FILL.value(), 0, false);
    }

    @Override
    public void stopPreview(int channel) {
        ZegoExpressEngineJniAPI.stopPreviewJni(channel);
    }

    /**
     * Set the extra info of the published stream
     *
     * @param extraInfo Stream extra info
     * @param channel Publish channel
     * @param resultCallback Callback of updating additional stream info
     */
    @Override
    public void setStreamExtraInfo(String extraInfo, int channel, IZegoPublisherSetStreamExtraInfoCallback resultCallback) {
        // The result callback is stored under this sequence number even when it is null.
        int seq = ZegoExpressEngineJniAPI.setStreamExtraInfoJni(extraInfo, channel);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sPublisherUpdateStreamExtraInfoHandler.put(seq, resultCallback);
        }
    }

    @Override
    public void setStreamExtraInfo(String extraInfo, IZegoPublisherSetStreamExtraInfoCallback resultCallback) {
        // Updates the stream extra info on channel 0.
        setStreamExtraInfo(extraInfo, ZegoPublishChannel.MAIN.value(), resultCallback);
    }

    @Override
    public void setPublishStreamEncryptionKey(String key, int channel) {
        ZegoExpressEngineJniAPI.setPublishStreamEncryptionKeyJni(key, channel);
    }

    @Override
    public void setPublishStreamEncryptionKey(String key) {
        // Sets the key for channel 0 only.
        setPublishStreamEncryptionKey(key, ZegoPublishChannel.MAIN.value());
    }

    /**
     * Stop or resume sending the audio stream of the specified published stream
     *
     * @param mute Whether to stop publishing the audio stream
     * @param channel Publishing channel
     */
    @Override
    public void mutePublishStreamAudio(boolean mute, int channel) {
        ZegoExpressEngineJniAPI.mutePublishStreamAudioJni(mute, channel);
    }

    /**
     * Set the stream alignment property
     *
     * @param property Alignment property
     * @param channel Publishing channel
     */
    @Override
    public void setStreamAlignmentProperty(int property, int channel) {
        ZegoExpressEngineJniAPI.setStreamAlignmentPropertyJni(property, channel);
    }

    @Override
    public void setMinVideoBitrateForTrafficControl(int bitrate, ZegoTrafficControlMinVideoBitrateMode mode) {
        // Applies to channel 0.
        setMinVideoBitrateForTrafficControl(bitrate, mode, ZegoPublishChannel.MAIN.value());
    }

    @Override
    public void setMinVideoBitrateForTrafficControl(int bitrate, ZegoTrafficControlMinVideoBitrateMode mode, int channel) {
        ZegoExpressEngineJniAPI.setMinVideoBitrateForTrafficControlJni(bitrate, mode.value(), channel);
    }

    @Override
    public void setTrafficControlFocusOn(ZegoTrafficControlFocusOnMode mode) {
        // Applies to channel 0.
        ZegoExpressEngineJniAPI.setTrafficControlFocusOnJni(mode.value(), ZegoPublishChannel.MAIN.value());
    }

    @Override
    public void setTrafficControlFocusOn(ZegoTrafficControlFocusOnMode mode, int channel) {
        ZegoExpressEngineJniAPI.setTrafficControlFocusOnJni(mode.value(), channel);
    }

    @Override
    public void setCaptureVolume(int volume) {
        ZegoExpressEngineJniAPI.setCaptureVolumeJni(volume);
    }

    @Override
    public void setSEIConfig(ZegoSEIConfig config) {
        ZegoExpressEngineJniAPI.setSEIConfigJni(config);
    }

    @Override
    public void enableHardwareEncoder(boolean enable) {
        ZegoExpressEngineJniAPI.enableHardwareEncoderJni(enable);
    }

    /**
     * Set capture pipeline scale mode
     *
     * @param mode Resolution scale mode
     */
    @Override
    public void setCapturePipelineScaleMode(ZegoCapturePipelineScaleMode mode) {
        ZegoExpressEngineJniAPI.setCapturePipelineScaleModeJni(mode.value());
    }

    /**
     * Check whether a video encoder is supported on any backend
     *
     * @param codecID Video codecID
     * @return Whether the encoder is supported
     */
    @Override
    public boolean isVideoEncoderSupported(ZegoVideoCodecID codecID) {
        // Any nonzero result from the native query counts as supported. The int overload below
        // returns the raw value.
        return ZegoExpressEngineJniAPI.isVideoEncoderSupportedJni(codecID.value(), ZegoVideoCodecBackend.ANY.value()) != 0;
    }

    @Override
    public int isVideoEncoderSupported(ZegoVideoCodecID codecID, ZegoVideoCodecBackend backend) {
        return ZegoExpressEngineJniAPI.isVideoEncoderSupportedJni(codecID.value(), backend.value());
    }

    @Override
    public int setVideoSource(ZegoVideoSourceType videoSource) {
        // Instance 0 on the MAIN channel. The overloads funnel into the three-argument form.
        return setVideoSource(videoSource, 0);
    }

    @Override
    public int setVideoSource(ZegoVideoSourceType videoSource, int instanceID) {
        // The MAIN channel is used when only an instance is given.
        return setVideoSource(videoSource, instanceID, ZegoPublishChannel.MAIN);
    }

    @Override
    public int setVideoSource(ZegoVideoSourceType videoSource, ZegoPublishChannel channel) {
        // Instance 0 is used when only a channel is given.
        return setVideoSource(videoSource, 0, channel);
    }

    @Override
    public int setVideoSource(ZegoVideoSourceType videoSource, int instanceID, ZegoPublishChannel channel) {
        return ZegoExpressEngineJniAPI.setVideoSourceJni(videoSource.value(), channel.value(), instanceID);
    }

    @Override
    public int setAudioSource(ZegoAudioSourceType audioSourceType) {
        return setAudioSource(audioSourceType, ZegoPublishChannel.MAIN);
    }

    @Override
    public int setAudioSource(ZegoAudioSourceType audioSourceType, ZegoPublishChannel channel) {
        return ZegoExpressEngineJniAPI.setAudioSourceJni(audioSourceType.value(), channel.value());
    }

    @Override
    public int setAudioSource(ZegoAudioSourceType audioSourceType, ZegoAudioSourceMixConfig audioSourceConfig) {
        // No publishing channel is passed on this path.
        return ZegoExpressEngineJniAPI.setAudioSourceWithConfigJni(audioSourceType.value(), audioSourceConfig);
    }

    /**
     * Set stream decryption key
     * @param streamID Stream ID
     * @param key Stream decryption key
     */
    @Override
    public void setPlayStreamDecryptionKey(String streamID, String key) {
        ZegoExpressEngineJniAPI.setPlayStreamDecryptionKeyJni(streamID, key);
    }

    /**
     * Set the playing volume of a stream.
     * @param streamID Stream ID
     * @param volume The volume
     * @see setAllPlayStreamVolume
     */
    @Override
    public void setPlayVolume(String streamID, int volume) {
        ZegoExpressEngineJniAPI.setPlayVolumeJni(streamID, volume);
    }

    @Override
    public void setPlayStreamVideoType(String streamID, ZegoVideoStreamType streamType) {
        ZegoExpressEngineJniAPI.setPlayStreamVideoTypeJni(streamID, streamType.value());
    }

    /**
     * Set the playing volume of all streams
     * @param volume Volume level
     */
    @Override
    public void setAllPlayStreamVolume(int volume) {
        ZegoExpressEngineJniAPI.setAllPlayStreamVolume(volume);
    }

    /**
     * Set the playing stream buffer length range
     * @param streamID Stream id
     * @param minBufferInterval Minimum playback buffer length, in milliseconds
     * @param maxBufferInterval Maximum playback buffer length, in milliseconds
     */
    @Override
    public void setPlayStreamBufferIntervalRange(String streamID, int minBufferInterval, int maxBufferInterval) {
        ZegoExpressEngineJniAPI.setPlayStreamBufferIntervalRangeJni(streamID, minBufferInterval, maxBufferInterval);
    }

    @Override
    public void setPlayStreamFocusOn(String streamID) {
        ZegoExpressEngineJniAPI.setPlayStreamFocusOnJni(streamID);
    }

    @Override
    public void mutePlayStreamAudio(String streamID, boolean mute) {
        ZegoExpressEngineJniAPI.mutePlayStreamAudioJni(streamID, mute);
    }

    @Override
    public void mutePlayStreamVideo(String streamID, boolean mute) {
        ZegoExpressEngineJniAPI.mutePlayStreamVideoJni(streamID, mute);
    }

    /**
     * Set whether to mute the audio of all playing streams
     *
     * @param mute Whether to mute all playing streams' audio
     */
    @Override
    public void muteAllPlayStreamAudio(boolean mute) {
        ZegoExpressEngineJniAPI.muteAllPlayStreamAudioJni(mute);
    }

    /**
     * Set whether to mute the video of all playing streams
     *
     * @param mute Whether to mute all playing streams' video
     */
    @Override
    public void muteAllPlayStreamVideo(boolean mute) {
        ZegoExpressEngineJniAPI.muteAllPlayStreamVideoJni(mute);
    }

    /**
     * Enable / disable hardware decoding
     *
     * @param enable Whether to enable hardware decoding
     */
    @Override
    public void enableHardwareDecoder(boolean enable) {
        ZegoExpressEngineJniAPI.enableHardwareDecoderJni(enable);
    }

    /**
     * Check whether a video decoder is supported on any backend
     *
     * @param codecID Video codecID
     * @return Whether the decoder is supported
     */
    @Override
    public boolean isVideoDecoderSupported(ZegoVideoCodecID codecID) {
        // Any nonzero result counts as supported. The int overload below returns the raw value.
        return ZegoExpressEngineJniAPI.isVideoDecoderSupportedJni(codecID.value(), ZegoVideoCodecBackend.ANY.value()) != 0;
    }

    @Override
    public int isVideoDecoderSupported(ZegoVideoCodecID codecID, ZegoVideoCodecBackend backend) {
        return ZegoExpressEngineJniAPI.isVideoDecoderSupportedJni(codecID.value(), backend.value());
    }

    /**
     * Set the alignment mode of multiple playing streams
     *
     * @param mode Stream alignment mode
     */
    @Override
    public void setPlayStreamsAlignmentProperty(ZegoStreamAlignmentMode mode) {
        ZegoExpressEngineJniAPI.setPlayStreamsAlignmentPropertyJni(mode.value());
    }

    @Override
    public void startMixerTask(ZegoMixerTask task, IZegoMixerStartCallback resultCallback) {
        // Outputs whose bitrate is still the default take the task's video bitrate
        for (int i = 0; i < task.outputList.size(); i++) {
            // The output is replaced by a fresh object rather than edited in place. Only the
            // target, codec ID, encode profile and encode latency are carried over, so every other
            // field of the caller's output returns to its default. The caller's task.outputList is
            // modified and keeps these replacements after the call.
            ZegoMixerOutput def = new ZegoMixerOutput(task.outputList.get(i).target);
            if (task.outputList.get(i).videoConfig.bitrate == def.videoConfig.bitrate) {
                def.videoConfig.bitrate = task.videoConfig.bitrate;
                def.videoConfig.videoCodecID = task.outputList.get(i).videoConfig.videoCodecID;
                def.videoConfig.encodeProfile = task.outputList.get(i).videoConfig.encodeProfile;
                def.videoConfig.encodeLatency = task.outputList.get(i).videoConfig.encodeLatency;
                task.outputList.set(i, def);
            }

        }
        // The mixer task is sent only after all outputs have been normalised, so the native side
        // sees the substituted bitrates.
        int seq = ZegoExpressEngineJniAPI.startMixerJni(task);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sMixerStartResultHandler.put(seq, resultCallback);
        }
    }

    @Override
    public void stopMixerTask(ZegoMixerTask task, IZegoMixerStopCallback resultCallback) {
        // Manual and auto mixer stops share this map with stopAutoMixerTask.
        int sequence = ZegoExpressEngineJniAPI.stopMixerJni(task);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sMixerStopResultHandler.put(sequence, resultCallback);
        }
    }

    @Override
    public void startAutoMixerTask(ZegoAutoMixerTask task, IZegoMixerStartCallback resultCallback) {
        // Auto mixer start and stop use the same native call, chosen by the flag, and share the
        // manual mixer's callback maps.
        int seq = ZegoExpressEngineJniAPI.startOrStopAutoMixerJni(task, true);

        synchronized (ZegoExpressEngineInternalImpl.class) {
            sMixerStartResultHandler.put(seq, resultCallback);
        }
    }

    @Override
    public void stopAutoMixerTask(ZegoAutoMixerTask task, IZegoMixerStopCallback resultCallback) {
        int seq = ZegoExpressEngineJniAPI.startOrStopAutoMixerJni(task, false);

        synchronized (ZegoExpressEngineInternalImpl.class) {
            sMixerStopResultHandler.put(seq, resultCallback);
        }
    }

    /**
     * Mute or unmute the microphone.
     *
     * @see ZegoExpressEngine.mutePublishStreamAudio
     * @param mute Whether to mute the microphone
     */
    @Override
    public void muteMicrophone(boolean mute) {
        ZegoExpressEngineJniAPI.muteMicrophoneJni(mute);
    }

    @Override
    public boolean isMicrophoneMuted() {
        return ZegoExpressEngineJniAPI.isMicrophoneMutedJni();
    }

    @Override
    public void muteSpeaker(boolean mute) {
        ZegoExpressEngineJniAPI.muteSpeakerJni(mute);
    }

    @Override
    public boolean isSpeakerMuted() {
        return ZegoExpressEngineJniAPI.isSpeakerMutedJni();
    }

    /**
     * Turn on/off audio device capture
     *
     * @param enable Enable audio capture device
     */
    @Override
    public void enableAudioCaptureDevice(boolean enable) {
        ZegoExpressEngineJniAPI.enableAudioCaptureDeviceJni(enable);
    }

    /**
     * Start sound level monitoring with the given callback interval
     *
     * @param millisecond The callback interval in ms
     */
    @Override
    public void startSoundLevelMonitor(int millisecond) {
        // Voice activity detection is off on this path.
        ZegoExpressEngineJniAPI.startSoundLevelMonitorJni(millisecond, false);
    }

    /**
     * Start sound level monitoring with a 100 ms callback interval
     */
    @Override
    public void startSoundLevelMonitor() {
        // Callbacks come every 100 ms with voice activity detection off.
        ZegoExpressEngineJniAPI.startSoundLevelMonitorJni(100, false);
    }

    /**
     * Start sound level monitoring, with the callback interval and voice activity detection switch
     *
     * @param config Sound level monitoring config
     */
    @Override
    public void startSoundLevelMonitor(ZegoSoundLevelConfig config) {
        // config is dereferenced and must not be null.
        ZegoExpressEngineJniAPI.startSoundLevelMonitorJni(config.millisecond, config.enableVAD);
    }

    /**
     * Stop sound level monitoring
     */
    @Override
    public void stopSoundLevelMonitor() {
        ZegoExpressEngineJniAPI.stopSoundLevelMonitorJni();
    }

    /**
     * Start audio spectrum monitoring
     *
     * @param millisecond The interval for obtaining the audio spectrum, in milliseconds
     */
    @Override
    public void startAudioSpectrumMonitor(int millisecond) {
        ZegoExpressEngineJniAPI.startFrequencySpectrumMonitorJni(millisecond);
    }

    /**
     * Stop audio spectrum monitoring
     */
    @Override
    public void stopAudioSpectrumMonitor() {
        ZegoExpressEngineJniAPI.stopFrequencySpectrumMonitorJni();
    }

    /**
     * Turn on/off headphone monitoring
     *
     * @param enable Enable headphone monitoring
     */
    @Override
    public void enableHeadphoneMonitor(boolean enable) {
        ZegoExpressEngineJniAPI.enableHeadphoneMonitorJni(enable);
    }

    /**
     * Set the volume of headphone monitoring.
     *
     * @param volume volume of headphone monitoring.
     */
    @Override
    public void setHeadphoneMonitorVolume(int volume) {
        ZegoExpressEngineJniAPI.setHeadphoneMonitorVolumeJni(volume);
    }

    /**
     * Start voice activity detection monitoring
     * 
     * Default VAD duration: 3s
     * @param type Voice activity detection monitoring
     */
    @Override
    public void startAudioVADStableStateMonitor(ZegoAudioVADStableStateMonitorType type) {
        // Uses 3000 ms as the detection duration.
        ZegoExpressEngineJniAPI.startAudioVADStableStateMonitorJni(type.value(), 3000);
    }

    /**
     * Start voice activity detection monitoring
     *
     * @param type Voice activity detection monitoring
     * @param millisecond VAD duration
     */
    @Override
    public void startAudioVADStableStateMonitor(ZegoAudioVADStableStateMonitorType type, int millisecond) {
        ZegoExpressEngineJniAPI.startAudioVADStableStateMonitorJni(type.value(), millisecond);
    }

    /**
     * Stop monitoring the type of voice detection
     *
     * @param type Stop voice detection monitoring type
     */
    @Override
    public void stopAudioVADStableStateMonitor(ZegoAudioVADStableStateMonitorType type) {
        ZegoExpressEngineJniAPI.stopAudioVADStableStateMonitorJni(type.value());
    }

    /**
     * Enable or disable echo cancellation.
     *
     * @param enable whether to enable AEC.
     */
    @Override
    public void enableAEC(boolean enable) {
        ZegoExpressEngineJniAPI.enableAECJni(enable);
    }

    /**
     * Set the echo cancellation mode.
     *
     * @param mode Echo cancellation mode
     */
    @Override
    public void setAECMode(ZegoAECMode mode) {
        ZegoExpressEngineJniAPI.setAECModeJni(mode.value());
    }

    /**
     * Open/Close automatic gain control.
     *
     * @param enable Whether to turn on automatic gain
     */
    @Override
    public void enableAGC(boolean enable) {
        ZegoExpressEngineJniAPI.enableAGCJni(enable);
    }

    /**
     * Open/Close noise suppression.
     *
     * @param enable Whether to enable noise suppression
     */
    @Override
    public void enableANS(boolean enable) {
        ZegoExpressEngineJniAPI.enableANSJni(enable);
    }

    /**
     * Sets the noise suppression mode.
     *
     * @param mode Noise suppression mode
     */
    @Override
    public void setANSMode(ZegoANSMode mode) {
        ZegoExpressEngineJniAPI.setANSModeJni(mode.value());
    }


    /**
     * Set the equalizer gain for a frequency band
     *
     * @param bandIndex Frequency band index
     * @param bandGain Gain in decibels (dB)
     */
    @Override
    public void setAudioEqualizerGain(int bandIndex, float bandGain) {
        ZegoExpressEngineJniAPI.setAudioEqualizerGainJni(bandIndex, bandGain);
    }

    @Override
    public void setVoiceChangerPreset(ZegoVoiceChangerPreset preset) {
        ZegoExpressEngineJniAPI.setVoiceChangerPresetJni(preset.value());
    }

    @Override
    public void setVoiceChangerParam(ZegoVoiceChangerParam param) {
        // A null param is ignored, and only the pitch is forwarded.
        if (param != null) {
            ZegoExpressEngineJniAPI.setVoiceChangerParamJni(param.pitch);
        }
    }

    @Override
    public void setReverbPreset(ZegoReverbPreset preset) {
        ZegoExpressEngineJniAPI.setReverbPresetJni(preset.value());
    }

    @Override
    public void setReverbAdvancedParam(ZegoReverbAdvancedParam param) {
        // A null param is ignored. The ten fields go down as separate arguments in this order.
        if (param != null) {
            ZegoExpressEngineJniAPI.setReverbAdvancedParam(param.roomSize, param.reverberance, param.damping,
                    param.wetOnly, param.wetGain, param.dryGain, param.toneLow, param.toneHigh, param.preDelay,
                    param.stereoWidth);
        }
    }

    @Override
    public void setReverbEchoParam(ZegoReverbEchoParam param) {
        // A null param is ignored.
        if (param != null) {
            ZegoExpressEngineJniAPI.setReverbEchoParamJni(param);
        }
    }

    /**
     * Enable or disable speech enhancement.
     *
     * @param enable Whether to enable speech enhancement.
     * @param level Speech enhancement level
     */
    @Override
    public void enableSpeechEnhance(boolean enable, int level) {
        ZegoExpressEngineJniAPI.enableSpeechEnhanceJni(enable, level);
    }

    /**
     * Set electronic sound effects.
     *
     * @param enable Whether to enable electronic sound.
     * @param mode {{ZegoElectronicEffectsMode}}. Electronic sound mode.
     * @param tonal Electronic sound tonality
     */
    @Override
    public void setElectronicEffects(boolean enable, ZegoElectronicEffectsMode mode, int tonal) {
        ZegoExpressEngineJniAPI.setElectronicEffectsJni(enable, mode.value(), tonal);
    }

    /**
     * Start recording the captured data to a file.
     *
     * @param config Record config; a missing record type falls back to the default
     * @param channel Publishing channel
     */
    @Override
    public void startRecordingCapturedData(ZegoDataRecordConfig config, int channel) {
        if (config == null) {
            // A null config becomes a default one. A missing record type is written back as
            // DEFAULT into the caller's config object.
            config = new ZegoDataRecordConfig();
        }
        if (config.recordType == null) {
            config.recordType = ZegoDataRecordType.DEFAULT;
        }
        ZegoExpressEngineJniAPI.startRecordingCapturedDataJni(config.filePath, config.recordType.value(), channel);
    }

    /**
     * Stop recording the captured data.
     */
    @Override
    public void stopRecordingCapturedData(int channel) {
        ZegoExpressEngineJniAPI.stopRecordingCapturedDataJni(channel);
    }

    /**
     * Set data recording event callback.
     */
    @Override
    public void setDataRecordEventHandler(IZegoDataRecordEventHandler handler) {
        iZegoDataRecordEventHandler = handler;
    }

    @Override
    public void startPerformanceMonitor(int millisecond) {
        ZegoExpressEngineJniAPI.startPerformanceMonitorJni(millisecond);
    }

    @Override
    public void stopPerformanceMonitor() {
        ZegoExpressEngineJniAPI.stopPerformanceMonitorJni();
    }

    @Override
    public void startNetworkProbe(ZegoNetworkProbeConfig config, IZegoNetworkProbeResultCallback resultCallback) {
        // The result callback is stored under this sequence number even when it is null.
        int seq = ZegoExpressEngineJniAPI.startNetworkProbeJni(config);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sNetworkProbeResultHandler.put(seq, resultCallback);
        }
    }

    @Override
    public void stopNetworkProbe() {
        ZegoExpressEngineJniAPI.stopNetworkProbeJni();
    }

    @Override
    public void startNetworkSpeedTest(final ZegoNetworkSpeedTestConfig config) {
        // Uses 3000 ms as the interval when none is given.
        startNetworkSpeedTest(config, 3000);
    }

    @Override
    public void startNetworkSpeedTest(ZegoNetworkSpeedTestConfig config, int millisecond) {
        ZegoExpressEngineJniAPI.startNetworkSpeedTest(config, millisecond);
    }

    @Override
    public void stopNetworkSpeedTest() {
        ZegoExpressEngineJniAPI.stopNetworkSpeedTest();
    }

    @Override
    public void setCustomVideoCaptureFillMode(ZegoViewMode viewMode) {
        // Applies to channel 0.
        setCustomVideoCaptureFillMode(viewMode, ZegoPublishChannel.MAIN.value());
    }

    @Override
    public void setCustomVideoCaptureFillMode(ZegoViewMode viewMode, int channel) {
        ZegoExpressEngineJniAPI.setCustomVideoCaptureFillModeJni(viewMode.value(), channel);
    }

    /**
     * Set the transform matrix of the custom captured video.
     *
     * @param matrix Transform matrix
     * @param channel Publishing channel
     */
    @Override
    public void setCustomVideoCaptureTransformMatrix(float[] matrix, int channel) {
        ZegoExpressEngineJniAPI.setCustomVideoCaptureTransformMatrixJni(matrix, channel);
    }

    @Override
    public void setCustomVideoCaptureRegionOfInterest(ArrayList<ZegoRoiRect> rectList, int channel) {
        if (rectList == null) {
            // A null list is sent as an empty array.
            rectList = new ArrayList<>();
        }

        ZegoRoiRect[] rawRectList = rectList.toArray(new ZegoRoiRect[rectList.size()]);
        ZegoExpressEngineJniAPI.setCustomVideoCaptureRegionOfInterestJni(rawRectList, channel);
    }

    @Override
    public void setCustomVideoCaptureDeviceState(boolean isEnable, ZegoRemoteDeviceState state, int channel) {
        // state is dereferenced and must not be null.
        ZegoExpressEngineJniAPI.setCustomVideoCaptureDeviceStateJni(isEnable, state.value(), channel);
    }

    /**
     * Create copyright music instance
     *
     * \return Copyright music instance
     */
    @Override
    public ZegoCopyrightedMusic createCopyrightedMusic() {
        return ZegoCopyrightedMusicInternalImpl.createCopyrightedMusic();
    }

    /**
     * Destroy copyright music instance
     *
     * \param music Copyright music instance
     */
    @Override
    public void destroyCopyrightedMusic(ZegoCopyrightedMusic music) {
        ZegoCopyrightedMusicInternalImpl.destroyCopyrightedMusic(music);
    }

    @Override
    public ArrayList<ZegoDeviceInfo> getAudioDeviceList(ZegoAudioDeviceType deviceType) {
        return ZegoExpressEngineJniAPI.getAudioDeviceListJni(deviceType.value());
    }

    @Override
    public String getDefaultAudioDeviceID(ZegoAudioDeviceType deviceType) {
        return ZegoExpressEngineJniAPI.getDefaultAudioDeviceIDJni(deviceType.value());
    }

    @Override
    public void useAudioDevice(String deviceID, ZegoAudioDeviceType deviceType) {
        ZegoExpressEngineJniAPI.useAudioDeviceJni(deviceID, deviceType.value());
    }

    @Override
    public int getAudioDeviceVolume(ZegoAudioDeviceType deviceType, String deviceID) {
        return ZegoExpressEngineJniAPI.getAudioDeviceVolumeJni(deviceType.value(), deviceID);
    }

    @Override
    public void setAudioDeviceVolume(ZegoAudioDeviceType deviceType, String deviceID, int volume) {
        ZegoExpressEngineJniAPI.setAudioDeviceVolumeJni(deviceType.value(), deviceID, volume);
    }

    @Override
    public void useVideoDevice(String deviceID, int channel) {
        ZegoExpressEngineJniAPI.useVideoDeviceJni(deviceID, channel);
    }

    @Override
    public ArrayList<ZegoDeviceInfo> getVideoDeviceList() {
        return ZegoExpressEngineJniAPI.getVideoDeviceListJni();
    }

    @Override
    public String getDefaultVideoDeviceID() {
        return ZegoExpressEngineJniAPI.getDefaultVideoDeviceIDJni();
    }

    @Override
    public void startDumpData(ZegoDumpDataConfig config) {
        // config and config.dataType must be non-null.
        ZegoExpressEngineJniAPI.startDumpDataJni(config.dataType.value());
    }

    @Override
    public void stopDumpData() {
        ZegoExpressEngineJniAPI.stopDumpDataJni();
    }

    @Override
    public void uploadDumpData() {
        ZegoExpressEngineJniAPI.uploadDumpDataJni();
    }

    @Override
    public void removeDumpData() {
        ZegoExpressEngineJniAPI.removeDumpDataJni();
    }

}
