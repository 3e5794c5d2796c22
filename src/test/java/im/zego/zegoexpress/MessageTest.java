/*
 * Checks room messaging after login: broadcast and barrage messages return IDs, custom command and
 * transparent message calls return zero and log their arguments, and a broadcast to a room not
 * joined fails. Each callback is folded into a CompletableFuture so get can block on the result.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.entity.ZegoRoomSendTransparentMessage;
import org.junit.jupiter.api.Test;

import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MessageTest extends EngineTestSupport {

    @Test
    void messagesAreSentToTheRoom() throws Exception {
        login("room-1");
        CompletableFuture<Long> broadcast = new CompletableFuture<>();
        CompletableFuture<String> barrage = new CompletableFuture<>();
        // A failed send completes with -1, so the positive-ID check fails instead of waiting.
        engine.sendBroadcastMessage("room-1", "hello", (errorCode, messageID) -> broadcast.complete(errorCode == 0 ? messageID : -1));
        engine.sendBarrageMessage("room-1", "wow", (errorCode, messageID) -> barrage.complete(errorCode == 0 ? messageID : null));
        assertTrue(get(broadcast) > 0);
        assertFalse(get(barrage).isEmpty());

        CompletableFuture<Integer> command = new CompletableFuture<>();
        engine.sendCustomCommand("room-1", "cmd", null, command::complete);
        assertEquals(0, get(command));
        // The null recipient list is logged as toUserCount=0.
        assertEquals("sendCustomCommand 0 roomID=room-1 command=cmd toUserCount=0", api("sendCustomCommand"));

        ZegoRoomSendTransparentMessage message = new ZegoRoomSendTransparentMessage();
        message.content = "data".getBytes();
        message.timeOut = 5;
        CompletableFuture<Integer> transparent = new CompletableFuture<>();
        engine.sendTransparentMessage("room-1", message, transparent::complete);
        assertEquals(0, get(transparent));
        // contentLength=4 is the byte length of "data"; sendMode and sendType are logged as 0
        // because the message leaves them unset.
        api("sendTransparentMessage 0 roomID=room-1 sendMode=0 sendType=0 toUserCount=0 contentLength=4 timeOut=5");
    }

    @Test
    void messageToARoomNotJoinedFails() throws Exception {
        CompletableFuture<Integer> result = new CompletableFuture<>();
        engine.sendBroadcastMessage("room-1", "hello", (errorCode, messageID) -> result.complete(errorCode));
        assertNotEquals(0, get(result));
        // No login happened in this test, so the send is refused, and the logged line shows the
        // error code with the arguments.
        assertEquals("sendBroadcastMessage 1002004 roomID=room-1 message=hello", api("sendBroadcastMessage"));
    }
}
