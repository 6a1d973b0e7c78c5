/*
 * Drives LiveHeartBeat against the backend that NetTestApp holds. The first beat for a room opens
 * a record in "liveUserActions" and the server answers with that record's id. Later beats that
 * carry the id raise the same record's "beats" count. The getInstance object is shared across
 * tests, so tests that use it call stop() first. The beats helper sums "beats" over all records of
 * a room, so totals still count if a second start opens another record.
 */
package com.obdera.live.api;

import com.google.gson.JsonObject;
import com.obdera.dlnet.NetTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4 of liveui, the room heartbeat: beats reach the backend stand-in, the record id it answers is carried on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApp.class)
public class LiveHeartBeatTest {

    @Test
    public void heartbeatOpensAWatchRecordAndStops() throws Exception {
        final List<String> replies = new ArrayList<>();
        // A one-element array lets the anonymous listener write a value back; -1 means onStopped
        // has not been called.
        final int[] stoppedAt = {-1};
        LiveHeartBeat beat = LiveHeartBeat.getInstance();
        // The heartbeat is process-wide: a room an earlier test watched ends before this one starts.
        beat.stop();
        beat.setListener(new LiveHeartBeat.HeartBeatListener() {
            @Override
            public void onSuccess(String heartTimeStr) {
                replies.add(heartTimeStr);
            }

            @Override
            public void onFailed(String errorString) {
                replies.add("failed " + errorString);
            }

            @Override
            public void onStopped(int elapsedSeconds) {
                stoppedAt[0] = elapsedSeconds;
            }
        });
        // The fourth argument is the room id, which the server stores under "roomid" and which the
        // lookups below match on.
        beat.start("9.0.0", "100001", "student01", "7701");
        NetTestApp.awaitMain(() -> NetTestApp.server.store().find("liveUserActions", "roomid", "7701") != null);
        JsonObject record = NetTestApp.server.store().find("liveUserActions", "roomid", "7701");
        String id = record.get("id").getAsString();
        // The reply text must contain the record id in quotes, which shows the server's answer
        // reached the listener.
        NetTestApp.awaitMain(() -> replies.stream().anyMatch(r -> r.contains("\"" + id + "\"")));
        assertEquals(1, record.get("beats").getAsInt());

        // the next beat carries the answered id: the same record counts it
        beat.sendHeartBeat();
        // The second beat must raise this record's count to 2; the next check shows no second
        // record was opened for the room.
        NetTestApp.awaitMain(() -> NetTestApp.server.store().find("liveUserActions", "id", id).get("beats").getAsInt() == 2);
        assertEquals(1, NetTestApp.server.store().findAll("liveUserActions", "roomid", "7701").size());

        beat.stop();
        // Checked straight after stop() with no waiting, so onStopped is expected to be called
        // synchronously.
        assertEquals(120, stoppedAt[0]);
    }

    /** Without a room id nothing is sent: no watch record is opened and no answer comes. */
    @Test
    public void heartbeatWithoutARoomSendsNothing() throws Exception {
        final List<String> replies = new ArrayList<>();
        // A fresh instance rather than the shared one, so this test neither sees nor changes
        // another test's running room.
        LiveHeartBeat beat = new LiveHeartBeat();
        beat.setListener(new LiveHeartBeat.HeartBeatListener() {
            @Override
            public void onSuccess(String heartTimeStr) {
                replies.add(heartTimeStr);
            }

            @Override
            public void onFailed(String errorString) {
                replies.add(errorString);
            }

            @Override
            public void onStopped(int elapsedSeconds) {
            }
        });
        // The row count before start() is compared afterwards to show that no record was opened.
        int records = NetTestApp.server.store().table("liveUserActions").size();
        beat.start("9.0.0", "100001", "student01", "");
        // There is no event to wait for, so the test waits a fixed 500 ms and then runs the main
        // looper so that any posted callback would have arrived.
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(replies.isEmpty());
        assertEquals(records, NetTestApp.server.store().table("liveUserActions").size());
    }

    /** A room resumed twice (start() again without stop()) and then left: no beat goes out after stop(). */
    @Test
    public void roomStartedTwiceStopsBeatingWhenLeft() throws Exception {
        LiveHeartBeat beat = LiveHeartBeat.getInstance();
        beat.stop();
        beat.start("9.0.0", "100001", "student01", "7702");
        NetTestApp.awaitMain(() -> NetTestApp.server.store().find("liveUserActions", "roomid", "7702") != null);
        // Starts the same room again without stop(); the total of 2 counts one beat per start.
        beat.start("9.0.0", "100001", "student01", "7702");
        NetTestApp.awaitMain(() -> beats("7702") == 2);

        beat.stop();
        // Moves the main looper's clock 61 seconds ahead so any timed beat still scheduled would
        // run. The sleep and idle that follow let any reply land, so a total still at 2 shows
        // nothing beat after stop().
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(2, beats("7702"));
    }

    private static int beats(String room) {
        int beats = 0;
        for (JsonObject record : NetTestApp.server.store().findAll("liveUserActions", "roomid", room)) {
            beats += record.get("beats").getAsInt();
        }
        return beats;
    }
}
