/*
 * Plays back the test's own published stream and checks its state events, first frame, video size,
 * SEI and audio side info, and that playing a stream nobody publishes fails. Playing without a
 * config logs the defaults the engine fills in.
 */
package im.zego.zegoexpress;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PlayTest extends EngineTestSupport {

    @Test
    void ownStreamIsPlayedBackWithItsSideData() throws Exception {
        login("room-1");
        engine.startPublishingStream("stream-1");
        engine.startPlayingStream("stream-1");
        event("onPlayerStateUpdate stream-1 PLAY_REQUESTING 0");
        event("onPlayerStateUpdate stream-1 PLAYING 0");
        event("onPlayerRecvVideoFirstFrame stream-1");
        event("onPlayerVideoSizeChanged stream-1 360 640");

        engine.sendSEI("sei".getBytes());
        // The SEI bytes sent by the publisher arrive unchanged on the played stream.
        event("onPlayerRecvSEI stream-1 sei");
        engine.sendAudioSideInfo("side".getBytes(), 0, 0);
        event("onPlayerRecvAudioSideInfo stream-1 side");

        engine.setPlayVolume("stream-1", 50);
        api("setPlayVolume 0 streamID=stream-1 volume=50");
        engine.muteAllPlayStreamAudio(true);
        api("muteAllPlayStreamAudio 0");
        engine.stopPlayingStream("stream-1");
        event("onPlayerStateUpdate stream-1 NO_PLAY 0");
    }

    @Test
    void playWithoutConfigTakesTheDefaultsAndFailsForAStreamNobodyPublishes() throws Exception {
        // Nothing publishes "nobody", so the request fails, and the state goes from
        // PLAY_REQUESTING to NO_PLAY carrying the same code.
        engine.startPlayingStream("nobody");
        assertEquals("startPlayingStream 1004001 streamID=nobody cdnURL= resourceMode=0 roomID= videoCodecID=4 resourceType=1"
                + " codecTemplateID=0 switchMode=0 stopPublishResource=0", api("startPlayingStream"));
        event("onPlayerStateUpdate nobody PLAY_REQUESTING 0");
        event("onPlayerStateUpdate nobody NO_PLAY 1004001");
    }
}
