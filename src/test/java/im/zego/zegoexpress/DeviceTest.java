/*
 * Tests device control: mute state, default audio and video devices matching the first listed
 * device, a volume set and read back, and an unknown audio device ID reported as a device
 * exception event.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.constants.ZegoAudioDeviceType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DeviceTest extends EngineTestSupport {

    @Test
    void devicesAreListedUsedAndMuted() throws Exception {
        engine.muteMicrophone(true);
        engine.muteSpeaker(true);
        assertTrue(engine.isMicrophoneMuted());
        assertTrue(engine.isSpeakerMuted());

        String microphone = engine.getDefaultAudioDeviceID(ZegoAudioDeviceType.INPUT);
        assertEquals(microphone, engine.getAudioDeviceList(ZegoAudioDeviceType.INPUT).get(0).deviceID);
        engine.setAudioDeviceVolume(ZegoAudioDeviceType.INPUT, microphone, 40);
        // The volume read back must equal the 40 just set on the same device.
        assertEquals(40, engine.getAudioDeviceVolume(ZegoAudioDeviceType.INPUT, microphone));
        String camera = engine.getDefaultVideoDeviceID();
        assertEquals(camera, engine.getVideoDeviceList().get(0).deviceID);
        engine.useVideoDevice(camera, 0);
        api("useVideoDevice 0");

        // The unknown ID is not reported through a return value; the test waits for a device
        // exception event that names it.
        engine.useAudioDevice("missing", ZegoAudioDeviceType.INPUT);
        event("onLocalDeviceExceptionOccurred INVALID_ID MICROPHONE missing");
        engine.setHeadphoneMonitorVolume(80);
        api("setHeadphoneMonitorVolume 0 volume=80");
    }
}
