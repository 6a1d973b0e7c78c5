/*
 * Hosts the live room's tabs in a ViewPager with a sliding tab strip. When the view is created, it
 * builds the tabs in this order: a chat tab, an optional introduction tab, then any extra
 * fragments from the hosting DLLiveActivity's liveConfig. It then sizes the strip to the tab
 * count. Link taps from the chat announcement and from the introduction tab, and page selections,
 * go up to the three listeners the host sets. isSupportLiveInfo must be called before the view is
 * created to take effect.
 */
package com.obdera.dlliveuikit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdera.dlliveuikit.activity.DLLiveActivity;
import com.obdera.dlliveuikit.adapter.LiveClassViewPagerAdapter;
import com.obdera.dlliveuikit.widget.LiveSlidingTabLayout;
import com.obdera.live.ui.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 汇总fragment
 * <p>
 * 决定是否显示直播介绍tab
 */
public class LiveContainerFragment extends Fragment {

    private LiveSlidingTabLayout mLiveSlidingTabLayout;
    private ViewPager mViewPager;

    private ArrayList<Fragment> tabViews;
    private ArrayList<String> tabNames;

    public static LiveContainerFragment newInstance() {
        return new LiveContainerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_info_container, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private final String IS_SUPPORT_LIVE_INFO = "isSupportLiveInfo";

    /**
     * 说明是否支持直播介绍tab
     *
     * @param isSupportLiveInfo true 支持
     */
    public void isSupportLiveInfo(boolean isSupportLiveInfo) {
        // Replaces any existing arguments with a new Bundle holding only this flag. initView reads
        // it once, so it has to be set before the view is created.
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SUPPORT_LIVE_INFO, isSupportLiveInfo);
        this.setArguments(bundle);
    }

    private void initView(View view) {
        Bundle arguments = getArguments();

        // Fragment集合
        tabViews = new ArrayList<>();
        // Fragment对应Title集合
        tabNames = new ArrayList<>();

        // The chat tab is always added first, so it is page 0.
        tabNames.add(getString(R.string.live_chat));
        DLLiveChatFragment chatFragment = DLLiveChatFragment.newInstance();
        // 设置url的监听回调
        chatFragment.setCallBack(new DLLiveChatFragment.IAnnouncementCallBack() {
            @Override
            public void onLinkUrlClick(String url) {
                // The listener fields are read when a link is clicked, so the setters may be
                // called after the tabs already exist.
                if (mOnClickAnnounceLinkListener != null) {
                    mOnClickAnnounceLinkListener.clickAnnounceLinkUrl(url);
                }
            }
        });
        tabViews.add(chatFragment);

        DLLiveInfoFragment infoFragment = DLLiveInfoFragment.newInstance();
        // 设置url的监听回调
        infoFragment.setCallBack(new DLLiveInfoFragment.IIntroduceCallBack() {

            @Override
            public void onOpenWebViewPage(String url) {
                if (mOnClickInfoLinkListener != null) {
                    mOnClickInfoLinkListener.clickInfoLinkUrl(url);
                }
            }
        });
        // 判断是否添加直播介绍fragment
        if (arguments != null) {
            // Both a missing key and missing arguments fall back to showing the tab, so only an
            // explicit isSupportLiveInfo(false) hides it.
            boolean isSupportLiveInfo = arguments.getBoolean(IS_SUPPORT_LIVE_INFO, true);
            if (isSupportLiveInfo) {
                tabNames.add(getString(R.string.live_info));
                tabViews.add(infoFragment);
            }
        } else {
            tabNames.add(getString(R.string.live_info));
            tabViews.add(infoFragment);
        }

        // 初始化adapter
        mLiveSlidingTabLayout = (LiveSlidingTabLayout) view.findViewById(R.id.live_tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.live_pager);
        // The host must be a DLLiveActivity or this cast throws. A null activity or config simply
        // skips the extra tabs.
        DLLiveActivity dlLiveActivity = (DLLiveActivity) getActivity();
        if (dlLiveActivity != null && dlLiveActivity.liveConfig != null) {
            LinkedHashMap<String, Fragment> fragments = dlLiveActivity.liveConfig.getFragments();
            if (fragments != null && fragments.size() > 0) {
                Set<Map.Entry<String, Fragment>> entrySet = fragments.entrySet();
                // LinkedHashMap keeps insertion order, so extra tabs appear after the built-in
                // ones in the order the config added them. Each map key becomes its tab's title.
                for (Map.Entry<String, Fragment> entry : entrySet) {
                    String key = entry.getKey();
                    Fragment value = entry.getValue();
                    tabNames.add(key);
                    tabViews.add(value);
                }
            }
        }

        LiveClassViewPagerAdapter adapter = new LiveClassViewPagerAdapter(getChildFragmentManager(), tabViews, tabNames);
        mViewPager.setAdapter(adapter);

        // A limit equal to the tab count keeps every page alive while swiping, so the chat and web
        // view are not rebuilt when the user leaves their tab.
        mViewPager.setOffscreenPageLimit(tabViews.size());
        // 设置viewpager的滑动监听
        initViewPager();
        mLiveSlidingTabLayout.setViewPager(mViewPager);

        // 设置动态宽度
        ViewGroup.LayoutParams layoutParams = mLiveSlidingTabLayout.getLayoutParams();
        int tabWidth = (int) getResources().getDimension(R.dimen.dp_100);
        // The strip is one dp_100 width per tab. For example, chat, introduction and one config
        // fragment give three times that dimension.
        layoutParams.width = tabWidth * adapter.getCount();
        mLiveSlidingTabLayout.setLayoutParams(layoutParams);
    }


    private void initViewPager() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position follows the tab order built in initView. For example, with the
                // introduction tab hidden, the first config fragment is position 1.
                if (mOnViewPagerChanged != null) {
                    mOnViewPagerChanged.pagerChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置viewpager滑动监听
     */
    public void setOnViewPagerChanged(OnViewPagerChanged mOnViewPagerChanged) {
        this.mOnViewPagerChanged = mOnViewPagerChanged;
    }

    private OnViewPagerChanged mOnViewPagerChanged;

    public interface OnViewPagerChanged {
        void pagerChanged(int position);
    }


    /**
     * 设置直播简介tab中链接的监听
     */
    public void setOnClickInfoLinkListener(OnClickInfoLinkListener mOnClickInfoLinkListener) {
        this.mOnClickInfoLinkListener = mOnClickInfoLinkListener;
    }

    private OnClickInfoLinkListener mOnClickInfoLinkListener;

    public interface OnClickInfoLinkListener {
        void clickInfoLinkUrl(String url);
    }

    /**
     * 设置公告链接监听
     */
    public void setOnClickAnnounceLinkListener(OnClickAnnounceLinkListener mOnClickAnnounceLinkListener) {
        this.mOnClickAnnounceLinkListener = mOnClickAnnounceLinkListener;
    }

    private OnClickAnnounceLinkListener mOnClickAnnounceLinkListener;

    public interface OnClickAnnounceLinkListener {
        void clickAnnounceLinkUrl(String url);
    }
}
