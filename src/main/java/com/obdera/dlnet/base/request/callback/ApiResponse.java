package com.obdera.dlnet.base.request.callback;

import java.util.List;

/** The parsed results of a request. */
public class ApiResponse<S> {
    private final List<S> list;

    public ApiResponse(List<S> list) {
        this.list = list;
    }

    public List<S> getList() {
        return list;
    }
}
