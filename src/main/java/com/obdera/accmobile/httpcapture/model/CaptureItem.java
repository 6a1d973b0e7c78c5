/*
 * An immutable record of one exchange; every field is a display string set once in the
 * constructor.
 */
package com.obdera.accmobile.httpcapture.model;

/** One captured exchange, as listed by the capture screens. */
public class CaptureItem {
    private final String method;
    private final String statusCode;
    private final String resourceUrl;
    private final String time;
    private final String duration;
    private final String url;
    /**
     * Holds what CaptureStore's builder calls params.
     */
    private final String request;
    /**
     * Holds what CaptureStore's builder calls responseBody.
     */
    private final String response;

    /**
     * Eight String arguments in a fixed order; swapping two of them still compiles, so callers
     * must follow this order exactly.
     */
    public CaptureItem(String method, String statusCode, String resourceUrl, String time, String duration,
                       String url, String request, String response) {
        this.method = method;
        this.statusCode = statusCode;
        this.resourceUrl = resourceUrl;
        this.time = time;
        this.duration = duration;
        this.url = url;
        this.request = request;
        this.response = response;
    }

    public String getMethod() {
        return method;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getTime() {
        return time;
    }

    public String getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public String getRequest() {
        return request;
    }

    public String getResponse() {
        return response;
    }
}
