/*
 * Wraps the live-room flash-sale and lucky-draw endpoints as POST calls through the inherited
 * postRaw. Each method fills a WeakHashMap of form parameters, keyed by LiveParamKeys constants or
 * literals, and pairs it with a LivingNetConfig path. Methods that return an Observable leave
 * subscribing to the caller and return null when a required id is empty, so callers must
 * null-check first. Methods that take an Observer subscribe it themselves; when a required id is
 * empty they return without calling the observer, so it receives no event at all.
 */
package com.obdera.seckillprize.client;

import android.text.TextUtils;

import com.obdera.baselib.request.BaseRequest;
import com.obdera.baselib.request.RequestParams;
import com.obdera.baselib.prefs.UserPreferences;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.seckillprize.client.config.LiveParamKeys;
import com.obdera.seckillprize.client.config.LivingDatasource;
import com.obdera.seckillprize.client.config.LivingNetConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Map;
import java.util.WeakHashMap;

public class LivingClient extends BaseRequest {

    /**
     * Private, so the only instance is the one created in LivingClientInstance.
     */
    private LivingClient() {
    }
    /**
     * The holder class is initialized on the first call, so the instance is created lazily and the
     * same object is returned to every caller.
     */
    public static LivingClient getInstance() {
        return LivingClient.LivingClientInstance.INSTANCE;
    }

    /**
     * 秒杀列表接口
     * @param roomId
     * @param actId
     * @return
     */
    public Observable getSecKillProductLists(String roomId, String actId) {
        // Both ids are required; an empty or null roomId or actId yields null instead of an
        // Observable, and subscribing to that result without a check throws a
        // NullPointerException.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(actId)) {
            return null;
        }

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put(LiveParamKeys.ROOM_ID, roomId);
        params.put(LiveParamKeys.ACTIVITY_ID, actId);
        // Uses the four-argument RequestParams form, which carries a LivingDatasource id alongside
        // the path; most other methods here use the two-argument form.
        return getInstance().postRaw(new RequestParams(LivingDatasource.GET_SECKILL_PRODUCT_LISTS,
                "", LivingNetConfig.GET_SECKILL_PRODUCT_LISTS, params));
    }


    /**
     * 直播间秒杀提示列表
     * @param roomId
     * @param actId
     * @param productIds
     * @return
     */
    public Observable geRushBuyroductLists(String roomId, String actId, String productIds) {
        // Only roomId is checked; actId and productIds go into the map as given, possibly null.
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put(LiveParamKeys.ROOM_ID, roomId);
        params.put(LiveParamKeys.ACTIVITY_ID, actId);
        params.put("productIds", productIds);
        return getInstance().postRaw(new RequestParams(LivingNetConfig.GET_SECKILL_PRODUCT_POP_LIST, params));

    }

    /**
     * 查询秒杀激活状态
     *
     * @param roomId
     */
    public void getSecKillStatu(String roomId, Observer<String> observer) {
        // An empty roomId returns silently, so the observer gets neither onSubscribe nor any
        // result.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put(LiveParamKeys.ROOM_ID, roomId);
        // Subscribing here starts the request at once; the caller can cancel it only through the
        // disposable the observer receives in onSubscribe.
        getInstance().postRaw(new RequestParams(LivingNetConfig.GET_SECKILL_STATU, params)).subscribe(observer);
    }

    /**
     * 获取秒杀提示
     * @param roomId
     * @param actId
     * @param observer
     */
    public void getSecKillMarqueeTips(String roomId, String actId, Observer<String> observer) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(actId)) {
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put(LiveParamKeys.ROOM_ID, roomId);
        params.put(LiveParamKeys.ACTIVITY_ID, actId);
        getInstance().postRaw(new RequestParams(LivingNetConfig.GET_SECKILL_MARQUEE_TIPS, params)).subscribe(observer);
    }

    /**
     * 获取抽奖信息
     */
    public Observable getSecKillLuckDrawList(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put(LiveParamKeys.ROOM_ID, roomId);
        // GET_LUCKY_DRAW_PRIZE holds the same path string as GET_SECKILL_LUCK_DRAW_LIST. This call
        // therefore hits the same endpoint as getLuckyDrawPrize, but it returns an unsubscribed
        // Observable tagged with a datasource id.
        return getInstance().postRaw(new RequestParams(LivingDatasource.GET_SECKILL_LUCK_DRAW_LIST,
                "", LivingNetConfig.GET_LUCKY_DRAW_PRIZE, params));

    }


    /**
     * 获取抽奖信息
     *
     * @param awardId
     */
    public void getSecKillLuckDrawInfo(String awardId, Observer<String> observer) {
        if (TextUtils.isEmpty(awardId)) {
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put(LiveParamKeys.AWARD_ID, StringUtils.nullToEmpty(awardId));
        getInstance().postRaw(new RequestParams(LivingNetConfig.GET_SECKILL_LUCK_DRAW_INFO, params)).subscribe(observer);
    }


    /**
     * 获取抽奖名单
     *
     * @param awardId
     */
    public void getSecKillLuckDrawUserList(String roomId, String actId, String awardId, Observer<String> observer) {
        // Only awardId is required; roomId and actId pass through nullToEmpty, so a null id is
        // sent as an empty value instead of being put as null.
        if (TextUtils.isEmpty(awardId)) {
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put(LiveParamKeys.ROOM_ID, StringUtils.nullToEmpty(roomId));
        params.put(LiveParamKeys.ACTIVITY_ID, StringUtils.nullToEmpty(actId));
        params.put(LiveParamKeys.AWARD_ID, StringUtils.nullToEmpty(awardId));
        getInstance().postRaw(new RequestParams(LivingNetConfig.GET_SECKILL_LUCK_DRAW_USER_LIST, params)).subscribe(observer);
    }


    /**
     * 修改直播间是否结束
     *
     * @param awardId
     */
    public void getSecKillLuckDrawUserEnd(String awardId, Observer<String> observer) {
        if (TextUtils.isEmpty(awardId)) {
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put(LiveParamKeys.AWARD_ID, StringUtils.nullToEmpty(awardId));
        getInstance().postRaw(new RequestParams(LivingNetConfig.GET_SECKILL_LUCK_DRAW_USER_END, params)).subscribe(observer);
    }


    /**获取抽奖活动的状态
     *
     * @param roomId
     */
    public void getLuckyDrawStatus(String roomId, Observer<String> observer) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put(LiveParamKeys.ROOM_ID, roomId);
        getInstance().postRaw(new RequestParams(LivingNetConfig.GET_LUCKY_DRAW_STATUS, params)).subscribe(observer);
    }

    /**
     * 获取当前活动可以获取的奖品
     *
     * @param roomId
     */
    public void getLuckyDrawPrize(String roomId, Observer<String> observer) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put(LiveParamKeys.ROOM_ID, roomId);
        getInstance().postRaw(new RequestParams(LivingNetConfig.GET_LUCKY_DRAW_PRIZE, params)).subscribe(observer);
    }

    /**
     * 获取抽奖的信息名单
     *
     * @param actId
     */
    public void getLuckyDrawUsers(String actId, Observer<String> observer) {
        if (TextUtils.isEmpty(actId)) {
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put(LiveParamKeys.ACTIVITY_ID, actId);
        getInstance().postRaw(new RequestParams(LivingNetConfig.GET_LUCKY_DRAW_USERS, params)).subscribe(observer);
    }


    /**
     * 保存中奖人的收货信息
     *
     */
    public void savePrizeAddress(String fullName,  String uid, String memberId, String provinceId,  String cityId, String areaId, String provinceName, String cityName, String areaName, String address, String phone,Observer<String> observer ) {
        // Only uid and memberId are required; the address fields are put as given, so nulls pass
        // through.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(memberId)){
            return;
        }
        WeakHashMap<String, String> params = new WeakHashMap<>();
        // These literal keys are separate from those in RankListClient.savePrizeAddress, so
        // editing one request's keys does not change the other.
        params.put("fullName", fullName);
        params.put("uid", uid);
        params.put("memberId", memberId);
        params.put("proviceId", provinceId);
        params.put("cityId", cityId);
        params.put("areaId", areaId);
        params.put("provinceName", provinceName);
        params.put("cityName", cityName);
        params.put("areaName", areaName);
        params.put("address", address);
        params.put("phone", phone);
        getInstance().postRaw(new RequestParams(LivingNetConfig.EDIT_PRIZE_ADDRESS, params)).subscribe(observer);
    }





    /**
     * 获取秒杀商品信息
     *
     * @param productId
     * @param actId
     */
    public void getSecKillByProduct(String productId, String actId, Observer<String> observer) {
        // No input is checked here; the user id is read from UserPreferences at call time, and
        // isMobile is always sent as "Y".
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("productId", productId);
        params.put("uid", UserPreferences.getUserId());
        params.put("isMobile", "Y");
        params.put(LiveParamKeys.ACTIVITY_ID, actId);
        // Calls postRaw on this object directly, which is the same singleton the other methods
        // reach through getInstance().
        postRaw(new RequestParams(LivingNetConfig.GET_SECKILL, params)).subscribe(observer);
    }

    private static class LivingClientInstance {
        private static final LivingClient INSTANCE = new LivingClient();
    }

}
