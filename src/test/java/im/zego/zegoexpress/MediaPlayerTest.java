/*
 * Drives the media player over generated WAV files: loading, real-time playback with its state,
 * progress, level, spectrum and first-frame events, audio frame delivery, seeking, repeat, and
 * cleanup when the engine is destroyed. writeWav builds the input file in memory, playerWithEvents
 * turns the player callbacks into text lines in the shared events list, and load turns the
 * asynchronous load callback into a return value. Tests then check those lines, the player's
 * getters or the static player registry.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.constants.ZegoMediaPlayerFirstFrameEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.internal.ZegoMediaPlayerInternalImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MediaPlayerTest extends EngineTestSupport {

    /**
     * Fresh for each test; files from writeWav are created here.
     */
    @TempDir
    Path dir;

    /** A 16 kHz mono WAV file of a 1 kHz tone. */
    static Path writeWav(Path file, int milliseconds) throws Exception {
        // 16 samples per millisecond at 16 kHz; 300 ms gives 4800 samples, 9600 data bytes and a
        // 9644-byte buffer with the 44-byte header.
        int samples = 16 * milliseconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF/WAVE header: format chunk size 16, PCM format 1, one channel, 16000 samples per
        // second, byte rate 32000 (16000 × 2 bytes), block align 2, 16 bits per sample, then the
        // data chunk length; the little-endian order set above is what the format requires.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // Amplitude 16000 stays inside the short range; the phase advances 1000/16000 of a
            // cycle per sample, giving a 1 kHz tone.
            wav.putShort((short) (16000 * Math.sin(2 * Math.PI * 1000 * i / 16000)));
        }
        return Files.write(file, wav.array());
    }

    /**
     * The handler records state changes with their error code, progress ticks, a loud or quiet
     * level, the loudest spectrum band and the first-frame kind.
     */
    ZegoMediaPlayer playerWithEvents() {
        ZegoMediaPlayer player = engine.createMediaPlayer();
        player.setEventHandler(new IZegoMediaPlayerEventHandler() {
            @Override
            public void onMediaPlayerStateUpdate(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerState state, int errorCode) {
                events.add("state " + state + " " + errorCode);
            }

            @Override
            public void onMediaPlayerPlayingProgress(ZegoMediaPlayer mediaPlayer, long millisecond) {
                events.add("progress");
            }

            @Override
            public void onMediaPlayerSoundLevelUpdate(ZegoMediaPlayer mediaPlayer, float soundLevel) {
                // 10 splits loud from quiet; the full tone written by writeWav is expected to land
                // on loud.
                events.add("level " + (soundLevel >= 10 ? "loud" : "quiet"));
            }

            @Override
            public void onMediaPlayerFrequencySpectrumUpdate(ZegoMediaPlayer mediaPlayer, float[] spectrumList) {
                events.add("spectrum " + loudestBand(spectrumList));
            }

            @Override
            public void onMediaPlayerFirstFrameEvent(ZegoMediaPlayer mediaPlayer, ZegoMediaPlayerFirstFrameEvent event) {
                events.add("first " + event);
            }
        });
        return player;
    }

    /**
     * Blocks through get on the load callback and returns its error code, zero on success.
     */
    int load(ZegoMediaPlayer player, Path file) throws Exception {
        CompletableFuture<Integer> loaded = new CompletableFuture<>();
        player.loadResource(file.toString(), loaded::complete);
        return get(loaded);
    }

    @Test
    void wavFileIsPlayedInRealTimeWithEventsAndAudio() throws Exception {
        ZegoMediaPlayer player = playerWithEvents();
        AtomicInteger audioBytes = new AtomicInteger();
        player.setAudioHandler(new IZegoMediaPlayerAudioHandler() {
            @Override
            public void onAudioFrame(ZegoMediaPlayer mediaPlayer, ByteBuffer data, int dataLength, ZegoAudioFrameParam param) {
                // Summed across frames, so a full play of the 300 ms file must deliver every PCM
                // byte written.
                audioBytes.addAndGet(dataLength);
            }
        });
        assertEquals(0, load(player, writeWav(dir.resolve("tone.wav"), 300)));
        assertEquals(300, player.getTotalDuration());
        assertEquals(1, player.getAudioTrackCount());
        // 100 ms intervals let at least one progress, level and spectrum event fit into the 300 ms
        // file.
        player.setProgressInterval(100);
        player.enableSoundLevelMonitor(true, 100);
        player.enableFrequencySpectrumMonitor(true, 100);
        player.setPlayVolume(30);
        assertEquals(30, player.getPlayVolume());

        player.start();
        event("state PLAYING 0");
        event("first AUDIO_RENDERED");
        event("progress");
        event("level loud");
        event("spectrum 2");
        event("state PLAY_ENDED 0");
        // 9600 = 4800 samples × 2 bytes, the whole data chunk of the file.
        assertEquals(9600, audioBytes.get());
        assertEquals(ZegoMediaPlayerState.PLAY_ENDED, player.getCurrentState());
        engine.destroyMediaPlayer(player);
    }

    @Test
    void loadingAMissingOrNonWavFileFails() throws Exception {
        ZegoMediaPlayer player = engine.createMediaPlayer();
        assertNotEquals(0, load(player, dir.resolve("missing.wav")));
        // Both a missing path and a file without a RIFF header are rejected with a nonzero code.
        assertNotEquals(0, load(player, Files.write(dir.resolve("text.wav"), "not a wav file".getBytes())));
    }

    @Test
    void seekResultsFindTheirOwnCallbacks() throws Exception {
        ZegoMediaPlayer player = engine.createMediaPlayer();
        load(player, writeWav(dir.resolve("tone.wav"), 300));
        CompletableFuture<Integer> inside = new CompletableFuture<>();
        CompletableFuture<Integer> pastTheEnd = new CompletableFuture<>();
        // Two seeks are in flight with separate callbacks; each must receive its own result, not
        // the other's.
        player.seekTo(100, inside::complete);
        player.seekTo(1000, pastTheEnd::complete);
        assertEquals(0, get(inside));
        assertNotEquals(0, get(pastTheEnd));
        // The failed seek to 1000 ms, past the 300 ms end, leaves the position where the first
        // seek put it.
        assertEquals(100, player.getCurrentProgress());
    }

    @Test
    void repeatPlaysTheResourceAgain() throws Exception {
        ZegoMediaPlayer player = playerWithEvents();
        load(player, writeWav(dir.resolve("tone.wav"), 100));
        player.enableRepeat(true);
        player.start();
        // 350 ms covers more than three plays of the 100 ms file, so with repeat on the player
        // must still be PLAYING and never report PLAY_ENDED.
        Thread.sleep(350);
        assertEquals(ZegoMediaPlayerState.PLAYING, player.getCurrentState());
        assertFalse(events.contains("state PLAY_ENDED 0"), events.toString());
    }

    @Test
    void destroyEngineDestroysTheLivePlayers() throws Exception {
        engine.createMediaPlayer();
        destroyEngine();
        // Destroying the engine must empty the static player registry even though the player
        // itself was never destroyed.
        assertTrue(ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.isEmpty());
        // Rebuilds the engine this test tore down.
        createEngine();
    }
}
