/*
 * Walks a room through login, extra info, token renewal, stream listing, switching and logout. It
 * then checks that back-to-back calls in multi-room mode each receive their own result and that
 * single-room mode refuses a second room. Room mode is a static engine setting, so the multi-room
 * test restores SINGLE_ROOM in a finally block for later tests.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.constants.ZegoRoomMode;
import im.zego.zegoexpress.constants.ZegoRoomStreamListType;
import im.zego.zegoexpress.entity.ZegoRoomStreamList;
import im.zego.zegoexpress.entity.ZegoUser;
import org.junit.jupiter.api.Test;

import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class RoomTest extends EngineTestSupport {

    @Test
    void roomIsJoinedUsedSwitchedAndLeft() throws Exception {
        login("room-1");
        event("onRoomStateUpdate room-1 CONNECTING 0");
        event("onRoomStateChanged room-1 LOGINED 0");
        // A count of 1, for the single logged-in user.
        event("onRoomOnlineUserCountUpdate room-1 1");

        CompletableFuture<Integer> extraInfo = new CompletableFuture<>();
        engine.setRoomExtraInfo("room-1", "topic", "music", extraInfo::complete);
        assertEquals(0, get(extraInfo));
        engine.renewToken("room-1", "token-2");
        assertEquals("renewToken 0 roomID=room-1 token=token-2", api("renewToken"));

        engine.startPublishingStream("stream-1");
        ZegoRoomStreamList list = engine.getRoomStreamList("room-1", ZegoRoomStreamListType.BOTH);
        // The stream just published appears in the list under the publisher's user ID, user-1.
        assertEquals("stream-1", list.publishStreamList.get(0).streamID);
        assertEquals("user-1", list.publishStreamList.get(0).user.userID);

        // Switching reports DISCONNECTED for the old room and CONNECTED for the new one.
        engine.switchRoom("room-1", "room-2");
        event("onRoomStateUpdate room-1 DISCONNECTED 0");
        event("onRoomStateUpdate room-2 CONNECTED 0");

        CompletableFuture<Integer> logout = new CompletableFuture<>();
        engine.logoutRoom("room-2", (errorCode, extendedData) -> logout.complete(errorCode));
        assertEquals(0, get(logout));
        event("onRoomStateChanged room-2 LOGOUT 0");
    }

    @Test
    void resultsAreMatchedBySequenceNumber() throws Exception {
        ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM);
        try {
            CompletableFuture<Integer> first = new CompletableFuture<>();
            CompletableFuture<Integer> second = new CompletableFuture<>();
            CompletableFuture<Integer> third = new CompletableFuture<>();
            engine.loginRoom("room-1", new ZegoUser("user-1"), null, (errorCode, extendedData) -> first.complete(errorCode));
            // The empty user ID makes only this middle login fail while the first and third
            // succeed, so each callback must be matched to its own call.
            engine.loginRoom("room-2", new ZegoUser(""), null, (errorCode, extendedData) -> second.complete(errorCode));
            engine.loginRoom("room-3", new ZegoUser("user-1"), null, (errorCode, extendedData) -> third.complete(errorCode));
            assertEquals(0, get(first));
            assertNotEquals(0, get(second));
            assertEquals(0, get(third));

            CompletableFuture<Integer> notIn = new CompletableFuture<>();
            CompletableFuture<Integer> all = new CompletableFuture<>();
            // room-2 was never joined because its login failed, so logging out of it fails.
            engine.logoutRoom("room-2", (errorCode, extendedData) -> notIn.complete(errorCode));
            // The overload without a room ID succeeds for the rooms still joined.
            engine.logoutRoom((errorCode, extendedData) -> all.complete(errorCode));
            assertNotEquals(0, get(notIn));
            assertEquals(0, get(all));
        } finally {
            ZegoExpressEngine.setRoomMode(ZegoRoomMode.SINGLE_ROOM);
        }
    }

    @Test
    void singleRoomModeRefusesASecondRoom() throws Exception {
        login("room-1");
        CompletableFuture<Integer> second = new CompletableFuture<>();
        // Same user, a different room, while room-1 is still joined.
        engine.loginRoom("room-2", new ZegoUser("user-1"), null, (errorCode, extendedData) -> second.complete(errorCode));
        assertNotEquals(0, get(second));
        // The refusal also shows up as a LOGIN_FAILED state change for room-2.
        event("onRoomStateChanged room-2 LOGIN_FAILED");
    }
}
