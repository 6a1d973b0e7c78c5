/*
 * Part of the backend stand-in (see BackendServer): the shop part's operations over its tables (backend-data-shop.json).
 * Cart (+/a-kjwx/w-sale/saleapi/cneduCart/addCart, updateCart, delCart, getShopCartNum, initCart, computeCart, and a
 * live course's buy, /shop/cart/mobileCart by the product's selCourseId) over products and cartItems; cartParam is "productId[:num]" items joined by "," or "|", productIds of delCart likewise.
 * Orders: the payed-products check, deposit orders, the order list (with each order's logistics and invoice state), delivery ways, pick-up, deletion and the
 * unpaid-order check over orders and sendTypes; addresses (list, and save from the list or the address screen) over addresses (a new one's id from counters); the pay pages' addresses
 * (h5Pages), the Alipay order string and the UnionPay trade number (the pay itself is the Alipay or UnionPay stand-in's, which answers unpaid), the CMB pay
 * order and the bank's page (CMB's billing: unpaid), account pay from the user's balance (accounts) and study-card pay
 * (studyCards); customer-service uploads (chatUploads); the live room's seckill and lucky draw
 * (+/act/seckill/getSecKillStatu, getSecKillProductLists, getSecKillProductPopLists, getSecKillProduct,
 * getSecKillLuckDrawInfo, getSecKillLuckDrawList, getDrawUserBroadcast) over seckillActivities, seckillProducts,
 * seckillAwards and seckillAwardWinners, and its answer-rank prizes and winners.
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
        server.op(CART + "computeCart", ShopOps::computeCart);
        server.url("/shop/cart/mobileCart", ShopOps::mobileCart);
        server.op("+/saleClass/getUserProductPayedInfo", ShopOps::payedInfo);
        server.op("+/activity/getActivityProductState", ShopOps::depositOrder);
        server.url("/shop/address/list", ShopOps::addresses);
        server.op("+/ebook/firmOrder/saveOrUpdateMemPostInfoGateway", ShopOps::saveAddress);
        server.url("/shop/address/choose", ShopOps::saveAddress);
        server.url("/shop/order/list", ShopOps::orders);
        server.url("/shop/order/sendTypes", ShopOps::sendTypes);
        server.url("/shop/order/saveSendType", ShopOps::saveSendType);
        server.url("/shop/order/pickUp", ShopOps::pickUp);
        server.op("+/a-kjwx/w-sale/xuanke/wsOrder/delMobileSaleOrder", ShopOps::deleteOrder);
        server.op("+/app/order/overdue/judgeSaleOrder", ShopOps::judgeOrder);
        server.op("+/reqAddress/getAddressByCode", ShopOps::pageAddress);
        server.url("/shop/pay/alipaySign", ShopOps::alipaySign);
        server.url("/shop/pay/unionTranNum", ShopOps::unionTranNum);
        server.op("+/xuanke/mobileApi/mobilePaybackGate", ShopOps::accountPay);
        server.url("/shop/pay/cmbSign", ShopOps::cmbSign);
        server.url("/cmb/pay", ShopOps::cmbPage);
        server.url("/shop/pay/studyCard", ShopOps::studyCardPay);
        server.url("/web/chat/pic", call -> chatUpload(call, "pic"));
        server.url("/web/chat/amr", call -> chatUpload(call, "amr"));
        server.op("+/a-live/p-live/answerRank/getLiveAnswerRankAwardList", call -> roomRows(call, "answerRankAwards"));
        server.op("+/a-live/p-live/answerRank/getLiveAnswerRankResult", call -> roomRows(call, "answerRankWinners"));
        server.op("+/act/seckill/getSecKillStatu", ShopOps::secKillStatu);
        server.op("+/act/seckill/getSecKillProductPopLists", ShopOps::secKillProducts);
        server.op("+/act/seckill/getSecKillProductLists", ShopOps::secKillProducts);
        server.op("+/act/seckill/getSecKillProduct", ShopOps::secKillProduct);
        server.op("+/act/seckill/getSecKillLuckDrawInfo", ShopOps::award);
        server.op("+/act/seckill/getSecKillLuckDrawList", call -> BackendStore.toArray(call.store.findAll("seckillAwards", "roomId", call.require("roomId"))));
        server.op("+/act/seckill/getDrawUserBroadcast", call -> BackendStore.toArray(call.store.findAll("seckillAwardWinners", "actId", call.require("actId"))));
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
        for (String part : call.require("cartParam").split("[|,]")) {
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

    /** A course (its selectCourse, the product's selCourseId) put in the user's cart from its page: {code, msg}. */
    private static Object mobileCart(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        JsonObject product = call.store.find("products", "selCourseId", call.require("selectCourse"));
        if (product == null) {
            return code("0", "课程不存在");
        }
        String productId = product.get("productId").getAsString();
        if (item(call, uid, productId) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("productId", productId);
            row.addProperty("productNum", "1");
            call.store.insert("cartItems", row);
        }
        return code("1", "已加入购物车");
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
        needMoney.addProperty("needMoney", String.format("%.2f", total));
        needMoney.addProperty("allneedMoney", String.format("%.2f", total));
        needMoney.addProperty("discountMoney", "0.00");
        JsonObject answer = new JsonObject();
        answer.addProperty("cartNum", String.valueOf(items.size()));
        answer.add("saleTypes", saleTypes);
        answer.add("needMoney", needMoney);
        return answer;
    }

    /** The money of the items of cartParam ("productId:num" joined by ","), at the products' prices. */
    private static Object computeCart(BackendServer.Call call) throws BackendServer.BackendError {
        double total = 0;
        for (String part : call.require("cartParam").split("[|,]")) {
            String[] idNum = part.split(":");
            JsonObject product = call.store.find("products", "productId", idNum[0].trim());
            if (product == null) {
                throw new BackendServer.BackendError(-1, "商品不存在 " + idNum[0]);
            }
            total += Double.parseDouble(product.get("price").getAsString()) * (idNum.length > 1 ? Integer.parseInt(idNum[1].trim()) : 1);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("needMoney", String.format("%.2f", total));
        answer.addProperty("allneedMoney", String.format("%.2f", total));
        answer.addProperty("discountMoney", "0.00");
        return answer;
    }

    /** The products the user has paid: those of his orders with payState "1" (deposit products apart). */
    static Object payedInfo(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        List<String> asked = java.util.Arrays.asList(call.require("productIds").replaceAll("[^0-9,]", "").split(","));
        JsonArray payed = new JsonArray();
        JsonArray payedFront = new JsonArray();
        for (JsonObject order : call.store.findAll("orders", "uid", uid)) {
            if (!"1".equals(order.get("payState").getAsString())) {
                continue;
            }
            for (String id : order.get("productIds").getAsString().split(",")) {
                String productId = id.split(":")[0];
                JsonObject product = call.store.find("products", "productId", productId);
                if (asked.contains(productId) && product != null) {
                    ("1".equals(product.get("payType").getAsString()) ? payedFront : payed).add(Integer.parseInt(productId));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("payedProductIdList", payed);
        answer.add("payedFrontProductIdList", payedFront);
        answer.addProperty("isFrontActivityPeriod", payedFront.size() > 0);
        return answer;
    }

    /** Deposit products ("productId" joined by ","): a new unpaid order for their deposits (code "1" and its id). */
    private static Object depositOrder(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        double money = 0;
        for (String id : call.require("productIds").split(",")) {
            JsonObject product = call.store.find("products", "productId", id.trim());
            if (product == null || !"1".equals(product.get("payType").getAsString())) {
                JsonObject refused = new JsonObject();
                refused.addProperty("code", "2");
                refused.addProperty("msg", "商品不在定金活动中 " + id);
                return refused;
            }
            money += Double.parseDouble(product.get("frontMoney").getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("orderID", newOrder(call, uid, call.require("productIds"), money));
        return answer;
    }

    /** Stores an unpaid order of the user and gives its id. */
    static String newOrder(BackendServer.Call call, String uid, String productIds, double money) {
        String orderId = String.valueOf(80000 + call.store.findAll("orders", "kind", "order").size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("kind", "order");
        order.addProperty("orderId", orderId);
        order.addProperty("uid", uid);
        order.addProperty("productIds", productIds);
        order.addProperty("money", String.format("%.2f", money));
        order.addProperty("payState", "0");
        order.addProperty("orderTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        call.store.insert("orders", order);
        return orderId;
    }

    private static JsonObject code(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The user's postal addresses: {code, result:[address]}. */
    private static Object addresses(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject answer = code("1", "");
        JsonArray result = new JsonArray();
        for (JsonObject row : call.store.findAll("addresses", "uid", call.require("uid"))) {
            result.add(whole(row));
        }
        answer.add("result", result);
        return answer;
    }

    /** An address as the server answers it: with its fullAddress (province, city, area and street joined). */
    private static JsonObject whole(JsonObject row) {
        JsonObject address = row.deepCopy();
        StringBuilder full = new StringBuilder();
        for (String key : new String[]{"provinceName", "cityName", "areaName", "address"}) {
            full.append(row.has(key) ? row.get(key).getAsString() : "");
        }
        address.addProperty("fullAddress", full.toString());
        return address;
    }

    /** Address type "1" adds one, "2" changes it, "3" deletes it (by postHisId); a default address clears the others' flag. */
    private static Object saveAddress(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("userID");
        String type = call.require("type");
        JsonObject row = call.store.find("addresses", "postHisID", call.param("postHisId"));
        if (!"1".equals(type) && (row == null || !uid.equals(row.get("uid").getAsString()))) {
            return code("0", "地址不存在");
        }
        if ("3".equals(type)) {
            call.store.remove("addresses", row);
            return code("1", "删除成功");
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            // an id that no row holds nor held: one past the highest and past the store's counter, which never goes back
            JsonObject counter = call.store.find("counters", "name", "postHisID");
            int last = counter.get("value").getAsInt();
            for (JsonObject other : call.store.table("addresses")) {
                last = Math.max(last, Integer.parseInt(other.get("postHisID").getAsString()));
            }
            counter.addProperty("value", last + 1);
            row.addProperty("postHisID", String.valueOf(last + 1));
            call.store.insert("addresses", row);
        }
        for (String key : new String[]{"fullName", "mobile", "provinceID", "cityID", "areaID", "address", "isDefault"}) {
            row.addProperty(key, call.param(key));
        }
        // the names of the picker's ids (the app's "area" is the joined label of its area view)
        row.addProperty("provinceName", name(call, "provinces", "provinceID", "provinceName", "province"));
        row.addProperty("cityName", name(call, "cities", "cityID", "cityName", "city"));
        row.addProperty("areaName", name(call, "areas", "areaID", "areaName", "area"));
        if ("1".equals(call.param("isDefault"))) {
            for (JsonObject other : call.store.findAll("addresses", "uid", uid)) {
                if (other != row) {
                    other.addProperty("isDefault", "0");
                }
            }
        }
        JsonObject answer = code("1", "保存成功");
        answer.add("shopMemPostInfoObj", whole(row));
        return answer;
    }

    /** The name of the place of the request's id (the area picker's tables), else the name the request gives. */
    private static String name(BackendServer.Call call, String table, String idKey, String nameKey, String param) {
        JsonObject place = call.store.find(table, idKey, call.param(idKey));
        return place == null ? call.param(param) : place.get(nameKey).getAsString();
    }

    /** The user's orders, newest first, five from startIndex (1-based): {code, orderList}. */
    private static Object orders(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        List<JsonObject> all = new java.util.ArrayList<>(call.store.findAll("orders", "uid", uid));
        java.util.Collections.reverse(all);
        int from = Math.max(0, Integer.parseInt(call.param("startIndex").isEmpty() ? "1" : call.param("startIndex")) - 1);
        JsonArray list = new JsonArray();
        for (JsonObject order : all.subList(Math.min(from, all.size()), Math.min(from + 5, all.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("orderID", order.get("orderId").getAsString());
            o.addProperty("payStatus", Integer.parseInt(order.get("payState").getAsString()));
            o.addProperty("payMoney", order.get("money").getAsString());
            o.addProperty("postMoney", "0.00");
            o.addProperty("orderTime", order.get("orderTime").getAsString());
            o.addProperty("payTime", order.has("payTime") ? order.get("payTime").getAsString() : "");
            // shipped (isLogistics 1), invoiced (isInvoice 1), an invoice open to request (invoiceApplyStatus "1")
            o.addProperty("isLogistics", order.has("isLogistics") ? order.get("isLogistics").getAsInt() : 0);
            o.addProperty("isInvoice", order.has("isInvoice") ? order.get("isInvoice").getAsInt() : 0);
            o.addProperty("invoiceApplyStatus", order.has("invoiceApplyStatus") ? order.get("invoiceApplyStatus").getAsString() : "0");
            JsonArray details = new JsonArray();
            for (String id : order.get("productIds").getAsString().split(",")) {
                JsonObject product = call.store.find("products", "productId", id.split(":")[0]);
                if (product != null) {
                    JsonObject d = new JsonObject();
                    d.addProperty("productID", product.get("productId").getAsString());
                    d.addProperty("productName", product.get("productName").getAsString());
                    d.addProperty("productPrice", product.get("price").getAsString());
                    d.addProperty("productNum", id.contains(":") ? id.split(":")[1] : "1");
                    details.add(d);
                }
            }
            o.addProperty("productNum", details.size());
            o.add("orderDetailList", details);
            list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.add("orderList", list);
        return answer;
    }

    /** The delivery ways (sendTypes): {code, result:[way]}. */
    private static Object sendTypes(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject answer = code("1", "");
        answer.add("result", BackendStore.toArray(call.store.table("sendTypes")));
        return answer;
    }

    /** Sets the delivery way of the user's order. */
    private static Object saveSendType(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject order = call.store.find("orders", "orderId", call.require("orderID"));
        if (order == null || !order.get("uid").getAsString().equals(PushOps.uid(call.store, call.require("uid")))) {
            return code("0", "订单不存在");
        }
        if (call.store.find("sendTypes", "sendTypeId", call.require("sendTypeID")) == null) {
            return code("0", "配送方式不存在");
        }
        order.addProperty("sendTypeID", call.param("sendTypeID"));
        return code("1", "保存成功");
    }

    /** The user's order is picked up by the named person: kept as the order's pick-up record (its postHisId). */
    private static Object pickUp(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject order = call.store.find("orders", "orderId", call.require("orderID"));
        if (order == null || !order.get("uid").getAsString().equals(PushOps.uid(call.store, call.require("uid")))) {
            return code("0", "订单不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("orderId", order.get("orderId").getAsString());
        row.addProperty("fullName", call.require("fullName"));
        row.addProperty("mobile", call.require("mobile"));
        row.addProperty("postHisId", String.valueOf(75000 + call.store.table("pickUps").size() + 1));
        call.store.insert("pickUps", row);
        JsonObject answer = code("1", "保存成功");
        answer.addProperty("postHisId", row.get("postHisId").getAsString());
        return answer;
    }

    /** Whether the user's order can still be paid: code "1" for an unpaid one, else "0" with the reason. */
    private static Object judgeOrder(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject order = call.store.find("orders", "orderId", call.require("orderId"));
        if (order == null || !order.get("uid").getAsString().equals(PushOps.uid(call.store, call.require("uid")))) {
            return code("0", "订单不存在");
        }
        return "0".equals(order.get("payState").getAsString()) ? code("1", "") : code("0", "订单已支付");
    }

    /** Deletes the user's order (an unpaid one only). */
    private static Object deleteOrder(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject order = call.store.find("orders", "orderId", call.require("orderId"));
        if (order == null || !order.get("uid").getAsString().equals(PushOps.uid(call.store, call.require("uid")))) {
            return code("0", "订单不存在");
        }
        call.store.remove("orders", order);
        return code("1", "删除成功");
    }

    /** The address of an H5 page by its code (h5Pages: reqCode, path), on this server. */
    private static Object pageAddress(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject page = call.store.find("h5Pages", "reqCode", call.require("reqCode"));
        if (page == null) {
            throw new BackendServer.BackendError(-1, "no page " + call.param("reqCode"));
        }
        return "http://" + call.headers.getOrDefault("host", "127.0.0.1:" + BackendServer.DEFAULT_PORT) + page.get("path").getAsString();
    }

    /** An Alipay order string for the user's order (signBack); the pay itself is Alipay's (its stand-in answers unpaid). */
    private static Object alipaySign(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        JsonObject answer = code("1", "");
        answer.addProperty("signBack", "app_id=stand-in&uid=" + uid + "&total_amount=" + call.require("totalFee")
                + "&out_trade_no=" + call.param("orderID"));
        return answer;
    }

    /** A UnionPay trade number (tranNum) for the user's order, and the order as its external id (exterNalId); the pay itself is UnionPay's (its stand-in answers unpaid). */
    private static Object unionTranNum(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject order = call.store.find("orders", "orderId", call.require("orderID"));
        if (order == null || !order.get("uid").getAsString().equals(PushOps.uid(call.store, call.require("uid")))) {
            return code("-1", "订单不存在");
        }
        JsonObject answer = code("1", "");
        answer.addProperty("tranNum", new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date()) + call.param("orderID"));
        answer.addProperty("exterNalId", call.param("orderID"));
        return answer;
    }

    /** Pays the order from its user's account balance (its payTime is now): code "1" when the balance covers it, else "0". */
    private static Object accountPay(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject order = call.store.find("orders", "orderId", call.require("orderId"));
        if (order == null) {
            return code("0", "订单不存在");
        }
        if ("1".equals(order.get("payState").getAsString())) {
            return code("1", "已支付");
        }
        JsonObject account = call.store.find("accounts", "uid", order.get("uid").getAsString());
        double money = Double.parseDouble(order.get("money").getAsString());
        double balance = account == null ? 0 : Double.parseDouble(account.get("balance").getAsString());
        if (balance < money) {
            return code("0", "账户余额不足");
        }
        account.addProperty("balance", String.format("%.2f", balance - money));
        order.addProperty("payState", "1");
        order.addProperty("payTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return code("1", "支付成功");
    }

    /** A CMB pay order for the amount (signBack, the bank page's jsonRequestData); the pay itself is the bank's. */
    private static Object cmbSign(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject request = new JsonObject();
        request.addProperty("uid", PushOps.uid(call.store, call.require("uid")));
        request.addProperty("totalFee", call.require("totalFee"));
        request.addProperty("courseids", call.param("courseids"));
        JsonObject answer = code("1", "");
        answer.addProperty("signBack", request.toString());
        return answer;
    }

    /** The bank's pay page (CMB, a billing service: its stand-in answers unpaid), for the posted jsonRequestData. */
    private static Object cmbPage(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject request = com.google.gson.JsonParser.parseString(call.require("jsonRequestData")).getAsJsonObject();
        return "招商银行一网通支付：" + request.get("totalFee").getAsString() + " 元，未支付";
    }

    /** Pays the user's order with a study card (studyCards: cardNo, money, used) that covers it; the card is used up. */
    private static Object studyCardPay(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject card = call.store.find("studyCards", "cardNo", call.require("carNum"));
        JsonObject order = call.store.find("orders", "orderId", call.require("orderID"));
        if (order == null || !order.get("uid").getAsString().equals(PushOps.uid(call.store, call.require("uid")))) {
            return code("0", "订单不存在");
        }
        if (card == null || "1".equals(card.get("used").getAsString())) {
            return code("0", "学习卡无效或已使用");
        }
        if (Double.parseDouble(card.get("money").getAsString()) < Double.parseDouble(order.get("money").getAsString())) {
            return code("0", "学习卡余额不足");
        }
        card.addProperty("used", "1");
        order.addProperty("payState", "1");
        order.addProperty("payTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        JsonObject answer = code("1", "充值成功");
        answer.addProperty("cardMoney", card.get("money").getAsString());
        answer.addProperty("recharegeMoney", order.get("money").getAsString());
        return answer;
    }

    /** A picture or voice message sent to customer service (a multipart form): kept, answered with its file name. */
    private static Object chatUpload(BackendServer.Call call, String kind) throws BackendServer.BackendError {
        int start = call.body.indexOf("\r\n\r\n", call.body.indexOf("filename="));
        if (start < 0) {
            throw new BackendServer.BackendError(-1, "no file");
        }
        JsonObject row = new JsonObject();
        row.addProperty("kind", kind);
        row.addProperty("file", "chat" + (call.store.table("chatUploads").size() + 1) + ("pic".equals(kind) ? ".jpg" : ".amr"));
        row.addProperty("size", call.body.lastIndexOf("\r\n--") - start - 4);
        call.store.insert("chatUploads", row);
        JsonObject answer = code("1", "");
        answer.addProperty("type", kind);
        answer.addProperty("file", row.get("file").getAsString());
        return answer;
    }

    /** A live room's rows of the table (its answer-rank prizes or winners), by roomid. */
    private static Object roomRows(BackendServer.Call call, String table) throws BackendServer.BackendError {
        return BackendStore.toArray(call.store.findAll(table, "roomId", call.require("roomid")));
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

    /** One product of the activity as the buy button checks it: its state and prices (no backUrl: it goes to the cart). */
    private static Object secKillProduct(BackendServer.Call call) throws BackendServer.BackendError {
        String productId = call.require("productId");
        for (JsonObject p : call.store.findAll("seckillProducts", "actId", call.require("actId"))) {
            if (productId.equals(p.get("productId").getAsString())) {
                JsonObject answer = new JsonObject();
                answer.addProperty("killStatu", p.get("killStatu").getAsString());
                answer.addProperty("price", p.get("price").getAsString());
                answer.addProperty("killPrice", p.get("killPrice").getAsString());
                answer.addProperty("backUrl", "");
                return answer;
            }
        }
        throw new BackendServer.BackendError(-1, "秒杀商品不存在 " + productId);
    }

    /** A lucky draw's prize by its awardId. */
    private static Object award(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject award = call.store.find("seckillAwards", "awardId", call.require("awardId"));
        if (award == null) {
            throw new BackendServer.BackendError(-1, "奖品不存在 " + call.param("awardId"));
        }
        return award.deepCopy();
    }
}
