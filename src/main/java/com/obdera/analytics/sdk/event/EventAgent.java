package com.obdera.analytics.sdk.event;

import com.obdera.track.TrackManager;

/**
 * The event agent that EventReporter names: the same role as TrackManager, whose
 * getInstance, onEvent, addUserParams and addCourseParams it shares.
 */
public class EventAgent extends TrackManager {
}
