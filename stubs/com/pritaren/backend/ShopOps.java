/*
 * Part of the backend stand-in (see BackendServer): the shop part's cart operations
 * (+/a-kjwx/w-sale/saleapi/cneduCart/addCart, updateCart, delCart, getShopCartNum, initCart) over the
 * tables products and cartItems, and the live room's seckill (+/act/seckill/getSecKillStatu,
 * getSecKillProductPopLists) over seckillActivities and seckillProducts. cartParam is "productId[:num]" items joined by "|"; productIds of delCart
 * are joined by "|" or ",".
 */
package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public final class ShopOps implements BackendServer.Part {

    private static final String CART = "+/a-kjwx/w-sale/saleapi/cneduCart/";

    @Override
    public void register(BackendServer server) {
        server.op(CART + "addCart", call -> change(call, true));
        server.op(CART + "updateCart", call -> change(call, false));
        server.op(CART + "delCart", ShopOps::delCart);
        server.op(CART + "getShopCartNum", ShopOps::cartNum);
        server.op(CART + "initCart", ShopOps::initCart);
        server.op("+/act/seckill/getSecKillStatu", ShopOps::secKillStatu);
        server.op("+/act/seckill/getSecKillProductPopLists", ShopOps::secKillProducts);
    }

    private static JsonObject item(BackendServer.Call call, String uid, String productId) {
        for (JsonObject row : call.store.findAll("cartItems", "uid", uid)) {
            if (productId.equals(row.get("productId").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** Adds the products (add) or sets their numbers (update); an unknown product is the server's error. */
    private static Object change(BackendServer.Call call, boolean add) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        for (String part : call.require("cartParam").split("\\|")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            String[] idNum = part.split(":");
            String productId = idNum[0].trim();
            if (call.store.find("products", "productId", productId) == null) {
                throw new BackendServer.BackendError(-1, "商品不存在 " + productId);
            }
            int num = idNum.length > 1 ? Integer.parseInt(idNum[1].trim()) : 1;
            JsonObject row = item(call, uid, productId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("uid", uid);
                row.addProperty("productId", productId);
                row.addProperty("productNum", String.valueOf(num));
                call.store.insert("cartItems", row);
            } else if (!add) {
                row.addProperty("productNum", String.valueOf(num));
            }
        }
        return cartNum(call);
    }

    private static Object delCart(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        for (String productId : call.require("productIds").split("[|,]")) {
            JsonObject row = item(call, uid, productId.trim());
            if (row != null) {
                call.store.remove("cartItems", row);
            }
        }
        return cartNum(call);
    }

    private static Object cartNum(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        JsonObject answer = new JsonObject();
        answer.addProperty("cartNum", String.valueOf(call.store.findAll("cartItems", "uid", uid).size()));
        return answer;
    }

    /** The cart as ShopCartBean reads it: one sale type holding the items, with their product data. */
    private static Object initCart(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        List<JsonObject> items = call.store.findAll("cartItems", "uid", uid);
        JsonArray infos = new JsonArray();
        double total = 0;
        for (JsonObject row : items) {
            JsonObject product = call.store.find("products", "productId", row.get("productId").getAsString());
            if (product == null) {
                continue;
            }
            JsonObject info = product.deepCopy();
            info.addProperty("productNum", row.get("productNum").getAsString());
            infos.add(info);
            total += Double.parseDouble(product.get("price").getAsString()) * Integer.parseInt(row.get("productNum").getAsString());
        }
        JsonObject saleType = new JsonObject();
        saleType.addProperty("saleTypeName", "课程");
        saleType.add("cartInfos", infos);
        JsonArray saleTypes = new JsonArray();
        saleTypes.add(saleType);
        JsonObject needMoney = new JsonObject();
        needMoney.addProperty("allneedMoney", String.format("%.2f", total));
        JsonObject answer = new JsonObject();
        answer.addProperty("cartNum", String.valueOf(items.size()));
        answer.add("saleTypes", saleTypes);
        answer.add("needMoney", needMoney);
        return answer;
    }

    /** The room's seckill activity: its state (0 none, 1 running, 2 ended) and id. */
    private static Object secKillStatu(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject act = call.store.find("seckillActivities", "roomId", call.require("roomId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("statu", act == null ? "0" : act.get("statu").getAsString());
        answer.addProperty("actId", act == null ? "" : act.get("actId").getAsString());
        return answer;
    }

    /** The activity's products, or only those named in productIds ("a,b" or "a|b"). */
    private static Object secKillProducts(BackendServer.Call call) throws BackendServer.BackendError {
        String actId = call.require("actId");
        List<String> wanted = java.util.Arrays.asList(call.param("productIds").split("[|,]"));
        JsonArray out = new JsonArray();
        for (JsonObject p : call.store.findAll("seckillProducts", "actId", actId)) {
            if (call.param("productIds").isEmpty() || wanted.contains(p.get("productId").getAsString())) {
                out.add(p.deepCopy());
            }
        }
        return out;
    }
}
