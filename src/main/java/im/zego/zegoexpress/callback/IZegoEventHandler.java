/*
 * Receives engine, room, publish, play, sound level, messaging, device, network and dump-data
 * events through no-op methods. The class declares no abstract method, so a subclass overrides
 * only the events it cares about and every other event is dropped. Room, publisher and player
 * state events carry an int error code and a String of extended data alongside the new state.
 * Per-stream events identify their stream by a String ID.
 */
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoAudioVADStableStateMonitorType;
import im.zego.zegoexpress.constants.ZegoAudioVADType;
import im.zego.zegoexpress.constants.ZegoDeviceExceptionType;
import im.zego.zegoexpress.constants.ZegoDeviceType;
import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoNetworkMode;
import im.zego.zegoexpress.constants.ZegoNetworkSpeedTestType;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoStreamEvent;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoMediaSideInfo;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestQuality;
import im.zego.zegoexpress.entity.ZegoPerformanceStatus;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoRoomExtraInfo;
import im.zego.zegoexpress.entity.ZegoRoomRecvTransparentMessage;
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoStreamRelayCDNInfo;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Engine events. Override the ones you need; each runs on the engine's main handler thread
 * unless its entry point says otherwise.
 */
public abstract class IZegoEventHandler {

    public void onEngineStateUpdate(ZegoEngineState state) {
    }

    /**
     * Only an int error code is given here, with no function name or info, unlike onDebugError
     * below.
     */
    public void onFatalError(int errorCode) {
    }

    public void onDebugError(int errorCode, String funcName, String info) {
    }

    /**
     * Reports the room as disconnected, connecting or connected; onRoomStateChanged gets the same
     * roomID, error code and extended data but names a reason instead, such as a reconnect or a
     * kick-out.
     */
    public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, String extendedData) {
    }

    public void onRoomStateChanged(String roomID, ZegoRoomStateChangedReason reason, int errorCode, String extendedData) {
    }

    /**
     * Stream changes arrive as a list with one update type for the whole list, plus extended data.
     */
    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, String extendedData) {
    }

    public void onRoomStreamExtraInfoUpdate(String roomID, ArrayList<ZegoStream> streamList) {
    }

    /**
     * As with the stream update, one update type covers the whole user list; the online count
     * arrives separately.
     */
    public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
    }

    public void onRoomOnlineUserCountUpdate(String roomID, int count) {
    }

    /**
     * Gives the seconds left before the room's token expires, which is how long a handler has to
     * act.
     */
    public void onRoomTokenWillExpire(String roomID, int remainTimeInSecond) {
    }

    public void onRoomExtraInfoUpdate(String roomID, ArrayList<ZegoRoomExtraInfo> roomExtraInfoList) {
    }

    /**
     * The state is NO_PUBLISH, PUBLISH_REQUESTING or PUBLISHING, given together with the stream
     * ID, an error code and extended data.
     */
    public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, String extendedData) {
    }

    public void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
    }

    /**
     * These publisher frame and size events name the channel rather than a stream ID.
     */
    public void onPublisherVideoSizeChanged(int width, int height, ZegoPublishChannel channel) {
    }

    public void onPublisherSendAudioFirstFrame(ZegoPublishChannel channel) {
    }

    public void onPublisherSendVideoFirstFrame(ZegoPublishChannel channel) {
    }

    public void onPublisherCapturedVideoFirstFrame(ZegoPublishChannel channel) {
    }

    public void onPublisherStreamEvent(ZegoStreamEvent eventID, String streamID, String extraInfo) {
    }

    public void onPublisherVideoEncoderChanged(ZegoVideoCodecID fromCodecID, ZegoVideoCodecID toCodecID, ZegoPublishChannel channel) {
    }

    public void onPublisherRelayCDNStateUpdate(String streamID, ArrayList<ZegoStreamRelayCDNInfo> infoList) {
    }

    /**
     * The state is NO_PLAY, PLAY_REQUESTING or PLAYING, keyed by the stream ID.
     */
    public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, String extendedData) {
    }

    public void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
    }

    public void onPlayerStreamEvent(ZegoStreamEvent eventID, String streamID, String extraInfo) {
    }

    public void onPlayerRecvAudioFirstFrame(String streamID) {
    }

    public void onPlayerRecvVideoFirstFrame(String streamID) {
    }

    public void onPlayerRenderVideoFirstFrame(String streamID) {
    }

    public void onPlayerRenderCameraVideoFirstFrame(String streamID) {
    }

    public void onPlayerVideoSizeChanged(String streamID, int width, int height) {
    }

    public void onPlayerLowFpsWarning(ZegoVideoCodecID codecID, String streamID) {
    }

    /**
     * SEI arrives as raw bytes; onPlayerSyncRecvSEI below has the same parameters, while
     * onPlayerRecvMediaSideInfo wraps side data in one object instead.
     */
    public void onPlayerRecvSEI(String streamID, byte[] data) {
    }

    public void onPlayerSyncRecvSEI(String streamID, byte[] data) {
    }

    public void onPlayerRecvMediaSideInfo(ZegoMediaSideInfo info) {
    }

    public void onPlayerRecvAudioSideInfo(String streamID, byte[] data) {
    }

    /**
     * Remote sound levels come as one map per call, keyed by String with one float each;
     * onRemoteSoundLevelInfoUpdate gives a ZegoSoundLevelInfo per key instead.
     */
    public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
    }

    public void onRemoteSoundLevelInfoUpdate(HashMap<String, ZegoSoundLevelInfo> soundLevelInfos) {
    }

    /**
     * Local capture reports a single float with no key, unlike the remote map above.
     */
    public void onCapturedSoundLevelUpdate(float soundLevel) {
    }

    public void onCapturedSoundLevelInfoUpdate(ZegoSoundLevelInfo soundLevelInfo) {
    }

    /**
     * The captured spectrum is a float array; remote spectra come as a map of such arrays keyed by
     * String.
     */
    public void onCapturedAudioSpectrumUpdate(float[] audioSpectrum) {
    }

    public void onRemoteAudioSpectrumUpdate(HashMap<String, float[]> audioSpectrums) {
    }

    public void onIMRecvBroadcastMessage(String roomID, ArrayList<ZegoBroadcastMessageInfo> messageList) {
    }

    public void onIMRecvBarrageMessage(String roomID, ArrayList<ZegoBarrageMessageInfo> messageList) {
    }

    public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
    }

    public void onRecvRoomTransparentMessage(String roomID, ZegoRoomRecvTransparentMessage message) {
    }

    /**
     * The state is OPEN, GENERIC_ERROR or DISABLE.
     */
    public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {
    }

    public void onLocalDeviceExceptionOccurred(ZegoDeviceExceptionType exceptionType, ZegoDeviceType deviceType, String deviceID) {
    }

    public void onNetworkSpeedTestError(int errorCode, ZegoNetworkSpeedTestType type) {
    }

    public void onNetworkSpeedTestQualityUpdate(ZegoNetworkSpeedTestQuality quality, ZegoNetworkSpeedTestType type) {
    }

    /**
     * Gives the upstream and downstream quality levels for the user with this ID.
     */
    public void onNetworkQuality(String userID, ZegoStreamQualityLevel upstreamQuality, ZegoStreamQualityLevel downstreamQuality) {
    }

    public void onNetworkTimeSynchronized() {
    }

    public void onRecvExperimentalAPI(String content) {
    }

    public void onNetworkModeChanged(ZegoNetworkMode mode) {
    }

    public void onAudioVADStateUpdate(ZegoAudioVADStableStateMonitorType type, ZegoAudioVADType state) {
    }

    public void onPerformanceStatusUpdate(ZegoPerformanceStatus status) {
    }

    /**
     * onStartDumpData and onUploadDumpData report only an error code, while onStopDumpData and
     * onRequestUploadDumpData both carry a dump directory.
     */
    public void onRequestDumpData() {
    }

    public void onRequestUploadDumpData(String dumpDir, boolean takePhoto) {
    }

    public void onStartDumpData(int errorCode) {
    }

    public void onStopDumpData(int errorCode, String dumpDir) {
    }

    public void onUploadDumpData(int errorCode) {
    }
}
