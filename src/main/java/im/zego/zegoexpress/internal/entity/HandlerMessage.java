/*
 * A delay-queue element that carries an optional payload object and an optional Runnable. Its
 * deadline is fixed at construction as the millisecond delay converted to nanoseconds plus
 * System.nanoTime. The queue reads that deadline through getDelay and orders elements with
 * compareTo.
 */
package im.zego.zegoexpress.internal.entity;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Queue element that comes due at a fixed System.nanoTime deadline. Elements are ordered by
 * remaining delay, so the earliest deadline is taken first; equal deadlines keep creation order.
 */
public class HandlerMessage implements Delayed {
    /**
     * A counter shared by every instance, so each message gets a unique, increasing id that breaks
     * ties when two deadlines are equal.
     */
    private static final AtomicLong nextID = new AtomicLong();
    private final long id = nextID.getAndIncrement();
    /**
     * Holds an absolute System.nanoTime deadline, not a duration; for example, a 5 ms delay stores
     * now plus 5,000,000 ns, and the no-argument constructor leaves it at 0.
     */
    private long delayTime;
    private Object msg;
    private Runnable runnable;

    public HandlerMessage() {
    }

    public HandlerMessage(Object msg, long delayTime) {
        this.msg = msg;
        // 延迟时间加上当前时间，就是触发的时刻
        this.delayTime = TimeUnit.NANOSECONDS.convert(delayTime, TimeUnit.MILLISECONDS) + System.nanoTime();
    }

    private void createID() {

    }

    public HandlerMessage(Object msg, long delayTime, Runnable runnable) {
        this.runnable = runnable;
        this.msg = msg;
        // 延迟时间加上当前时间，就是触发的时刻
        this.delayTime = TimeUnit.NANOSECONDS.convert(delayTime, TimeUnit.MILLISECONDS) + System.nanoTime();
    }


    public HandlerMessage(long delayTime, Runnable runnable) {
        this.runnable = runnable;
        // 延迟时间加上当前时间，就是触发的时刻
        this.delayTime = TimeUnit.NANOSECONDS.convert(delayTime, TimeUnit.MILLISECONDS) + System.nanoTime();
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }


    @Override
    public int compareTo(Delayed delayed) {
        // The cast requires every element in the same queue to be a HandlerMessage; any other
        // Delayed throws ClassCastException.
        HandlerMessage other = (HandlerMessage) delayed;
        int order = Long.compare(this.delayTime, other.delayTime);
        return order != 0 ? order : Long.compare(this.id, other.id);

    }

    /**
     * The loop thread calls this after dispatch, so a handled message no longer holds its payload
     * or task.
     */
    public void release() {
        this.msg = null;
        this.runnable = null;
    }


    @Override
    public long getDelay(TimeUnit unit) {
        // The result turns zero or negative once the deadline has passed, which is when
        // DelayQueue.take releases the element.
        return unit.convert(delayTime - System.nanoTime(), TimeUnit.NANOSECONDS);
    }

}
