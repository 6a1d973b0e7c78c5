/*
 * Supplies the list-loading framework with the pieces for fetching medal lists: a GET request to
 * the URL that HomeUrlFactory maps from the request type, and a MedalListParser for the response.
 * No database accessor or cache loader is given; both methods return null.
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
import com.pritaren.postgraduate.home.net.config.HomeUrlFactory;
import com.pritaren.postgraduate.personal.parser.MedalListParser;

/**
 * 功能:勋章列表的工厂类
 */
public class HomeTaskFactory<S> extends DataProvider<S> {
    public HomeTaskFactory(RequestType requestType, ResultListener<S> resultListener) {
        super(requestType, resultListener);
    }

    @Override
    public BaseRequest createRequest() {
        // type is the request type field inherited from DataProvider.
        String url =HomeUrlFactory.getInstance().getUrl(type);
        return new JsonGetRequest(url);
    }

    @Override
    public ListLoader<S> createParser() {
        // Each call creates a fresh parser, so no parse state is shared between requests.
        return new MedalListParser<>();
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
