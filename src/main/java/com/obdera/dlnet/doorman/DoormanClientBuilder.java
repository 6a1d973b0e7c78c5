/*
 * The three static methods are interchangeable; each returns a new DoormanRequest, so no settings
 * carry over between calls.
 */
package com.obdera.dlnet.doorman;

/** Starts a doorman request. */
public class DoormanClientBuilder {
    protected DoormanClientBuilder() {
    }

    public static DoormanRequest create() {
        return new DoormanRequest();
    }

    public static DoormanRequest builder() {
        return new DoormanRequest();
    }

    public static DoormanRequest newBuilder() {
        return new DoormanRequest();
    }
}
