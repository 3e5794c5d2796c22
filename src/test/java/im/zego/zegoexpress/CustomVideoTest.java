/*
 * Tests custom video capture and custom rendering together. Frames sent through
 * sendCustomVideoCaptureRawData come back as the local captured frame and, because the engine
 * plays its own stream, as a remote frame too. The capture handler's onStart and onStop are tied
 * to starting and stopping publishing. Each callback is recorded as a line in the shared events
 * queue, and the test waits for those lines in order. The second test uses the API call report to
 * check that the reference time, rotation and channel of a raw frame are passed on.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoRenderConfig;
import im.zego.zegoexpress.entity.ZegoRoiRect;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import org.junit.jupiter.api.Test;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CustomVideoTest extends EngineTestSupport {

    @Test
    void customCapturedFramesComeBackToTheCustomRenderer() throws Exception {
        engine.setCustomVideoCaptureHandler(new IZegoCustomVideoCaptureHandler() {
            @Override
            public void onStart(ZegoPublishChannel channel) {
                events.add("onStart " + channel);
            }

            @Override
            public void onStop(ZegoPublishChannel channel) {
                events.add("onStop " + channel);
            }
        });
        engine.setCustomVideoRenderHandler(new IZegoCustomVideoRenderHandler() {
            @Override
            public void onCapturedVideoFrameRawData(ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, ZegoVideoFlipMode flipMode, ZegoPublishChannel channel) {
                events.add("onCapturedVideoFrameRawData " + dataLength[0] + " " + param.format + " " + param.width + "x" + param.height + " " + channel);
            }

            @Override
            public void onRemoteVideoFrameRawData(ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, String streamID) {
                events.add("onRemoteVideoFrameRawData " + dataLength[0] + " " + param.strides[0] + " " + streamID);
            }
        });
        login("room-1");
        engine.enableCustomVideoCapture(true, new ZegoCustomVideoCaptureConfig());
        engine.enableCustomVideoRender(true, new ZegoCustomVideoRenderConfig());
        // Enables custom rendering for the captured MAIN channel and for stream-1, the two sources
        // of the frame events awaited below.
        engine.enableCapturedVideoCustomVideoRender(true, ZegoPublishChannel.MAIN);
        engine.enableRemoteVideoCustomVideoRender(true, "stream-1");
        engine.startPublishingStream("stream-1");
        // onStart is awaited after publishing starts, and it must name MAIN as the channel.
        event("onStart MAIN");
        engine.startPlayingStream("stream-1");
        event("onPlayerStateUpdate stream-1 PLAYING");

        ZegoVideoFrameParam param = new ZegoVideoFrameParam();
        // A 4x2 I420 frame has a Y plane of 4 x 2 = 8 bytes and U and V planes of 2 x 1 = 2 bytes
        // each, 12 bytes in all; that is the length sent and the length both renderers must
        // report.
        param.format = ZegoVideoFrameFormat.I420;
        param.width = 4;
        param.height = 2;
        // The strides are 4 for Y and 2 each for U and V; I420 has three planes, so the fourth
        // entry is left 0.
        param.strides = new int[] {4, 2, 2, 0};
        engine.sendCustomVideoCaptureRawData(ByteBuffer.allocateDirect(12), 12, param, 0);
        event("onCapturedVideoFrameRawData 12 I420 4x2 MAIN");
        // The remote copy reports the same 12 bytes and the Y stride of 4 after the frame has
        // passed through the published and played stream-1.
        event("onRemoteVideoFrameRawData 12 4 stream-1");

        // These setters are only called here; the device-state call below is the only one whose
        // report is checked.
        engine.setCustomVideoCaptureFillMode(ZegoViewMode.ASPECT_FIT);
        engine.setCustomVideoCaptureTransformMatrix(new float[16], 0);
        engine.setCustomVideoCaptureRegionOfInterest(new ArrayList<ZegoRoiRect>(), 0);
        engine.setCustomVideoCaptureDeviceState(false, ZegoRemoteDeviceState.DISABLE, 0);
        // The report lists the arguments as numbers, so DISABLE appears as state=2 and channel 0
        // as channel=0.
        api("setCustomVideoCaptureDeviceState 0 isEnable=false state=2 channel=0");
        engine.stopPublishingStream();
        // Stopping publishing ends capture, and the handler sees this as onStop on MAIN.
        event("onStop MAIN");
    }

    @Test
    void rawFrameKeepsItsRotationAndChannel() throws Exception {
        // No login or publishing happens in this test; only the API report of the send call is
        // checked.
        engine.enableCustomVideoCapture(true, new ZegoCustomVideoCaptureConfig(), 0);
        ZegoVideoFrameParam param = new ZegoVideoFrameParam();
        param.width = 4;
        param.height = 2;
        param.rotation = 90;
        engine.sendCustomVideoCaptureRawData(ByteBuffer.allocateDirect(12), 12, param, 7, 0);
        // format=0 comes from the param's default value, since only width, height and rotation are
        // set; the 7 passed above appears as the reference time.
        assertEquals("sendCustomVideoCaptureRawData 0 dataLength=12 format=0 width=4 height=2 referenceTimeMillisecond=7 rotation=90 channel=0",
                api("sendCustomVideoCaptureRawData"));
    }
}
