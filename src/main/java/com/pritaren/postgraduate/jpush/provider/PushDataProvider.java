/*
 * Supplies the framework's DataProvider with the pieces for push-message lists: a JSON GET request
 * to a URL built from the request type, and a PushMessageParser to read its body. Both the
 * database accessor and the cache loader factories return null.
 */
package com.pritaren.postgraduate.jpush.provider;

import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.DataProvider;
import com.obdera.framework.provider.ResultListener;
import com.obdera.framework.data.provider.legacy.LegacyRequest;
import com.obdera.framework.data.provider.result.ResultHandler;
import com.obdera.framework.data.provider.request.BaseRequest;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.jpush.parse.PushMessageParser;
import com.pritaren.postgraduate.jpush.net.config.MessageUrlBuilder;

public class PushDataProvider<S> extends DataProvider<S> {

    public PushDataProvider(RequestType type, ResultListener<S> listener) {
        super(type, listener);
    }

    @Override
    public BaseRequest createRequest() {
        // type is the RequestType given to the constructor, so that value decides the URL
        // MessageUrlBuilder produces.
        return new JsonGetRequest(new MessageUrlBuilder().buildUrl(type));
    }

    @Override
    public ListLoader<S> createParser() {
        return new PushMessageParser<>();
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
