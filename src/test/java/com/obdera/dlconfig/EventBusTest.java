/*
 * Checks the simple event bus's tag routing with a subscriber object that has one tagged and one
 * untagged handler. A listener from QqListenerFactory completes and a direct untagged post with
 * status 1 goes out, then the main looper is idled so queued deliveries run before the lists are
 * read. After unregistering, another completion must add nothing to the tagged list.
 */
package com.obdera.dlconfig;

import com.obdera.businesscommon.helper.event.JsShareResult;
import com.obdera.businesscommon.helper.share.QqListenerFactory;

import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job 3 of the config part, from the program's start: events posted by the app reach the subscribers of their tag until they unregister. */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    public static class ShareScreen {
        final List<String> shared = new ArrayList<>();
        final List<Object> untagged = new ArrayList<>();

        /**
         * Receives only events posted under this tag.
         */
        @Subscriber(tag = "JS_SHARE")
        public void onShare(JsShareResult result) {
            shared.add(result.getStatus());
        }

        /**
         * No tag given, so it receives events posted without one.
         */
        @Subscriber
        public void onAny(JsShareResult result) {
            untagged.add(result);
        }
    }

    @Test
    public void postedShareResultReachesTheTagsSubscriberUntilUnregistered() {
        ProgramStarter.agreePrivacy();
        ShareScreen screen = new ShareScreen();
        EventBus.getDefault().register(screen);

        QqListenerFactory.createListener().onComplete(null);
        EventBus.getDefault().post(new JsShareResult("1", "untagged"));
        // Delivery may be queued on the main thread; idling runs it before the assertions.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("1"), screen.shared);
        assertEquals(1, screen.untagged.size());

        EventBus.getDefault().unregister(screen);
        QqListenerFactory.createListener().onComplete(null);
        ShadowLooper.idleMainLooper();
        // Still one entry: after unregister the completion no longer reaches the tagged handler.
        assertEquals(List.of("1"), screen.shared);
    }
}
