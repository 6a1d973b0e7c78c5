package com.obdera.dlnet.doorman;

/** Fetches the gateway server time (/doorman/serviceTime), kept in the preference "SERVICE_TIME". */
public class ServiceTimeRequest extends DoormanValueRequest {
    public ServiceTimeRequest() {
        super("/doorman/serviceTime", "SERVICE_TIME");
    }
}
