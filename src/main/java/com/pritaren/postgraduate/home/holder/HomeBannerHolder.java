/*
 * Shows the course home page's image banner carousel for one category inside a list row, together
 * with its loading and error states. The constructor reads the category ids from the arguments,
 * sizes the container, builds the status views, hooks attach and detach, and starts
 * loadBannerData. Online, the banner JSON comes from HomeClient; offline, it comes from the
 * HomeCacheDao entry keyed by "banners" plus the sub-category id. handleBannerResult parses it,
 * picks one of four display states, fills the URL and item lists that setupBanner hands to the
 * carousel, and saves network results back to the cache. Detaching cancels an unfinished request,
 * and attaching again restarts it.
 */
package com.pritaren.postgraduate.home.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdera.baselib.util.ContentStateHolder;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonHelper;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginAnalysisProvider;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.home.db.HomeCacheDao;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.home.entity.BannerInfo;
import com.pritaren.postgraduate.home.entity.TutorshipDbBean;
import com.pritaren.postgraduate.home.indicator.HomeBannerIndicator;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import cdel.com.imcommonuilib.util.ScreenUtils;
import com.pritaren.postgraduate.home.widget.HomeBanner;
import com.pritaren.postgraduate.mall.route.MallRouter;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * @description：首页-课程-内部- Banner
 * </pre>
 */

public class HomeBannerHolder extends HomeFirstInnerEduViewHolder {

    private final String TAG = getClass().getSimpleName();
    private Context context;
    private HomeBanner banner;

    private FrameLayout bannerContainer;
    private FrameLayout errorContainer;
    private ContentStateHolder statusView;

    /**
     * Kept index-aligned with bannerItems: both are cleared and refilled together, so carousel
     * position i maps to bannerItems entry i when a click is routed.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<BannerInfo.BannerItemInfo> bannerItems = new ArrayList<>();


    //父栏目id
    private String firstCategoryId;
    //子栏目id
    private String secCategoryId;
    //栏目Name
    private String secCategoryName;
    //eduId
    private String courseEduId;
    //辅导的班级信息
    private TutorshipDbBean tutorshipBean;
    private boolean pendingFirstLoad = true;
    /**
     * Holds only the in-flight request; onError and onComplete null it, so a non-null value on
     * detach means a load was still running.
     */
    private Disposable bannerDisposable;
    /**
     * Set on detach when an unfinished request was disposed; the next attach clears it and reloads
     * once.
     */
    private boolean reloadOnAttach;

    public HomeBannerHolder(View itemView, Bundle arguments) {
        super(itemView);
        // The arguments are read before loadBannerData runs at the end of the constructor, because
        // both the request and the cache key use the category ids.
        readArguments(arguments);
        context = itemView.getContext();

        banner = itemView.findViewById(R.id.home_banner);

        bannerContainer = itemView.findViewById(R.id.home_banner_container);
        adjustBannerHeight(bannerContainer);

        errorContainer = itemView.findViewById(R.id.home_banner_error_container);

        // The loading view and the message container both fill errorContainer, and statusView
        // switches which of them shows.
        statusView = new ContentStateHolder(itemView.getContext());
        statusView.initViews();
        statusView.getMessageView().getContentView().setBackgroundResource(R.drawable.rectangle_shape_bg);
        statusView.getLoadingView().getContentView().setBackgroundResource(R.drawable.rectangle_shape_bg);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorContainer.addView(statusView.getLoadingView().getContentView(), layoutParams);
        errorContainer.addView(statusView.getContainerView(), layoutParams);
        // Retry reloads only when online; offline it shows a toast and never reaches the cached
        // copy that loadBannerData would read.
        statusView.setRetryListener(v -> {
            if (NetworkUtil.isNetworkAvailable(context)) {
                loadBannerData();
            } else {
                ToastUtils.showShort(context, ResourceUtils.getString(R.string.home_no_net_retry_tip));
            }
        });
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (reloadOnAttach) {
                    reloadOnAttach = false;
                    loadBannerData();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Only a request still running is disposed and marked for reload, so re-attaching
                // a row whose load already finished does not refetch.
                if (bannerDisposable != null && !bannerDisposable.isDisposed()) {
                    bannerDisposable.dispose();
                    bannerDisposable = null;
                    reloadOnAttach = true;
                }
            }
        });
        loadBannerData();
    }

    public static HomeFirstInnerEduViewHolder create(ViewGroup parent, Bundle arguments) {
        // Inflated without attaching to the parent; the list attaches the row itself.
        View homeBannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner, parent, false);
        return new HomeBannerHolder(homeBannerView, arguments);
    }

    /**
     * 按 346:115 的宽高比改变容器的高度
     */
    public static void adjustBannerHeight(FrameLayout bannerContainer) {
        // The container spans the screen width minus two dp_15 margins, and its height is 115/346
        // of that width; for example, with a 1080 px screen and dp_15 at 45 px, the width is 990
        // and 990 / 346 * 115 ≈ 329.05, cast down to 329 px.
        if (bannerContainer == null) {
            return;
        }
        int fullWidth = ScreenUtils.getScreenWidth(ModelApplication.appContext);
        int width = fullWidth - 2 * ResourceUtils.getDimensionPixelSize(R.dimen.dp_15);
        double bannerHeight = width / 346.0 * 115.0;
        ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
        // Without layout params the height is left as it is.
        if (layoutParams != null) {
            layoutParams.height = (int) bannerHeight;
            bannerContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onSelected(int selectedPosition) {

    }

    private void readArguments(Bundle bundle) {
        // A null bundle leaves every id null, and string concatenation then makes the cache key
        // "bannersnull".
        if (bundle == null) {
            return;
        }
        firstCategoryId = bundle.getString("firstCategoryID");
        courseEduId = bundle.getString("courseEduID");
        secCategoryId = bundle.getString("secCategoryID");
        secCategoryName = bundle.getString("secCategoryName");
        tutorshipBean = (TutorshipDbBean) bundle.getSerializable("tutorshipBbBean");
    }

    //加载Banner数据
    private void loadBannerData() {
        // When online the request always goes to the network, even if a cached copy exists; the
        // cache is read only when offline.
        if (NetworkUtil.isNetworkAvailable(context)) {
            HomeClient.getInstance().getBannerPics(firstCategoryId, secCategoryId, new Observer<String>() {

                @Override
                public void onSubscribe(Disposable disposable) {
                    // Each new subscription disposes the previous one, so overlapping calls from
                    // refresh, retry or attach leave only the latest request active.
                    if (bannerDisposable != null) {
                        bannerDisposable.dispose();
                    }
                    bannerDisposable = disposable;
                    showLoading();
                }

                @SuppressLint("CheckResult")
                @Override
                public void onNext(String result) {
                    Logger.debug(TAG, "getBannerData result = " + result);
                    //0：来自网络
                    handleBannerResult(0, result);
                }

                @Override
                public void onError(Throwable e) {
                    Logger.error(TAG, ">>>>onError e=" + e.getMessage());
                    // Clearing the disposable here means a later detach sees no running request
                    // and does not mark a reload.
                    bannerDisposable = null;
                    showError(e.getMessage());
                }

                @Override
                public void onComplete() {
                    bannerDisposable = null;
                }
            });
        } else {
            // Offline with no cached text under this key, net_no_connect is shown in the error
            // view.
            String content = HomeCacheDao.loadJson("banners" + secCategoryId);
            if (!TextUtils.isEmpty(content)) {
                //1：来自缓存
                handleBannerResult(1, content);
            } else {
                showError(ResourceUtils.getString(R.string.net_no_connect));
            }
        }
    }

    /**
     * The four display states differ as follows: loading and error keep both containers visible
     * and the carousel gone; hidden makes all of them gone; shown keeps both containers visible,
     * hides both status views and shows the carousel.
     */
    private void showLoading() {
        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        if (errorContainer.getVisibility() != View.VISIBLE) {
            errorContainer.setVisibility(View.VISIBLE);
        }
        statusView.showLoadingView();
        statusView.hideErrorView();
        if (View.GONE != banner.getVisibility()) {
            banner.setVisibility(View.GONE);
        }
    }

    private void showError(String errorMsg) {
        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        if (errorContainer.getVisibility() != View.VISIBLE) {
            errorContainer.setVisibility(View.VISIBLE);
        }
        statusView.hideLoadingView();
        statusView.showErrorView(errorMsg);
        if (View.GONE != banner.getVisibility()) {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Used when the result parses with zero items, so the whole banner area collapses instead of
     * showing an error.
     */
    private void hideBanner() {
        if (View.GONE != bannerContainer.getVisibility()) {
            bannerContainer.setVisibility(View.GONE);
        }
        if (View.GONE != errorContainer.getVisibility()) {
            errorContainer.setVisibility(View.GONE);
        }
        statusView.hideLoadingView();
        statusView.hideErrorView();
        if (View.GONE != banner.getVisibility()) {
            banner.setVisibility(View.GONE);
        }
    }

    private void showBanner() {
        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        if (errorContainer.getVisibility() != View.VISIBLE) {
            errorContainer.setVisibility(View.VISIBLE);
        }
        statusView.hideLoadingView();
        statusView.hideErrorView();
        if (banner.getVisibility() != View.VISIBLE) {
            banner.setVisibility(View.VISIBLE);
        }
    }

    //from：0 来自网络，1 来自缓存
    private void handleBannerResult(int from, String result) {
        // When this check on the raw text is true, server_error is shown and nothing is parsed or
        // cached.
        if (com.alibaba.a.a.c.d.h.a(result)) {
            showError(ResourceUtils.getString(R.string.server_error));
            return;
        }
        try {
            BannerInfo bannerInfo = JsonHelper.getInstance().fromJson(BannerInfo.class, result);
            // A missing object or a null result list shows no_data_tip; an empty list goes to
            // hideBanner below instead.
            if (bannerInfo == null || bannerInfo.getResult() == null) {
                showError(ResourceUtils.getString(R.string.no_data_tip));
                return;
            }

            // For example, a result list of 3 items shows the carousel with 3 images, while 0
            // items hides the section.
            int mSize = bannerInfo.getResult().size();//获取图片的个数
            if (mSize <= 0) {
                hideBanner();
                return;
            } else {
                showBanner();
            }

            // Both lists are cleared before refilling, so a reload replaces the previous images
            // rather than appending to them.
            bannerItems.clear();
            imageUrls.clear();
            for (int i = 0; i < mSize; i++) {
                //填充图片地址
                BannerInfo.BannerItemInfo bannerItemInfo = bannerInfo.getResult().get(i);
                // The image URL is what MallRouter.firstNonEmpty returns from imgUrlNew and
                // imgUrl; the click handler computes the same value when routing.
                imageUrls.add(MallRouter.firstNonEmpty(bannerItemInfo.getImgUrlNew(), bannerItemInfo.getImgUrl()));
                bannerItems.add(bannerItemInfo);
                Logger.debug(TAG, "imges = " + bannerItemInfo.getImgUrl());

            }
            setupBanner(imageUrls, bannerItems);
            // Only network results are saved, and only after setupBanner has succeeded; cached
            // text read while offline is not written back.
            if (from == 0) {
                HomeCacheDao.saveJson("banners" + secCategoryId, result);
            }
        } catch (Exception e) {
            // Any exception from parsing or banner setup shows its message in the error view and
            // skips the cache save.
            e.printStackTrace();
            showError(e.getMessage());
        }
    }

    //初始化banner
    private void setupBanner(List<String> urlList, List<BannerInfo.BannerItemInfo> data) {
        //设置适配器
        BannerImageAdapter<String> bannerImageAdapter = new BannerImageAdapter<String>(urlList) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                bindImage(holder, data, position, size);
            }

            private void bindImage(BannerImageHolder holder, String data, int position, int size) {
                if (holder == null) {
                    return;
                }
                // FIT_XY stretches each image to the container's 346:115 box regardless of the
                // image's own ratio.
                if (holder.imageView != null) {
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ImageLoadHelper.showImageSized(holder.imageView, data, R.drawable.p_mrt_bg2, 4);
            }
        };
        // A fresh adapter is built on every load and installed with the current URL list.
        banner.setBannerAdapter(bannerImageAdapter);

        //小圆点
        banner.setBannerIndicator(new HomeBannerIndicator(context));

        //圆角半径
        banner.setBannerRadius((int) BannerUtils.dp2px(4.0F));

        //设置Banner指示器位置距离Banner的距离
        banner.setIndicatorMargin((int) BannerUtils.dp2px(4.0F));

        //自动轮播
        banner.setAutoPlay(true);
        //轮播间隔时间5秒
        banner.setPlayInterval(5000L);

        //指示器位置
        banner.setIndicatorPosition(2);
        //点击轮播图
        banner.setBannerClickListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object bannerData, int position) {
                // The click index is checked against the item list captured when the banner was
                // set up, and a position outside it is ignored.
                if (!ListUtil.isIndexValid(data, position)) {
                    return;
                }
                BannerInfo.BannerItemInfo bannerItemInfo = data.get(position);
                // Routing uses the item's read type, link and id fields; any exception from
                // routing or from the analytics lookup is logged and swallowed, so a bad item
                // cannot crash the click.
                try {
                    if (bannerItemInfo == null) {
                        Logger.error(TAG, "bannerItemInfo is null");
                        return;
                    }
                    //按类型跳转
                    MallRouter.routeByType(context, bannerItemInfo.getReadType(), bannerItemInfo.getTagDes(),
                            bannerItemInfo.getLinkAddress(), bannerItemInfo.getImgTitle(),
                            MallRouter.firstNonEmpty(bannerItemInfo.getImgUrlNew(), bannerItemInfo.getImgUrl()),
                            bannerItemInfo.getProductID(), bannerItemInfo.getCourseID(), bannerItemInfo.getWxMiniId(), bannerItemInfo.getWxMiniPath(), "",
                            bannerItemInfo.getClassId(), bannerItemInfo.getRoomId());
                    //首页-轮换图组件
                    ILoginAnalysisProvider analysisProvider = (ILoginAnalysisProvider) Router.Companion.getInstance()
                            .build("/loginProvider/LoginAnalysisProvider").navigation();
                    // The analytics provider is looked up by route path on every click and skipped
                    // when the lookup returns null.
                    if (analysisProvider != null) {
                        analysisProvider.trackLogin("首页-轮换图组件");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(TAG, "exception = " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        // Refreshing the row re-runs the full load, which goes to the network when online and to
        // the cache when offline.
        loadBannerData();
    }

    /**
     * pauseBanner and resumeBanner stop and restart the carousel's auto-play loop, and both do
     * nothing when the banner view is absent.
     */
    public void pauseBanner() {
        if (banner != null) {
            banner.pauseLoop();
        }
    }

    public void resumeBanner() {
        if (banner != null) {
            banner.resumeLoop();
        }
    }
}
