/*
 * Covers mixer tasks: a manual task starts, stops once and fails to stop a second time; an auto
 * mixer task for the logged-in room starts and stops; and outputs left at their default bitrate
 * take the task's video bitrate.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.entity.ZegoAutoMixerTask;
import im.zego.zegoexpress.entity.ZegoMixerOutput;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import org.junit.jupiter.api.Test;

import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class MixerTest extends EngineTestSupport {

    @Test
    void mixerTasksStartAndStop() throws Exception {
        login("room-1");
        ZegoMixerTask task = new ZegoMixerTask();
        task.taskID = "task-1";
        task.outputList.add(new ZegoMixerOutput("rtmp://localhost/mix"));
        CompletableFuture<Integer> started = new CompletableFuture<>();
        CompletableFuture<Integer> stopped = new CompletableFuture<>();
        CompletableFuture<Integer> stoppedAgain = new CompletableFuture<>();
        engine.startMixerTask(task, (errorCode, extendedData) -> started.complete(errorCode));
        // The calls go out back to back and the futures are only read afterwards, so each result
        // must reach its own callback.
        engine.stopMixerTask(task, stopped::complete);
        engine.stopMixerTask(task, stoppedAgain::complete);
        assertEquals(0, get(started));
        assertEquals(0, get(stopped));
        // The task is already stopped, so the second stop reports a nonzero code.
        assertNotEquals(0, get(stoppedAgain));

        ZegoAutoMixerTask autoTask = new ZegoAutoMixerTask();
        autoTask.taskID = "auto-1";
        autoTask.roomID = "room-1";
        autoTask.outputList.add(new ZegoMixerOutput("rtmp://localhost/auto"));
        CompletableFuture<Integer> autoStarted = new CompletableFuture<>();
        CompletableFuture<Integer> autoStopped = new CompletableFuture<>();
        engine.startAutoMixerTask(autoTask, (errorCode, extendedData) -> autoStarted.complete(errorCode));
        engine.stopAutoMixerTask(autoTask, autoStopped::complete);
        assertEquals(0, get(autoStarted));
        assertEquals(0, get(autoStopped));
    }

    @Test
    void outputsLeftAtTheDefaultBitrateTakeTheTaskBitrate() throws Exception {
        ZegoMixerTask task = new ZegoMixerTask();
        task.taskID = "task-1";
        task.videoConfig.bitrate = 1500;
        // Output a keeps its default bitrate; output b sets 800 explicitly.
        ZegoMixerOutput unset = new ZegoMixerOutput("rtmp://localhost/a");
        ZegoMixerOutput set = new ZegoMixerOutput("rtmp://localhost/b");
        set.videoConfig.bitrate = 800;
        task.outputList.add(unset);
        task.outputList.add(set);
        // The test passes a null callback and reads the outcome from the logged line instead.
        engine.startMixerTask(task, null);
        // Traced: output a takes the task's 1500, output b keeps its own 800, in list order.
        assertEquals("startMixerTask 0 taskID=task-1 outputBitrates=1500,800", api("startMixerTask"));
    }
}
