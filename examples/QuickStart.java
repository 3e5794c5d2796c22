/*
 * Prints each API call's result, then starts an engine, publishes a stream, plays the same stream
 * back, sends a broadcast message, logs out and destroys the engine. The API-call handler is
 * registered statically first. The event handler passed to createEngine prints room, publisher and
 * player state changes. Login, broadcast and logout report through lambdas. Fixed sleeps give
 * those results time to print, and a latch holds main open until the destroy callback has run.
 */
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoApiCalledEventHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.concurrent.CountDownLatch;

/**
 * Creates an engine, logs in, publishes a stream, plays it back, sends a broadcast message, logs
 * out and destroys the engine, printing each event.
 */
public class QuickStart {
    public static void main(String[] args) throws Exception {
        // The handler is registered through a static method before any engine exists, so it is
        // already in place when createEngine and every later call run.
        ZegoExpressEngine.setApiCalledCallback(new IZegoApiCalledEventHandler() {
            @Override
            public void onApiCalledResult(int errorCode, String funcName, String info) {
                System.out.println("api " + funcName + " -> " + errorCode + " " + info);
            }
        });

        ZegoEngineProfile profile = new ZegoEngineProfile();
        profile.appID = 1234567890L;
        profile.appSign = "0123456789abcdef";
        // The handler object given here is where room, publisher and player state updates arrive;
        // each override just prints the stream or room ID, the new state and the error code.
        ZegoExpressEngine engine = ZegoExpressEngine.createEngine(profile, new IZegoEventHandler() {
            @Override
            public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, String extendedData) {
                System.out.println("room " + roomID + " " + state + " " + errorCode);
            }

            @Override
            public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, String extendedData) {
                System.out.println("publisher " + streamID + " " + state + " " + errorCode);
            }

            @Override
            public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, String extendedData) {
                System.out.println("player " + streamID + " " + state + " " + errorCode);
            }
        });

        // A null room config is passed, and the login result arrives later through the lambda
        // rather than as a return value.
        engine.loginRoom("room-1", new ZegoUser("user-1"), null,
                (errorCode, extendedData) -> System.out.println("login result " + errorCode));
        engine.startPublishingStream("stream-1");
        // This plays the stream ID the same client just started publishing, so the player events
        // describe this client's own outgoing stream.
        engine.startPlayingStream("stream-1");
        engine.sendBroadcastMessage("room-1", "hello",
                (errorCode, messageID) -> System.out.println("broadcast result " + errorCode + " id " + messageID));
        // Nothing here waits on the login, publish, play or broadcast results; the 300 ms pause
        // only gives their callbacks time to print before logout.
        Thread.sleep(300);

        engine.logoutRoom("room-1", (errorCode, extendedData) -> System.out.println("logout result " + errorCode));
        Thread.sleep(300);
        // The latch starts at 1 and the destroy callback counts it down to 0. await then returns,
        // so main cannot end before teardown is reported; if the callback never ran, await would
        // block forever.
        CountDownLatch destroyed = new CountDownLatch(1);
        ZegoExpressEngine.destroyEngine(() -> {
            System.out.println("engine destroyed");
            destroyed.countDown();
        });
        destroyed.await();
    }
}
