package im.zego.zegoexpress;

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
        engine.sendBroadcastMessage("room-1", "hello", (errorCode, messageID) -> broadcast.complete(errorCode == 0 ? messageID : -1));
        engine.sendBarrageMessage("room-1", "wow", (errorCode, messageID) -> barrage.complete(errorCode == 0 ? messageID : null));
        assertTrue(get(broadcast) > 0);
        assertFalse(get(barrage).isEmpty());
    }

    @Test
    void messageToARoomNotJoinedFails() throws Exception {
        CompletableFuture<Integer> result = new CompletableFuture<>();
        engine.sendBroadcastMessage("room-1", "hello", (errorCode, messageID) -> result.complete(errorCode));
        assertNotEquals(0, get(result));
        assertEquals("sendBroadcastMessage 1002004 roomID=room-1 message=hello", api("sendBroadcastMessage"));
    }
}
