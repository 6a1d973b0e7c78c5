/*
 * Part of the backend stand-in (see BackendServer): the baseui part's address data for the area picker,
 * GET [courseapi]/shop/getlocation (SHOP_GETLOCATION), answered from the tables provinces, cities and areas
 * as {code:"1", provinceList, cityList, areaList}.
 */
package com.pritaren.backend;

import com.google.gson.JsonObject;

public final class BaseuiOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.url("/shop/getlocation", BaseuiOps::locations);
    }

    private static Object locations(BackendServer.Call call) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "1");
        body.addProperty("msg", "");
        body.add("provinceList", BackendStore.toArray(call.store.table("provinces")));
        body.add("cityList", BackendStore.toArray(call.store.table("cities")));
        body.add("areaList", BackendStore.toArray(call.store.table("areas")));
        return body;
    }
}
