/*
 * Builds a home-feed row that holds two separately loaded sections: an exam countdown card and an
 * operation slot. Each section follows the same path: load, then a loading state, then a parse
 * that ends in content, empty or error. Data comes from the network when connected; offline, it
 * comes from a cache keyed by the second category. Network payloads are written to the cache only
 * after they pass validation. The two emptiness flags are shared, and the outer container is
 * hidden only when both sections have reported empty.
 */
package com.pritaren.postgraduate.home.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.baselib.util.ContentStateHolder;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.course.cache.CourseCacheHelper;
import com.pritaren.postgraduate.home.db.HomeCacheDao;
import com.pritaren.postgraduate.home.entity.ExamTimeInfo;
import com.pritaren.postgraduate.home.entity.OperateInfo;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.home.widget.HomeOperateView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试倒计时 + 运营位
 */
public class HomeEduCourseOperateHolder extends HomeFirstInnerEduViewHolder {

    private final Context context;

    /**
     * Wraps both sections; loading states force it visible, and only updateContainerVisibility
     * hides it.
     */
    private final LinearLayout outerContainer;

    private final String logTag = getClass().getSimpleName();

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
     */
    public static HomeFirstInnerEduViewHolder create(ViewGroup parent, Bundle args) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exlusive_course_and_operate, parent, false);
        return new HomeEduCourseOperateHolder(v, args);
    }

    private String firstCategoryId;
    private String courseEduId;
    private String secCategoryId;
    private String secCategoryName;


    /**
     * Order matters here: readArguments must run before initOperateViews, which copies the
     * category ids into operateView, and refreshData must run last because both loads touch the
     * views found above.
     */
    public HomeEduCourseOperateHolder(View itemView, Bundle args) {
        super(itemView);
        context = itemView.getContext();
        readArguments(args);
        outerContainer = itemView.findViewById(R.id.course_operate_container);
        initExamTimeViews(itemView);
        initOperateViews(itemView);
        refreshData();
    }

    /**
     * Each load resets its flag to false; only showExamTimeEmpty and showOperateEmpty set it to
     * true.
     */
    private boolean examTimeEmpty = false;
    private boolean operateEmpty = false;

    /**
     * Example: exam time empty and operate holding items gives true && false, so the container
     * stays visible; only both true hides it.
     */
    private void updateContainerVisibility() {
        if (examTimeEmpty && operateEmpty) {
            outerContainer.setVisibility(View.GONE);
        } else {
            outerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Missing keys or a null Bundle leave the fields null; a null secCategoryId then becomes the
     * text "null" in the cache keys through string concatenation.
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            firstCategoryId = args.getString("firstCategoryID");
            courseEduId = args.getString("courseEduID");
            secCategoryId = args.getString("secCategoryID");
            secCategoryName = args.getString("secCategoryName");
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshData();

    }

    /**
     * The two loads run independently, and their callbacks may finish in either order.
     */
    private void refreshData() {
        loadExamTime();
        loadOperateData();
    }

    private FrameLayout operateContainer;
    private HomeOperateView operateView;
    /**
     * Keeps the last successfully parsed items, so showOperateError can keep showing them instead
     * of a message.
     */
    private List<OperateInfo.OperateItemInfo> operateItems;
    private ContentStateHolder operateStatusHelper;

    private void initOperateViews(View root) {
        operateContainer = root.findViewById(R.id.home_operate_container);
        operateView = root.findViewById(R.id.home_edu_operate);
        operateView.setFirstCategoryID(firstCategoryId);
        operateView.setSecCategoryID(secCategoryId);
        operateView.setSecCategoryName(secCategoryName);
        operateItems = new ArrayList<>();
        operateContainer.setVisibility(View.VISIBLE);

        operateStatusHelper = new ContentStateHolder(context);
        operateStatusHelper.initViews();

        // Both status views get the dp_88 height, so the slot keeps a fixed size while it shows
        // loading or a message.
        ViewGroup.LayoutParams paramsM = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.dp_88));
        operateContainer.addView(operateStatusHelper.getLoadingView().createContainer(), paramsM);
        operateContainer.addView(operateStatusHelper.getContainerView(), paramsM);

        // Retry re-runs the whole load, including the offline cache path.
        operateStatusHelper.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOperateData();
            }
        });
    }

    /**
     * Online, onSubscribe shows loading, onNext parses as network data (type 0, cached on success)
     * and onError shows the throwable's message. Offline, the cached JSON is parsed as type 1 and
     * never rewritten; with no cache, the no-connection text is shown.
     */
    public void loadOperateData() {
        // The flag is reset so that a slot emptied by an earlier response can reappear.
        operateEmpty = false;
        if (NetworkUtil.isConnected(context)) {
            HomeClient.getInstance().getOperationConfig(secCategoryId, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    showOperateLoading();
                }

                @Override
                public void onNext(String s) {
                    parseOperateData(0, s);
                }

                @Override
                public void onError(Throwable t) {
                    Logger.error(logTag, "getOperateData >>>>onError e=" + t.getMessage());
                    showOperateError(t.getMessage());
                }

                @Override
                public void onComplete() {
                }

            });
        } else {
            // The offline path never reaches onSubscribe, so the outer container is made visible
            // here instead of in showOperateLoading.
            outerContainer.setVisibility(View.VISIBLE);
            String result = CourseCacheHelper.loadHomeCache(getOperateCacheKey());
            if (!StringUtils.isEmpty(result)) {
                parseOperateData(1, result);
            } else {
                showOperateError(ResourceUtils.getString(R.string.net_no_connect));
            }
        }
    }

    /**
     * Hides both status views and the content; the outer container is forced visible even if the
     * empty flags had hidden it.
     */
    private void showOperateLoading() {
        outerContainer.setVisibility(View.VISIBLE);
        operateContainer.setVisibility(View.VISIBLE);
        operateView.setVisibility(View.GONE);
        operateStatusHelper.hideMessage();
        operateStatusHelper.hideAll();
    }

    private String getOperateCacheKey() {
        // Example: secCategoryId "12" gives "home_cache_operate12".
        return "home_cache_operate" + secCategoryId;
    }

    /**
     * @param responseFromType 0 表示网络数据（需要写入缓存），1 表示本地缓存
     */
    private void parseOperateData(int responseFromType, String result) {
        // Success requires a parsed object whose getSuccess() equals "true" exactly. A parse
        // exception is swallowed, which leaves operateInfo null and leads to the error branch with
        // the no-data tip.
        Logger.debug(logTag, "parserAdJson result = " + result);
        // When h.a(result) returns true, parsing is skipped and the mall_no_data message is shown
        // instead.
        if (!com.alibaba.a.a.c.d.h.a(result)) {
            OperateInfo operateInfo = null;
            try {
                operateInfo = JsonParser2.getInstance().fromJson(OperateInfo.class, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (operateInfo != null && "true".equals(operateInfo.getSuccess())) {
                // An empty list marks the slot empty and returns before caching, so the cache
                // keeps the last non-empty payload.
                if (ListUtil.isEmpty(operateInfo.getResult())) {
                    showOperateEmpty();
                    return;
                }

                // Only network responses are saved; cached data parsed offline is never written
                // back.
                if (responseFromType == 0) {
                    CourseCacheHelper.saveHomeCache(getOperateCacheKey(), result);
                }

                // operateItems stays the holder's own list, and showOperateError later checks
                // whether it is empty.
                operateItems.clear();
                operateItems.addAll(operateInfo.getResult());
                showOperateContent();
                operateView.setData(operateItems);
            } else {
                // Message order: the server's error text first, then no_data_tip when that text is
                // blank or nothing could be parsed.
                String errorMsg;
                if (operateInfo != null) {
                    errorMsg = operateInfo.getErrorMsg();
                } else {
                    errorMsg = "";
                }
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = ResourceUtils.getString(R.string.no_data_tip);
                }
                showOperateError(errorMsg);
            }
        } else {
            showOperateError(context.getString(R.string.mall_no_data));
        }
    }

    /**
     * Falls back to earlier content when there is any. Example: a first load succeeds, then a
     * refresh errors, so the old items stay visible and no message appears.
     */
    private void showOperateError(String errorMsg) {
        if (ListUtil.isEmpty(operateItems)) {
            operateContainer.setVisibility(View.VISIBLE);
            operateView.setVisibility(View.GONE);
            operateStatusHelper.showLoading();
            operateStatusHelper.showEmpty(errorMsg);
        } else {
            showOperateContent();
        }
    }

    private void showOperateContent() {
        operateStatusHelper.showLoading();
        operateStatusHelper.hideMessage();
        operateContainer.setVisibility(View.VISIBLE);
        operateView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole slot, then recomputes the outer container from both flags.
     */
    private void showOperateEmpty() {
        operateEmpty = true;
        operateStatusHelper.showLoading();
        operateStatusHelper.hideMessage();
        operateContainer.setVisibility(View.GONE);
        operateView.setVisibility(View.GONE);
        updateContainerVisibility();
    }

    private FrameLayout examTimeContainer;
    private ConstraintLayout examTimeLayout;
    private TextView pubTimeView;
    private ContentStateHolder examTimeStatusHelper;

    private void initExamTimeViews(View root) {
        examTimeContainer = root.findViewById(R.id.exam_time_container);
        examTimeLayout = root.findViewById(R.id.cst_container);
        pubTimeView = root.findViewById(R.id.tv_pub_time);


        examTimeStatusHelper = new ContentStateHolder(context);
        examTimeStatusHelper.initViews();
        // The exam-time status views are 75dp high, converted to pixels with dip2px.
        ViewGroup.LayoutParams paramsExamTime = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 75));
        examTimeContainer.addView(examTimeStatusHelper.getLoadingView().createContainer(), paramsExamTime);
        examTimeContainer.addView(examTimeStatusHelper.getContainerView(), paramsExamTime);

        examTimeStatusHelper.setRetryListener(v -> onExamTimeRetry(v));
    }

    private void onExamTimeRetry(View v) {
        loadExamTime();
    }

    /**
     * Follows the same flow as loadOperateData but reads its offline cache through HomeCacheDao,
     * and its offline branch does not force the outer container visible.
     */
    public void loadExamTime() {
        examTimeEmpty = false;
        if (NetworkUtil.isConnected(context)) {
            HomeClient.getInstance().getExamCountdown(firstCategoryId, secCategoryId, new Observer<String>() {

                @Override
                public void onSubscribe(Disposable d) {
                    showExamTimeLoading();
                }


                @Override
                public void onNext(String s) {
                    parseExamTime(0, s);
                }

                @Override
                public void onError(Throwable t) {
                    // Unlike the operate load, the error is not logged here.
                    showExamTimeError(t.getMessage());
                }

                @Override
                public void onComplete() {
                }

            });
        } else {
            String result = HomeCacheDao.loadJson(getExamTimeCacheKey());
            if (!TextUtils.isEmpty(result)) {
                parseExamTime(1, result);
            } else {
                showExamTimeError(ResourceUtils.getString(R.string.net_no_connect));
            }
        }
    }

    private void showExamTimeLoading() {
        outerContainer.setVisibility(View.VISIBLE);
        examTimeContainer.setVisibility(View.VISIBLE);
        examTimeLayout.setVisibility(View.GONE);
        examTimeStatusHelper.hideMessage();
        examTimeStatusHelper.hideAll();
    }

    /**
     * There is no fallback to earlier content here; the card is always replaced by the message.
     */
    private void showExamTimeError(String errorMsg) {
        examTimeContainer.setVisibility(View.VISIBLE);
        examTimeLayout.setVisibility(View.GONE);
        examTimeStatusHelper.showLoading();
        examTimeStatusHelper.showEmpty(errorMsg);
    }

    private String getExamTimeCacheKey() {
        // Example: secCategoryId "12" gives "home_cache_edu_exam_time12".
        return "home_cache_edu_exam_time" + secCategoryId;
    }

    /**
     * @param responseFromType 0 表示网络数据（需要写入缓存），1 表示本地缓存
     */
    private void parseExamTime(int responseFromType, String result) {
        // An empty string, from the network or the cache, shows server_error.
        if (TextUtils.isEmpty(result)) {
            showExamTimeError(ResourceUtils.getString(R.string.server_error));
        } else {
            ExamTimeInfo examTimeInfo = null;
            try {
                examTimeInfo = JsonParser2.getInstance().fromJson(ExamTimeInfo.class, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing result object is an error: the server's message when the JSON parsed,
            // otherwise no_data_tip.
            if (examTimeInfo != null && examTimeInfo.getResult() != null) {
                ExamTimeInfo.ToExamTimeBean bean = examTimeInfo.getResult();
                // The card appears only when configText is non-empty and isIsFinish() is true; any
                // other combination hides it as empty, and that payload is not cached.
                if (!TextUtils.isEmpty(bean.configText) && bean.isIsFinish()) {
                    showExamTimeContent();
                    pubTimeView.setText(bean.getDay());
                    // The listener is set again on each successful parse, replacing the previous
                    // one.
                    examTimeLayout.setOnClickListener(v -> onExamTimeClick(v));
                    // The cache is written after the content is shown, and only for network data.
                    if (responseFromType == 0) {
                        HomeCacheDao.saveJson(getExamTimeCacheKey(), result);
                    }
                } else {
                    showExamTimeEmpty();
                }
            } else {
                showExamTimeError(examTimeInfo != null ? examTimeInfo.getErrorMsg() : ResourceUtils.getString(R.string.no_data_tip));
            }
        }
    }

    private void onExamTimeClick(View v) {
        MainActivity.startMainActivity(context, 2);
    }

    private void showExamTimeContent() {
        examTimeStatusHelper.showLoading();
        examTimeStatusHelper.hideMessage();
        examTimeContainer.setVisibility(View.VISIBLE);
        examTimeLayout.setVisibility(View.VISIBLE);
    }

    private void showExamTimeEmpty() {
        // Hides the whole card, then recomputes the outer container from both flags.
        examTimeEmpty = true;
        examTimeStatusHelper.showLoading();
        examTimeStatusHelper.hideMessage();
        examTimeContainer.setVisibility(View.GONE);
        examTimeLayout.setVisibility(View.GONE);
        updateContainerVisibility();
    }

    @Override
    public void onSelected(int sourceType) {

    }
}
