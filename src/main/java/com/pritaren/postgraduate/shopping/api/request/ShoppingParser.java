/*
 * Chooses how to parse by the request type held in config. The address and delivery-way lists are
 * read entry by entry from "result". Every other type becomes a single item whose class is chosen
 * from the type, with the cart bean as the fallback. Any parse error is printed and the items
 * gathered so far are returned.
 */
package com.pritaren.postgraduate.shopping.api.request;

import com.google.gson.Gson;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.shopping.bean.MailAddress;
import com.pritaren.postgraduate.shopping.bean.MailType;
import com.pritaren.postgraduate.shopping.bean.MobileCartBean;
import com.pritaren.postgraduate.shopping.bean.SaveResultBean;
import com.pritaren.postgraduate.shopping.bean.myorder.AllOrderEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a shop answer into items by request type: the address and delivery-way lists come from
 * the "result" array when code is "1"; the order page, the pick-up save and the cart answer are
 * one item each, the whole answer.
 */
public class ShoppingParser<S> extends ListLoader<S> {
    private final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    @Override
    public List<S> load(BuildResult<S> buildResult, String json) {
        List<S> items = new ArrayList<>();
        try {
            Class<?> itemClass = null;
            if (config == PayType.GETUSERALLADDRESS) {
                itemClass = MailAddress.class;
            } else if (config == PayType.GETSHIPPINGMETHOD) {
                itemClass = MailType.class;
            }
            if (itemClass != null) {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.optJSONArray("result");
                // A code other than "1", or a missing "result" array, gives an empty list rather
                // than an error.
                if ("1".equals(object.optString("code")) && array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // If the third entry fails to parse, the first two stay in the list that
                        // is returned.
                        items.add((S) gson.fromJson(array.getJSONObject(i).toString(), itemClass));
                    }
                }
                return items;
            }
            if (config == PayType.MY_ORDER_LIST) {
                itemClass = AllOrderEntity.class;
            } else if (config == ShoppingType.SAVE_CURSTERMER_PICKUP) {
                itemClass = SaveResultBean.class;
            } else {
                // Any type not matched above, including SHOPPING_GET_MOBILE_CART and the other
                // PayTypes, is parsed as the cart answer.
                itemClass = MobileCartBean.class;
            }
            items.add((S) gson.fromJson(json, itemClass));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
