/*
 * Sends the app's home page, shopping cart, favorites and browsing-history requests, plus an app
 * upgrade check. Each request method fills a new WeakHashMap with parameters, pairs it with an
 * endpoint path in RequestParams, and posts it through postRaw on the single shared instance. The
 * method then either subscribes the caller's Observer or returns the Observable to the caller.
 * Many requests read the user id from AppState, and every cneduCart request also adds the bdp uid
 * from AppConfig. checkAppUpgrade works differently: it signs its parameters and sends them
 * through a lazily created UpdateHttpClient, bridging that callback into an Observable.
 */
package com.pritaren.postgraduate.home.client;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlnet.request.RequestClient;
import com.obdera.dlnet.request.RequestParams;
import com.obdera.dlupdate.UpdateApi;
import com.obdera.dlupdate.net.UpdateHttpClient;
import com.obdera.businesscommon.site.SiteCodeHelper;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppStore;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.home.entity.PushUnPayOrder;
import com.pritaren.postgraduate.home.utils.RelativeTimeUtils;
import com.pritaren.postgraduate.shopping.bean.MixProductCheckBean;
import com.pritaren.postgraduate.shopping.bean.ShopCartBean;
import com.pritaren.postgraduate.shopping.bean.ShopCartNumBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * 首页相关网络请求
 */
public class HomeClient extends RequestClient {

    /**
     * Created inside checkAppUpgrade's subscribe callback the first time it is needed, then reused
     * by later subscriptions; no other method touches it.
     */
    private UpdateHttpClient updateClient;

    /**
     * The JVM initializes this holder, and so builds the one instance, only when getInstance first
     * reads the field, with class initialization guaranteeing a single construction.
     */
    private static class SingletonHolder {
        private static final HomeClient instance = new HomeClient();
    }

    /**
     * Private, so the holder's instance is the only one; methods that call postRaw directly and
     * those that go through getInstance() therefore use the same client.
     */
    private HomeClient() {
    }

    public static HomeClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 获取当前年级和学科的轮播图
     */
    public void getBannerPics(String firstCategoryID, String secondCategoryID, Observer<? super String> response) {
        Logger.debug("HomeClient", "getBannerPicsPostRawRequest firstCategoryID = " + firstCategoryID);
        Logger.debug("HomeClient", "getBannerPicsPostRawRequest secCategoryID = " + secondCategoryID);
        // navChannel and imgType are fixed at 1 for every call, and both category ids are sent as
        // given, without the toSafeString step that getOperationConfig and getMarketRelations
        // apply.
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("firstCategoryID", firstCategoryID);
        params.put("secCategoryID", secondCategoryID);
        params.put("navChannel", 1);
        params.put("imgType", 1);

        final RequestParams param = new RequestParams("+/a-wx/a-ai/imageLibrary/getImageLibraryApiKyw", params);
        HomeClient.getInstance()
                .postRaw(param)
                .subscribe(response);
    }

    /**
     * 运营位配置
     */
    public void getOperationConfig(String secondCategoryID, Observer<? super String> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The id goes through StringUtils.toSafeString before being sent, unlike getBannerPics,
        // which puts its category ids in raw.
        params.put("secCategoryID", StringUtils.toSafeString(secondCategoryID));

        final RequestParams param = new RequestParams("+/a-wx/a-ai/operateAreaConfig/getOperationConfigKyw", params);
        HomeClient.getInstance()
                .postRaw(param)
                .subscribe(response);
    }

    /**
     * 获取当前年级和学科首页下方的功能入口
     */
    public void getMarketRelations(String type, int newType, boolean hasMore, String firstCategoryID, String
            secondCategoryID, Observer<? super String> response) {
        Logger.debug("HomeClient", "getMarketRelationPostRawRequest categoryID = " + firstCategoryID);
        Logger.debug("HomeClient", "getMarketRelationPostRawRequest secCategoryID = " + secondCategoryID);
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("type", StringUtils.toSafeString(type));
        params.put("newType", newType);
        // moreFlag is sent only when hasMore is true; with false the key is left out entirely
        // rather than sent as 0.
        if (hasMore) {
            params.put("moreFlag", 1);
        }
        // This endpoint takes the first category under "categoryID", while getBannerPics sends it
        // as "firstCategoryID"; the key name depends on the endpoint.
        params.put("categoryID", StringUtils.toSafeString(firstCategoryID));
        params.put("secCategoryID", StringUtils.toSafeString(secondCategoryID));
        final RequestParams param = new RequestParams("+/a-wx/a-ai/iconsLibrary/getIconsRelationApiKyw", params);
        HomeClient.getInstance()
                .postRaw(param)
                .subscribe(response);
    }

    /**
     * 首页请求未支付订单状态
     */
    public void judgeSaleOrder(String orderId, Observer<PushUnPayOrder> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("uid", AppState.getUid());
        params.put("orderId", orderId);

        final RequestParams param1 = new RequestParams("+/app/order/overdue/judgeSaleOrder", params);
        // The two-argument postRaw is given PushUnPayOrder.class, so the observer receives a
        // parsed PushUnPayOrder instead of the raw string that the one-argument calls deliver.
        HomeClient.getInstance().postRaw(param1, PushUnPayOrder.class).subscribe(response);
    }


    /**
     * 首页获取学员已购产品信息
     */
    public void getUserProductPayedInfo(Integer[] productIds, Observer<? super String> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("uid", AppState.getUid());
        // The whole Integer array is stored as a single parameter value; how it is written into
        // the request body is left to postRaw.
        params.put("productIds", productIds);

        final RequestParams param = new RequestParams("+/saleClass/getUserProductPayedInfo", params);
        HomeClient.getInstance().postRaw(param).subscribe(response);

    }

    /**
     * 获取热门栏目新闻列表
     *
     * @param firstCategoryID  一级分类id
     * @param secondCategoryId 二级分类id
     */
    public void getHotColumnNews(String firstCategoryID, String secondCategoryId, Observer<? super String> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Same categoryID/secCategoryID key pair as getExamCountdown below; only the endpoint path
        // differs.
        params.put("categoryID", firstCategoryID);
        params.put("secCategoryID", secondCategoryId);

        final RequestParams param = new RequestParams("+/firstpage/findHotColoumNews", params);
        HomeClient.getInstance().postRaw(param).subscribe(response);

    }

    /**
     * 获取考试倒计时
     *
     * @param firstCategoryID  一级分类id
     * @param secondCategoryId 二级分类id
     */
    public void getExamCountdown(String firstCategoryID, String secondCategoryId, Observer<? super String> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("categoryID", firstCategoryID);
        params.put("secCategoryID", secondCategoryId);

        final RequestParams param = new RequestParams("+/firstpage/getExamCountdownKyw", params);
        HomeClient.getInstance().postRaw(param).subscribe(response);

    }


    /**
     * 获取推荐信息流
     *
     * @param response 返回的json
     */
    public void getRecommendFlows(String cursor, int pageNum, int pageSize, ArrayList<Integer> courseEduIds, Observer<? super String> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("cursor", cursor);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The site code string is parsed with Integer.valueOf and sent under both "siteID" and
        // "siteId". A non-numeric site code throws NumberFormatException here, so this method
        // posts nothing, whereas getHomeFlows catches that case and still sends.
        params.put("siteID", Integer.valueOf(SiteCodeHelper.getSiteCode()));
        params.put("siteId", Integer.valueOf(SiteCodeHelper.getSiteCode()));
        params.put("courseEduIds", courseEduIds);
        // platformID is always 1. uid is sent as the String from AppState, while getHomeFlows
        // converts it to an Integer.
        params.put("platformID", Integer.valueOf("1"));
        params.put("uid", AppState.getUid());
        params.put("bdp_uid", AppConfig.getInstance().getBdpUid());
        final RequestParams param = new RequestParams("+/a-wx/a-ai/gatewaycommon/getRecommendFlowsNewKyw", params);
        HomeClient.getInstance().postRaw(param).subscribe(response);
    }

    /**
     * 主页按类型获取信息流
     */
    public void getHomeFlows(int pageNum, int pageSize, ArrayList<Integer> courseEduIds, int recommendFlag, Observer<? super String> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("courseEduIds", courseEduIds);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The order inside the try matters. If the site code fails to parse, platformID and uid
        // are skipped too. If only the user id is non-numeric, siteID and platformID are kept
        // and uid is left out. Either way the request is still sent.
        try {
            params.put("siteID", Integer.valueOf(SiteCodeHelper.getSiteCode()));
            params.put("platformID", Integer.valueOf("1"));
            if (!StringUtils.isEmpty(AppState.getUid())) {
                params.put("uid", Integer.valueOf(AppState.getUid()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("getTabOtherInfo", e.getMessage());
        }
        // These puts sit after the try, so bdp_uid and type are sent even when the numeric
        // conversions above fail.
        params.put("bdp_uid", AppConfig.getInstance().getBdpUid());
        params.put("type", recommendFlag);
        final RequestParams param = new RequestParams("+/home2020/getFlows", params);
        HomeClient.getInstance().postRaw(param).subscribe(response);
    }

    public Observable<String> checkAppUpgrade() {
        // Nothing runs until a subscriber arrives; each subscription builds fresh parameters with
        // the current time and issues its own POST.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                if (emitter != null && !emitter.isDisposed()) {
                    final WeakHashMap<String, String> params = new WeakHashMap<>();
                    // The date is formatted once and used both as the "time" parameter and inside
                    // the signature, so the server can rebuild pkey from the values it receives.
                    String date = RelativeTimeUtils.formatDateTime(new Date());
                    String uid = AppState.getUid();
                    String versioncode = UserInfoUtil.getVersionName(ModelApplication.appContext);
                    // pkey signs the version name, then the formatted date, then a fixed suffix;
                    // changing this order or the date format breaks the match with the
                    // "versioncode" and "time" values sent alongside it.
                    String pkey = DigestUtil.sign(versioncode + date + "YOUR_SIGN_SALT");
                    params.put("appkey", UserInfoUtil.getAppKey());
                    params.put("pkey", pkey);
                    params.put("time", date);
                    params.put("uid", uid);
                    params.put("appFlag", "1");
                    params.put("versioncode", versioncode);
                    if (updateClient == null) {
                        updateClient = new UpdateHttpClient();
                    }
                    // The callback can arrive after the subscriber has disposed, and the
                    // isDisposed checks drop it in that case. Success passes the raw response to
                    // onNext, and failure wraps the message in a Throwable for onError.
                    updateClient.requestPost("+/upgrade/appSwitchGateway", params, new UpdateApi.UpdateApiCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (emitter != null && !emitter.isDisposed()) {
                                emitter.onNext(result);
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            if (emitter != null && !emitter.isDisposed()) {
                                emitter.onError(new Throwable(errorMessage));
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * 双隐私条款数据请求
     *
     * @param response 响应对象
     */
    public void getPrivacyData(Observer<? super String> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("id", "");

        final RequestParams param = new RequestParams("+/privacySet/getPrivacyData", params);
        postRaw(param).subscribe(response);
    }

    ///////////////////////////////////////////////购物城网络请求///////////////////////////////////////////////


    /**
     * 初始化购物车
     *
     * @param ids 用户传递产品ID,非空时传入
     */
    public void initCart(final String ids, Observer<ShopCartBean> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();

        // cartParam is included only when ids is non-empty; otherwise the cart is initialized with
        // just uid and bdpuid.
        if (!StringUtils.isEmpty(ids)) {
            params.put("cartParam", ids);
        }
        params.put("uid", AppState.getUid());
        params.put("bdpuid", AppConfig.getInstance().getBdpUid());
        final RequestParams param = new RequestParams("+/a-kjwx/w-sale/saleapi/cneduCart/initCart", params);
        HomeClient.getInstance().postRaw(param, ShopCartBean.class).subscribe(response);
    }


    /**
     * 从购物车删除商品
     *
     * @param productIds 用户传递产品ID
     */
    public void deleteCart(final String productIds, Observer<ShopCartNumBean> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();

        params.put("uid", AppState.getUid());
        params.put("bdpuid", AppConfig.getInstance().getBdpUid());
        // The ids go under "productIds" here, whereas updateCart, addCart and computeCart send
        // theirs as "cartParam".
        params.put("productIds", productIds);
        final RequestParams param = new RequestParams("+/a-kjwx/w-sale/saleapi/cneduCart/delCart", params);
        HomeClient.getInstance().postRaw(param, ShopCartNumBean.class).subscribe(response);
    }


    /**
     * 更新购物车
     *
     * @param shopIds 选择的产品ID
     */
    public void updateCart(final String shopIds, Observer<ShopCartNumBean> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();

        params.put("uid", AppState.getUid());
        params.put("bdpuid", AppConfig.getInstance().getBdpUid());
        params.put("cartParam", shopIds);
        final RequestParams param = new RequestParams("+/a-kjwx/w-sale/saleapi/cneduCart/updateCart", params);
        HomeClient.getInstance().postRaw(param, ShopCartNumBean.class).subscribe(response);
    }


    /**
     * 添加课程到购物车
     *
     * @param productIds 用户传递产品ID
     * @param isFront    为true时传入isFront=1
     */
    public void addCart(final String productIds, final boolean isFront, Observer<ShopCartNumBean> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();

        params.put("uid", AppState.getUid());
        params.put("bdpuid", AppConfig.getInstance().getBdpUid());
        params.put("cartParam", productIds);
        // isFront is sent as the string "1" only when the flag is true; when false the key is
        // omitted.
        if (isFront) {
            params.put("isFront", "1");
        }
        final RequestParams param = new RequestParams("+/a-kjwx/w-sale/saleapi/cneduCart/addCart", params);
        HomeClient.getInstance().postRaw(param, ShopCartNumBean.class).subscribe(response);
    }


    /**
     * 获取购物车商品数量
     */
    public void getShopCartNum(Observer<ShopCartNumBean> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();

        params.put("uid", AppState.getUid());
        params.put("bdpuid", AppConfig.getInstance().getBdpUid());
        final RequestParams param = new RequestParams("+/a-kjwx/w-sale/saleapi/cneduCart/getShopCartNum", params);
        HomeClient.getInstance().postRaw(param, ShopCartNumBean.class).subscribe(response);
    }


    /**
     * 计算选中的购物车商品金额
     *
     * @param ids 要计算的购物车参数
     */
    public void computeCart(final String ids, Observer<ShopCartBean.NeedMoneyBean> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();

        params.put("uid", AppState.getUid());
        params.put("bdpuid", AppConfig.getInstance().getBdpUid());
        params.put("cartParam", ids);
        final RequestParams param = new RequestParams("+/a-kjwx/w-sale/saleapi/cneduCart/computeCart", params);
        // The response is parsed into the nested NeedMoneyBean, not a full ShopCartBean, so the
        // observer only sees the amount data.
        HomeClient.getInstance().postRaw(param, ShopCartBean.NeedMoneyBean.class).subscribe(response);
    }

    /**
     * 获取活动商品状态
     *
     * @param productIds 课程ID
     */
    public void getActivityProductState(String productIds, Observer<MixProductCheckBean> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();

        // This endpoint gets only uid and productIds and no bdpuid, unlike the cneduCart calls
        // above.
        params.put("uid", AppState.getUid());
        params.put("productIds", productIds);
        final RequestParams param = new RequestParams("+/activity/getActivityProductState", params);
        HomeClient.getInstance().postRaw(param, MixProductCheckBean.class).subscribe(response);
    }

    /**
     * 按科目获取用户课件信息
     */
    public Observable<String> getUserWares(String eduSubjectId) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The user id goes under "userID" rather than "uid", and siteID is sent as the raw site
        // code string instead of being parsed to an Integer.
        params.put("userID", AppState.getUid());
        params.put("eduSubjectID", eduSubjectId);
        params.put("siteID", SiteCodeHelper.getSiteCode());
        // The Observable is returned without subscribing, so the caller decides when and how to
        // subscribe and can compose it with other streams.
        return postRaw(new RequestParams("+/myhome/getUserWareBySubjectID", params));
    }

    /**
     * 获取首页图标悬浮按钮 配置
     */
    public void getHoverButtonConfig(Observer<? super String> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("", "");
        postRaw(new RequestParams("+/floatButtonConfig/getHoverButtonApi", params)).subscribe(response);
    }

    /**
     * 取消收藏
     */
    public void cancelCollection(String articleId, Observer<? super String> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("articleId", articleId);
        params.put("uid", AppState.getUid());
        postRaw(new RequestParams("+/cmsapi/app/collectionCancel", params)).subscribe(response);
    }

    /**
     * 添加收藏
     */
    public void addCollection(String articleId, String tag, Observer<? super String> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("articleId", articleId);
        params.put("tagName", tag);
        params.put("uid", AppState.getUid());
        postRaw(new RequestParams("+/cmsapi/app/collectionAdd", params)).subscribe(response);

    }

    /**
     * 查询收藏
     */
    public void queryCollection(int pageNum, String pageSize, Observer<? super String> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("uid", AppState.getUid());
        params.put("pageNum", pageNum);
        // pageSize is a String while pageNum is an int; both are passed through unchanged.
        params.put("pageSize", pageSize);
        postRaw(new RequestParams("+/cmsapi/app/collectionQuery", params)).subscribe(response);
    }

    /**
     * 插入浏览记录
     */
    public void insertGlanceRecord(String newsId, Observer<? super String> response) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        String uid = AppState.getUid();
        String personalKey = ConfigHolder.get().getConfig().getProperty("PERSONAL_KEY3");
        // The time is taken once and used in both the signature and the "time" parameter, so the
        // two always agree.
        String time = AppStore.formatTime(new Date());
        // This is the random value that is finally sent, because the last put of "random" replaces
        // the earlier one. Random values are not part of the signature.
        String random = String.valueOf(new Random().nextLong());
        String version = AppChannel.getVersionName(BaseApplication.appContext);
        // The local named ltime holds getSignKey() and feeds only the signature, while the "ltime"
        // parameter sent to the server is endTime, from getLtime().
        String ltime = AppConfig.getInstance().getSignKey();
        String endTime = AppConfig.getInstance().getLtime();
        String siteID = SiteCodeHelper.getSiteCode();
        String flag = "2";
        // appFlag "21" is used only inside the signature; the "appFlag" parameter actually sent is
        // "1".
        String appFlag = "21";

        params.put("newsID", newsId);
        params.put("flag", flag);

        // 签名: uid + newsId + siteID + "21" + version + time + ltime + personalKey
        StringBuffer buffer = new StringBuffer();
        buffer.append(uid)
                .append(newsId)
                .append(siteID)
                .append(appFlag)
                .append(version)
                .append(time)
                .append(ltime)
                .append(personalKey);
        // Any change to the values or the order appended above changes pkey, so it has to stay in
        // step with how the server recomputes it from the sent fields.
        String pkey = DigestUtil.sign(buffer.toString());
        params.put("appFlag", "1");
        // A map keeps one value per key, so the later put of "random" replaces this value.
        params.put("random", String.valueOf(new Random().nextLong()));
        params.put("userID", uid);
        params.put("siteID", siteID);
        params.put("ltime", endTime);
        params.put("pkey", pkey);
        params.put("platformSource", "1");
        params.put("time", time);
        params.put("version", version);
        params.put("random", random);
        postRaw(new RequestParams("+/message/ignore/insertRecordGlanceGateway", params)).subscribe(response);
    }
}
