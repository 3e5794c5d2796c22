/*
 * Drives the engine through every voice-processing setter once with valid arguments, then passes
 * the expected report of each call to the inherited api helper, and finally checks that an
 * out-of-range equalizer band comes back with an error code instead of 0.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.constants.ZegoAECMode;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoElectronicEffectsMode;
import im.zego.zegoexpress.constants.ZegoReverbPreset;
import im.zego.zegoexpress.constants.ZegoVoiceChangerPreset;
import im.zego.zegoexpress.entity.ZegoReverbAdvancedParam;
import im.zego.zegoexpress.entity.ZegoReverbEchoParam;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;
import org.junit.jupiter.api.Test;

class VoiceProcessingTest extends EngineTestSupport {

    @Test
    void voiceProcessingSettingsAreTakenAndCheckedByTheEngine() throws Exception {
        engine.enableAEC(true);
        engine.setAECMode(ZegoAECMode.SOFT);
        engine.enableAGC(true);
        engine.enableANS(true);
        engine.setANSMode(ZegoANSMode.MEDIUM);
        engine.enableTransientANS(true);
        engine.setAudioEqualizerGain(9, -3);
        engine.setVoiceChangerPreset(ZegoVoiceChangerPreset.MEN_TO_CHILD);
        ZegoVoiceChangerParam pitch = new ZegoVoiceChangerParam();
        pitch.pitch = 4;
        engine.setVoiceChangerParam(pitch);
        engine.setReverbPreset(ZegoReverbPreset.CONCERT_HALL);
        engine.setReverbAdvancedParam(new ZegoReverbAdvancedParam());
        engine.setReverbEchoParam(new ZegoReverbEchoParam());
        engine.enableSpeechEnhance(true, 5);
        engine.setElectronicEffects(true, ZegoElectronicEffectsMode.MINOR, 3);
        engine.enableVirtualStereo(true, 90);
        engine.enablePlayStreamVirtualStereo(true, 90, "stream-1");
        // Each expected string is the setter name, its result code and its arguments as reported,
        // in call order; enums show as numbers, so SOFT appears as mode=2, MEN_TO_CHILD as
        // preset=1 and CONCERT_HALL as preset=3, and the default advanced and echo reverb params
        // report no fields.
        for (String reported : new String[] {"enableAEC 0 enable=true", "setAECMode 0 mode=2", "enableAGC 0", "enableANS 0",
                "setANSMode 0 mode=1", "enableTransientANS 0", "setAudioEqualizerGain 0 bandIndex=9 bandGain=-3",
                "setVoiceChangerPreset 0 preset=1", "setVoiceChangerParam 0 pitch=4", "setReverbPreset 0 preset=3",
                "setReverbAdvancedParam 0", "setReverbEchoParam 0", "enableSpeechEnhance 0 enable=true level=5",
                "setElectronicEffects 0 enable=true mode=1 tonal=3", "enableVirtualStereo 0 enable=true angle=90",
                "enablePlayStreamVirtualStereo 0 enable=true angle=90 streamID=stream-1"}) {
            api(reported);
        }
        // Band 9 was accepted above, while band 10 is expected back with code 1001004 rather than
        // 0, so the test treats 10 as the first band index the engine refuses.
        engine.setAudioEqualizerGain(10, 0);
        api("setAudioEqualizerGain 1001004 bandIndex=10");
    }
}
