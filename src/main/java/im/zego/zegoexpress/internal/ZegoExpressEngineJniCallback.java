/*
 * Receives engine events as static calls carrying plain ints, strings, arrays, maps and buffers,
 * turns them into Java enums, lists and parameter objects, and hands them to handlers held in
 * static fields of ZegoExpressEngineInternalImpl. Most events are posted to the shared
 * mainHandler, and the target handler is read only when the posted task runs; if mainHandler is
 * null the event is dropped. Request results carry a seq number that selects a callback from a
 * per-request map, and that entry is then removed. Frame, audio-data, audio-processing, side-info
 * and uninit notifications skip the main handler and run on whichever thread called in.
 */
package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.callback.IZegoApiCalledEventHandler;
import im.zego.zegoexpress.callback.IZegoAudioDataHandler;
import im.zego.zegoexpress.callback.IZegoCustomAudioProcessHandler;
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
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;
import im.zego.zegoexpress.constants.ZegoAudioVADStableStateMonitorType;
import im.zego.zegoexpress.constants.ZegoAudioVADType;
import im.zego.zegoexpress.constants.ZegoDataRecordState;
import im.zego.zegoexpress.constants.ZegoDataRecordType;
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
import im.zego.zegoexpress.constants.ZegoVideoEncodedFrameFormat;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordProgress;
import im.zego.zegoexpress.entity.ZegoMediaSideInfo;
import im.zego.zegoexpress.entity.ZegoNetworkProbeResult;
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
import im.zego.zegoexpress.entity.ZegoVideoEncodedFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import im.zego.zegoexpress.utils.ZegoCallbackHelpers;
import im.zego.zegoexpress.utils.ZegoLooperMessageHandler;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Has no fields or instance state of its own. Every handler, map and the main handler it uses are
 * static fields of ZegoExpressEngineInternalImpl, so registering or clearing a handler there
 * changes what the next event reaches.
 */
class ZegoExpressEngineJniCallback {

    /**
     * Capture start is posted rather than run inline. mCustomVideoCaptureHandler is read inside
     * the task, so a handler installed or cleared after the event arrives but before the task runs
     * decides whether it is notified. The handler is typed as Object and invoked through
     * ZegoCallbackHelpers with the raw channel int.
     */
    static void onCustomVideoCaptureWillStart(final int channel) {
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            final Object mCustomVideoCaptureHandler = ZegoExpressEngineInternalImpl.mCustomVideoCaptureHandler;
            if (mCustomVideoCaptureHandler != null) {
                ZegoCallbackHelpers.callCustomVideoCaptureOnStartMethod(mCustomVideoCaptureHandler,
                        channel);
            }
        });
    }

    /**
     * Uses the same posting and late handler lookup as the capture-start path, but ends in the
     * helper's stop call with the raw channel int.
     */
    public static void onCustomVideoCaptureWillStop(final int channel) {
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            final Object mCustomVideoCaptureHandler = ZegoExpressEngineInternalImpl.mCustomVideoCaptureHandler;
            if (mCustomVideoCaptureHandler != null) {
                ZegoCallbackHelpers.callCustomVideoCaptureOnStopMethod(mCustomVideoCaptureHandler,
                        channel);
            }
        });
    }

    // ----------------------------------------------------------------------------------------------------------
    // region IZegoExpress
    // ----------------------------------------------------------------------------------------------------------

    // region Init & unInit & create & destroy

    public static void onEngineStateUpdate(final int zegoEngineState) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        // mainHandler is copied into a local once, so the null check and the post act on the same
        // object even if the static field is replaced meanwhile. With no main handler the event is
        // discarded, not queued for later.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            // eventHandler is read when the task runs on the main thread, not when the event
            // arrives. An event that is already queued still reaches a handler registered after it
            // was posted.
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                // The engine state goes through the getZegoEngineState lookup rather than through
                // array indexing by ordinal.
                mEventHandler.onEngineStateUpdate(ZegoEngineState.getZegoEngineState(zegoEngineState));
            }
        });
    }

    /**
     * Does not use mainHandler. The destroy-completion callback runs on whichever thread delivers
     * the uninit notification.
     */
    public static void onEngineUninitUpdate() {
        IZegoDestroyCompletionCallback mIZegoDestroyCompletionCallback = ZegoExpressEngineInternalImpl.iZegoDestroyCompletionCallback;
        if (mIZegoDestroyCompletionCallback != null) {
            mIZegoDestroyCompletionCallback.onDestroyCompletion();
            // Clearing the field after the call makes the callback one-shot, so a second uninit
            // notification finds null and does nothing. If onDestroyCompletion throws, this
            // assignment is skipped and the callback stays registered.
            ZegoExpressEngineInternalImpl.iZegoDestroyCompletionCallback = null;
        }
    }

    /**
     * The fatal error code is forwarded unchanged to the general event handler on the main thread.
     */
    public static void onFatalError(final int errorCode) {
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onFatalError(errorCode);
            }
        });
    }

    /**
     * API-call results go to apiCalledEventHandler, not eventHandler. They are therefore
     * delivered, or dropped, independently of whether a general event handler is set.
     */
    public static void onApiCalledResult(final int errorCode, final String funcName, final String msg) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoApiCalledEventHandler mApiCalledEventHandler = ZegoExpressEngineInternalImpl.apiCalledEventHandler;
            if (mApiCalledEventHandler != null) {
                mApiCalledEventHandler.onApiCalledResult(errorCode, funcName, msg);
            }
        });
    }

    /**
     * The function name and info text are forwarded untouched with the error code, on the main
     * thread.
     */
    public static void onDebugError(final int errorCode, final String funcName, final String info) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onDebugError(errorCode, funcName, info);
            }
        });
    }

    /**
     * Writes the text to standard output and returns. Nothing is posted and no handler is
     * consulted.
     */
    public static void showToastMsg(final String msg) {
        System.out.println(msg);
    }

    // endregion

    // region Room

    public static void onRoomStateUpdate(final String roomID, final int state, final int errorCode, final String extendedData) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        // Room state follows the usual pattern: drop the event without a main handler, otherwise
        // convert the state on the main thread and forward it with the unchanged error code and
        // extended data.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                // values()[state] picks the constant by declaration order, so the native int must
                // equal the enum ordinal. For example, state 1 selects the second declared
                // ZegoRoomState. A value outside the range throws ArrayIndexOutOfBoundsException
                // inside the posted task, on the main thread.
                mEventHandler.onRoomStateUpdate(roomID, ZegoRoomState.values()
                                [state], errorCode
                        , extendedData);
            }
        });
    }

    /**
     * The change reason is mapped by ordinal in the same way; reason 0 selects the first declared
     * ZegoRoomStateChangedReason.
     */
    public static void onRoomStateChanged(final String roomID, final int reason, final int errorCode, final String extendedData) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onRoomStateChanged(roomID,
                    ZegoRoomStateChangedReason.values()[reason], errorCode, extendedData);
            }
        });
    }


    /**
     * The stream array is copied into an ArrayList on the calling thread, before the null check on
     * mainHandler. The posted task therefore holds its own list, while the ZegoStream elements
     * stay shared references. A null array throws NullPointerException here, and an empty array
     * still produces an empty list that is delivered.
     */
    public static void onRoomStreamUpdate(final String roomID, final int updateType, final ZegoStream[] streamList, final String extendedData) {
        ArrayList<ZegoStream> streamArrayList = new ArrayList<>();
        for (int i = 0; i < streamList.length; i++) {
            streamArrayList.add(streamList[i]);
        }
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                // updateType indexes ZegoUpdateType.values(), so 0 is the first declared update
                // type. An out-of-range value throws when the task runs.
                mEventHandler.onRoomStreamUpdate(roomID, ZegoUpdateType.values()
                        [updateType], streamArrayList, extendedData);
            }
        });
    }

    public static void onStreamExtraInfoUpdate(final ZegoStream[] streamList, final int streamInfoCount, final String roomID) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            synchronized (ZegoExpressEngineInternalImpl.class) {
            }
        });
    }


    /**
     * Uses the same copy-then-post pattern as stream add and remove updates, but there is no
     * update type. The handler receives only the room ID and the copied list.
     */
    public static void onRoomStreamExtraInfoUpdate(final String roomID, ZegoStream[] streamList) {
        ArrayList<ZegoStream> streamArrayList = new ArrayList<>();
        for (int i = 0; i < streamList.length; i++) {
            streamArrayList.add(streamList[i]);
        }
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onRoomStreamExtraInfoUpdate(roomID, streamArrayList);
            }
        });
    }

    /**
     * Users are copied in array order. For example, an array of three users yields a three-element
     * list in the same order, built before it is known whether a main handler exists.
     */
    public static void onRoomUserUpdate(final String roomID, final int updateType, final ZegoUser[] userList) {
        ArrayList<ZegoUser> userArrayList = new ArrayList<>();
        for (int i = 0; i < userList.length; i++) {
            userArrayList.add(userList[i]);
        }
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onRoomUserUpdate(roomID, ZegoUpdateType.values()
                        [updateType], userArrayList);
            }
        });
    }

    /**
     * The online count is passed through as an int with no range check; zero or negative values
     * reach the handler as received.
     */
    public static void onRoomOnlineUserCountUpdate(final String roomID, final int count) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onRoomOnlineUserCountUpdate(roomID, count);
            }
        });
    }

    /**
     * The remaining seconds are forwarded unchanged with the room ID, on the main thread.
     */
    public static void onRoomTokenWillExpire(final String roomID, final int remainTimeInSecond) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onRoomTokenWillExpire(roomID, remainTimeInSecond);
            }
        });

    }

    /**
     * Login results are matched to their request by seq. The callback stored under that seq is
     * looked up, invoked at most once and removed, all inside one posted task.
     */
    public static void onRoomLoginResult(final int seq, final int errorCode, final String extendedData) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            // Lookup, call and removal happen while holding the lock on
            // ZegoExpressEngineInternalImpl.class. Any other code that locks the same class
            // object, including static synchronized methods of that class, cannot run between
            // these steps.
            synchronized (ZegoExpressEngineInternalImpl.class) {
                IZegoRoomLoginCallback handler = ZegoExpressEngineInternalImpl.sRoomLoginResultHandler.get(seq);
                if (handler != null) {
                    String data = extendedData;
                    // Null and empty strings are both turned into an empty string, so the login
                    // callback never receives null extended data.
                    if (data == null || data.isEmpty()) {
                        data = "";
                    }
                    handler.onRoomLoginResult(errorCode, data);
                }
                // The entry is removed even when no callback was found, so the first result for a
                // seq consumes it. A repeated result with the same seq finds nothing and notifies
                // no one.
                ZegoExpressEngineInternalImpl.sRoomLoginResultHandler.remove(seq);
            }
        });
    }

    /**
     * Logout uses the same locked lookup, null-to-empty normalisation and unconditional removal as
     * login, against its own sRoomLogoutResultHandler map.
     */
    public static void onRoomLogoutResult(final int seq, final int errorCode, final String extendedData) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            synchronized (ZegoExpressEngineInternalImpl.class) {
                IZegoRoomLogoutCallback handler = ZegoExpressEngineInternalImpl.sRoomLogoutResultHandler.get(seq);
                if (handler != null) {
                    String data = extendedData;
                    if (data == null || data.isEmpty()) {
                        data = "";
                    }
                    handler.onRoomLogoutResult(errorCode, data);
                }
                ZegoExpressEngineInternalImpl.sRoomLogoutResultHandler.remove(seq);
            }
        });
    }

    /**
     * Room extra info entries are copied into a list on the calling thread, in array order, before
     * posting.
     */
    public static void onRoomExtraInfoUpdate(final String roomID, final ZegoRoomExtraInfo[] roomExtraInfoList) {
        ArrayList<ZegoRoomExtraInfo> infoArrayList = new ArrayList<>();
        for (int i = 0; i < roomExtraInfoList.length; i++) {
            infoArrayList.add(roomExtraInfoList[i]);
        }
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onRoomExtraInfoUpdate(roomID, infoArrayList);
            }
        });
    }

    /**
     * Room extra info results are resolved by seq under the class lock. The stored callback
     * receives only the error code.
     */
    public static void onRoomSetRoomExtraInfoResult(final String roomID, final String key, final int errorCode, final int seq) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            synchronized (ZegoExpressEngineInternalImpl.class) {
                IZegoRoomSetRoomExtraInfoCallback handler = ZegoExpressEngineInternalImpl.sRoomSetExtraInfoHandler.get(seq);
                if (handler != null) {
                    handler.onRoomSetRoomExtraInfoResult(errorCode);
                }
                // The entry is removed whether or not a callback matched, as in the login path.
                ZegoExpressEngineInternalImpl.sRoomSetExtraInfoHandler.remove(seq);
            }
        });
    }
    // endregion

    // region Publisher

    public static void onPublisherStateUpdate(final String streamID, final int state, final int errorCode, final String extendedData) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        // Publisher state is converted on the main thread, and the error code and extended data
        // are passed unchanged.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                // Indexes ZegoPublisherState.values() by ordinal, so an out-of-range state throws
                // ArrayIndexOutOfBoundsException inside the posted task.
                mEventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.values()
                        [state], errorCode, extendedData);
            }
        });
    }

    /**
     * The quality object is handed to the main-thread task by reference and is not copied.
     */
    public static void onPublisherQualityUpdate(final String streamID, final ZegoPublishStreamQuality quality) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onPublisherQualityUpdate(streamID, quality);
            }
        });
    }

    /**
     * Video size changes reach the handler through ZegoCallbackHelpers instead of a direct
     * interface call, passing the raw width, height and channel ints.
     */
    public static void onPublisherVideoSizeChanged(final int width, final int height, final int channel) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                ZegoCallbackHelpers.callOnPublisherVideoSizeChangedMethod(mEventHandler, width, height, channel);
            }
        });
    }

    /**
     * The publish channel int is converted with getZegoPublishChannel inside the task, just before
     * the direct interface call.
     */
    public static void onPublisherSendAudioFirstFrame(final int zegoPublishChannel) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onPublisherSendAudioFirstFrame(ZegoPublishChannel.getZegoPublishChannel(zegoPublishChannel));
            }
        });
    }

    /**
     * Unlike the audio first-frame path, this one calls through ZegoCallbackHelpers and passes the
     * channel as a raw int.
     */
    public static void onPublisherSendVideoFirstFrame(final int zegoPublishChannel) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                ZegoCallbackHelpers.callOnPublisherSendVideoFirstFrameMethod(mEventHandler, zegoPublishChannel);
            }
        });
    }

    public static void onPublisherRecvAudioFirstFrame() {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
    }

    /**
     * Dispatches to the helper that invokes the publisher captured-video first-frame method,
     * passing the raw channel int.
     */
    public static void onPublisherRecvVideoFirstFrame(final int zegoPublishChannel) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                ZegoCallbackHelpers.callOnPublisherCapturedVideoFirstFrameMethod(mEventHandler, zegoPublishChannel);
            }
        });
    }

    public static void onPublisherMediaEvent(final int media_event, final int reason, final String streamID) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
        });
    }

    /**
     * The event ID is converted with getZegoStreamEvent. The stream ID and extra info text are
     * forwarded as received.
     */
    public static void onPublisherStreamEvent(final int eventID, final String streamID, final String extraInfo) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onPublisherStreamEvent(ZegoStreamEvent.getZegoStreamEvent(eventID), streamID, extraInfo);
            }
        });
    }

    /**
     * Both codec ints index ZegoVideoCodecID.values(). For example, from 0 and to 1 report a
     * change from the first declared codec to the second, with the channel passed raw. Either
     * value out of range throws when the task runs.
     */
    public static void onPublisherVideoEncoderChanged(final int fromCodecID, final int toCodecID, final int channel) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                ZegoCallbackHelpers.callOnPublisherVideoEncoderChangedMethod(mEventHandler,
                        ZegoVideoCodecID.values()[fromCodecID], ZegoVideoCodecID.values()[toCodecID], channel);
            }
        });
    }

    /**
     * Relay CDN entries are copied into a list on the calling thread. A null array throws
     * NullPointerException here, before the main handler is checked.
     */
    public static void onPublisherRelayCDNStateUpdate(final String streamID, ZegoStreamRelayCDNInfo[] streamCDNInfoList) {
        ArrayList<ZegoStreamRelayCDNInfo> streamArrayList = new ArrayList<>();
        for (int i = 0; i < streamCDNInfoList.length; i++) {
            streamArrayList.add(streamCDNInfoList[i]);
        }
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onPublisherRelayCDNStateUpdate(streamID, streamArrayList);
            }
        });
    }

    /**
     * Runs without the class lock. The seq entry is removed only after a matching callback has
     * been called, so a seq with no callback leaves the map as it was.
     */
    public static void onPublisherUpdateCdnUrlResult(final String streamID, final int errorCode, final int seq) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoPublisherUpdateCdnUrlCallback handler = ZegoExpressEngineInternalImpl.sPublisherUpdateCDNURLHandler.get(seq);
            if (handler != null) {
                handler.onPublisherUpdateCdnUrlResult(errorCode);

                ZegoExpressEngineInternalImpl.sPublisherUpdateCDNURLHandler.remove(seq);
            }
        });
    }

    /**
     * Stream extra info results follow the same pattern: looked up by seq without a lock, and
     * removed only when a callback was found and called.
     */
    public static void onPublisherUpdateStreamExtraInfoResult(final int errorCode, final int seq) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoPublisherSetStreamExtraInfoCallback handler = ZegoExpressEngineInternalImpl.sPublisherUpdateStreamExtraInfoHandler.get(seq);
            if (handler != null) {
                handler.onPublisherSetStreamExtraInfoResult(errorCode);

                ZegoExpressEngineInternalImpl.sPublisherUpdateStreamExtraInfoHandler.remove(seq);
            }
        });
    }
    // endregion

    // region Player

    public static void onPlayerStateUpdate(final String streamID, final int state, final int errorCode, final String extendedData) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        // Player state is converted on the main thread and forwarded with the unchanged error code
        // and extended data.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                // ZegoPlayerState.values()[state] requires the native state to equal the enum
                // ordinal; for example, state 0 is the first declared player state.
                mEventHandler.onPlayerStateUpdate(streamID, ZegoPlayerState.values()
                        [state], errorCode, extendedData);
            }
        });
    }

    /**
     * The play-quality object is passed by reference to the main-thread task.
     */
    public static void onPlayerQualityUpdate(final String streamID, final ZegoPlayStreamQuality quality) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onPlayerQualityUpdate(streamID, quality);
            }
        });
    }

    public static void onPlayerMediaEvent(final String streamID, final int mediaEvent) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
        });
    }

    /**
     * The event ID goes through the getZegoStreamEvent lookup, as on the publisher side, and the
     * stream ID and extra info are forwarded unchanged.
     */
    public static void onPlayerStreamEvent(final int eventID, final String streamID, final String extraInfo) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onPlayerStreamEvent(ZegoStreamEvent.getZegoStreamEvent(eventID), streamID, extraInfo);
            }
        });
    }

    /**
     * Forwards the stream ID directly to the interface method on the main thread.
     */
    public static void onPlayerRecvAudioFirstFrame(final String streamID) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onPlayerRecvAudioFirstFrame(streamID);
            }
        });
    }

    /**
     * Same main-thread forwarding of the stream ID as the audio first-frame path.
     */
    public static void onPlayerRecvVideoFirstFrame(final String streamID) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onPlayerRecvVideoFirstFrame(streamID);
            }
        });
    }

    /**
     * Render first frame goes through ZegoCallbackHelpers, while the camera variant below calls
     * the interface method directly.
     */
    public static void onPlayerRenderVideoFirstFrame(final String streamID) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                ZegoCallbackHelpers.callOnPlayerRenderVideoFirstFrameMethod(mEventHandler, streamID);
            }
        });
    }

    public static void onPlayerRenderCameraVideoFirstFrame(final String streamID) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onPlayerRenderCameraVideoFirstFrame(streamID);
            }
        });
    }

    /**
     * Player size changes go through the helper with the stream ID and the raw width and height.
     */
    public static void onPlayerVideoSizeChanged(final String streamID, final int width, final int height) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                ZegoCallbackHelpers.callOnPlayerVideoSizeChangedMethod(mEventHandler, streamID, width, height);
            }
        });
    }

    /**
     * The codec int is the first argument and indexes ZegoVideoCodecID.values() by ordinal. The
     * stream ID follows it in the handler call.
     */
    public static void onPlayerLowFpsWarning(final int codecID, String streamID) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onPlayerLowFpsWarning(ZegoVideoCodecID.values()
                                [codecID],
                        streamID);
            }
        });
    }

    /**
     * The remaining SEI bytes are copied into a new array on the calling thread, so the later
     * main-thread task does not depend on the buffer. For example, with position 0 and limit 12
     * the array gets 12 bytes.
     */
    public static void onPlayerRecvMediaSideInfo(ZegoMediaSideInfo sideInfo) {
        String streamID = sideInfo.streamID;
        byte[] data = new byte[sideInfo.SEIData.remaining()];
        // get advances the buffer position by the number of bytes copied; in the example it moves
        // from 0 to 12.
        sideInfo.SEIData.get(data, 0, data.length);
        // Rewinding moves the position back to 0 so the synchronous onPlayerRecvMediaSideInfo call
        // below can read the data again. rewind resets to 0, not to any earlier nonzero position,
        // and leaves the limit unchanged.
        sideInfo.SEIData.rewind();

        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        // Returning here also skips the synchronous calls at the end of the method. With no main
        // handler, neither the posted nor the direct SEI listeners are notified.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                // The main-thread SEI callback gets the copied byte array, not the buffer.
                ZegoCallbackHelpers.callOnPlayerRecvSEIMethod(mEventHandler, streamID, data);
            }
        });

        // These calls run on the calling thread right away, so they can fire before the posted
        // main-thread SEI callback. onPlayerSyncRecvSEI gets the copied array, and
        // onPlayerRecvMediaSideInfo gets the original object with its rewound buffer.
        IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
        if (mEventHandler != null) {
            mEventHandler.onPlayerSyncRecvSEI(streamID, data);
            mEventHandler.onPlayerRecvMediaSideInfo(sideInfo);
        }
    }

    /**
     * Runs on the calling thread and does not depend on mainHandler. The byte array is handed to
     * the handler as received, with no copy.
     */
    public static void onPlayerRecvAudioSideInfo(final String streamID, final byte[] data, final int dataLength) {
        IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
        if (mEventHandler != null) {
            mEventHandler.onPlayerRecvAudioSideInfo(streamID, data);
        }
    }
    // endregion

    // region Mixer

    public static void onMixerStartResult(final int seq, final int errorCode, final String extendedData) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        // Mixer start results use their own seq map and run on the main thread without the class
        // lock that the room and IM results take.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoMixerStartCallback handler = ZegoExpressEngineInternalImpl.sMixerStartResultHandler.get(seq);
            if (handler != null) {
                // extendedData is passed without the null-to-empty normalisation used for login
                // and logout results.
                handler.onMixerStartResult(errorCode, extendedData);
            }

            // The entry is removed even if no callback matched, so each seq is consumed by its
            // first result.
            ZegoExpressEngineInternalImpl.sMixerStartResultHandler.remove(seq);
        });
    }

    /**
     * Mixer stop uses the same unlocked lookup, call and unconditional removal as mixer start,
     * with only an error code.
     */
    public static void onMixerStopResult(final int seq, final int errorCode) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoMixerStopCallback handler = ZegoExpressEngineInternalImpl.sMixerStopResultHandler.get(seq);
            if (handler != null) {
                handler.onMixerStopResult(errorCode);
            }

            ZegoExpressEngineInternalImpl.sMixerStopResultHandler.remove(seq);
        });
    }

    public static void onMixerRelayCDNStateUpdate(final ZegoStreamRelayCDNInfo[] infoList, final String taskID) {
    }

    // endregion

    // region Sound level

    public static void onPlayerSoundLevelUpdate(final HashMap<String, Float> soundLevelHashMap) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        // The sound-level map is passed to the posted task by reference and is not copied, unlike
        // the arrays in the room callbacks. A later change to it by the caller would be visible to
        // the handler. It is delivered as the remote sound level update.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onRemoteSoundLevelUpdate(soundLevelHashMap);
            }
        });
    }


    public static void onMixerSoundLevelUpdate(final HashMap<Integer, Float> soundLevelHashMap) {
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
    }

    /**
     * The per-stream info map is also passed by reference and reaches onRemoteSoundLevelInfoUpdate
     * on the main thread.
     */
    public static void onPlayerSoundLevelInfoUpdate(final HashMap<String, ZegoSoundLevelInfo> soundLevelInfoHashMap) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onRemoteSoundLevelInfoUpdate(soundLevelInfoHashMap);
            }
        });
    }


    /**
     * The float is captured by value, so the handler sees the level exactly as it was when the
     * event arrived.
     */
    public static void onCapturedSoundLevelUpdate(final float soundLevel) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onCapturedSoundLevelUpdate(soundLevel);
            }
        });
    }

    /**
     * The sound level info object is shared with the task by reference.
     */
    public static void onCapturedSoundLevelInfoUpdate(final ZegoSoundLevelInfo soundLevelInfo) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onCapturedSoundLevelInfoUpdate(soundLevelInfo);
            }
        });
    }

    // endregion

    // region IM
    public static void onIMRecvBroadcastMessage(final String roomID, ZegoBroadcastMessageInfo[] messageList) {

        // Broadcast messages are copied into a list in array order on the calling thread; an empty
        // array yields an empty list that is still delivered.
        ArrayList<ZegoBroadcastMessageInfo> messageArrayList = new ArrayList<>();
        for (int i = 0; i < messageList.length; i++) {
            messageArrayList.add(messageList[i]);
        }
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onIMRecvBroadcastMessage(roomID, messageArrayList);
            }
        });
    }


    public static void onIMRecvBarrageMessage(final String roomID, ZegoBarrageMessageInfo[] messageList) {
        ArrayList<ZegoBarrageMessageInfo> messageArrayList = new ArrayList<>();
        // Arrays.asList wraps the array and addAll copies its element references into the new
        // list, the same result as the index loops elsewhere. A null array throws
        // NullPointerException here.
        messageArrayList.addAll(Arrays.asList(messageList));
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onIMRecvBarrageMessage(roomID, messageArrayList);
            }
        });
    }


    /**
     * The sending user object and command text are forwarded unchanged on the main thread.
     */
    public static void onIMRecvCustomCommand(final String roomID, final ZegoUser fromUser, final String command) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onIMRecvCustomCommand(roomID, fromUser, command);
            }
        });
    }

    public static void onRecvRoomTransparentMessage(final String roomID, final ZegoUser fromUser, final byte[] content) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        // The message is built only after a main handler is known to exist, and only content and
        // sendUser are set. The content array is shared with the handler, not copied.
        ZegoRoomRecvTransparentMessage message = new ZegoRoomRecvTransparentMessage();
        message.content = content;
        message.sendUser = fromUser;
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onRecvRoomTransparentMessage(roomID, message);
            }
        });
    }


    /**
     * Broadcast results are resolved by seq under the class lock. The numeric message ID is a long
     * here, while barrage results pass a String ID.
     */
    public static void onIMSendBroadcastMessageResult(final String roomID, final int errorCode, final int seq, final long messageID) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            synchronized (ZegoExpressEngineInternalImpl.class) {
                IZegoIMSendBroadcastMessageCallback handler = ZegoExpressEngineInternalImpl.sIMSendBroadcastMessageHandler.get(seq);
                if (handler != null) {
                    handler.onIMSendBroadcastMessageResult(errorCode, messageID);
                }

                // The entry is removed whether or not a callback matched.
                ZegoExpressEngineInternalImpl.sIMSendBroadcastMessageHandler.remove(seq);
            }
        });
    }

    public static void onIMSendBarrageMessageResult(final int seq, final int errorCode, final String messageID) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            synchronized (ZegoExpressEngineInternalImpl.class) {
                // The barrage result is looked up and removed under the class lock, and the entry
                // is removed even when no handler was found.
                IZegoIMSendBarrageMessageCallback handler = ZegoExpressEngineInternalImpl.sIMSendBarrageMessageHandler.get(seq);
                if (handler != null) {
                    handler.onIMSendBarrageMessageResult(errorCode, messageID);
                }

                ZegoExpressEngineInternalImpl.sIMSendBarrageMessageHandler.remove(seq);
            }
        });
    }

    /**
     * Transparent message results use the same locked lookup, call and removal against
     * sIMSendTransparentMessageHandler. Only the error code is delivered.
     */
    public static void onRoomSendTransparentMessageResult(final int seq, final int errorCode) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            synchronized (ZegoExpressEngineInternalImpl.class) {
                IZegoRoomSendTransparentMessageCallback handler = ZegoExpressEngineInternalImpl.sIMSendTransparentMessageHandler.get(seq);
                if (handler != null) {
                    handler.onRoomSendTransparentMessageResult(errorCode);
                }
                ZegoExpressEngineInternalImpl.sIMSendTransparentMessageHandler.remove(seq);
            }
        });
    }

    /**
     * Custom command results follow the same locked, unconditional-removal pattern, delivering
     * only the error code.
     */
    public static void onIMSendCustomCommandResult(final String roomID, final int errorCode, final int seq) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            synchronized (ZegoExpressEngineInternalImpl.class) {
                IZegoIMSendCustomCommandCallback handler = ZegoExpressEngineInternalImpl.sIMSendCustomCommandHandler.get(seq);
                if (handler != null) {
                    handler.onIMSendCustomCommandResult(errorCode);
                }

                ZegoExpressEngineInternalImpl.sIMSendCustomCommandHandler.remove(seq);
            }
        });
    }

    // endregion

    // region Device

    public static void onRemoteCameraStateUpdate(final String streamID, final int state) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        // The camera state goes through the getZegoRemoteDeviceState lookup rather than ordinal
        // indexing.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onRemoteCameraStateUpdate(streamID, ZegoRemoteDeviceState.getZegoRemoteDeviceState(state));
            }
        });
    }

    public static void onRemoteMICStateUpdate(final String streamID, final int state) {
    }

    /**
     * Both ints are mapped by ordinal inside the task, through ZegoDeviceExceptionType.values()
     * and ZegoDeviceType.values(). Either value out of range throws when the task runs.
     */
    public static void onLocalDeviceExceptionOccurred(final int exceptionType, final int deviceType, final String deviceId) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onLocalDeviceExceptionOccurred(ZegoDeviceExceptionType.values()
                                [exceptionType], ZegoDeviceType.values()[deviceType], deviceId);
            }
        });
    }

    public static void onRemoteSpeakerStateUpdate(final String streamID, final int state) {
    }

    // endregion

    // region Tool

    public static void onCapturedDataRecordStateUpdate(final int state, final int errorCode, final String filePath, final int recordType, final int channel) {
        // Recording state goes to iZegoDataRecordEventHandler, not the general event handler, and
        // is posted to the main thread.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoDataRecordEventHandler handler = ZegoExpressEngineInternalImpl.iZegoDataRecordEventHandler;
            if (handler != null) {
                // A new config is built for each event and holds only filePath and recordType;
                // every other field keeps its default. Handlers cannot rely on it being the same
                // object as any earlier config.
                ZegoDataRecordConfig zegoDataRecordConfig = new ZegoDataRecordConfig();
                zegoDataRecordConfig.filePath = filePath;
                zegoDataRecordConfig.recordType = ZegoDataRecordType.getZegoDataRecordType(recordType);
                // The state is mapped with getZegoDataRecordState, while the channel stays a raw
                // int.
                handler.onCapturedDataRecordStateUpdate(ZegoDataRecordState.getZegoDataRecordState(state), errorCode, zegoDataRecordConfig, channel);
            }
        });
    }

    public static void onCapturedDataRecordProgressUpdate(final long duration, final long currentFileSize, final ZegoPublishStreamQuality quality, final String filePath, final int recordType, final int channel) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }

        // Progress is posted like the state update, and a new progress object and a new config are
        // built inside the task for each event.
        mainHandler.post(() -> {
            IZegoDataRecordEventHandler handler = ZegoExpressEngineInternalImpl.iZegoDataRecordEventHandler;
            if (handler != null) {
                ZegoDataRecordProgress zegoDataRecordProgress = new ZegoDataRecordProgress();
                zegoDataRecordProgress.currentFileSize = currentFileSize;
                zegoDataRecordProgress.duration = duration;
                // The quality object is attached by reference, not copied.
                zegoDataRecordProgress.quality = quality;
                ZegoDataRecordConfig zegoDataRecordConfig = new ZegoDataRecordConfig();
                zegoDataRecordConfig.filePath = filePath;
                zegoDataRecordConfig.recordType = ZegoDataRecordType.getZegoDataRecordType(recordType);
                handler.onCapturedDataRecordProgressUpdate(zegoDataRecordProgress, zegoDataRecordConfig, channel);
            }
        });
    }


    /**
     * The speed test type indexes ZegoNetworkSpeedTestType.values() by ordinal, and the error code
     * passes through unchanged.
     */
    public static void onNetworkSpeedTestError(final int errorCode, final int type) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onNetworkSpeedTestError(errorCode, ZegoNetworkSpeedTestType.values()
                        [type]);
            }
        });
    }

    /**
     * The quality object is shared by reference, and the test type is mapped by ordinal as in the
     * error path.
     */
    public static void onNetworkSpeedTestQualityUpdate(final ZegoNetworkSpeedTestQuality quality, final int type) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onNetworkSpeedTestQualityUpdate(quality, ZegoNetworkSpeedTestType.values()
                        [type]);
            }
        });
    }


    /**
     * Probe results are looked up by seq without the class lock.
     */
    public static void onNetworkProbeResultCallback(final int seq, final int errorCode, final ZegoNetworkProbeResult result) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoNetworkProbeResultCallback handler = ZegoExpressEngineInternalImpl.sNetworkProbeResultHandler.get(seq);

            if (handler != null) {
                handler.onNetworkProbeResult(errorCode, result);
                // The entry is removed only after a callback was found and called.
                ZegoExpressEngineInternalImpl.sNetworkProbeResultHandler.remove(seq);
            }
        });
    }

    /**
     * The upstream and downstream ints are each mapped through getZegoStreamQualityLevel; the user
     * ID is forwarded as received.
     */
    public static void onNetworkQuality(final String userID, final int upstreamQuality, final int downstreamQuality) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onNetworkQuality(userID,
                        ZegoStreamQualityLevel.getZegoStreamQualityLevel(upstreamQuality),
                        ZegoStreamQualityLevel.getZegoStreamQualityLevel(downstreamQuality));
            }
        });
    }

    /**
     * Log upload results follow the probe pattern: unlocked lookup by seq, with removal only after
     * a callback has run.
     */
    public static void onUploadLogResultCallback(final int seq, final int errorCode) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoUploadLogResultCallback handler = ZegoExpressEngineInternalImpl.sUploadLogResultHandler.get(seq);

            if (handler != null) {
                handler.onUploadLogResult(errorCode);
                ZegoExpressEngineInternalImpl.sUploadLogResultHandler.remove(seq);
            }
        });
    }

    /**
     * Carries no data and only signals the event handler on the main thread.
     */
    public static void onNetworkTimeSynchronized() {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler handler = ZegoExpressEngineInternalImpl.eventHandler;
            if (handler != null) {
                handler.onNetworkTimeSynchronized();
            }
        });
    }

    /**
     * The JSON text is forwarded as a raw string without parsing.
     */
    public static void onRecvExperimentalAPI(final String json) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler handler = ZegoExpressEngineInternalImpl.eventHandler;
            if (handler != null) {
                handler.onRecvExperimentalAPI(json);
            }
        });
    }

    /**
     * The mode int indexes ZegoNetworkMode.values() by declaration order.
     */
    public static void onNetworkModeChanged(final int mode) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler handler = ZegoExpressEngineInternalImpl.eventHandler;
            if (handler != null) {
                handler.onNetworkModeChanged(ZegoNetworkMode.values()
                        [mode]);
            }
        });
    }

    public static void onAudioVADStateUpdate(final int type, final int state) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                // The type int maps to the stable-state monitor type and the state int maps to the
                // VAD type, each through its own lookup helper.
                ZegoAudioVADStableStateMonitorType monitorType = ZegoAudioVADStableStateMonitorType.getZegoAudioVADStableStateMonitorType(type);
                ZegoAudioVADType vadType = ZegoAudioVADType.getZegoAudioVADType(state);
                mEventHandler.onAudioVADStateUpdate(monitorType, vadType);
            }
        });
    }

    /**
     * The performance status object is shared by reference with the main-thread task.
     */
    public static void onPerformanceStatusUpdate(final ZegoPerformanceStatus status) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onPerformanceStatusUpdate(status);
            }
        });
    }

    /**
     * The dump-data notifications below all use the same main-thread posting with a late read of
     * eventHandler. Their arguments (directory paths, flags and error codes) are forwarded
     * unchanged.
     */
    public static void onRequestDumpData() {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler handler = ZegoExpressEngineInternalImpl.eventHandler;
            if (handler != null) {
                handler.onRequestDumpData();
            }
        });
    }

    /**
     * Both the dump directory and the takePhoto flag are captured when the event arrives and
     * delivered on the main thread.
     */
    public static void onRequestUploadDumpData(final String dumpDir, final boolean takePhoto) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler handler = ZegoExpressEngineInternalImpl.eventHandler;
            if (handler != null) {
                handler.onRequestUploadDumpData(dumpDir, takePhoto);
            }
        });
    }

    public static void onStartDumpData(final int errorCode) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler handler = ZegoExpressEngineInternalImpl.eventHandler;
            if (handler != null) {
                handler.onStartDumpData(errorCode);
            }
        });
    }

    /**
     * The stop result carries the directory alongside the error code; a null directory is passed
     * through without a check.
     */
    public static void onStopDumpData(final int errorCode, final String dumpDir) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler handler = ZegoExpressEngineInternalImpl.eventHandler;
            if (handler != null) {
                handler.onStopDumpData(errorCode, dumpDir);
            }
        });
    }

    public static void onUploadDumpData(final int errorCode) {
        // Post main thread handler
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler handler = ZegoExpressEngineInternalImpl.eventHandler;
            if (handler != null) {
                handler.onUploadDumpData(errorCode);
            }
        });
    }

    // endregion

    // endregion



    // ----------------------------------------------------------------------------------------------------------
    // region Custom video render
    // ----------------------------------------------------------------------------------------------------------

    public static void onRemoteVideoFrameEncodedData(ByteBuffer buffers, int dataLen, int format, boolean isKeyFrame, int width,
                                              int height, ByteBuffer SEIData, int SEIDataLength, long referenceTimeMillisecond, String streamID) {

        // Runs on the calling thread with no main-thread hop. Each frame gets a new
        // ZegoVideoEncodedFrameParam, and the payload and SEI buffers are passed by reference.
        final Object iZegoCustomVideoRenderHandler = ZegoExpressEngineInternalImpl.mCustomVideoRenderHandler;
        if (iZegoCustomVideoRenderHandler != null) {
            ZegoVideoEncodedFrameParam param = new ZegoVideoEncodedFrameParam();
            param.isKeyFrame = isKeyFrame;
            // The encoded format goes through its lookup helper, while width, height and the SEI
            // length are copied as plain ints.
            param.format = ZegoVideoEncodedFrameFormat.getZegoVideoEncodedFrameFormat(format);
            param.width = width;
            param.height = height;
            param.SEIData = SEIData;
            param.SEIDataLength = SEIDataLength;
            // The data length, reference time and stream ID go to the helper as separate arguments
            // next to the param object.
            ZegoCallbackHelpers.callCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod(iZegoCustomVideoRenderHandler, buffers, dataLen, param, referenceTimeMillisecond, streamID);
        }
    }

    public static void onCustomVideoRenderCapturedFrameData(ByteBuffer[] buffers, int[] dataLen, int[] strides, int width, int height, int videoPixelFormat, int videoFlipMode, int channel) {

        // Raw captured frames are delivered synchronously on the calling thread; the buffers and
        // length array are passed through as received.
        final Object iZegoCustomVideoRenderHandler = ZegoExpressEngineInternalImpl.mCustomVideoRenderHandler;
        if (iZegoCustomVideoRenderHandler != null) {
            ZegoVideoFrameParam zegoVideoFrameParam = new ZegoVideoFrameParam();
            // Strides are copied one by one into the param's existing array. strides must not be
            // longer than that array, or the copy throws ArrayIndexOutOfBoundsException. For
            // example, strides {640, 640} fill only the first two slots and leave the rest at
            // their defaults.
            for (int i = 0; i < strides.length; i++) {
                zegoVideoFrameParam.strides[i] = strides[i];
            }
            // The pixel format indexes ZegoVideoFrameFormat.values() by ordinal.
            zegoVideoFrameParam.format = ZegoVideoFrameFormat.values()[videoPixelFormat];
            zegoVideoFrameParam.width = width;
            zegoVideoFrameParam.height = height;
            // The flip mode is mapped by ordinal through ZegoVideoFlipMode.values() and passed
            // alongside the param, not stored in it.
            ZegoCallbackHelpers.callCustomVideoRenderOnCapturedVideoFrameRawDataMethod(iZegoCustomVideoRenderHandler, buffers, dataLen, zegoVideoFrameParam, ZegoVideoFlipMode.values()[videoFlipMode], channel);
        }
    }

    /**
     * Remote frames are built the same way as captured frames but carry a stream ID instead of a
     * flip mode and channel.
     */
    public static void onCustomVideoRenderRemoteFrameData(ByteBuffer[] buffers, int[] dataLen, int[] strides, int width, int height, int videoPixelFormat, String streamID) {
        final Object iZegoCustomVideoRenderHandler = ZegoExpressEngineInternalImpl.mCustomVideoRenderHandler;
        if (iZegoCustomVideoRenderHandler != null) {
            ZegoVideoFrameParam zegoVideoFrameParam = new ZegoVideoFrameParam();
            for (int i = 0; i < strides.length; i++) {
                zegoVideoFrameParam.strides[i] = strides[i];
            }
            zegoVideoFrameParam.format = ZegoVideoFrameFormat.values()[videoPixelFormat];
            zegoVideoFrameParam.width = width;
            zegoVideoFrameParam.height = height;
            ZegoCallbackHelpers.callCustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod(iZegoCustomVideoRenderHandler, buffers, dataLen, zegoVideoFrameParam, streamID);
        }
    }

    // endregion

    // region AUDIO

    public static void onCapturedAudioData(ByteBuffer data, int dataLength, int sampleRate, int channel) {

        // Audio frames are delivered synchronously on the calling thread. Each call builds a new
        // ZegoAudioFrameParam holding only the sample rate and channel, each mapped through its
        // lookup helper.
        IZegoAudioDataHandler iZegoAudioDataHandler = ZegoExpressEngineInternalImpl.iZegoAudioDataHandler;
        if (iZegoAudioDataHandler != null) {
            ZegoAudioFrameParam zegoCaptureAudioFrameParam = new ZegoAudioFrameParam();
            zegoCaptureAudioFrameParam.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(sampleRate);
            zegoCaptureAudioFrameParam.channel = ZegoAudioChannel.getZegoAudioChannel(channel);
            iZegoAudioDataHandler.onCapturedAudioData(data, dataLength, zegoCaptureAudioFrameParam);
        }
    }

    /**
     * Playback audio is delivered the same way as captured audio, with the buffer passed by
     * reference.
     */
    public static void onPlaybackAudioData(ByteBuffer data, int dataLength, int sampleRate, int channel) {
        IZegoAudioDataHandler iZegoAudioDataHandler = ZegoExpressEngineInternalImpl.iZegoAudioDataHandler;
        if (iZegoAudioDataHandler != null) {
            ZegoAudioFrameParam zegoPlaybackAudioFrameParam = new ZegoAudioFrameParam();
            zegoPlaybackAudioFrameParam.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(sampleRate);
            zegoPlaybackAudioFrameParam.channel = ZegoAudioChannel.getZegoAudioChannel(channel);
            iZegoAudioDataHandler.onPlaybackAudioData(data, dataLength, zegoPlaybackAudioFrameParam);
        }
    }

    /**
     * Mixed audio uses the same per-call param construction and synchronous delivery.
     */
    public static void onMixedAudioData(ByteBuffer data, int dataLength, int sampleRate, int channel) {
        IZegoAudioDataHandler iZegoAudioDataHandler = ZegoExpressEngineInternalImpl.iZegoAudioDataHandler;
        if (iZegoAudioDataHandler != null) {
            ZegoAudioFrameParam zegoMixedAudioFrameParam = new ZegoAudioFrameParam();
            zegoMixedAudioFrameParam.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(sampleRate);
            zegoMixedAudioFrameParam.channel = ZegoAudioChannel.getZegoAudioChannel(channel);
            iZegoAudioDataHandler.onMixedAudioData(data, dataLength, zegoMixedAudioFrameParam);
        }
    }

    /**
     * The stream ID arrives before the sample rate here, but the handler receives it as the last
     * argument, after the param.
     */
    public static void onPlayerAudioData(ByteBuffer data, int dataLength, String streamID, int sampleRate, int channel) {
        IZegoAudioDataHandler iZegoAudioDataHandler = ZegoExpressEngineInternalImpl.iZegoAudioDataHandler;
        if (iZegoAudioDataHandler != null) {
            ZegoAudioFrameParam zegoPlayerAudioFrameParam = new ZegoAudioFrameParam();
            zegoPlayerAudioFrameParam.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(sampleRate);
            zegoPlayerAudioFrameParam.channel = ZegoAudioChannel.getZegoAudioChannel(channel);
            iZegoAudioDataHandler.onPlayerAudioData(data, dataLength, zegoPlayerAudioFrameParam, streamID);
        }
    }

    /**
     * The spectrum array is shared with the main-thread task by reference and is not copied.
     */
    public static void onCapturedFrequencySpectrumUpdate(final float[] frequencySpectrum) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onCapturedAudioSpectrumUpdate(frequencySpectrum);
            }
        });
    }

    /**
     * The per-stream spectrum map is passed by reference and delivered as the remote spectrum
     * update.
     */
    public static void onPlayerFrequencySpectrumUpdate(final HashMap<String, float[]> frequencySpectrums) {
        // Post main thread handler.
        ZegoLooperMessageHandler mainHandler = ZegoExpressEngineInternalImpl.mainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            IZegoEventHandler mEventHandler = ZegoExpressEngineInternalImpl.eventHandler;
            if (mEventHandler != null) {
                mEventHandler.onRemoteAudioSpectrumUpdate(frequencySpectrums);
            }
        });
    }
    // endregion

    // region TIMESTAMP
    public static void onProcessRemoteAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, String streamID, double timestamp) {
        // Custom audio processing runs on the calling thread. The param object is passed through
        // as received, with no enum mapping, unlike the audio-data callbacks above.
        IZegoCustomAudioProcessHandler mIZegoCustomAudioProcessHandler = ZegoExpressEngineInternalImpl.iZegoCustomAudioProcessHandler;
        if (mIZegoCustomAudioProcessHandler != null) {
            mIZegoCustomAudioProcessHandler.onProcessRemoteAudioData(data, dataLength, param,
                    streamID, timestamp);
        }
    }

    /**
     * Playback processing also receives the caller's buffer and param directly, with the timestamp
     * as a double.
     */
    public static void onProcessPlaybackAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, double timestamp) {
        IZegoCustomAudioProcessHandler mIZegoCustomAudioProcessHandler = ZegoExpressEngineInternalImpl.iZegoCustomAudioProcessHandler;
        if (mIZegoCustomAudioProcessHandler != null) {
            mIZegoCustomAudioProcessHandler.onProcessPlaybackAudioData(data, dataLength, param,
                    timestamp);
        }
    }

    /**
     * Captured-audio processing uses the same direct, synchronous hand-off.
     */
    public static void onProcessCapturedAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, double timestamp) {
        IZegoCustomAudioProcessHandler mIZegoCustomAudioProcessHandler = ZegoExpressEngineInternalImpl.iZegoCustomAudioProcessHandler;
        if (mIZegoCustomAudioProcessHandler != null) {
            mIZegoCustomAudioProcessHandler.onProcessCapturedAudioData(data, dataLength, param,
                    timestamp);
        }
    }

    /**
     * The variant after headphone monitoring has the same synchronous hand-off and argument order
     * as the captured-audio processing path.
     */
    public static void onProcessCapturedAudioDataAfterUsedHeadphoneMonitor(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, double timestamp) {
        IZegoCustomAudioProcessHandler mIZegoCustomAudioProcessHandler = ZegoExpressEngineInternalImpl.iZegoCustomAudioProcessHandler;
        if (mIZegoCustomAudioProcessHandler != null) {
            mIZegoCustomAudioProcessHandler.onProcessCapturedAudioDataAfterUsedHeadphoneMonitor(data, dataLength, param,
                    timestamp);
        }
    }
    // endregion
}
