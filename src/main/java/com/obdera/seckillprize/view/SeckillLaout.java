/*
 * A ConstraintLayout that fetches a live room's seckill products over the network and shows them
 * as tabbed pages, one page per course group. getSeckillProductLists hides the tabs, checks
 * connectivity and subscribes to LivingClient. A non-empty result is copied into
 * mSeckillCourseList and grouped by course id in first-seen order, and each group becomes a
 * SeckillEduFragment bound to the XTabLayout. A PageStateManager overlay added at construction
 * shows loading and error states, and its retry button repeats the last request.
 * setFragmentManager must be called before data arrives, and release disposes of the subscriptions
 * collected through addDisposable.
 */
package com.obdera.seckillprize.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obdera.baselib.util.PageStateManager;
import com.obdera.baselib.xtablayout.XTabLayout;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.adapter.SeckillEduViewPagerAdapter;
import com.obdera.seckillprize.client.LivingClient;
import com.obdera.seckillprize.entity.GetSecKillProductListsBean;
import com.obdera.seckillprize.fragment.SeckillEduFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SeckillLaout extends ConstraintLayout {
    private Context mContext;
    /**
     * Owns the loading and error overlay views added as children in configErrorUtil; it stays null
     * only if its constructor throws.
     */
    private PageStateManager errorUtil;
    private ViewPager viewPager;
    private XTabLayout xTabLayout;
    private List<Fragment> fragments =  new ArrayList<>();
    private SeckillEduViewPagerAdapter viewPagerAdapter;
    /**
     * Stays null until setFragmentManager is called, and setViewPager hands it to each new
     * adapter.
     */
    private FragmentManager fm;
    /**
     * Subscription对象管理者
     */
    private CompositeDisposable compositeDisposable;
    /**
     * The last requested room and activity ids, kept so the retry button can repeat the same
     * request.
     */
    private String mRoomID = "";
    private String mActId = "";
    /**
     * Holds the latest non-empty result list; each successful response replaces its contents
     * rather than appending to them.
     */
    private List<GetSecKillProductListsBean.ResultBean> mSeckillCourseList;

    public SeckillLaout(Context context) {
        super(context);
        initView(context);
    }

    public SeckillLaout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeckillLaout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        View root = LayoutInflater.from(context).inflate(R.layout.seckill_dialog_layout, this);
        viewPager = root.findViewById(R.id.seckill_vp);
        xTabLayout = root.findViewById(R.id.seckill_xtab);
        // The overlay views are added after the inflated children, so they are drawn above the
        // pager and tabs.
        configErrorUtil();
        mSeckillCourseList = new ArrayList<>();
    }

    public void setFragmentManager(FragmentManager fm) {
        this.fm = fm;
    }

    /**
     * 获取直播间秒杀商品列表
     */
    public void getSeckillProductLists(String roomID, String webactID) {

        // The ids are stored before the network check so that a retry after an offline failure
        // still uses them, and the pager and tabs stay hidden until a new list is built.
        mRoomID = roomID;
        mActId = webactID;
        xTabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        // When offline, show the no-network message with retry and make no request.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            showErrorMsg(R.string.no_net, true);
            return;
        }

        if (errorUtil != null) {
            errorUtil.hideAll();
        }

        LivingClient.getInstance().getSecKillProductLists(roomID, webactID).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable dis) {
                // Each subscription goes into the shared container so that release can cancel it.
                addDisposable(dis);
            }

            @Override
            public void onNext(String responseData) {
                if (errorUtil != null) {
                    errorUtil.showLoading();
                }

                // An empty body shows the error with retry, without touching the list or the tabs.
                if (TextUtils.isEmpty(responseData)) {
                    showErrorMsg(R.string.data_error_try_again, true);
                    return;
                }

                try {
                    GetSecKillProductListsBean bean = JsonParser2.getInstance()
                            .parseJson(GetSecKillProductListsBean.class, responseData);

                    if (bean != null) {
                        List<GetSecKillProductListsBean.ResultBean> resultBean = bean.getResult();
                        // A null or empty result list shows the empty-data message with retry.
                        if (ListUtil.isEmpty(resultBean)) { //无秒杀题目列表数据
                            showErrorMsg(R.string.seckill_empty_data, true);
                            return;
                        }
                        if (mSeckillCourseList==null) {
                            mSeckillCourseList =  new ArrayList<>();
                        }
                        mSeckillCourseList.clear();
                        mSeckillCourseList.addAll(resultBean);
                        // parserData parses the body again, refills the list and builds the tabs
                        // from it.
                        parserData(responseData);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception raised while parsing falls back to the generic data-error
                    // message with retry.
                    showErrorMsg(R.string.data_error_try_again, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    // The throwable's own message is shown as text, with retry enabled.
                    showErrorMsg(e.getMessage(), true);
                }
            }

            @Override
            public void onComplete() {

            }

        });
    }

    //加载数据
    private void parserData(String responseData) {

        try {
            GetSecKillProductListsBean bean = JsonParser2.getInstance()
                    .parseJson(GetSecKillProductListsBean.class, responseData);

            if (bean != null) {
                List<GetSecKillProductListsBean.ResultBean> resultBean = bean.getResult();
                if (ListUtil.isEmpty(resultBean)) { //无秒杀题目列表数据
                    showErrorMsg(R.string.seckill_empty_data, true);
                    return;
                }
                if (mSeckillCourseList==null) {
                    mSeckillCourseList =  new ArrayList<>();
                }
                mSeckillCourseList.clear();
                mSeckillCourseList.addAll(resultBean);
                operationData();

            } else {
                // A body that parses to null counts as empty data here.
                showErrorMsg(R.string.seckill_empty_data, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            showErrorMsg(R.string.data_error_try_again, true);
        }
    }

    /**
     * Groups items by getCourseEduId in a LinkedHashMap so the tabs follow first appearance; for
     * example, items with ids 7, 3, 7 give two tabs: 7 holding the first and third items, then 3
     * holding the second.
     */
    private void operationData() {

        if (mSeckillCourseList !=null) {
            LinkedHashMap<Integer, List<GetSecKillProductListsBean.ResultBean>> listLinkedHashMap = new LinkedHashMap<>();
            for (GetSecKillProductListsBean.ResultBean bean : mSeckillCourseList) {
                if (listLinkedHashMap.get(bean.getCourseEduId()) == null) {
                    listLinkedHashMap.put(bean.getCourseEduId(), new ArrayList<>());
                }
                listLinkedHashMap.get(bean.getCourseEduId()).add(bean);
            }

            setViewPager(listLinkedHashMap);
        }
    }

    /**
     * 设置ViewPager，并与XTabLayout绑定
     */
    public void setViewPager(LinkedHashMap<Integer, List<GetSecKillProductListsBean.ResultBean>> listLinkedHashMap) {
        xTabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        fragments.clear();  //Fragment列表

        Iterator iterator = listLinkedHashMap.entrySet().iterator();


        List<String> tabsTitles =  new ArrayList<>();  //tab中的标题
        while(iterator.hasNext()) {

            Map.Entry<Integer, List<GetSecKillProductListsBean.ResultBean>> entry = (Map.Entry<Integer, List<GetSecKillProductListsBean.ResultBean>>)iterator.next();

            // The tab title comes from the first item of each group, and every group has at least
            // one item because operationData creates a list only just before adding to it.
            tabsTitles.add(entry.getValue().get(0).getCourseEduName());

            SeckillEduFragment fragment =  SeckillEduFragment.newInstance(entry.getValue());
            fragments.add(fragment);
        }

        //初始化ViewPagerAdapter
        viewPagerAdapter = new SeckillEduViewPagerAdapter(fm, fragments, tabsTitles);
        //为viewpager设置适配器
        viewPager.setAdapter(viewPagerAdapter);
        //通知数据集改变
        viewPagerAdapter.notifyDataSetChanged();
        //绑定viewpager和tab
        xTabLayout.setupWithViewPager(viewPager);
        // Each rebuild starts on the first tab.
        viewPager.setCurrentItem(0);
    }

    /**
     * 加载错误显示控件
     */
    private void configErrorUtil() {

        try {
            // The manager's loading view, if there is one, and its container are added at full
            // size to this layout.
            errorUtil =  new PageStateManager(mContext);
            errorUtil.createContainer();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (errorUtil.getLoadingView()!=null && errorUtil.getLoadingView().getView()!=null) {
                addView(errorUtil.getLoadingView().getView(), params);
            }
            addView(errorUtil.getContainerView(), params);

            // When the error icon sits in a LinearLayout, it gets a 20dp top margin and a 10dp
            // bottom margin, converted to pixels.
            if (mContext!= null && errorUtil!=null && errorUtil.getMessageView()!=null && errorUtil.getMessageView().getIconView()!=null && errorUtil.getMessageView().getIconView().getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) errorUtil.getMessageView().getIconView().getLayoutParams();
                params1.setMargins(0, DeviceUtil.dp2px(mContext, 20f), 0, DeviceUtil.dp2px(mContext, 10f));
                errorUtil.getMessageView().getIconView().setLayoutParams(params1);
            }

            if (errorUtil.getMessageView()!= null && errorUtil.getMessageView().getRetryView()!=null) {
                errorUtil.getMessageView().setOnRetryListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reruns the whole request with the stored ids, so the network check
                        // is repeated as well.
                        getSeckillProductLists(mRoomID, mActId);
                    }
                });
            }
        } catch (Exception e) {
            // Setup failures are only logged, which can leave the overlay partial or absent;
            // showErrorMsg does nothing while errorUtil is null.
            e.printStackTrace();
        }
    }



    /**
     * 显示错误的信息
     */
    private void showErrorMsg(int err, boolean showAgain) {
        // Switches the overlay to its retry state with the resource's text as the message, while
        // showAgain only toggles the retry button's visibility.
        if (errorUtil!=null) {
            errorUtil.showLoading();
            errorUtil.showRetry();

            if (this.mContext != null)
                errorUtil.showError(mContext.getString(err));

            if (errorUtil.getMessageView()!= null) {
                errorUtil.getMessageView().setRetryVisible(showAgain);
            }
        }
    }

    private void showErrorMsg(String err, boolean showAgain) {
        // Runs the same sequence for text that is already a string, such as a throwable's message.
        if (errorUtil!=null) {
            errorUtil.showLoading();
            errorUtil.showRetry();

            if (this.mContext != null)
                errorUtil.showError(err);

            if (errorUtil.getMessageView()!= null) {
                errorUtil.getMessageView().setRetryVisible(showAgain);
            }
        }
    }

    /**
     * 添加订阅，便于统一释放
     */
    public void addDisposable(Disposable disposable) {
        // The container is created lazily, and again after release, so a request started after
        // release is still tracked.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * 资源释放
     */
    public void release() {
        if (compositeDisposable!= null) {
            // A disposed CompositeDisposable would dispose anything added to it later, so it is
            // dropped here and the next addDisposable starts a fresh one.
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

}
