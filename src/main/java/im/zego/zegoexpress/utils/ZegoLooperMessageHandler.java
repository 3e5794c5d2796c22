/*
 * Runs one background thread that takes messages from a DelayQueue as they come due. For each
 * message it calls the registered callback, then runs the message's Runnable, both under a lock.
 * The constructor starts that thread at once, so messages can be queued before a callback is set.
 * release stops the loop by setting a flag and enqueueing an immediate message to wake the blocked
 * take.
 */
package im.zego.zegoexpress.utils;

import im.zego.zegoexpress.internal.entity.HandlerMessage;

import java.util.concurrent.DelayQueue;

public class ZegoLooperMessageHandler implements Runnable{

    private volatile DelayQueue<HandlerMessage> queue = new DelayQueue();
    private MessageCallback messageCallback;
    private Thread myThread;
    /**
     * Guards messageCallback, so setMessageCallback and release wait for any dispatch in progress
     * and never swap the callback mid-delivery.
     */
    private final Object lock = new Object();
    private volatile boolean isRelease = false;

    public static ZegoLooperMessageHandler create() {
        return new ZegoLooperMessageHandler();
    }

    ZegoLooperMessageHandler() {
        //启动线程
        myThread = new Thread(this);
        myThread.start();
    }

    public void sendMsg(Object msg, long delayTime) {
        HandlerMessage message = new HandlerMessage(msg, delayTime);
        //发送到队列中
        queue.offer(message);
    }

    public void sendMsg(HandlerMessage message) {
        queue.offer(message);
    }


    public void setMessageCallback(MessageCallback messageCallback) {
        synchronized (lock) {
            this.messageCallback = messageCallback;
        }
    }

    public void removeAllMsg() {
        queue.clear();
    }

    public void removeMsg(Object object) {
        if(object != null){
            // DelayQueue.remove matches by equals, which HandlerMessage does not override, so this
            // only removes the exact HandlerMessage instance that was queued, not one with the
            // same payload.
            queue.remove(object);
        }
    }

    public void release() {
        isRelease = true;
        synchronized (lock) {
            this.messageCallback = null;
        }
        // Without this zero-delay wake-up message, take could block forever and the loop would
        // never see isRelease.
        sendMsg("", 0);
    }

    public void run() {
        while (!isRelease) {

            try {
                //返回在队列中延迟期满后的对象
                HandlerMessage message = queue.take();
                synchronized (lock) {
                    // Checking isRelease keeps the wake-up message and anything taken after
                    // release from reaching a callback.
                    if (this.messageCallback != null && !isRelease) {
                        messageCallback.onMessage(message);
                    }
                    if (message.getRunnable() != null) {
                        message.getRunnable().run();
                    }
                    message.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Pending messages still queued at shutdown are dropped without running.
        queue.clear();
    }

    public void post(Runnable runnable) {
        // A zero delay makes the message due at once, yet it still runs after any earlier
        // deadlines already in the queue.
        HandlerMessage message = new HandlerMessage(0,runnable);
        queue.offer(message);
    }

    public void post(Runnable runnable, long delayTime) {
        HandlerMessage message = new HandlerMessage(delayTime,runnable);
        queue.offer(message);
    }


    public interface MessageCallback {
        void onMessage(HandlerMessage message);
    }

}
