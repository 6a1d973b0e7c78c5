/*
 * Supplies the list-loading framework with the pieces for fetching the device list: a GET request
 * to the URL that ApiRequestBuilder builds from the request type, and a DeviceListParser for the
 * response. No database accessor or cache loader is given; both methods return null.
 */
package com.pritaren.postgraduate.personal.request;

import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.DataProvider;
import com.obdera.framework.provider.ResultListener;
import com.obdera.framework.data.provider.legacy.LegacyRequest;
import com.obdera.framework.data.provider.result.ResultHandler;
import com.obdera.framework.data.provider.request.BaseRequest;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.app.net.api.ApiRequestBuilder;
import com.pritaren.postgraduate.personal.parser.DeviceListParser;

/**
 * 功能:设备列表的工厂类
 */
public class PersonalTaskFactory<S> extends DataProvider<S> {
    public PersonalTaskFactory(RequestType requestType, ResultListener<S> resultListener) {
        super(requestType, resultListener);
    }

    @Override
    public BaseRequest createRequest() {
        // A new builder is made on each call; type is the request type field inherited from
        // DataProvider.
        String url = new ApiRequestBuilder().buildUrl(type);
        return new JsonGetRequest(url);
    }

    @Override
    public ListLoader<S> createParser() {
        // Each call creates a fresh parser, so no parse state is shared between requests.
        return new DeviceListParser<>();
    }

    @Override
    public ResultHandler<S> createDbAccessor() {
        return null;
    }

    @Override
    public LegacyRequest createCacheLoader() {
        return null;
    }
}
