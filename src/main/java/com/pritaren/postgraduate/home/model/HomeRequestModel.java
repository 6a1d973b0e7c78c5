/*
 * Builds a home-page request for a given RequestType and hands the data fetching to a
 * HomeProvider. execute() simply calls start() to begin the build.
 */
package com.pritaren.postgraduate.home.model;

import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildOrder;
import com.obdera.framework.builder.RequestBuilder;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.DataProvider;
import com.pritaren.postgraduate.home.network.provider.HomeProvider;

/**
 * 首页请求构建类,数据由首页数据提供者获取
 */
public class HomeRequestModel<S> extends RequestBuilder<S> {
    public HomeRequestModel(RequestType type, BuildListener<S> buildListener) {
        super(type, buildListener);
    }

    @Override
    public DataProvider<S> createProvider() {
        // The provider gets the same request type that getParams exposes, together with this
        // builder.
        return new HomeProvider<>(type, this);
    }

    /** The request type; params added to it are sent with the request. */
    public RequestType getParams() {
        return type;
    }

    public void execute() {
        start();
    }

    @Override
    public BuildOrder<S> createOrder() {
        return new BuildOrder<>(0);
    }
}
