/*
 * Request builder for lists of Cware: it hands itself, as listener, to the provider it creates and
 * supplies an ordering constructed with 0.
 */
package com.pritaren.postgraduate.course.api.ware;

import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildOrder;
import com.obdera.framework.builder.RequestBuilder;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.DataProvider;
import com.pritaren.postgraduate.coursenew.entity.Cware;

public class CwareListLoader extends RequestBuilder<Cware> {
    public CwareListLoader(RequestType type, BuildListener<Cware> listener) {
        super(type, listener);
    }

    @Override
    public DataProvider<Cware> createProvider() {
        // The provider class has the same simple name as this class, so it must be written fully
        // qualified here.
        return new com.pritaren.postgraduate.course.cwareload.CwareListLoader(type, this);
    }

    @Override
    public BuildOrder<Cware> createOrder() {
        return new BuildOrder<>(0);
    }
}
