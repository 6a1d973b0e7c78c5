/*
 * Hosts the replay room's tabs in a ViewPager with a sliding tab strip. The introduction tab comes
 * first and is always present. The flag set through isSupportReplayInfo is handed on to that
 * ReplayInfoFragment, which decides whether to fill the tab. Extra fragments from the hosting
 * DLReplayActivity's replayConfig follow in insertion order, and the strip's width grows with the
 * tab count.
 */
package com.obdera.dlliveuikit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdera.dlliveuikit.activity.DLReplayActivity;
import com.obdera.dlliveuikit.adapter.LiveClassViewPagerAdapter;
import com.obdera.dlliveuikit.widget.LiveSlidingTabLayout;
import com.obdera.live.ui.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 汇总fragment
 */
public class ReplayContainerFragment extends Fragment {

    private LiveSlidingTabLayout mLiveSlidingTabLayout;
    private ViewPager mViewPager;

    private ArrayList<Fragment> tabViews;
    private ArrayList<String> tabNames;

    public static ReplayContainerFragment newInstance() {
        return new ReplayContainerFragment();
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

    private final String IS_SUPPORT_REPLAY_INFO = "isSupportReplayInfo";

    /**
     * 说明是否支持直播介绍tab
     *
     * @param isSupportLiveInfo true 支持
     */
    public void isSupportReplayInfo(boolean isSupportLiveInfo) {
        // Replaces any existing arguments. initView reads the flag only when the view is created,
        // so call this first.
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SUPPORT_REPLAY_INFO, isSupportLiveInfo);
        this.setArguments(bundle);
    }

    private void initView(View view) {
        Bundle arguments = getArguments();

        // Fragment集合
        tabViews = new ArrayList<>();
        // Fragment对应Title集合
        tabNames = new ArrayList<>();

        ReplayInfoFragment infoFragment = ReplayInfoFragment.newInstance();
        // 是否支持回放介绍
        if (arguments != null) {
            boolean isSupportReplayInfo = arguments.getBoolean(IS_SUPPORT_REPLAY_INFO, true);

            tabNames.add(getString(R.string.live_info));
            tabViews.add(infoFragment);

            // Unlike the live container, a false flag keeps the tab and only tells
            // ReplayInfoFragment to leave its content empty. The flag is set here, before the
            // adapter attaches the fragment.
            infoFragment.isSupportReplayInfo(isSupportReplayInfo);
        } else {
            // Without arguments, the info fragment gets none either and falls back to its own
            // default of true.
            tabNames.add(getString(R.string.live_info));
            tabViews.add(infoFragment);
        }
        // 设置url的监听回调
        infoFragment.setCallBack(new ReplayInfoFragment.IIntroduceCallBack() {

            @Override
            public void onOpenWebViewPage(String url) {

            }
        });

        // 初始化adapter
        mLiveSlidingTabLayout = (LiveSlidingTabLayout) view.findViewById(R.id.live_tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.live_pager);
        // The host must be a DLReplayActivity or this cast throws. A null activity or config
        // leaves only the introduction tab.
        DLReplayActivity liveRoomBaseActivity = (DLReplayActivity) getActivity();
        if (liveRoomBaseActivity != null && liveRoomBaseActivity.replayConfig != null) {
            LinkedHashMap<String, Fragment> stringFragmentLinkedHashMap = liveRoomBaseActivity.replayConfig.getFragments();
            if (stringFragmentLinkedHashMap != null && stringFragmentLinkedHashMap.size() > 0) {
                Set<Map.Entry<String, Fragment>> entrySet = stringFragmentLinkedHashMap.entrySet();
                // Each map key becomes the title of its fragment's tab, in the map's insertion
                // order.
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

        // A limit equal to the tab count keeps every page alive while the user swipes between
        // tabs.
        mViewPager.setOffscreenPageLimit(tabViews.size());
        mLiveSlidingTabLayout.setViewPager(mViewPager);

        // 设置动态宽度
        ViewGroup.LayoutParams layoutParams = mLiveSlidingTabLayout.getLayoutParams();
        int tabWidth = (int) getResources().getDimension(R.dimen.dp_100);
        // For example, the introduction tab plus two config fragments make the strip three dp_100
        // widths wide.
        layoutParams.width = tabWidth * adapter.getCount();
        mLiveSlidingTabLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置直播简介tab中链接的监听
     */
    public void setOnClickLikeListener(OnClickLinkListener mOnClickLinkListener) {
        this.mOnClickLinkListener = mOnClickLinkListener;
    }

    private OnClickLinkListener mOnClickLinkListener;

    public interface OnClickLinkListener {
        void clickLinkUrl(String url);
    }
}
