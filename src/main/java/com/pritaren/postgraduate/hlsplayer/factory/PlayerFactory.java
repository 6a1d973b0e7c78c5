/*
 * Builds player requests on the framework's RequestBuilder. createProvider supplies a
 * PlayerRequestFactory made from this builder's request type and the builder itself, and
 * createOrder returns a BuildOrder with 0. Callers add params to the type returned by getParams,
 * then call execute, which calls start.
 */
package com.pritaren.postgraduate.hlsplayer.factory;

import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildOrder;
import com.obdera.framework.builder.RequestBuilder;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.DataProvider;
import com.pritaren.postgraduate.hlsplayer.request.PlayerRequestFactory;

public class PlayerFactory extends RequestBuilder {

    public PlayerFactory(RequestType type, BuildListener listener) {
        super(type, listener);
    }

    @Override
    public DataProvider createProvider() {
        return new PlayerRequestFactory(type, this);
    }

    /** The request type, to which the caller adds its params before execute. */
    public RequestType getParams() {
        return getType();
    }

    /** Starts the request (start). */
    public void execute() {
        start();
    }

    @Override
    public BuildOrder createOrder() {
        return new BuildOrder<>(0);
    }
}
