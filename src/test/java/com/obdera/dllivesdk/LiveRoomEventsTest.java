/*
 * Logs student02 in to a CC room through DLLiveManager, then fires room events with
 * DWLive.StandInRoom calls. Java reflection proxies implement the listener interfaces and record
 * which methods run, with what arguments. The recorder helper builds such a proxy, and enterCcRoom
 * starts the SDK and logs in before each test. Each test releases the manager at its end.
 */
package com.obdera.dllivesdk;

import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.dllivesdk.entry.DLChatMessage;
import com.obdera.dllivesdk.entry.DLLiveLoginInfo;
import com.obdera.dllivesdk.entry.DLVoteInfo;
import com.obdera.dllivesdk.entry.DLVoteResult;
import com.obdera.dllivesdk.listener.DLLiveLinkMicListener;
import com.obdera.dllivesdk.listener.DLLiveResultCallBack;
import com.obdera.dllivesdk.listener.DLLiveStreamListener;
import com.obdera.dllivesdk.listener.DLLoginListener;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 3 of the live SDK in a CC room: the rules the room's events follow, and the jobs not yet reached from the
 * live screen (the viewer count, link mic), through DLLiveManager with the test's own listeners. The room's chat,
 * its danmaku (job 5), votes, roll call, earlier chat and page turns from the program's start: LiveClassLiveJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomEventsTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** A listener of the given type that writes each call as "method arg". */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, final List<String> events) {
        // The proxy sends every interface method through this handler, which records the call and
        // returns null; the listener methods these tests use return void, so null is ignored.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Only the last argument is kept; with no arguments the text ends in a space that trim
            // removes, so onMemberIncrease records as "onMemberIncrease".
            Object arg = args == null || args.length == 0 ? "" : args[args.length - 1];
            if (arg instanceof DLChatMessage) {
                arg = ((DLChatMessage) arg).getUserNick() + ": " + ((DLChatMessage) arg).getMessage();
            } else if (arg instanceof DLVoteInfo) {
                // A vote records as its question type and option count, for example "3/2".
                arg = ((DLVoteInfo) arg).getQesType() + "/" + ((DLVoteInfo) arg).getOptions().size();
            }
            events.add((method.getName() + " " + arg).trim());
            return null;
        });
    }

    /** The SDK started as at the app's start, then a CC room logged in as student02. */
    private static void enterCcRoom(String roomId) {
        enterCcRoom(roomId, null);
    }

    /**
     * The one-argument overload passes a null chat group.
     */
    private static void enterCcRoom(String roomId, String chatGroup) {
        DLLiveEngine.getInstance().initLiveSDK(RuntimeEnvironment.getApplication(), false);
        DLLiveLoginInfo room = new DLLiveLoginInfo();
        room.setPlatformCode("cc");
        room.setSDKRoomId("CCROOM" + roomId);
        room.setSDKUserId("CCUSER02");
        room.setLiveRoomId(roomId);
        room.setViewerName("student02");
        room.setUserName("student02");
        room.setGroupId(chatGroup);
        final boolean[] in = new boolean[1];
        // The success flag is checked straight after startLogin, so the test needs loginSuccess to
        // run inside that call; a callback that came later would fail the assertion.
        DLLiveManager.getInstance().startLogin(room, new DLLoginListener() {
            public void loginSuccess() {
                in[0] = true;
            }

            public void loginError(Exception e) {
            }
        });
        assertTrue(in[0]);
    }

    @Test
    public void viewerCountAndLinkMic() {
        enterCcRoom("8802");
        List<String> events = new ArrayList<>();
        DLLiveManager.getInstance().setLiveStreamListener(recorder(DLLiveStreamListener.class, events));
        DLLiveManager.getInstance().setLiveLinkMicListener(recorder(DLLiveLinkMicListener.class, events));
        // The callback's own records go to a list nobody reads; it only has to exist for
        // applyLinkMic and hangUpLinkMic.
        DLLiveResultCallBack done = recorder(DLLiveResultCallBack.class, new ArrayList<String>());

        // A first count of 42 gives two events: the count, then onMemberIncrease, since 42 is a
        // new high.
        DWLive.StandInRoom.viewers(42);
        assertEquals(Arrays.asList("onDLUserCount 42", "onMemberIncrease"), events);

        // Link mic: opened by the teacher, applied for by voice, accepted, hung up.
        events.clear();
        DWLive.StandInRoom.allowSpeak(true);
        DLLiveManager.getInstance().applyLinkMic("0", done);
        // The accept must succeed for onDLEnterSpeak to be recorded between the allow and the
        // disconnect.
        assertTrue(DWLive.StandInRoom.acceptSpeak());
        DLLiveManager.getInstance().hangUpLinkMic(done);
        assertEquals(Arrays.asList("onDLAllowSpeakStatus true", "onDLEnterSpeak 0", "onDLDisconnectSpeak"), events);
        // hasLinkMic is still true after the hang-up.
        assertTrue(DLLiveManager.getInstance().hasLinkMic());

        // Stops and releases the manager, so the next test's login starts from a released manager.
        DLLiveManager.getInstance().stop();
        DLLiveManager.getInstance().release();
    }

    /** The rules the room's events follow: vote kinds by option count and flag, member increases only on a new high. */
    @Test
    public void voteKindsAndMemberIncreases() {
        enterCcRoom("8804");
        final List<String> events = new ArrayList<>();
        final List<String> options = new ArrayList<>();
        // This proxy lists each vote's option labels; other one-argument calls record as "name
        // arg" and the rest as the name alone.
        DLLiveManager.getInstance().setLiveStreamListener((DLLiveStreamListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DLLiveStreamListener.class}, (proxy, method, args) -> {
                    if (args != null && args.length > 0 && args[0] instanceof DLVoteInfo) {
                        StringBuilder labels = new StringBuilder();
                        for (DLVoteInfo.Options o : ((DLVoteInfo) args[0]).getOptions()) {
                            labels.append(o.getContent()).append(' ');
                        }
                        options.add(((DLVoteInfo) args[0]).getQesType() + ": " + labels.toString().trim());
                    } else if (args != null && args.length == 1) {
                        events.add(method.getName() + " " + args[0]);
                    } else {
                        events.add(method.getName());
                    }
                    return null;
                }));
        // Per the assertion below: 2 options with flag 0 give type 3 with JUDE_NUMBERS labels, 3
        // options with flag 0 give type 0, and 4 options with flag 1 give type 1, all three with
        // VOTE_NUMBERS labels.
        DWLive.StandInRoom.startVote(2, 0);
        DWLive.StandInRoom.startVote(3, 0);
        DWLive.StandInRoom.startVote(4, 1);
        assertEquals(Arrays.asList(
                "3: " + DLVoteResult.JUDE_NUMBERS[0] + " " + DLVoteResult.JUDE_NUMBERS[1],
                "0: " + DLVoteResult.VOTE_NUMBERS[0] + " " + DLVoteResult.VOTE_NUMBERS[1] + " " + DLVoteResult.VOTE_NUMBERS[2],
                "1: " + DLVoteResult.VOTE_NUMBERS[0] + " " + DLVoteResult.VOTE_NUMBERS[1] + " " + DLVoteResult.VOTE_NUMBERS[2]
                        + " " + DLVoteResult.VOTE_NUMBERS[3]), options);

        // Counts 10, 8, 9, 12: each is reported, but onMemberIncrease follows only 10 (the first)
        // and 12 (above the high of 10); 8 and 9 stay below it.
        for (int count : new int[]{10, 8, 9, 12}) {
            DWLive.StandInRoom.viewers(count);
        }
        assertEquals(Arrays.asList("onDLUserCount 10", "onMemberIncrease", "onDLUserCount 8", "onDLUserCount 9",
                "onDLUserCount 12", "onMemberIncrease"), events);
        DLLiveManager.getInstance().release();
    }

    /** The room's earlier chat, as the viewer's chat group sees it: staff and the viewer's own lines, and the group's. */
    @Test
    public void historyChatKeepsTheViewersGroup() {
        enterCcRoom("8805", "g1");
        final List<String> shown = new ArrayList<>();
        DLLiveManager.getInstance().setLiveStreamListener((DLLiveStreamListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DLLiveStreamListener.class}, (proxy, method, args) -> {
                    if ("onDLHistoryChatMessage".equals(method.getName())) {
                        // The history arrives as a single list in the first argument.
                        for (Object m : (List<?>) args[0]) {
                            shown.add(((DLChatMessage) m).getMessage());
                        }
                    }
                    return null;
                }));
        // Of five lines, the teacher's, student02's own and the g1 student's are kept; the g2
        // student's and the ungrouped student's are dropped.
        DWLive.StandInRoom.history(new String[][]{
                {"王老师", "teacher", "", "t"}, {"student02", "student", "", "own"}, {"s3", "student", "g1", "same group"},
                {"s4", "student", "g2", "other group"}, {"s5", "student", "", "no group"}});
        assertEquals(Arrays.asList("t", "own", "same group"), shown);
        DLLiveManager.getInstance().release();
    }
}
