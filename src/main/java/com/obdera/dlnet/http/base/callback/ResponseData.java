package com.obdera.dlnet.http.base.callback;

import java.util.List;

/**
 * The outcome of a request: whether it succeeded, the parsed items and the failure message. The other
 * result names of the library extend it.
 */
public class ResponseData<T> {
    private final Boolean success;
    private final List<T> data;
    private final String message;

    public ResponseData(boolean success, List<T> data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public ResponseData(ResponseData<T> other) {
        this(other.success, other.data, other.message);
    }

    public Boolean isSuccess() {
        return success;
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getList() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
