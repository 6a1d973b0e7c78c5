package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obdera.router.RouteTable;

import java.util.Map;

/**
 * ARouter's route index of the app (every group of com.obdera.router.RouteTable).
 */
public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        RouteTable.loadRoutes(atlas);
    }
}
