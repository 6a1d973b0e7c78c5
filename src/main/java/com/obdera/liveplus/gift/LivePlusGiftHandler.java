/*
 * Manages the live-room gift panel: a list pop, a per-gift detail pop, the viewer's coin balance
 * and a process-wide map from gift id to icon URL. Construction loads the gift list last stored in
 * LiveMMKV. showGiftListDialog rebuilds and shows the list pop, then, when user and room ids are
 * set, posts a summary request. On success that request replaces the list and balance, refreshes
 * the open pop, fills the icon map, prefetches images and stores the list again. Choosing a gift
 * opens the detail pop, and sends from either pop are forwarded to the one outside listener; the
 * host reports the outcome through onSendGiftResult, and unInit tears down pops, listener and icon
 * map.
 */
package com.obdera.liveplus.gift;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.imageloadlib.listener.ImageLoadListener2;
import com.obdera.imageloadlib.loader.ImageLoader;
import com.obdera.liveplus.gift.constants.LivePlusGiftConstants;
import com.obdera.liveplus.gift.entity.LivePlusGiftEntity;
import com.obdera.liveplus.gift.entity.LivePlusGiftSummaryEntity;
import com.obdera.liveplus.gift.http.ClientResultCallback;
import com.obdera.liveplus.gift.http.LivePlusClient;
import com.obdera.liveplus.gift.pop.LivePlusGiftDetailPop;
import com.obdera.liveplus.gift.pop.LivePlusGiftFailPop;
import com.obdera.liveplus.gift.pop.LivePlusGiftListPop;
import com.pritaren.liveplus.util.LiveMMKV;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 直播礼物处理器
 */
public class LivePlusGiftHandler {
    // 请求成功
    public static final int SUCCESS_CODE = 0;
    // 交易积分不足
    public static final int FAIL_CODE_COIN_NOT_ENOUGH = 40102;
    /**
     * Set by updateConfig and read only when a new list pop is built; a list pop that is already
     * open is adjusted through configurationChanged instead.
     */
    private boolean isFullScreen;
    // 礼物列表
    private List<LivePlusGiftEntity> giftList;
    // 礼物列表弹窗
    private LivePlusGiftListPop mGiftListPop;
    // 礼物详情弹窗
    private LivePlusGiftDetailPop mGiftDetailPop;
    // 礼物交互监听
    private LivePlusGiftListener livePlusGiftListener;
    private Context mContext;
    /**
     * Both ids default to empty; while either is empty, tryCacheGiftInfo makes no server request
     * and the list pop shows only the stored list.
     */
    private String mUserId = "";
    private String roomId = "";
    // 虚拟币数量
    private int mTotalCoin;

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLivePlusGiftListener(LivePlusGiftListener livePlusGiftListener) {
        this.livePlusGiftListener = livePlusGiftListener;
    }

    public LivePlusGiftHandler(Context context) {
        this.mContext = context;
        // Storage is read synchronously on the constructing thread, so icon URLs for chat messages
        // are available before any panel is opened.
        init();
    }

    /**
     * 初始化数据,这里冷启动，获取本地礼物列表数据
     */
    private void init() {
        // A missing or empty stored value leaves giftList null; a parse failure is caught and
        // printed, leaving giftList as it was.
        String str = LiveMMKV.getStringKV(LivePlusGiftConstants.MMKV_KEY_GIFT_LIST);
        try {
            if (!TextUtils.isEmpty(str)) {
                // The TypeToken keeps the element type LivePlusGiftEntity for Gson; the cast to
                // the list type is unchecked.
                giftList = (List<LivePlusGiftEntity>) JsonParser2.getInstance().fromJson(new TypeToken<List<LivePlusGiftEntity>>() {
                }.getType(), str);
                cacheGiftIconUrl(giftList);
                downloadGiftsPic(giftList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showGiftListDialog() {
        // The request is async: the pop shows the current or stored list until its result, which
        // also updates giftList and storage, refreshes the open pop.
        tryCacheGiftInfo();
        // The pop has to exist and be showing before refreshGiftList, which only fills a pop that
        // is showing.
        initGiftListPop(true);
        if (ListUtil.isEmpty(giftList)) {
            // When the in-memory list is empty, for example after a failed parse, storage is read
            // again before the pop is filled.
            init();
        }
        refreshGiftList(giftList);
    }

    /**
     * 刷新缓存的礼物列表数据
     */
    private void refreshGiftListPopCache() {
        // Fills a showing list pop straight from storage, without changing giftList, the icon map
        // or the image prefetch.
        String str = LiveMMKV.getStringKV(LivePlusGiftConstants.MMKV_KEY_GIFT_LIST);
        if (!TextUtils.isEmpty(str)) {
            try {
                refreshGiftList((List<LivePlusGiftEntity>) JsonParser2.getInstance().fromJson(new TypeToken<List<LivePlusGiftEntity>>() {
                }.getType(), str));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求礼物列表和积分数量
     *
     * @param isOnlyCache 为 true 时只缓存数据，不刷新礼物列表
     */
    private void requestGiftSummary(boolean isOnlyCache) {
        // Request parameters are the user id, the room id and the Android platform tag, handed
        // directly to postCoinSummary.
        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        weakHashMap.put(LivePlusGiftConstants.USER_ID, mUserId);
        weakHashMap.put(LivePlusGiftConstants.ROOM_ID, roomId);
        weakHashMap.put(LivePlusGiftConstants.PLATFORM, LivePlusGiftConstants.PLATFORM_ANDROID);

        LivePlusClient.getInstance().postCoinSummary(weakHashMap, new ClientResultCallback() {
            @Override
            public void httpSuccess(String result) {
                try {
                    LivePlusGiftSummaryEntity livePlusGiftSummaryEntity = JsonParser2.getInstance().fromJson(LivePlusGiftSummaryEntity.class, result);
                    // Any code other than SUCCESS_CODE is ignored, as is an HTTP error, so the
                    // balance and list keep their previous values.
                    int code = livePlusGiftSummaryEntity.getCode();
                    if (code == SUCCESS_CODE) {
                        // Balance and list are replaced wholesale; getTotalCoin later reports a
                        // negative total as 0.
                        mTotalCoin = livePlusGiftSummaryEntity.getData().getTotalIntergral();
                        giftList = livePlusGiftSummaryEntity.getData().getGiftList();
                        // 这里如果不是只缓存数据，则刷新礼物列表
                        if (!isOnlyCache) {
                            refreshGiftList(giftList);
                        }
                        // 缓存礼物的icon url，便于在聊天消息中显示礼物的icon
                        cacheGiftIconUrl(giftList);
                        downloadGiftsPic(giftList);
                        // 缓存礼物列表，便于下次直接读取列表数据并显示
                        String json = JsonParser2.getInstance().toJson(livePlusGiftSummaryEntity.getData().getGiftList());
                        // Stored under the same key that init and refreshGiftListPopCache read, so
                        // the next handler starts from this list.
                        LiveMMKV.setStringKV(LivePlusGiftConstants.MMKV_KEY_GIFT_LIST, json);
                    }
                } catch (Exception e) {
                    // A parse failure or a missing data object lands here, after whatever steps
                    // had already run.
                    e.printStackTrace();
                }
            }

            @Override
            public void httpError(String params) {

            }
        });
    }

    /**
     * 尝试缓存礼物数据
     */
    private void tryCacheGiftInfo() {
        // TextUtils.isEmpty treats null as empty, so an id set to null also skips the request.
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(roomId)) {
            return;
        }
        requestGiftSummary(false);
    }

    /**
     * 礼物id和礼物icon之间的映射表
     */
    private static Map<String, String> iconUrlMap;

    /**
     * 缓存礼物icon url
     */
    private void cacheGiftIconUrl(List<LivePlusGiftEntity> list) {
        // The map is static, so it is shared by every handler in the process until unInit; it is
        // created lazily as a ConcurrentHashMap.
        if (list == null || list.size() == 0) return;
        if (iconUrlMap == null) {
            iconUrlMap = new ConcurrentHashMap<>();
        }
        for (LivePlusGiftEntity giftBean : list) {
            // Entries without an id or list image are skipped; a repeated id keeps the last URL,
            // and ids absent from a newer list stay in the map.
            if (giftBean == null || TextUtils.isEmpty(giftBean.getId()) || TextUtils.isEmpty(giftBean.getListImage())) {
                continue;
            }

            iconUrlMap.put(giftBean.getId(), giftBean.getListImage());
        }
    }

    /**
     * 根据礼物id，获取对应的icon url
     *
     * @return return null if icon url is unknown.
     */
    public static String getGiftIconUrl(String giftId) {
        // Returns null before any list has been cached, after unInit, or for an unknown id; giftId
        // must not be null because ConcurrentHashMap.containsKey rejects null keys.
        if (iconUrlMap != null && iconUrlMap.containsKey(giftId)) return iconUrlMap.get(giftId);
        return null;
    }

    private void downloadGiftsPic(List<LivePlusGiftEntity> giftList) {
        // With no scheduler, fromIterable emits on the calling thread at subscribe, and null
        // entries are filtered out.
        Observable.fromIterable(giftList).filter(new Predicate<LivePlusGiftEntity>() {
            @Override
            public boolean test(LivePlusGiftEntity giftBean) throws Exception {
                return giftBean != null;
            }
        }).doOnNext(new Consumer<LivePlusGiftEntity>() {
            @Override
            public void accept(LivePlusGiftEntity bean) throws Exception {
                // For each gift both the list image and the pop image are requested through
                // ImageLoader with empty listeners, so load results and failures are ignored.
                String listImage = bean.getListImage();
                String popImage = bean.getPopImage();
                ImageLoader.loadImage(mContext.getApplicationContext(), listImage, new ImageLoadListener2() {
                    @Override
                    public void onLoadSuccess(Object o) {

                    }

                    @Override
                    public void onRequestFailed(Throwable throwable) {

                    }
                });
                ImageLoader.loadImage(mContext.getApplicationContext(), popImage, new ImageLoadListener2() {
                    @Override
                    public void onLoadSuccess(Object o) {

                    }

                    @Override
                    public void onRequestFailed(Throwable throwable) {

                    }
                });

            }
        }).subscribe(new Consumer<LivePlusGiftEntity>() {
            @Override
            public void accept(LivePlusGiftEntity bean) throws Exception {
            }
        });
    }


    /**
     * 屏幕切换时，更新弹窗
     */
    public void updateConfig(Configuration newConfig) {
        // Orientations other than landscape or portrait keep the previous isFullScreen value.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                isFullScreen = true;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                isFullScreen = false;
                break;
            default:
                break;
        }
        // Only the list pop is told of the change; the detail pop is not.
        if (mGiftListPop != null) {
            mGiftListPop.configurationChanged(newConfig);
        }
    }

    /**
     * 初始化礼物列表弹窗
     *
     * @param showWhenInit - 初始化结束后是否立即显示
     */
    private synchronized void initGiftListPop(boolean showWhenInit) {
        // Each call builds a fresh list pop: an old one is dismissed and dropped, and the new one
        // takes the current isFullScreen.
        if (mGiftListPop != null) {
            if (mGiftListPop.isShowing()) {
                mGiftListPop.dismiss();
            }
            mGiftListPop = null;
        }
        mGiftListPop = new LivePlusGiftListPop(mContext, isFullScreen);
        if (showWhenInit && !mGiftListPop.isShowing()) {
            mGiftListPop.show();
        }
        // Sends are relayed only while an outside listener is set; a gift click opens the detail
        // pop with the handler's own context.
        mGiftListPop.setLivePlusGiftListener(new LivePlusGiftListener() {
            @Override
            public void givingGifts(String giftId, String giftName, String userId, String roomId) {
                if (livePlusGiftListener != null) {
                    livePlusGiftListener.givingGifts(giftId, giftName, userId, roomId);
                }
            }
        });
        mGiftListPop.setLivePlusGiftItemClickListener(new LivePlusGiftItemClickListener() {
            @Override
            public void onGiftItemClick(LivePlusGiftEntity bean) {
                showGivingGiftDlg(mContext, bean);
            }
        });
    }

    /**
     * 礼物详情弹窗
     */
    public synchronized void showGivingGiftDlg(Context context, final LivePlusGiftEntity bean) {
        // At most one detail pop is kept: a showing one is dismissed before a new one replaces it.
        if (mGiftDetailPop != null && mGiftDetailPop.isShowing()) {
            mGiftDetailPop.dismiss();
        }
        mGiftDetailPop = new LivePlusGiftDetailPop(context);
        mGiftDetailPop.setGiftBean(bean);
        // The balance is passed as an int when the pop opens; this handler sets it nowhere else.
        mGiftDetailPop.setCurrentCoinNum(getTotalCoin());
        mGiftDetailPop.setLivePlusGiftListener(new LivePlusGiftListener() {
            @Override
            public void givingGifts(String giftId, String giftName, String userId, String roomId) {
                if (livePlusGiftListener != null) {
                    livePlusGiftListener.givingGifts(giftId, giftName, userId, roomId);
                }
            }
        });
        mGiftDetailPop.show();
    }

    /**
     * 刷新礼物列表
     */
    public synchronized void refreshGiftList(List<LivePlusGiftEntity> giftList) {
        // Does nothing unless the list pop exists and is showing.
        if (mGiftListPop != null && mGiftListPop.isShowing()) {
            mGiftListPop.initViewsData(giftList);
        }
    }

    public String getUserId() {
        // Null is reported as the empty string.
        return mUserId == null ? "" : mUserId;
    }

    public int getTotalCoin() {
        return mTotalCoin < 0 ? 0 : mTotalCoin;
    }

    /**
     * 送出礼物后的结果
     */
    public synchronized void onSendGiftResult(Context context, int resultCode, String message) {
        // The list pop wins when both are showing, and it closes only on SUCCESS_CODE. Otherwise a
        // showing detail pop always closes: code 40102 also shows the fail pop, while any other
        // non-zero code just closes it.
        if (mGiftListPop != null && mGiftListPop.isShowing()) {
            if (resultCode == SUCCESS_CODE) {
                try {
                    mGiftListPop.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mGiftDetailPop != null && mGiftDetailPop.isShowing()) {
            mGiftDetailPop.dismiss();
            if (resultCode != SUCCESS_CODE) {
                if (FAIL_CODE_COIN_NOT_ENOUGH == resultCode) {
                    try {
                        new LivePlusGiftFailPop(context).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Dismisses and drops both pops and the outside listener.
     */
    public void unInit() {
        if (mGiftDetailPop != null) {
            if (mGiftDetailPop.isShowing()) {
                mGiftDetailPop.dismiss();
            }
            mGiftDetailPop = null;
        }
        if (mGiftListPop != null) {
            if (mGiftListPop.isShowing()) {
                mGiftListPop.dismiss();
            }
            mGiftListPop = null;
        }
        livePlusGiftListener = null;
        // The static icon map is cleared for every handler, so getGiftIconUrl returns null until
        // another list is cached.
        if (iconUrlMap != null) {
            iconUrlMap.clear();
            iconUrlMap = null;
        }
    }
}
