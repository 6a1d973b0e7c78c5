package com.obdera.dlnet.sign.base.request;

import com.obdera.dlnet.http.base.callback.ResponseData;

/** Counts an outcome as a success only when it holds more than minCount items. */
public class DefaultResponseParser<T> {
    private final int minCount;

    public DefaultResponseParser(int minCount) {
        this.minCount = minCount;
    }

    public ResponseData<T> parse(ResponseData<T> data) {
        boolean success = Boolean.TRUE.equals(data.isSuccess()) && data.getList() != null
                && data.getList().size() > minCount;
        return new ResponseData<>(success, data.getList(), data.getMessage());
    }
}
