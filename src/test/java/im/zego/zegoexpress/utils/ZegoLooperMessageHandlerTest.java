/*
 * Checks that a looper-backed handler delivers sent messages and posted runnables on its own
 * thread in order of their delay, that messages with the same delay keep their sending order, and
 * that release stops pending delivery. Each test creates its own handler, installs a callback,
 * queues work, then waits on a latch or a sleep before asserting and releasing.
 */
package im.zego.zegoexpress.utils;

import im.zego.zegoexpress.internal.entity.HandlerMessage;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ZegoLooperMessageHandlerTest {

    @Test
    void runsMessagesAndRunnablesOnItsThreadInDeadlineOrder() throws Exception {
        ZegoLooperMessageHandler handler = ZegoLooperMessageHandler.create();
        List<String> seen = new CopyOnWriteArrayList<>();
        List<Thread> threads = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        handler.setMessageCallback(message -> {
            seen.add("msg:" + message.getMsg());
            threads.add(Thread.currentThread());
        });

        // Work is queued out of order on purpose: runnables at 50 and 300 ms, messages at 100 and
        // 200 ms, and the 100 ms one is removed before it is due, so delivery runs 50, 200, then
        // 300 ms, where the last runnable opens the latch.
        HandlerMessage dropped = new HandlerMessage("dropped", 100);
        handler.post(done::countDown, 300);
        handler.sendMsg("late", 200);
        handler.sendMsg(dropped);
        handler.post(() -> seen.add("run:early"), 50);
        handler.removeMsg(dropped);

        assertTrue(done.await(2, TimeUnit.SECONDS));
        // Each posted runnable also passes its empty message to the callback, before it runs.
        assertEquals(Arrays.asList("msg:null", "run:early", "msg:late", "msg:null"), seen);
        // The callback must have run on the handler's thread, not on the test thread.
        assertNotSame(Thread.currentThread(), threads.get(0));
        handler.release();
    }

    @Test
    void messagesDueAtOnceKeepTheirSendingOrder() throws Exception {
        ZegoLooperMessageHandler handler = ZegoLooperMessageHandler.create();
        List<Object> seen = new CopyOnWriteArrayList<>();
        List<Object> sent = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(20);
        handler.setMessageCallback(message -> {
            seen.add(message.getMsg());
            done.countDown();
        });
        for (int i = 0; i < 20; i++) {
            sent.add(i);
            // All twenty share delay 0, so only queue order can decide the delivery order.
            handler.sendMsg(i, 0);
        }
        assertTrue(done.await(2, TimeUnit.SECONDS));
        assertEquals(sent, seen);
        handler.release();
    }

    @Test
    void callbackIsNotCalledAfterRelease() throws Exception {
        ZegoLooperMessageHandler handler = ZegoLooperMessageHandler.create();
        List<Object> seen = new CopyOnWriteArrayList<>();
        handler.setMessageCallback(message -> seen.add(message.getMsg()));
        handler.sendMsg("pending", 100);
        handler.release();
        // Sleeping past the 100 ms deadline gives the pending message time to fire if release had
        // not stopped it.
        Thread.sleep(300);
        assertTrue(seen.isEmpty(), String.valueOf(seen));
    }
}
