/*
 * Covers publishing: video and audio configs round-trip through their getters and shape the
 * published stream, and extra info and CDN URLs are set while publishing. Publishing needs a
 * logged-in room and a stream ID not already in use on another channel. Preview and video source
 * go to the channel passed, and a null audio config is rejected.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoVideoSourceType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import org.junit.jupiter.api.Test;

import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class PublishTest extends EngineTestSupport {

    @Test
    void streamIsPublishedWithItsConfigs() throws Exception {
        login("room-1");
        ZegoVideoConfig video = new ZegoVideoConfig();
        video.encodeWidth = 720;
        video.encodeHeight = 1280;
        engine.setVideoConfig(video);
        // The getter returns the values just set, here the 1280 encode height.
        assertEquals(1280, engine.getVideoConfig().encodeHeight);
        ZegoAudioConfig audio = new ZegoAudioConfig();
        audio.bitrate = 64;
        audio.channel = ZegoAudioChannel.STEREO;
        engine.setAudioConfig(audio);
        assertEquals(64, engine.getAudioConfig().bitrate);
        assertEquals(ZegoAudioChannel.STEREO, engine.getAudioConfig().channel);

        engine.startPublishingStream("stream-1");
        event("onPublisherStateUpdate stream-1 PUBLISH_REQUESTING 0");
        event("onPublisherStateUpdate stream-1 PUBLISHING 0");
        event("onPublisherSendAudioFirstFrame MAIN");
        // The reported size matches the 720 × 1280 config set above, on the MAIN channel.
        event("onPublisherVideoSizeChanged 720 1280 MAIN");

        CompletableFuture<Integer> extraInfo = new CompletableFuture<>();
        engine.setStreamExtraInfo("extra", extraInfo::complete);
        assertEquals(0, get(extraInfo));
        CompletableFuture<Integer> added = new CompletableFuture<>();
        CompletableFuture<Integer> removed = new CompletableFuture<>();
        engine.addPublishCdnUrl("stream-1", "rtmp://localhost/live", added::complete);
        engine.removePublishCdnUrl("stream-1", "rtmp://localhost/other", removed::complete);
        assertEquals(0, get(added));
        // Removing a URL that was never added fails while the add succeeds.
        assertNotEquals(0, get(removed));

        engine.mutePublishStreamAudio(true);
        // channel=0 is the main channel, used when no channel is passed.
        api("mutePublishStreamAudio 0 mute=true channel=0");
        engine.stopPublishingStream();
        event("onPublisherStateUpdate stream-1 NO_PUBLISH 0");
    }

    @Test
    void publishNeedsARoomAndAStreamIDNotInUse() throws Exception {
        // Before login the publish fails at once with NO_PUBLISH and an error code.
        engine.startPublishingStream("stream-1");
        event("onPublisherStateUpdate stream-1 NO_PUBLISH 1002004");
        login("room-1");
        engine.startPublishingStream("stream-1");
        // The same stream ID on channel 1 while the main channel already publishes it: the first
        // call reaches PUBLISHING, the second ends in NO_PUBLISH with an error.
        engine.startPublishingStream("stream-1", 1);
        event("onPublisherStateUpdate stream-1 PUBLISHING 0");
        event("onPublisherStateUpdate stream-1 NO_PUBLISH 1003002");
    }

    @Test
    void previewAndVideoSourceGoToTheChannelAsked() throws Exception {
        engine.startPreview(2);
        // Only the channel was given; viewMode 1 and backgroundColor 0 are the defaults filled in.
        assertEquals("startPreview 0 channel=2 viewMode=1 backgroundColor=0", api("startPreview"));
        engine.setVideoSource(ZegoVideoSourceType.CAMERA, 0, ZegoPublishChannel.AUX);
        // CAMERA is logged as source=1 and AUX as channel=1.
        assertEquals("setVideoSource 0 source=1 channel=1 instanceID=0", api("setVideoSource"));
    }

    @Test
    void nullAudioConfigSendsMinusOneEverywhere() throws Exception {
        engine.setAudioConfig(null);
        // With no config every field is sent as -1 and the call returns a nonzero code.
        assertEquals("setAudioConfig 1001004 bitrate=-1 audioChannel=-1 codecID=-1 channel=-1", api("setAudioConfig"));
    }
}
