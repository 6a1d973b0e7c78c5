/*
 * Gives one shared RequestClient for the live study calls; the private constructor leaves
 * getInstance as the only way to obtain it.
 */
package com.pritaren.postgraduate.newliving.net;

import com.obdera.dlnet.request.RequestClient;

/**
 * The RequestClient of the live-course study calls.
 */
public class LivingRequestClient extends RequestClient {
    private LivingRequestClient() {
        super();
    }

    private static class SingletonHolder {
        private static final LivingRequestClient INSTANCE = new LivingRequestClient();
    }

    public static LivingRequestClient getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
