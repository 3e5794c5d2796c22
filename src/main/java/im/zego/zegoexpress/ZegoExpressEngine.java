/*
 * Holds the engine's API: static calls for process-wide work and abstract instance calls for
 * everything done with a created engine. Every static method forwards its arguments unchanged to
 * ZegoExpressEngineInternalImpl, which also supplies the instances returned by createEngine and
 * getEngine. The instance methods cover rooms, publishing and playing, custom capture and render,
 * audio processing, mixing, monitoring, devices and diagnostics. Modules come from create methods
 * and go back through the matching destroy method. Remote operations report through callback
 * interfaces rather than return values.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.ZegoAudioEffectPlayer;
import im.zego.zegoexpress.ZegoCopyrightedMusic;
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
import im.zego.zegoexpress.constants.ZegoElectronicEffectsMode;
import im.zego.zegoexpress.constants.ZegoFeatureType;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoReverbPreset;
import im.zego.zegoexpress.constants.ZegoRoomMode;
import im.zego.zegoexpress.constants.ZegoRoomStreamListType;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamAlignmentMode;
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
import im.zego.zegoexpress.internal.ZegoExpressEngineInternalImpl;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * The engine: rooms, publishing, playing, devices and the modules created from it.
 */
public abstract class ZegoExpressEngine {

    /**
     * The returned engine is the object all the instance methods below are called on. The handler
     * is the place that room, publisher and player state updates are delivered to.
     */
    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        return ZegoExpressEngineInternalImpl.createEngine(profile, eventHandler);
    }

    /**
     * Takes the app ID, sign, a test-environment flag and a scenario as separate arguments instead
     * of bundled in a ZegoEngineProfile, and forwards them as they are.
     */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnvironment, ZegoScenario scenario, IZegoEventHandler eventHandler) {
        return ZegoExpressEngineInternalImpl.createEngine(appID, appSign, isTestEnvironment, scenario, eventHandler);
    }

    /**
     * Destruction is static and takes no engine argument. A caller that must know when teardown
     * has ended waits for the completion callback; the method itself returns nothing to wait on.
     */
    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngineInternalImpl.destroyEngine(callback);
    }

    /**
     * This class keeps no instance field, so what comes back is whatever engine the internal
     * implementation currently holds.
     */
    public static ZegoExpressEngine getEngine() {
        return ZegoExpressEngineInternalImpl.getEngine();
    }

    /**
     * Engine config, log config and room mode are set through static methods, so they can be
     * called without holding an engine instance.
     */
    public static void setEngineConfig(ZegoEngineConfig config) {
        ZegoExpressEngineInternalImpl.setEngineConfig(config);
    }

    public static void setLogConfig(ZegoLogConfig config) {
        ZegoExpressEngineInternalImpl.setLogConfig(config);
    }

    public static void setRoomMode(ZegoRoomMode mode) {
        ZegoExpressEngineInternalImpl.setRoomMode(mode);
    }

    public static String getVersion() {
        return ZegoExpressEngineInternalImpl.getVersion();
    }

    /**
     * The handler receives an error code, the called function's name and an info string for API
     * calls. It is registered statically, not on an instance.
     */
    public static void setApiCalledCallback(IZegoApiCalledEventHandler callback) {
        ZegoExpressEngineInternalImpl.setApiCalledCallback(callback);
    }

    public static boolean isFeatureSupported(ZegoFeatureType featureType) {
        return ZegoExpressEngineInternalImpl.isFeatureSupported(featureType);
    }

    public static void submitLog() {
        ZegoExpressEngineInternalImpl.submitLog();
    }

    /**
     * The local and cloud proxy setters both take a proxy list and an enable flag; the cloud one
     * also takes a token string.
     */
    public static void setLocalProxyConfig(ArrayList<ZegoProxyInfo> proxyList, boolean enable) {
        ZegoExpressEngineInternalImpl.setLocalProxyConfig(proxyList, enable);
    }

    public static void setCloudProxyConfig(ArrayList<ZegoProxyInfo> proxyList, String token, boolean enable) {
        ZegoExpressEngineInternalImpl.setCloudProxyConfig(proxyList, token, enable);
    }

    /**
     * Names both the room being left and the room being joined. The overload below also passes a
     * ZegoRoomConfig for the joined room.
     */
    public abstract void switchRoom(String fromRoomID, String toRoomID);

    public abstract void switchRoom(String fromRoomID, String toRoomID, ZegoRoomConfig config);

    public abstract void renewToken(String roomID, String token);

    /**
     * Lets an event handler be given after creation, apart from the one passed to createEngine.
     */
    public abstract void setEventHandler(IZegoEventHandler eventhandler);

    /**
     * Media players, audio effect players and range audio modules come in create/destroy pairs; an
     * object returned by a create call is the argument its matching destroy call expects.
     */
    public abstract ZegoMediaPlayer createMediaPlayer();

    public abstract void destroyMediaPlayer(ZegoMediaPlayer mediaPlayer);

    public abstract ZegoAudioEffectPlayer createAudioEffectPlayer();

    public abstract void destroyAudioEffectPlayer(ZegoAudioEffectPlayer player);

    public abstract ZegoRangeAudio createRangeAudio();

    public abstract void destroyRangeAudio(ZegoRangeAudio rangeAudio);

    public abstract void uploadLog();

    /**
     * Unlike the no-argument overload above, this one takes a callback through which the upload
     * result comes back.
     */
    public abstract void uploadLog(IZegoUploadLogResultCallback uploadLogResultCallback);

    public abstract void setRoomScenario(ZegoScenario scenario);

    public abstract void enableDebugAssistant(boolean enable);

    /**
     * Both the request and the response are plain strings; their format is not defined by this
     * class.
     */
    public abstract String callExperimentalAPI(String params);

    public abstract void setDummyCaptureImagePath(String path, int channel);

    /**
     * The next overload adds an int timeout. Adding and removing a CDN URL both name the stream ID
     * and target URL and report through the same callback type.
     */
    public abstract void addPublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback resultCallback);

    public abstract void addPublishCdnUrl(String streamID, String targetURL, int timeout, IZegoPublisherUpdateCdnUrlCallback resultCallback);

    public abstract void removePublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback resultCallback);

    /**
     * The second overload adds an int channel, so direct-to-CDN publishing can be switched per
     * publish channel.
     */
    public abstract void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config);

    public abstract void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config, int channel);

    /**
     * Of the login overloads, only the four-argument one takes a result callback; the two shorter
     * ones return no result to the caller.
     */
    public abstract void loginRoom(String roomID, ZegoUser user);

    public abstract void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config);

    public abstract void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig roomConfig, IZegoRoomLoginCallback loginRoomResultCallback);

    /**
     * The logout overloads vary by whether a room ID is named and whether a result callback is
     * given.
     */
    public abstract void logoutRoom();

    public abstract void logoutRoom(String roomID);

    public abstract void logoutRoom(IZegoRoomLogoutCallback resultCallback);

    public abstract void logoutRoom(String roomID, IZegoRoomLogoutCallback resultCallback);

    /**
     * Channels here are plain ints. The no-argument stop and the int-channel stop mirror the start
     * overloads with and without a channel.
     */
    public abstract void startPublishingStream(String streamID);

    public abstract void startPublishingStream(String streamID, int channel);

    public abstract void startPublishingStream(String streamID, ZegoPublisherConfig config, int channel);

    public abstract void stopPublishingStream();

    public abstract void stopPublishingStream(int channel);

    /**
     * Playing is keyed by stream ID, and stopPlayingStream takes that same ID, so each played
     * stream is stopped on its own.
     */
    public abstract void startPlayingStream(String streamID);

    public abstract void startPlayingStream(String streamID, ZegoPlayerConfig config);

    public abstract void stopPlayingStream(String streamID);

    public abstract void setPlayStreamCrossAppInfo(String streamID, ZegoCrossAppInfo crossAppInfo);

    /**
     * This method takes the channel as a ZegoPublishChannel enum, while many other methods take it
     * as an int; both forms exist side by side in this class.
     */
    public abstract void enableCamera(boolean enable, ZegoPublishChannel channel);

    public abstract void enableCamera(boolean enable);

    public abstract void enableTransientANS(boolean enable);

    /**
     * The angle int comes with the enable flag; the play-stream variant below adds a stream ID so
     * virtual stereo can be set per played stream.
     */
    public abstract void enableVirtualStereo(boolean enable, int angle);

    public abstract void enablePlayStreamVirtualStereo(boolean enable, int angle, String streamID);

    /**
     * A sequential data manager is created for one room ID and handed back to the destroy method
     * below.
     */
    public abstract ZegoRealTimeSequentialDataManager createRealTimeSequentialDataManager(String roomID);

    public abstract void destroyRealTimeSequentialDataManager(ZegoRealTimeSequentialDataManager manager);

    public abstract void setVideoConfig(ZegoVideoConfig config);

    public abstract void setVideoConfig(ZegoVideoConfig videoConfig, ZegoPublishChannel channel);

    /**
     * Takes a list of dual-stream configs for one ZegoPublishChannel.
     */
    public abstract void setPublishDualStreamConfig(ArrayList<ZegoPublishDualStreamConfig> configList, ZegoPublishChannel channel);

    /**
     * The getters mirror the setters: a no-argument form and an int-channel form for both video
     * and audio config.
     */
    public abstract ZegoVideoConfig getVideoConfig();

    public abstract ZegoVideoConfig getVideoConfig(int channel);

    public abstract void setAudioConfig(ZegoAudioConfig config);

    public abstract void setAudioConfig(ZegoAudioConfig config, int publishChannel);

    public abstract ZegoAudioConfig getAudioConfig();

    public abstract ZegoAudioConfig getAudioConfig(int channel);

    public abstract void mutePublishStreamAudio(boolean mute);

    public abstract void mutePublishStreamVideo(boolean mute);

    public abstract void mutePublishStreamVideo(boolean mute, int channel);

    /**
     * The second argument is an int bit mask of control types. The overload below names the same
     * position property and adds a channel.
     */
    public abstract void enableTrafficControl(boolean enable, int controlTypeBitMask);

    public abstract void enableTrafficControl(boolean enable, int property, int channel);

    public abstract void setMinVideoFpsForTrafficControl(int fps, int channel);

    public abstract void setMinVideoResolutionForTrafficControl(int width, int height, int channel);

    /**
     * SEI payloads are raw byte arrays. The custom-video variant adds a timestamp in nanoseconds.
     * Audio side info instead takes a double timestamp.
     */
    public abstract void sendSEI(byte[] data);

    public abstract void sendSEI(byte[] data, int channel);

    public abstract void sendSEISyncWithCustomVideo(byte[] data, long timeStampNs, int channel);

    public abstract void sendAudioSideInfo(byte[] data, double timeStamp, int channel);

    public abstract void enableH265EncodeFallback(boolean enable);

    /**
     * A media data publisher can be created with or without a config and is handed back to
     * destroyMediaDataPublisher.
     */
    public abstract ZegoMediaDataPublisher createMediaDataPublisher();

    public abstract ZegoMediaDataPublisher createMediaDataPublisher(ZegoMediaDataPublisherConfig config);

    public abstract void destroyMediaDataPublisher(ZegoMediaDataPublisher publisher);

    public abstract ZegoNetworkTimeInfo getNetworkTimeInfo();

    /**
     * Custom video capture is switched on per channel here, and a handler is set separately.
     * Frames are then pushed with sendCustomVideoCaptureRawData as a ByteBuffer, its length, a
     * frame param and a reference time in milliseconds.
     */
    public abstract void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config);

    public abstract void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config, int channel);

    public abstract void setCustomVideoCaptureHandler(IZegoCustomVideoCaptureHandler handler);

    /**
     * Custom render has a global switch plus separate switches for captured video per
     * ZegoPublishChannel and for remote video per stream ID; the frames go to the handler set with
     * setCustomVideoRenderHandler.
     */
    public abstract void enableCustomVideoRender(boolean enable, ZegoCustomVideoRenderConfig config);

    public abstract void enableCapturedVideoCustomVideoRender(boolean enable, ZegoPublishChannel channel);

    public abstract void enableRemoteVideoCustomVideoRender(boolean enable, String streamID);

    public abstract void setCustomVideoRenderHandler(IZegoCustomVideoRenderHandler handler);

    public abstract void sendCustomVideoCaptureRawData(ByteBuffer data, int dataLength, ZegoVideoFrameParam param, long referenceTimeMillisecond);

    public abstract void sendCustomVideoCaptureRawData(ByteBuffer data, int dataLength, ZegoVideoFrameParam param, long referenceTimeMillisecond, int channel);

    /**
     * Custom audio IO is enabled with a config, optionally per channel. PCM capture data is then
     * pushed as a ByteBuffer with its length and frame param.
     */
    public abstract void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config);

    public abstract void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config, int channel);

    public abstract void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param);

    public abstract void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, int channel);

    /**
     * Unlike the PCM call, AAC data also carries a config length, a reference time in milliseconds
     * and a sample count alongside the buffer and its length.
     */
    public abstract void sendCustomAudioCaptureAACData(ByteBuffer aacData, int dataLength, int configLength, long referenceTimeMillisecond, int samples,
                                              ZegoAudioFrameParam param, int channel);

    /**
     * Takes a caller-supplied ByteBuffer and its length rather than returning data.
     */
    public abstract void fetchCustomAudioRenderPCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param);

    public abstract void setAudioDataHandler(IZegoAudioDataHandler handler);

    /**
     * Which audio data is observed is chosen by an int bit mask. Data goes to the handler set with
     * setAudioDataHandler, and one stop call with no arguments ends observation.
     */
    public abstract void startAudioDataObserver(int observerBitMask, ZegoAudioFrameParam param);

    public abstract void stopAudioDataObserver();

    /**
     * Custom audio processing can be enabled at four points: capture, capture after headphone
     * monitoring, remote and playback. All four share the single handler set with
     * setCustomAudioProcessHandler.
     */
    public abstract void enableCustomAudioCaptureProcessing(boolean enabled, ZegoCustomAudioProcessConfig config);

    public abstract void enableCustomAudioCaptureProcessingAfterHeadphoneMonitor(boolean enabled, ZegoCustomAudioProcessConfig config);

    public abstract void enableCustomAudioRemoteProcessing(boolean enabled, ZegoCustomAudioProcessConfig config);

    public abstract void enableCustomAudioPlaybackProcessing(boolean enabled, ZegoCustomAudioProcessConfig config);

    public abstract void setCustomAudioProcessHandler(IZegoCustomAudioProcessHandler handler);

    /**
     * Each message call names a room ID and reports through its own result callback type; a custom
     * command is sent to an explicit list of users.
     */
    public abstract void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toPeerList, IZegoIMSendCustomCommandCallback resultCallback);

    public abstract void sendTransparentMessage(String roomID, ZegoRoomSendTransparentMessage message, IZegoRoomSendTransparentMessageCallback resultCallback);

    public abstract void sendBroadcastMessage(String roomID, String message, IZegoIMSendBroadcastMessageCallback resultCallback);

    public abstract void sendBarrageMessage(String roomID, String message, IZegoIMSendBarrageMessageCallback resultCallback);

    public abstract void setRoomExtraInfo(String roomID, String key, String value, IZegoRoomSetRoomExtraInfoCallback resultCallback);

    /**
     * Unlike the messaging calls, this one returns its result directly as a ZegoRoomStreamList for
     * the given room and list type.
     */
    public abstract ZegoRoomStreamList getRoomStreamList(String roomID, ZegoRoomStreamListType streamListType);

    public abstract void startPreview(int channel);

    public abstract void stopPreview(int channel);

    /**
     * Extra info is set with or without an int channel and reported through a callback.
     */
    public abstract void setStreamExtraInfo(String extraInfo, int channel, IZegoPublisherSetStreamExtraInfoCallback resultCallback);

    public abstract void setStreamExtraInfo(String extraInfo, IZegoPublisherSetStreamExtraInfoCallback resultCallback);

    /**
     * A publish encryption key is set per int channel or with no channel; playing uses
     * setPlayStreamDecryptionKey, keyed by stream ID.
     */
    public abstract void setPublishStreamEncryptionKey(String key, int channel);

    public abstract void setPublishStreamEncryptionKey(String key);

    public abstract void mutePublishStreamAudio(boolean mute, int channel);

    public abstract void setStreamAlignmentProperty(int property, int channel);

    /**
     * Minimum bitrate and focus-on mode each have an overload without a channel and one with an
     * int channel.
     */
    public abstract void setMinVideoBitrateForTrafficControl(int bitrate, ZegoTrafficControlMinVideoBitrateMode mode);

    public abstract void setMinVideoBitrateForTrafficControl(int bitrate, ZegoTrafficControlMinVideoBitrateMode mode, int channel);

    public abstract void setTrafficControlFocusOn(ZegoTrafficControlFocusOnMode mode);

    public abstract void setTrafficControlFocusOn(ZegoTrafficControlFocusOnMode mode, int channel);

    public abstract void setCaptureVolume(int volume);

    public abstract void setSEIConfig(ZegoSEIConfig config);

    public abstract void enableHardwareEncoder(boolean enable);

    public abstract void setCapturePipelineScaleMode(ZegoCapturePipelineScaleMode mode);

    /**
     * The boolean overload answers yes or no for a codec. The overload that also takes a backend
     * returns an int, so it can report more than two outcomes.
     */
    public abstract boolean isVideoEncoderSupported(ZegoVideoCodecID codecID);

    public abstract int isVideoEncoderSupported(ZegoVideoCodecID codecID, ZegoVideoCodecBackend backend);

    /**
     * The video and audio source setters return an int result instead of void. Overloads add an
     * instance ID, a ZegoPublishChannel or a mix config.
     */
    public abstract int setVideoSource(ZegoVideoSourceType videoSource);

    public abstract int setVideoSource(ZegoVideoSourceType videoSource, int instanceID);

    public abstract int setVideoSource(ZegoVideoSourceType videoSource, ZegoPublishChannel channel);

    public abstract int setVideoSource(ZegoVideoSourceType videoSource, int instanceID, ZegoPublishChannel channel);

    public abstract int setAudioSource(ZegoAudioSourceType audioSourceType);

    public abstract int setAudioSource(ZegoAudioSourceType audioSourceType, ZegoPublishChannel channel);

    public abstract int setAudioSource(ZegoAudioSourceType audioSourceType, ZegoAudioSourceMixConfig audioSourceConfig);

    public abstract void setPlayStreamDecryptionKey(String streamID, String key);

    /**
     * Play volume is set per stream ID, or for every played stream at once with
     * setAllPlayStreamVolume; audio and video muting follow the same per-stream and all-streams
     * pattern.
     */
    public abstract void setPlayVolume(String streamID, int volume);

    public abstract void setPlayStreamVideoType(String streamID, ZegoVideoStreamType streamType);

    public abstract void setAllPlayStreamVolume(int volume);

    /**
     * Takes a minimum and a maximum buffer interval for one stream ID.
     */
    public abstract void setPlayStreamBufferIntervalRange(String streamID, int minBufferInterval, int maxBufferInterval);

    public abstract void setPlayStreamFocusOn(String streamID);

    public abstract void mutePlayStreamAudio(String streamID, boolean mute);

    public abstract void mutePlayStreamVideo(String streamID, boolean mute);

    public abstract void muteAllPlayStreamAudio(boolean mute);

    public abstract void muteAllPlayStreamVideo(boolean mute);

    public abstract void enableHardwareDecoder(boolean enable);

    public abstract boolean isVideoDecoderSupported(ZegoVideoCodecID codecID);

    public abstract int isVideoDecoderSupported(ZegoVideoCodecID codecID, ZegoVideoCodecBackend backend);

    public abstract void setPlayStreamsAlignmentProperty(ZegoStreamAlignmentMode mode);

    /**
     * Manual and auto mixer tasks each have start and stop calls that take the task object and
     * report through separate start and stop callback types.
     */
    public abstract void startMixerTask(ZegoMixerTask task, IZegoMixerStartCallback resultCallback);

    public abstract void stopMixerTask(ZegoMixerTask task, IZegoMixerStopCallback resultCallback);

    public abstract void startAutoMixerTask(ZegoAutoMixerTask task, IZegoMixerStartCallback resultCallback);

    public abstract void stopAutoMixerTask(ZegoAutoMixerTask task, IZegoMixerStopCallback resultCallback);

    /**
     * Microphone and speaker muting each pair a setter with a boolean getter.
     */
    public abstract void muteMicrophone(boolean mute);

    public abstract boolean isMicrophoneMuted();

    public abstract void muteSpeaker(boolean mute);

    public abstract boolean isSpeakerMuted();

    public abstract void enableAudioCaptureDevice(boolean enable);

    /**
     * Sound level monitoring starts with an interval in milliseconds, with no argument, or with a
     * config; one stop call ends it.
     */
    public abstract void startSoundLevelMonitor(int millisecond);

    public abstract void startSoundLevelMonitor();

    public abstract void startSoundLevelMonitor(ZegoSoundLevelConfig config);

    public abstract void stopSoundLevelMonitor();

    public abstract void startAudioSpectrumMonitor(int millisecond);

    public abstract void stopAudioSpectrumMonitor();

    public abstract void enableHeadphoneMonitor(boolean enable);

    public abstract void setHeadphoneMonitorVolume(int volume);

    /**
     * VAD stable-state monitoring is started and stopped per type, so monitors of different types
     * can be stopped one at a time.
     */
    public abstract void startAudioVADStableStateMonitor(ZegoAudioVADStableStateMonitorType type);

    public abstract void startAudioVADStableStateMonitor(ZegoAudioVADStableStateMonitorType type, int millisecond);

    public abstract void stopAudioVADStableStateMonitor(ZegoAudioVADStableStateMonitorType type);

    /**
     * AEC and ANS each have an on/off switch and a separate mode setter; AGC has only the switch.
     */
    public abstract void enableAEC(boolean enable);

    public abstract void setAECMode(ZegoAECMode mode);

    public abstract void enableAGC(boolean enable);

    public abstract void enableANS(boolean enable);

    public abstract void setANSMode(ZegoANSMode mode);

    /**
     * The equalizer is set one band at a time by int index and float gain.
     */
    public abstract void setAudioEqualizerGain(int bandIndex, float bandGain);

    /**
     * Voice changing and reverb each accept a preset or explicit parameter objects; reverb also
     * has a separate echo parameter setter.
     */
    public abstract void setVoiceChangerPreset(ZegoVoiceChangerPreset preset);

    public abstract void setVoiceChangerParam(ZegoVoiceChangerParam param);

    public abstract void setReverbPreset(ZegoReverbPreset preset);

    public abstract void setReverbAdvancedParam(ZegoReverbAdvancedParam param);

    public abstract void setReverbEchoParam(ZegoReverbEchoParam param);

    public abstract void enableSpeechEnhance(boolean enable, int level);

    /**
     * The electronic effects switch takes a mode and an int tonal value together.
     */
    public abstract void setElectronicEffects(boolean enable, ZegoElectronicEffectsMode mode, int tonal);

    /**
     * Recording of captured data starts and stops per int channel; its events go to the handler
     * set with setDataRecordEventHandler.
     */
    public abstract void startRecordingCapturedData(ZegoDataRecordConfig config, int channel);

    public abstract void stopRecordingCapturedData(int channel);

    public abstract void setDataRecordEventHandler(IZegoDataRecordEventHandler handler);

    public abstract void startPerformanceMonitor(int millisecond);

    public abstract void stopPerformanceMonitor();

    /**
     * A network probe reports through a result callback. Speed tests take a config with an
     * optional interval in milliseconds, and each kind has its own stop call.
     */
    public abstract void startNetworkProbe(ZegoNetworkProbeConfig config, IZegoNetworkProbeResultCallback resultCallback);

    public abstract void stopNetworkProbe();

    public abstract void startNetworkSpeedTest(ZegoNetworkSpeedTestConfig config);

    public abstract void startNetworkSpeedTest(ZegoNetworkSpeedTestConfig config, int millisecond);

    public abstract void stopNetworkSpeedTest();

    /**
     * The custom-capture fill mode, transform matrix, regions of interest and device state are set
     * per int channel; only the fill mode also has an overload without a channel.
     */
    public abstract void setCustomVideoCaptureFillMode(ZegoViewMode viewMode);

    public abstract void setCustomVideoCaptureFillMode(ZegoViewMode viewMode, int channel);

    public abstract void setCustomVideoCaptureTransformMatrix(float[] matrix, int channel);

    public abstract void setCustomVideoCaptureRegionOfInterest(ArrayList<ZegoRoiRect> rectList, int channel);

    public abstract void setCustomVideoCaptureDeviceState(boolean isEnable, ZegoRemoteDeviceState state, int channel);

    public abstract ZegoCopyrightedMusic createCopyrightedMusic();

    public abstract void destroyCopyrightedMusic(ZegoCopyrightedMusic music);

    /**
     * Audio devices are listed by type, and their string IDs are what useAudioDevice and the
     * device volume getter and setter take together with the device type.
     */
    public abstract ArrayList<ZegoDeviceInfo> getAudioDeviceList(ZegoAudioDeviceType deviceType);

    public abstract String getDefaultAudioDeviceID(ZegoAudioDeviceType deviceType);

    public abstract void useAudioDevice(String deviceID, ZegoAudioDeviceType deviceType);

    public abstract int getAudioDeviceVolume(ZegoAudioDeviceType deviceType, String deviceID);

    public abstract void setAudioDeviceVolume(ZegoAudioDeviceType deviceType, String deviceID, int volume);

    /**
     * Video devices are chosen by string ID per int channel, with the list and default ID read
     * through the two getters below.
     */
    public abstract void useVideoDevice(String deviceID, int channel);

    public abstract ArrayList<ZegoDeviceInfo> getVideoDeviceList();

    public abstract String getDefaultVideoDeviceID();

    /**
     * Dump data has separate start, stop, upload and remove calls; start is the only one that
     * takes a config.
     */
    public abstract void startDumpData(ZegoDumpDataConfig config);

    public abstract void stopDumpData();

    public abstract void uploadDumpData();

    public abstract void removeDumpData();
}
