/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: the thread on which a
 * subscriber method receives an event.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main (UI) thread. */
    MAIN,
    /** On the thread that posts the event. */
    POST,
    /** On a background thread. */
    ASYNC
}
