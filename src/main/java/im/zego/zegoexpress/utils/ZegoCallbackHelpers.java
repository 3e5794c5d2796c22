/*
 * Static forwarding methods that hand callback data to user-supplied handlers: each takes the
 * handler plus plain arguments and calls one handler method. Where an int channel is passed, it is
 * turned into a ZegoPublishChannel with ZegoPublishChannel.getZegoPublishChannel before the call.
 * Handlers passed as Object are cast to the expected interface first, so a handler of another type
 * throws ClassCastException; the methods typed IZegoEventHandler need no cast. No state is kept,
 * so the methods can be called in any order.
 */
package im.zego.zegoexpress.utils;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerVideoHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.entity.ZegoVideoEncodedFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

import java.nio.ByteBuffer;

/**
 * Each helper casts the handler to its type, turns a native channel number into its
 * ZegoPublishChannel, and calls the handler method.
 */
public class ZegoCallbackHelpers {

    /**
     * Casts to IZegoCustomVideoCaptureHandler; onStop below maps the channel int the same way, so
     * a start and a stop on the same int reach the handler with the same channel value.
     */
    public static void callCustomVideoCaptureOnStartMethod(Object handler, int channel) {
        ((IZegoCustomVideoCaptureHandler) handler).onStart(ZegoPublishChannel.getZegoPublishChannel(channel));
    }

    public static void callCustomVideoCaptureOnStopMethod(Object handler, int channel) {
        ((IZegoCustomVideoCaptureHandler) handler).onStop(ZegoPublishChannel.getZegoPublishChannel(channel));
    }

    /**
     * Width and height pass through unchanged; only the channel is mapped.
     */
    public static void callOnPublisherVideoSizeChangedMethod(IZegoEventHandler handler, int width, int height, int channel) {
        handler.onPublisherVideoSizeChanged(width, height, ZegoPublishChannel.getZegoPublishChannel(channel));
    }

    public static void callOnPublisherSendVideoFirstFrameMethod(IZegoEventHandler handler, int channel) {
        handler.onPublisherSendVideoFirstFrame(ZegoPublishChannel.getZegoPublishChannel(channel));
    }

    public static void callOnPublisherCapturedVideoFirstFrameMethod(IZegoEventHandler handler, int channel) {
        handler.onPublisherCapturedVideoFirstFrame(ZegoPublishChannel.getZegoPublishChannel(channel));
    }

    /**
     * The codec IDs already arrive as enum values, so only the channel needs mapping here.
     */
    public static void callOnPublisherVideoEncoderChangedMethod(IZegoEventHandler handler, ZegoVideoCodecID fromCodecID, ZegoVideoCodecID toCodecID, int channel) {
        handler.onPublisherVideoEncoderChanged(fromCodecID, toCodecID, ZegoPublishChannel.getZegoPublishChannel(channel));
    }

    /**
     * The player-side helpers identify the stream by ID rather than by channel, so they forward
     * their arguments with no conversion.
     */
    public static void callOnPlayerRenderVideoFirstFrameMethod(IZegoEventHandler handler, String streamID) {
        handler.onPlayerRenderVideoFirstFrame(streamID);
    }

    public static void callOnPlayerVideoSizeChangedMethod(IZegoEventHandler handler, String streamID, int width, int height) {
        handler.onPlayerVideoSizeChanged(streamID, width, height);
    }

    public static void callOnPlayerRecvSEIMethod(IZegoEventHandler handler, String streamID, byte[] data) {
        handler.onPlayerRecvSEI(streamID, data);
    }

    /**
     * The buffer and length arrays are handed over as they are, and each plane's buffer stays
     * paired by index with its entry in dataLength.
     */
    public static void callCustomVideoRenderOnCapturedVideoFrameRawDataMethod(Object handler, ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, ZegoVideoFlipMode flipMode, int channel) {
        ((IZegoCustomVideoRenderHandler) handler).onCapturedVideoFrameRawData(data, dataLength, param, flipMode, ZegoPublishChannel.getZegoPublishChannel(channel));
    }

    public static void callCustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod(Object handler, ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, String streamID) {
        ((IZegoCustomVideoRenderHandler) handler).onRemoteVideoFrameRawData(data, dataLength, param, streamID);
    }

    /**
     * Encoded remote frames come as a single buffer and length rather than per-plane arrays,
     * together with the reference time in milliseconds.
     */
    public static void callCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod(Object handler, ByteBuffer data, int dataLength, ZegoVideoEncodedFrameParam param, long referenceTimeMillisecond, String streamID) {
        ((IZegoCustomVideoRenderHandler) handler).onRemoteVideoFrameEncodedData(data, dataLength, param, referenceTimeMillisecond, streamID);
    }

    /**
     * Passes the ZegoMediaPlayer through with the frame, so the handler can tell which player
     * produced it.
     */
    public static void callMediaVideoFrameMethod(Object handler, ZegoMediaPlayer mediaPlayer, ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, String extraInfo) {
        ((IZegoMediaPlayerVideoHandler) handler).onVideoFrame(mediaPlayer, data, dataLength, param, extraInfo);
    }
}
