/*
 * Lets ARouter fill its provider index. Every entry comes from RouteTable.loadProviders, so
 * providers are added or changed there, not here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obdera.router.RouteTable;

import java.util.Map;

/**
 * ARouter's index of the app's providers by interface (com.obdera.router.RouteTable).
 */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        RouteTable.loadProviders(providers);
    }
}
