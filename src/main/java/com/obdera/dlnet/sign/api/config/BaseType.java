package com.obdera.dlnet.sign.api.config;

/**
 * The request kinds of the app's url factories: one type for every factory's request-type name, so that
 * each enum can be handed to any of them.
 */
public interface BaseType extends com.obdera.dlnet.core.request.param.RequestParams,
        com.obdera.dlnet.base.core.config.BaseRequestType {
}
