/*
 * Empty hooks that report captured-data recording: state changes with an error code, and progress
 * updates; both pass the recording config and an int channel, so one handler can follow several
 * recordings.
 */
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoDataRecordState;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordProgress;

/**
 * Events of recording the captured data.
 */
public abstract class IZegoDataRecordEventHandler {

    public void onCapturedDataRecordStateUpdate(ZegoDataRecordState state, int errorCode, ZegoDataRecordConfig config, int channel) {
    }

    public void onCapturedDataRecordProgressUpdate(ZegoDataRecordProgress progress, ZegoDataRecordConfig config, int channel) {
    }
}
