package im.zego.zegoexpress;

import im.zego.zegoexpress.internal.ZegoAudioEffectPlayerInternalImpl;
import im.zego.zegoexpress.internal.ZegoCopyrightedMusicInternalImpl;
import im.zego.zegoexpress.internal.ZegoRangeAudioInternalImpl;
import im.zego.zegoexpress.internal.ZegoRealTimeSequentialDataManagerInternalImpl;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModulesTest extends EngineTestSupport {

    @Test
    void modulesAreCreatedAndDestroyedThroughTheEngine() {
        ZegoAudioEffectPlayer effectPlayer = engine.createAudioEffectPlayer();
        ZegoRangeAudio rangeAudio = engine.createRangeAudio();
        ZegoRealTimeSequentialDataManager manager = engine.createRealTimeSequentialDataManager("room-1");
        ZegoCopyrightedMusic music = engine.createCopyrightedMusic();
        assertTrue(ZegoAudioEffectPlayerInternalImpl.audioEffectPlayerInternalHandler.containsValue(effectPlayer));
        assertTrue(ZegoRangeAudioInternalImpl.rangeAudioInternalHandler.containsValue(rangeAudio));
        assertTrue(ZegoRealTimeSequentialDataManagerInternalImpl.managerInternalHandler.containsValue(manager));
        assertTrue(ZegoCopyrightedMusicInternalImpl.musicInternalHandler.containsValue(music));

        // After these four calls no registry may still hold its instance, so an entry left behind
        // on destroy shows up in the checks below.
        engine.destroyAudioEffectPlayer(effectPlayer);
        engine.destroyRangeAudio(rangeAudio);
        engine.destroyRealTimeSequentialDataManager(manager);
        engine.destroyCopyrightedMusic(music);
        assertFalse(ZegoAudioEffectPlayerInternalImpl.audioEffectPlayerInternalHandler.containsValue(effectPlayer));
        assertFalse(ZegoRangeAudioInternalImpl.rangeAudioInternalHandler.containsValue(rangeAudio));
        assertFalse(ZegoRealTimeSequentialDataManagerInternalImpl.managerInternalHandler.containsValue(manager));
        assertFalse(ZegoCopyrightedMusicInternalImpl.musicInternalHandler.containsValue(music));
    }
}
