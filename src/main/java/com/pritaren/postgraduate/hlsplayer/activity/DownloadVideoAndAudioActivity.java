/*
 * Screen for the cached download list. It sets the title to the "my downloads" string, shows the
 * right button and the divider, and in initData puts a DownloadVideoAndAudioFragment made with
 * index 0 into R.id.fl_fragment. The back button finishes the screen.
 */
package com.pritaren.postgraduate.hlsplayer.activity;

import android.view.View;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baselib.view.TitleBarView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.hlsplayer.fragment.DownloadVideoAndAudioFragment;

import java.util.Arrays;

/**
 * 缓存列表页面
 */
public class DownloadVideoAndAudioActivity extends BaseModelFragmentActivity {
    private String[] tabTitles;

    @Override
    protected void preInit() {
        setContentView(R.layout.download_video_and_audio_activity);
    }

    @Override
    protected void initParams() {
        // A one-entry array holding the video cache tab label.
        tabTitles = Arrays.asList(
                ResourceUtils.getString(R.string.video_cache2)
        ).toArray(new String[0]);
    }

    @Override
    protected void initViews() {
        titleWidget.getTitleView().setText(getString(R.string.my_down_load));
        titleWidget.getRightButton().setVisibility(View.VISIBLE);
        // The divider setter exists only on TitleBarView, so other title widget types are left as
        // they are.
        if (titleWidget instanceof TitleBarView) {
            ((TitleBarView) titleWidget).setDividerVisible(true);
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    @Override
    protected void initListeners() {
        titleWidget.getBackButton().setOnClickListener(view -> onCloseClick(view));
    }

    @Override
    protected void initWidgets() {
    }

    @Override
    protected void initData() {
        showDownloadFragment();
    }

    private void showDownloadFragment() {
        DownloadVideoAndAudioFragment fragment = DownloadVideoAndAudioFragment.newInstance(0);
        // replace with a fixed tag swaps out whatever the container holds, so repeated calls leave
        // one fragment instead of stacking them.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment, fragment, "DownloadVideoAndAudioFragment")
                .commitAllowingStateLoss();
    }
}
