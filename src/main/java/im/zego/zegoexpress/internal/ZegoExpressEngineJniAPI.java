/*
 * Declares the Java entry points into the native engine: every member is a static native method,
 * so each call crosses JNI into a native library that must already be loaded, and the class holds
 * no state of its own. Most methods return an int status; the existing notes give 0 as the request
 * having been accepted. A few return values built on the native side, such as config objects,
 * stream lists, device lists, strings and flags. Many publish-side methods end with an int channel
 * that picks the publish channel, while play-side methods are keyed by stream ID. Init config and
 * log settings are pushed by separate void calls rather than passed to engineInitJni.
 */
package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioSourceMixConfig;
import im.zego.zegoexpress.entity.ZegoAutoMixerTask;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoRenderConfig;
import im.zego.zegoexpress.entity.ZegoDeviceInfo;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoNetworkProbeConfig;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestConfig;
import im.zego.zegoexpress.entity.ZegoNetworkTimeInfo;
import im.zego.zegoexpress.entity.ZegoProxyInfo;
import im.zego.zegoexpress.entity.ZegoPublishDualStreamConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoReverbEchoParam;
import im.zego.zegoexpress.entity.ZegoRoiRect;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoRoomStreamList;
import im.zego.zegoexpress.entity.ZegoSEIConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Package-private and final, so only code in im.zego.zegoexpress.internal can reach these bindings
 * and no subclass can add to them; being static, they need no instance.
 */
final class ZegoExpressEngineJniAPI {

    /**
     * 初始化SDK入参配置
     *
     * @param engineConfig 高级配置
     * @param logPath 自定义日志路径
     * @param logSize  自定义日志大小
     * @param logCount 日志文件个数
     * @param advancedConfig 高级配置的 "key=value;" 串
     */
    public static native void setEngineInitConfigToJni(ZegoEngineConfig engineConfig, String logPath, long logSize, int logCount, String advancedConfig);

    /**
     * 初始化SDK
     *
     * @param appID 应用标识
     * @param appSign 应用签名
     * @param isTestEnv 是否是测试环境
     * @param scenario 场景
     *
     * @return {int} 0 成功
     */
    public static native int engineInitJni(long appID, String appSign, boolean isTestEnv, int scenario);

    /**
     * 销毁SDK
     * @return {int} 0 成功
     */
    public static native int engineUninitAsyncJni();

    /**
     * 获取SDK版本号
     *
     * @return {String} 版本号
     */
    public static native String getVersionJni();

    public static native int setRoomModeJni(int mode);

    public static native int uploadLogJni();

    public static native void enableDebugAssistant(boolean enable);

    /**
     * Java neither builds nor parses either string here; the parameter format and the reply format
     * are agreed with the native side only.
     */
    public static native String callExperimentalAPIJni(String params);

    /**
     * Returns a plain boolean, while isVideoEncoderSupportedJni and isVideoDecoderSupportedJni
     * return int, so those two results must be interpreted rather than tested as flags.
     */
    public static native boolean isFeatureSupportedJni(int type);

    public static native void setRoomScenario(int scenario);

    /**
     * The int result is the status of issuing the call, and the room config object crosses JNI
     * whole rather than as separate fields.
     */
    public static native int loginRoomWithCallbackJni(ZegoUser user, String roomID, ZegoRoomConfig roomConfig);

    public static native int logoutRoomWithCallbackJni(String roomID);

    public static native int logoutAllRoomWithCallbackJni();

    /**
     * Takes both room IDs in one call, plus the config to use for the room being entered.
     */
    public static native int switchRoomJni(String fromRoomID, String toRoomID, ZegoRoomConfig roomConfig);

    /**
     * Channel selects which publish channel carries the stream; the WithConfig variant below is
     * the same call with an extra ZegoPublisherConfig.
     */
    public static native int startPublishingStreamJni(String streamID, int channel);

    public static native int startPublishingStreamWithConfigJni(String streamID, int channel, ZegoPublisherConfig config);

    public static native int stopPublishingStreamJni(int channel);

    /**
     * The codec ID travels as its own argument next to the config object, so Java does not read it
     * out of ZegoVideoConfig.
     */
    public static native int setVideoConfigJni(ZegoVideoConfig config, int channel, int codecID);

    /**
     * Takes an array of configs for one channel in a single call instead of one call per config.
     */
    public static native int setPublishDualStreamConfigJni(ZegoPublishDualStreamConfig[] configList, int channel);

    public static native int sendBarrageMessageJni(String roomID, String message);

    /**
     * The texture variant takes its timestamp as a double, while the raw-data variant below takes
     * a long, so callers must convert to the right type for each path.
     */
    public static native int sendCustomVideoCaptureTextureDataJni(int textureID, int width, int height, double referenceTimeMillisecond, int channel);

    /**
     * The ByteBuffer's length is passed separately as dataLength, and strides comes as an int
     * array beside width and height; the caller must keep all of these consistent with format.
     */
    public static native int sendCustomVideoCaptureRawDataJni(ByteBuffer data, int dataLength, int format, int[] strides, int width, int height, long referenceTimeMillisecond, int rotation, int channel);

    public static native int setCustomVideoCaptureFillModeJni(int mode, int channel);

    /**
     * The matrix is a raw float array, so its length and layout are set by the native side and not
     * checked in Java.
     */
    public static native int setCustomVideoCaptureTransformMatrixJni(float[] matrix, int channel);

    public static native int setCustomVideoCaptureRegionOfInterestJni(ZegoRoiRect[] rectList, int channel);

    public static native int setCustomVideoCaptureDeviceStateJni(boolean isEnable, int state, int channel);

    /**
     * 设置登录Room同时更新Token
     *
     * @param roomID 用户所在的房间的ID
     * @param token 登录房间所需的token
     * @return {int} 0 发送请求成功
     */
    public static native int renewTokenJni(String roomID, String token);

    /**
     * 登录房间，并设置是否收到其他用户<房间内音视频流增加/删除> 等信息的通知回调（String stream）。
     *
     * @param user 登录用户
     * @param roomID 用户所要进入的房间ID
     * @param roomConfig 此房间的配置参数
     * @param token  登录房间所需的token
     * @return {int} 0 发送请求成功
     */
    private static native int loginRoomJni(ZegoUser user, String roomID, ZegoRoomConfig roomConfig, String token);

    public static native int ZegoVideoMirrorModeJni(int mirrorMode, int channel);

    /**
     * 设置采集分辨率与编码分辨率不一致那时的裁切模式
     *
     * @param scaleMode 当采集分辨率与编码分辨率不同时的裁切模式
     * @return {int} 0 发送请求成功
     */
    public static native int setCapturePipelineScaleModeJni(int scaleMode);

    /**
    * 开启检测POC设备
    *
    * @param enable 是否开启检测POC
    * @return {int} 0 发送请求成功
    */
    public static native int enableCheckPocJni(boolean enable);

    /**
    * 设置APP方向模式
    *
    * @param orientation SDK渲染view的方向
    * @param channel 采集通道
    *
    * */
    public static native int setAppOrientationJni(int orientation, int channel);

    /**
     * The view arrives as a plain Object, with view mode, background color and alpha blending as
     * separate primitives, so any canvas fields must be flattened by the caller before the call.
     */
    public static native int startPreviewJni(Object canvas, int channel, int viewMode, int backgroundColor, boolean enableAlphaBlending);

    public static native int stopPreviewJni(int channel);

    public static native int mutePublishStreamAudioJni(boolean mute, int channel);

    public static native int mutePublishStreamVideoJni(boolean mute, int channel);

    public static native int setStreamExtraInfoJni(String info, int channel);

    public static native int setCaptureVolumeJni(int volume);

    public static native int enableTrafficControlJni(boolean enable, int properties, int channel);

    /**
     * Adding a CDN URL takes a timeout, while removal below takes only the stream ID and URL.
     */
    public static native int addPublishCdnUrlJni(String streamID, String targetURL, int timeout);

    public static native int removePublishCdnUrlJni(String streamID, String targetURL);

    public static native int enablePublishDirectToCDNJni(boolean enable, ZegoCDNConfig config,int channel);

    public static native int enableHardwareEncoderJni(boolean enable);

    public static native int enableDTXJni(boolean enable);

    public static native int enableVADJni(boolean enable);

    /**
     * Three side-data paths exist: plain SEI takes only bytes and channel, the custom-video
     * variant adds a long pts, and the audio side-info variant takes its pts as a double.
     */
    public static native int sendSEIJni(byte[] data, int channel);

    public static native int sendSEISyncWithCustomVideoJni(byte[] data, long pts, int channel);

    public static native int sendAudioSideInfoJni(byte[] data, double pts, int channel);

    public static native int enableH265EncodeFallbackJni(boolean enable);

    public static native int stopPlayingStreamJni(String streamID);

    /**
     *
     * @param streamID 拉流流ID
     * @param appID 跨应用的ID
     * @param token 跨应用拉流的token
     * @return 0 代表请求成功
     */
    public static native int setPlayStreamCrossAppInfoJni(String streamID, long appID, String token);

    /**
     * Sets volume for one stream ID; setAllPlayStreamVolume below applies one value across all
     * play streams.
     */
    public static native int setPlayVolumeJni(String streamID, int volume);

    public static native int setAllPlayStreamVolume(int volume);

    public static native int setPlayStreamVideoTypeJni(String streamID, int streamType);

    public static native int mutePlayStreamAudioJni(String streamID, boolean mute);

    public static native int mutePlayStreamVideoJni(String streamID, boolean mute);

    public static native int enableHardwareDecoderJni(boolean enable);

    public static native int muteMicrophoneJni(boolean mute);

    public static native int muteSpeakerJni(boolean mute);

    public static native int enableCameraJni(boolean enable, int channel);

    public static native int enableTransientANSJni(boolean enable);

    public static native int enablePlayStreamVirtualStereoJni(boolean enable,int angle, String streamID);

    public static native int useFrontCameraJni(boolean enable, int channel);

    /**
     * The interval is given in milliseconds, and VAD is switched in the same call rather than by a
     * separate method.
     */
    public static native int startSoundLevelMonitorJni(int millisecond, boolean enableVAD);

    public static native int stopSoundLevelMonitorJni();

    public static native boolean isMicrophoneMutedJni();

    public static native int startFrequencySpectrumMonitorJni(int millisecond);

    public static native int stopFrequencySpectrumMonitorJni();

    public static native int enableAudioCaptureDeviceJni(boolean enable);

    /**
     * The three traffic-control floors are set per channel by separate calls; only the bitrate one
     * takes an extra mode argument.
     */
    public static native int setMinVideoBitrateForTrafficControlJni(int bitrate, int mode, int channel);

    public static native int setMinVideoFpsForTrafficControlJni(int fps, int channel);

    public static native int setMinVideoResolutionForTrafficControlJni(int width, int height, int channel);

    public static native int enableAECJni(boolean enable);

    public static native int setAECModeJni(int mode);

    public static native int enableAGCJni(boolean enable);

    public static native int enableANSJni(boolean enable);

    public static native int setVoiceChangerParamJni(float pitch);

    public static native int enableVirtualStereoJni(boolean enable, int angle);

    public static native int enableBeautifyJni(int feature, int channel);

    public static native int setWatermarkImagePathJni(String imgPath);

    public static native boolean isSpeakerMutedJni();

    public static native int setPreviewWatermarkPositionJni(int left, int top, int right, int bottom);

    public static native int setPublishWatermarkPositionJni(int left, int top, int right, int bottom);

    public static native int sendBroadcastMessageJni(String roomID,  String message);

    public static native int sendCustomerMessageJni(String roomID, ZegoUser[] toUserList, String message);

    /**
     * Unlike the string-based broadcast and custom messages, this one carries a byte array and
     * adds send mode, send type and a timeout.
     */
    public static native int sendTransparentMessageJni(String roomID,int sendMode, int sendType, ZegoUser[] toUserList, byte[] data, int timeOut);

    public static native int stopRecordingCapturedDataJni(int channel);

    public static native int startRecordingCapturedDataJni(String path, int format, int channel);

    public static native int enableCustomVideoCaptureJni(boolean enable, ZegoCustomVideoCaptureConfig config, int channel);

    public static native int enableCustomVideoRenderJni(boolean enable, ZegoCustomVideoRenderConfig config);
    /**
     * This takes a publish channel, while enableCustomVideoRenderJni takes a whole config object.
     * The two calls are separate switches.
     */
    public static native int enableCapturedVideoCustomVideoRenderJni(boolean enable, int channel);

    /**
     * Remote custom render is switched per stream ID, not per publish channel like the
     * captured-video switch above.
     */
    public static native int enableRemoteVideoCustomVideoRenderJni(boolean enable, String streamID);

    public static native int enableCustomAudioIOJni(boolean enable, int sourceType, int channel);

    /**
     * Here the trailing channel sits where the send methods put audioChannel, and there is no
     * separate publish-channel argument; data length and sample rate are passed beside the buffer.
     */
    public static native int fetchCustomAudioRenderPCMDataJni(ByteBuffer data, int data_length, int sample_rate, int channel);

    public static native int sendCustomAudioCapturePCMDataJni(ByteBuffer data, int dataLength, int sampleRate, int audioChannel, int channel);

    /**
     * The AAC path adds configLength and samples to the PCM arguments, and takes a long reference
     * time the PCM path lacks.
     */
    public static native int sendCustomAudioCaptureAACDataJni(ByteBuffer data, int dataLength, int configLength, long referenceTimeMillisecond, int samples, int sampleRate, int audioChannel, int channel);

    /**
     * Which data streams are observed is packed into one int bit mask instead of one flag per
     * stream.
     */
    public static native int startAudioDataObserverJni(int observerBitMask, int sampleRate, int channel);

    public static native int stopAudioDataObserverJni();

    public static native int setANSModeJni(int mode);

    /**
     * The getters return whole config objects built natively for a channel, while
     * setAudioConfigJni takes the same settings as separate primitives.
     */
    public static native ZegoAudioConfig getAudioConfigJni(int channel);

    public static native ZegoVideoConfig getVideoConfigJni(int channel);

    /**
     * Trailing values come in as a varargs Object array, so boxing happens on the Java side before
     * the JNI call.
     */
    public static native void logInfoJni(String tag, String key, int type, int action, int info, int extra, String script, Object... content);

    public static native int setTestCase(int caseType, int subCase, String args, boolean platform);

    public static native  int triggerCallback();

    public static native int sendCustomVideoCaptureEncodedDataJni(ByteBuffer data, int data_length, int data_flag, boolean is_preview_frame ,int data_format ,int random_prob,ByteBuffer metadata_content,int content_length,long reference_time, int channel);

    public static native int setHeadphoneMonitorVolumeJni(int volume);

    public static native int enableHeadphoneMonitorJni(boolean enable);

    public static native int enableHeadphoneAECJni(boolean enable);

    public static native int setAudioEqualizerGainJni(int bandIndex, float bandGain);

    /**
     * Bitrate, audio channel count and codec are flattened into ints here rather than sent as a
     * ZegoAudioConfig object.
     */
    public static native int setAudioConfigJni(int bitrate, int audioChannel, int codecID, int channel);

    public static native int enableAudioMixingJni(boolean enable);

    public static native int muteLocalAudioMixingJni(boolean enable);

    public static native int setAudioMixingVolumeJniWithType(int volume_type, int mute_local);

    public static native int setAudioMixingVolumeJni(int volume);

    public static native void setPlatformLanguageJni(int language_id);

    /**
     * Reports a function name and its error code to the native side; nothing is returned to Java.
     */
    public static native void handleApiCalledResult(String func_name, int error_code);

    /**
     * Thirteen arguments in one call: view, display settings, CDN config, room ID and resource
     * options are all flattened, so argument order must match the native signature exactly.
     */
    public static native int startPlayingStreamJni(String streamID, Object view, int viewMode, int backgroundColor, ZegoCDNConfig config, int resourceMode, String roomID,int videoCodecID,int resourceType,int codecTemplateID,boolean isWebBrowser,int resourceSwitchMode,int resourceWhenStopPublish);

    /**
     * The four custom audio processing switches share one signature, with sampleRate after
     * channel, which is the reverse of the custom capture send methods.
     */
    public static native int enableCustomAudioCaptureProcessingJni(boolean enable, int samples, int channel, int sampleRate);

    public static native int enableCustomAudioCaptureProcessingAfterHeadphoneMonitorJni(boolean enable, int samples, int channel, int sampleRate);

    public static native  int enableCustomAudioRemoteProcessingJni(boolean enable, int samples, int channel, int sampleRate);

    public static native int enableCustomAudioPlaybackProcessingJni(boolean enable, int samples, int channel, int sampleRate);

    public static native void setLogConfigToJni(String logPath,long logSize,int logCount);

    public static native ZegoNetworkTimeInfo getNetworkTimeInfo();

    public static native void setLocalProxyConfigToJni(ZegoProxyInfo[] proxyInfo, boolean enable);

    /**
     * Differs from the local proxy setter only by the extra token string.
     */
    public static native void setCloudProxyConfigToJni(ZegoProxyInfo[] proxyInfo, String token, boolean enable);

    public static native int setRoomExtraInfoJni(String roomID, String key, String value);

    public static native ZegoRoomStreamList getRoomStreamListJni(String roomID, int roomStreamInfoListType);

    public static native int setPublishStreamEncryptionKeyJni(String key, int channel);

    public static native int setStreamAlignmentPropertyJni(int mode, int channel);

    public static native int setTrafficControlFocusOnJni(int mode, int channel);

    public static native  int setSEIConfigJni(ZegoSEIConfig param);

    public static native void setDummyCaptureImagePathJni(String path,int channel);

    public static native  int isVideoEncoderSupportedJni(int codecID, int backend);

    public static native int setPlayStreamDecryptionKeyJni(String streamID, String key);

    /**
     * The buffer interval range is passed as a min and max for one stream ID; Java does not check
     * that min is not above max.
     */
    public static native int setPlayStreamBufferIntervalRangeJni(String streamID, int min, int max);

    // 设置主拉流
    public static native int setPlayStreamFocusOnJni(String streamID);

    public static native int muteAllPlayStreamAudioJni(boolean mute);

    public static native int muteAllPlayStreamVideoJni(boolean mute);

    public static native int isVideoDecoderSupportedJni(int codecID, int backend);

    public static native int setPlayStreamsAlignmentPropertyJni(int mode);

    /**
     * Start and stop both take the whole task object, while the auto mixer uses one call whose
     * boolean picks start or stop.
     */
    public static native int startMixerJni(ZegoMixerTask task);

    public static native int stopMixerJni(ZegoMixerTask task);

    public static native int startOrStopAutoMixerJni(ZegoAutoMixerTask task, boolean start);

    public static native int useAudioDeviceJni(String deviceID, int type);

    public static native int startAudioVADStableStateMonitorJni(int type, int millisecond);

    public static native int stopAudioVADStableStateMonitorJni(int type);

    public static native int setVoiceChangerPresetJni(int mode);

    public static native int setReverbPresetJni(int preset);

    /**
     * All reverb settings go in one call as ten floats and one boolean; the echo variant below
     * takes a single param object.
     */
    public static native int setReverbAdvancedParam(float roomSize, float reverberance, float damping, boolean isWetOnly, float wetGain, float dryGain, float toneLow, float toneHigh, float preDelay, float stereoWidth);

    public static native int setReverbEchoParamJni(ZegoReverbEchoParam param);

    public static native int enableSpeechEnhanceJni(boolean enable, int level);

    public static native int setElectronicEffectsJni(boolean enable, int mode, int tonal);

    public static native int startPerformanceMonitorJni(int millisecond);

    public static native int stopPerformanceMonitorJni();

    public static native int startNetworkProbeJni(ZegoNetworkProbeConfig param);

    public static native int stopNetworkProbeJni();

    /**
     * The speed test takes a config object plus a report interval in milliseconds, and stop takes
     * no arguments.
     */
    public static native int startNetworkSpeedTest(ZegoNetworkSpeedTestConfig param, int intervalMS);

    public static native int stopNetworkSpeedTest();

    public static native String getDefaultAudioDeviceIDJni(int type);

    /**
     * Audio device volume is addressed by device type plus device ID, both for reading and for
     * setting.
     */
    public static native int getAudioDeviceVolumeJni(int type, String deviceID);

    public static native int setAudioDeviceVolumeJni(int type, String deviceID, int volume);

    public static native int useVideoDeviceJni(String deviceID, int channel);

    /**
     * Video devices are listed without a type argument, while audio devices need one.
     */
    public static native ArrayList<ZegoDeviceInfo> getVideoDeviceListJni();

    public static native ArrayList<ZegoDeviceInfo> getAudioDeviceListJni(int type);

    public static native String getDefaultVideoDeviceIDJni();

    /**
     * channel and instance are separate ints here.
     */
    public static native  int setVideoSourceJni(int source, int channel, int instance);

    public static native int setAudioSourceJni(int source, int channel);

    /**
     * The config variant replaces the channel argument with a ZegoAudioSourceMixConfig object.
     */
    public static native int setAudioSourceWithConfigJni(int source, ZegoAudioSourceMixConfig config);

    /**
     * Only the start call takes a data type; stop, upload and remove take no arguments.
     */
    public static native int startDumpDataJni(int dataType);

    public static native int stopDumpDataJni();

    public static native int uploadDumpDataJni();

    public static native int removeDumpDataJni();

}
