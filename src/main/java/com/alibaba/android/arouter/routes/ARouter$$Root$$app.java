package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.obdera.router.RouteTable;

import java.util.Map;

/**
 * ARouter's root index of the app's route groups (what ARouter's annotation processor writes for
 * annotated classes); the routes are those of com.obdera.router.RouteTable.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        RouteTable.loadGroups(routes, ARouter$$Group$$app.class);
    }
}
