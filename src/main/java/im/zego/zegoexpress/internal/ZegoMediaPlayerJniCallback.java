/*
 * Routes events and media frames reported by native code for a given player index to the listeners
 * registered for that player. Each entry point takes the class lock on
 * ZegoMediaPlayerInternalImpl, walks its shared mediaplayerToIdxAndEventhandler map, and acts on
 * the entry whose mediaPlayerIdx equals the index passed in. Video and audio frames go to their
 * handlers at once, on the calling thread and under the lock. State, network, first-frame,
 * progress, size, sound-level, spectrum, load and seek results are instead posted to the engine's
 * main handler and run later on its thread. If that handler is null, or the matching entry has no
 * listener, the event is dropped.
 */
package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;
import im.zego.zegoexpress.constants.ZegoMediaPlayerFirstFrameEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerNetworkEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import im.zego.zegoexpress.utils.ZegoCallbackHelpers;
import im.zego.zegoexpress.utils.ZegoLooperMessageHandler;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * @brief JNI native interface callback. The purpose is to forward native events or data to various listeners.
 */
class ZegoMediaPlayerJniCallback {

    // MediaPlayer video handler callback
    /**
     * @param idx
     * @param buffer
     * @param datalength
     * @param strides
     * @param format
     * @param width
     * @param height
     * @param rotation
     * @param extraInfo
     */
    public static void onMediaPlayerVideoHandlerCallback(int idx, final ByteBuffer[] buffer, final int[] datalength, int[] strides, int format, int width, int height, int rotation, String extraInfo) {
        // The frame description is built once, before the lock is taken, and the same object is
        // passed to every matching handler.
        final ZegoVideoFrameParam videoFrameParam = new ZegoVideoFrameParam();
        videoFrameParam.height = height;
        // Copies element by element into the stride array that the new param object already holds,
        // so native must never send more strides than that array has room for, or indexing throws.
        for (int i = 0; i < strides.length; i++) {
            videoFrameParam.strides[i] = strides[i];
        }
        videoFrameParam.width         = width;
        // The native format is an enum ordinal, so 0 picks the first ZegoVideoFrameFormat
        // constant; a value outside the enum's range throws before any handler is reached.
        videoFrameParam.format        = ZegoVideoFrameFormat.values()[format];
        videoFrameParam.rotation      = rotation;
        // The lock is held while the handler runs, so a slow video callback blocks every other
        // callback in this class and any code that locks on ZegoMediaPlayerInternalImpl.
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                // Players are found by scanning the map for the index, so the cost grows with the
                // number of registered players.
                if (item.getValue().mediaPlayerIdx == idx) {

                    Object mediaPlayerVideoHandler = item.getValue().videoHandler;
                    // Leaves the loop at the first matching player that has no video handler, so
                    // later entries with the same index are not visited.
                    if (mediaPlayerVideoHandler == null) {
                        break;
                    }
                    // The handler is kept as a plain Object, and the helper decides how to invoke
                    // it; the buffers are handed over as native passed them, with no copy made
                    // here.
                    ZegoCallbackHelpers.callMediaVideoFrameMethod(mediaPlayerVideoHandler, item.getKey(), buffer, datalength, videoFrameParam, extraInfo);
                }
            }
        }

    }

    // MediaPlayer audio handler callback
    /**
     * @param idx
     * @param buffer
     * @param bufferLength
     * @param channel
     * @param samplesRate
     */
    public static void onMediaPlayerAudioHandlerCallback(int idx, final ByteBuffer buffer, final int bufferLength, int channel, int samplesRate) {
        // Built before locking and shared by every handler that matches the index.
        final ZegoAudioFrameParam audioFrame = new ZegoAudioFrameParam();
        // The channel is read as an ordinal of ZegoAudioChannel, whereas the sample rate on the
        // next line goes through a lookup by its numeric value (for example 44100) rather than by
        // position.
        audioFrame.channel = ZegoAudioChannel.values()[channel];
        audioFrame.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(samplesRate);
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().mediaPlayerIdx == idx) {
                    IZegoMediaPlayerAudioHandler mediaPlayerAudioHandler = item.getValue().audioHandler;
                    if (mediaPlayerAudioHandler == null) {
                        break;
                    }
                    // Runs synchronously on the native calling thread while the class lock is
                    // held, the same as video frames, and is not posted to the main thread.
                    mediaPlayerAudioHandler.onAudioFrame(item.getKey(), buffer, bufferLength, audioFrame);
                }
            }
        }
    }


    // MediaPlayer loadResource callback
    /**
     * @brief Callback for loading resources
     * @param idx
     * @param errorcode
     */
    public static void onLoadResourceCallback(int idx, final int errorcode) {
        // Get mediaplayer instance
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            // Only the listener lookup happens under the lock; the listener itself is called later
            // from the posted task.
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().mediaPlayerIdx == idx) {

                    final IZegoMediaPlayerLoadResourceCallback iZegoMediaPlayerLoadResourceCallback = item.getValue().loadResourceCallback;
                    // Returns from the whole method, so a matching player with no load callback
                    // ends the search.
                    if (iZegoMediaPlayerLoadResourceCallback == null) return;
                    // Read from a static field on each call; while it is null the result is
                    // silently discarded.
                    ZegoLooperMessageHandler mMainHandler = ZegoExpressEngineInternalImpl.mainHandler;
                    if (mMainHandler != null) {
                        // Posting moves the callback onto the main handler's thread, so listeners
                        // never run on the native thread or under this class's lock.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                iZegoMediaPlayerLoadResourceCallback.onLoadResourceCallback(errorcode);

                            }
                        });

                    }
                }
            }
        }
    }


    // MediaPlayer seekToTime callback
    /**
     * @brief Callback when jump playback time
     * @param seq Sequence number used to look up the registered seek callback
     * @param idx
     * @param errorcode
     */
    public static void onSeekToTimeCallback(final int seq, int idx, final int errorcode) {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().mediaPlayerIdx == idx) {
                    // Seek callbacks are kept per player in a map keyed by sequence number, so a
                    // result with seq 7 reaches only the callback stored under 7 for the player
                    // with this index.
                    final IZegoMediaPlayerSeekToCallback seekToTimeCallback = item.getValue().seekToTimeCallbackHashMap.get(seq);
                    // An unknown sequence number, or one whose callback has already fired and been
                    // removed, ends the method with nothing delivered.
                    if (seekToTimeCallback == null) return;

                    ZegoLooperMessageHandler mMainHandler = ZegoExpressEngineInternalImpl.mainHandler;
                    if (mMainHandler != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                seekToTimeCallback.onSeekToTimeCallback(errorcode);
                                // The entry is removed only after the callback has run on the main
                                // thread, outside the class lock, so the map still holds it until
                                // the posted task executes.
                                item.getValue().seekToTimeCallbackHashMap.remove(seq);

                            }
                        });

                    }
                }
            }
        }
    }


    // MediaPlayerStateUpdateCallback
    /**
     * @brief Player status callback
     * @param state
     * @param errorcode
     * @param idx
     */
    public static void onMediaPlayerStateUpdateCallback(int state, final int errorcode, int idx) {
        // The native state is converted by ordinal before the lock is taken, so an out-of-range
        // value throws and no listener sees it.
        final ZegoMediaPlayerState zegoMediaPlayerState = ZegoMediaPlayerState.values()[state];
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().mediaPlayerIdx == idx) {
                    final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
                    // State updates share eventHandler with the network, first-frame, progress,
                    // size, sound-level and spectrum callbacks; clearing it silences every one of
                    // them for that player.
                    if (iZegoMediaPlayerEventHandler == null) return;

                    ZegoLooperMessageHandler mMainHandler = ZegoExpressEngineInternalImpl.mainHandler;
                    if (mMainHandler != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // item.getKey() is read when the task runs, so the listener
                                // receives the player object that the matched map entry holds.
                                iZegoMediaPlayerEventHandler.onMediaPlayerStateUpdate(item.getKey(), zegoMediaPlayerState, errorcode);
                            }
                        });

                    }
                }
            }
        }
    }


    // MediaPlayer networkevent callback
    /**
     * @param event
     * @param idx
     */
    public static void onMediaPlayerNetWorkEventCallback(int event, int idx) {
        // Converted by ordinal into ZegoMediaPlayerNetworkEvent; for example, 1 selects the second
        // constant.
        final ZegoMediaPlayerNetworkEvent zegoMediaPlayerNetworkEvent = ZegoMediaPlayerNetworkEvent.values()[event];
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().mediaPlayerIdx == idx) {
                    final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
                    if (iZegoMediaPlayerEventHandler == null) return;

                    ZegoLooperMessageHandler mMainHandler = ZegoExpressEngineInternalImpl.mainHandler;
                    if (mMainHandler != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                iZegoMediaPlayerEventHandler.onMediaPlayerNetworkEvent(item.getKey(), zegoMediaPlayerNetworkEvent);
                            }
                        });

                    }
                }
            }
        }
    }

    /**
     * @brief The first frame playback event to obtain callback video and audio
     * @param event
     * @param idx
     */
    public static void onMediaPlayerFirstFrameEventCallback(final int event, final int idx) {
        // Like the state and network events, the first-frame event is resolved by enum position
        // before any lookup.
        final ZegoMediaPlayerFirstFrameEvent zegoMediaPlayerFirstFrameEvent = ZegoMediaPlayerFirstFrameEvent.values()[event];
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().mediaPlayerIdx == idx) {
                    final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
                    if (iZegoMediaPlayerEventHandler == null) return;
                    ZegoLooperMessageHandler mMainHandler = ZegoExpressEngineInternalImpl.mainHandler;
                    if (mMainHandler != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                iZegoMediaPlayerEventHandler.onMediaPlayerFirstFrameEvent(item.getKey(), zegoMediaPlayerFirstFrameEvent);
                            }
                        });

                    }
                }
            }
        }
    }


    /**
     * @brief  callbacks as the playback progresses
     * @param idx
     * @param millisecond
     */
    public static void onMediaPlayerPlayingProgressCallback(int idx, final long millisecond) {
        // Progress arrives as a millisecond count, passed on as a long with no conversion.
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().mediaPlayerIdx == idx) {
                    final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
                    if (iZegoMediaPlayerEventHandler == null) return;

                    ZegoLooperMessageHandler mMainHandler = ZegoExpressEngineInternalImpl.mainHandler;
                    if (mMainHandler != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the state and network events, the posted task takes the
                                // class lock again before calling the listener, so the listener
                                // runs while the lock is held and waits for any native callback
                                // that currently holds it.
                                synchronized (ZegoMediaPlayerInternalImpl.class) {
                                    iZegoMediaPlayerEventHandler.onMediaPlayerPlayingProgress(item.getKey(), millisecond);
                                }
                            }
                        });

                    }
                }
            }
        }
    }

    /**
     * @brief A callback that is sent to the player when the video resolution changes
     * @param idx
     * @param width
     * @param height
     */
    public static void onMediaPlayerVideoSizeChangedCallback(int idx, final int width, final int height) {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().mediaPlayerIdx == idx) {
                    final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
                    if (iZegoMediaPlayerEventHandler == null) return;

                    ZegoLooperMessageHandler mMainHandler = ZegoExpressEngineInternalImpl.mainHandler;
                    if (mMainHandler != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The lock is taken again on the main thread, as with progress, so
                                // the size listener runs under the same lock that the native side
                                // uses for lookups.
                                synchronized (ZegoMediaPlayerInternalImpl.class) {
                                    iZegoMediaPlayerEventHandler.onMediaPlayerVideoSizeChanged(item.getKey(), width, height);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * @brief SEI data callback; currently ignored
     * @param idx
     * @param data
     */
    public static void onMediaPlayerRecvSEICallback(int idx, final byte[] data){

    }
    /**
     * @brief  Sound level callback
     * @param soundLevel
     * @param idx
     */
    public static void onMediaPlayerSoundLevelUpdateCallback(final float soundLevel, int idx) {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().mediaPlayerIdx == idx) {
                    final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
                    if (iZegoMediaPlayerEventHandler == null) return;

                    ZegoLooperMessageHandler mMainHandler = ZegoExpressEngineInternalImpl.mainHandler;
                    if (mMainHandler != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The null check cannot change the result here, because both
                                // values were already non-null when the task was posted; the
                                // listener is called with the level exactly as native sent it.
                                if (iZegoMediaPlayerEventHandler != null && item != null) {
                                    iZegoMediaPlayerEventHandler.onMediaPlayerSoundLevelUpdate(item.getKey(), soundLevel);
                                }
                            }
                        });
                    }
                }
            }
        }

    }


    /**
     * @brief  Sound spectrum callback
     * @param spectrumList
     * @param idx
     */
    public static void onMediaPlayerFrequencySpectrumUpdateCallback(final float[] spectrumList, final int idx) {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            // The loop variable is declared final here so the posted task below can capture it;
            // the spectrum array is passed by reference, not copied.
            for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                if (item.getValue().mediaPlayerIdx == idx) {
                    final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
                    if (iZegoMediaPlayerEventHandler == null) return;

                    ZegoLooperMessageHandler mMainHandler = ZegoExpressEngineInternalImpl.mainHandler;
                    if (mMainHandler != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Reached only when both values are set, which the earlier checks
                                // already guarantee, so every matched update reaches the listener.
                                if (iZegoMediaPlayerEventHandler != null && item != null) {
                                    iZegoMediaPlayerEventHandler.onMediaPlayerFrequencySpectrumUpdate(item.getKey(), spectrumList);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
