/*
 * Builds and sends shopping-related network calls through a single lazily created ShoppingApi,
 * which inherits postRaw from RequestClient. Methods that take an Observer post at once and hand
 * the raw string reply to that observer, while the build methods only return parameter maps for
 * the caller to send. Most calls are signed the same way: the user id, one formatted time, the
 * version name, login time, secret and salt are read from AppState, AppChannel, AppStore and
 * AppConfig, joined in a method-specific order and digested into pkey. paybackOrder, deleteOrder
 * and getAddressByCode send no pkey.
 */
package com.pritaren.postgraduate.shopping.api;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.obdera.dlnet.sign.GatewayPathResolver;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.framework.helper.AppCache;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppStore;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.shopping.bean.MailAddress;

import io.reactivex.Observer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * describe:购物的API
 */

public class ShoppingApi extends RequestClient {

    /**
     * 静态内部类
     */
    private static class SingletonHolder {
        /**
         * The holder class is only initialised on the first getInstance call, so the instance is
         * created lazily, and JVM class initialisation makes that creation happen once even when
         * several threads call at the same moment.
         */
        private static final ShoppingApi instance = new ShoppingApi();
    }

    public static ShoppingApi getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 获取自选地址信息
     *
     * @param reqCode 自选地址 缩写
     */
    public void getAddressByCode(String reqCode, Observer<? super String> observer) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("reqCode", reqCode);
        // Only reqCode is sent, with no signature or user fields, and the reply string goes to the
        // given observer.
        getInstance().postRaw(new RequestParams("+/reqAddress/getAddressByCode", params)).subscribe(observer);
    }


    /**
     * 构造订单列表的参数
     */
    public Map<String, String> buildOrderListParams(String statusCode, String selProductStr) {
        HashMap<String, String> params = new HashMap<>();

        String userId = AppState.getUserId();
        // The time is formatted once and reused for both the digest and the "time" entry, so the
        // signed value and the sent value always match.
        String time = AppStore.formatDate(new Date());
        String appKey = AppChannel.getAppKey(BaseApplication.instance);
        String version = AppChannel.getVersionName(BaseApplication.instance);
        String ltime = AppConfig.getInstance().getLoginTime();
        String secretStr = AppConfig.getInstance().getSecret();
        String salt = AppConfig.getInstance().getSalt();

        // 签名
        String pkey;
        // Frozen orders change the signature as well as the parameters: for statusCode "2" an
        // extra "1" goes between the secret and the salt, so the digested text ends in secret +
        // "1" + salt, and isFreezed=1 is added; any other status, including null, takes the plain
        // branch.
        if ("2".equals(statusCode)) {
            pkey = DigestUtil.digest(userId + version + "1" + selProductStr + time + secretStr + "1" + salt);
            params.put("isFreezed", "1");
        } else {
            pkey = DigestUtil.digest(userId + version + "1" + selProductStr + time + secretStr + salt);
        }

        // A fresh Random gives a signed 64-bit value each call, so it can be negative; it is not
        // part of the digest.
        params.put("random", String.valueOf(new Random().nextLong()));
        params.put("appFlag", "1");
        params.put("appkey", appKey);
        params.put("ltime", ltime);
        // The same selProductStr that went into the digest is sent unchanged, so it must not be
        // altered between signing and sending.
        params.put("selProductStr", selProductStr);
        params.put("pkey", pkey);
        params.put("platformSource", "1");
        params.put("time", time);
        params.put("userID", userId);
        params.put("version", version);

        return params;
    }

    /**
     * 构造课程的参数
     */
    public Map<String, String> buildCourseParams(String courseParam) {
        // Signs and fills the map like buildOrderListParams, with courseParam in place of
        // selProductStr and no status branch.
        HashMap<String, String> params = new HashMap<>();

        String userId = AppState.getUserId();
        String time = AppStore.formatDate(new Date());
        String appKey = AppChannel.getAppKey(BaseApplication.instance);
        String version = AppChannel.getVersionName(BaseApplication.instance);
        String ltime = AppConfig.getInstance().getLoginTime();
        String secretStr = AppConfig.getInstance().getSecret();
        String salt = AppConfig.getInstance().getSalt();

        // 签名
        String pkey = DigestUtil.digest(userId + version + "1" + courseParam + time + secretStr + salt);


        params.put("random", String.valueOf(new Random().nextLong()));
        params.put("appFlag", "1");
        params.put("appkey", appKey);
        params.put("ltime", ltime);
        params.put("courseParam", courseParam);
        params.put("pkey", pkey);
        params.put("platformSource", "1");
        params.put("time", time);
        params.put("userID", userId);
        params.put("version", version);
        params.put("isAppReviewing", "0");  //隐藏课程是否显示
        return params;
    }

    /**
     * 构建订单详情中的参数
     */
    public Map<String, String> buildOrderDetailParams(String orderId) {
        String userId = AppState.getUserId();
        String time = AppStore.formatDate(new Date());
        String version = AppChannel.getVersionName(BaseApplication.instance);
        String ltime = AppConfig.getInstance().getLoginTime();
        String secretStr = AppConfig.getInstance().getSecret();
        String appKey = AppChannel.getAppKey(BaseApplication.instance);
        String salt = AppConfig.getInstance().getSalt();
        // This digest uses its own order: orderId comes first, and salt is placed before the
        // secret rather than after it.
        String pkey = DigestUtil.digest(orderId + userId + "1" + version + time + salt + secretStr);

        HashMap<String, String> params = new HashMap<>();
        params.put("random", String.valueOf(new Random().nextLong()));
        params.put("appFlag", "1");
        params.put("appkey", appKey);
        params.put("ltime", ltime);
        params.put("orderID", orderId);
        params.put("pkey", pkey);
        params.put("platformSource", "1");
        params.put("time", time);
        params.put("userID", userId);
        params.put("version", version);
        // userName is sent but is not part of the digest.
        params.put("userName", AppState.getUserName());
        return params;
    }

    /**
     * 构建支付订单接口的参数
     *
     * @param orderId         订单号
     * @param payMoney        钱
     * @param isfrontMoney    是否支持定金
     * @param productids      产品ID
     * @param androidPayType 支付方式
     */
    public Map<String, String> buildPayParams(String orderId, String payMoney, String isfrontMoney, String productids, String androidPayType) {

        String userId = AppState.getUserId();
        String time = AppStore.formatDate(new Date());
        String version = AppChannel.getVersionName(BaseApplication.instance);
        String ltime = AppConfig.getInstance().getLoginTime();
        String secretStr = AppConfig.getInstance().getSecret();
        String appKey = AppChannel.getAppKey(BaseApplication.instance);
        String salt = AppConfig.getInstance().getSalt();
        // The pay signature covers userId, payMoney, orderId, version, "1", time, secret and salt
        // in that order, so a payMoney changed after signing no longer matches pkey.
        String pkey = DigestUtil.digest(userId + payMoney + orderId + version + "1" + time + secretStr + salt);

        HashMap<String, String> params = new HashMap<>();
        params.put("random", String.valueOf(new Random().nextLong()));
        params.put("appFlag", "1");
        params.put("appkey", appKey);
        params.put("ltime", ltime);
        params.put("orderID", orderId);
        params.put("pkey", pkey);
        params.put("platformSource", "1");
        params.put("time", time);
        params.put("userID", userId);
        params.put("version", version);
        params.put("payMoney", payMoney);
        // isfrontMoney, productids and androidPayType are sent unsigned.
        params.put("isfrontMoney", isfrontMoney);
        params.put("productids", productids);
        params.put("androidPayType", androidPayType);
        return params;
    }


    /**
     * 保存或编辑收货地址
     *
     * @param type      类型
     * @param address   地址相关
     * @param invoiceID 发票ID（未使用）
     * @param orderID   订单ID
     * @param regionID  所属区ID
     */
    public void saveMailAddress(String type, MailAddress address,
                                String invoiceID, String orderID, String regionID, Observer<? super String> observer) {

        WeakHashMap<String, String> params = new WeakHashMap<>();

        String userId = AppState.getUserId();

        // Each MailAddress field is copied under its own key; postHisId is the key under which
        // RetPostHisPickUpEntity also holds its id.
        params.put("address", address.getAddress());
        params.put("area", address.getAreaName());
        params.put("areaID", address.getAreaID());
        params.put("city", address.getCityName());
        params.put("cityID", address.getCityID());
        params.put("province", address.getProvinceName());
        params.put("provinceID", address.getProvinceID());
        params.put("fullName", address.getFullName());
        params.put("isDefault", address.getIsDefault());
        params.put("mobile", address.getMobile());
        params.put("postHisId", address.getPostHisID());
        params.put("type", type);
        // A null orderID is sent as an empty string, so the key is always present.
        params.put("orderID", StringUtils.nullToEmpty(orderID));

        // regionID is sent only when AppCache.isEmpty reports it non-empty; otherwise the key is
        // left out.
        if (!AppCache.isEmpty(regionID)) {
            params.put("regionID", regionID);
        }
        String version = AppChannel.getVersionName(BaseApplication.instance);
        String time = AppStore.formatDate(new Date());
        String salt = AppConfig.getInstance().getSalt();

        // 签名：userID+收货人手机号+platformSource+version+时间+密钥+salt
        String pkey = DigestUtil.digest(userId +
                address.getMobile() +
                "1" +
                version +
                time +
                AppConfig.getInstance().getSecret() +
                salt);

        params.put("pkey", pkey);

        params.put("userID", userId);
        // The signing time is sent under "etime" only; unlike the build methods, no "time" key is
        // added here.
        params.put("etime", time);
        params.put("ltime", AppConfig.getInstance().getLoginTime());
        params.put("random", String.valueOf(new Random().nextLong()));
        getInstance().postRaw(new RequestParams("+/ebook/firmOrder/saveOrUpdateMemPostInfoGateway", params)).subscribe(observer);
    }

    /**
     * 提交支付订单
     */

    public void submitPayment(String keyUrl, String sign, String appId, String userId, String amount,
                              String appFlag, String ltime, String appType, String version, String appChannel,String isfrontMoney,String productids,Observer<? super String> observer) {
        // Unlike the build methods, appFlag, ltime, version and platformSource come from the
        // caller rather than from AppConfig or AppChannel.
        WeakHashMap<String, String> params = new WeakHashMap<>();

        String time = AppStore.formatDate(new Date());

        params.put("appFlag", appFlag);
        params.put("ltime", ltime);
        params.put("version", version);
        params.put("platformSource", appType);
        params.put("time", time);
        params.put("etime", time);

        params.put("appid", appId);
        // The caller's userId is sent under "sid" and used in the digest; no "userID" key is sent.
        params.put("sid", userId);
        params.put("totalFee", amount);
        params.put("isfrontMoney", isfrontMoney);
        params.put("productids", productids);

        String appKey = AppChannel.getAppKey(ModelApplication.getInstance());
        params.put("appkey", appKey);
        // The inner digest of ltime plus a fixed string is cut to its first 10 characters and
        // placed inside the outer digest; sign is only digested, never sent as a parameter.
        String pkey = DigestUtil.digest(appId + userId + amount + time +
                DigestUtil.digest(ltime + "YOUR_PAY_SIGN_KEY").substring(0, 10)
                + version + appType + sign);
        params.put("pkey", pkey);
        // The path comes from the caller through GatewayPathResolver, where the other calls pass a
        // fixed "+/" path.
        String url = GatewayPathResolver.resolve(keyUrl);
        postRaw(new RequestParams(url, params)).subscribe(observer);
    }

    /**
     * 回退订单状态
     */
    public void paybackOrder(String isfrontMoney, String orderId,String productids,Observer<? super String> observer) {
        // Only the three given values are sent: no user id, time or pkey.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("isfrontMoney", isfrontMoney);
        params.put("productids", productids);
        params.put("orderId", orderId);
        postRaw(new RequestParams("+/xuanke/mobileApi/mobilePaybackGate", params)).subscribe(observer);
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String orderId, Observer<? super String> observer) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("orderId", orderId);
        // The order id is sent with the user id from AppState under "uid", unsigned.
        params.put("uid", AppState.getUserId());
        postRaw(new RequestParams("+/a-kjwx/w-sale/xuanke/wsOrder/delMobileSaleOrder", params)).subscribe(observer);
    }


}
