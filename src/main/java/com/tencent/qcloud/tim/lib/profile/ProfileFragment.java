/*
 * Inflates profile_fragment and keeps a reference to its ProfileLayout, which does all loading and
 * click handling itself; the fragment adds no behavior beyond inflation.
 */
package com.tencent.qcloud.tim.lib.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.lib.BaseFragment;
import com.tencent.qcloud.tim.lib.R;

/**
 * 资料页fragment，展示用户信息，打卡入口
 */
public class ProfileFragment extends BaseFragment {

    private View mBaseView;
    private ProfileLayout mProfileLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.profile_fragment, container, false);
        initView();
        return mBaseView;
    }

    private void initView() {
        // 个人中心
        mProfileLayout = (ProfileLayout) mBaseView.findViewById(R.id.profile_view);
    }

}
