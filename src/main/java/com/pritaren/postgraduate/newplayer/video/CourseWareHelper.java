/*
 * Builds and drives the chapter panel's tabs. It copies views from CourseWareChapterView, creates
 * a PlayerTabPagerAdapter, adds fragments based on the controller's position, binds the adapter to
 * the ViewPager and TabLayout, then listens for page changes. Position 0 yields a chapter tab plus
 * a handout tab, position 4 yields only the handout, and any other position leaves the pager
 * empty. When it is not the first launch, a selection past index 1 snaps back to 1 and is reported
 * to the free-tab callback.
 */
package com.pritaren.postgraduate.newplayer.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obdera.dlbizplayer.video.PrecisionMarketingHelper;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.coursenew.widget.PartLoadingView;
import com.pritaren.postgraduate.hlsplayer.adapter.PlayerTabPagerAdapter;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.hlsplayer.fragment.PlayerChapterFragment;
import com.pritaren.postgraduate.newplayer.video.free.OnChoiceListener;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

public class CourseWareHelper implements ViewPager.OnPageChangeListener {

    private final String TAG = "CourseWareHelper";
    private Context context;
    public FragmentManager fragmentManager;
    private String title;
    private int currentIndex = 0;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private VideoPaperFragment paperFragment;
    public PartLoadingView loadingView;
    private final String chapterTag;
    private PlayerTabPagerAdapter pagerAdapter;
    private OnChoiceListener freeTabCallback;
    private String cwareId;


    private View lineView;
    private ImageView iconView;
    private View divisionView;

    /**
     * The first label is fixed once per instance, when the helper is built. Index 2 is used only
     * on first launch while the controller reports a download.
     */
    private final String[] tabTitles = {
            AppState.isFirstLaunch() ? "章节" : "全部章节",
            "试听章节",
            "离线章节"
    };

    public CourseWareHelper(CourseWareChapterView view, String chapterTag, String cwareId) {
        this.chapterTag = chapterTag;
        this.cwareId = cwareId;
        copyViews(view);
        setupTabs();
    }

    /**
     * Only references are copied, so the view's findViews must already have run. The copied
     * pagerAdapter is replaced in setupTabs.
     */
    private void copyViews(CourseWareChapterView view) {
        context = view.context;
        this.viewPager = view.viewPager;
        this.pagerAdapter = view.pagerAdapter;
        this.fragmentManager = view.fragmentManager;
        this.tabLayout = view.tabLayout;
        this.loadingView = view.loadingView;
        this.divisionView = view.divisionView;
        this.lineView = view.lineView;
    }

    private void setupTabs() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The helper is built only from CourseWareChapterView.initialize, which runs only for a
        // CourseWareActivity host, so both values are set there and a fresh adapter is always
        // made.
        if (fragmentManager != null && context != null) {
            pagerAdapter = new PlayerTabPagerAdapter(fragmentManager, context);
        }

        // Example: on first launch with isDownload true, the title is "离线章节"; on first launch
        // otherwise, it is "章节"; after first launch, it is always "章节".
        if (AppState.isFirstLaunch()) {
            title = CoursePlayerController.getInstance().isDownload ?
                    tabTitles[2] : tabTitles[0];
        } else {
            title = "章节";
        }

        // Case 0 gives tabs [chapter, 讲义] with index 0 selected. Case 4 puts 讲义 alone at index 0,
        // and currentIndex keeps its initial 0. Other positions add nothing, and paperFragment
        // stays null.
        int position = CoursePlayerController.getInstance().getPosition();
        switch (position) {
            case 0:
                pagerAdapter.addTab(
                        PlayerChapterFragment.newInstance("PlayerChapter", chapterTag, cwareId),
                        title
                );
                paperFragment = new VideoPaperFragment();
                pagerAdapter.addTab(paperFragment, "讲义");
                currentIndex = 0;
                break;
            case 4:
                paperFragment = new VideoPaperFragment();
                pagerAdapter.addTab(paperFragment, "讲义");
                break;
            default:
                break;
        }

        // The adapter must be set before setupWithViewPager so the TabLayout builds its tabs from
        // the adapter's titles.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentIndex);

        // When PrecisionMarketingHelper is ready, every page is kept alive; with the two tabs of
        // case 0, the limit becomes 2.
        updateOffscreenLimit();
        // The listener is added last, so the initial setCurrentItem is not delivered to
        // onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    private void updateOffscreenLimit() {
        if (PrecisionMarketingHelper.getInstance().isReady()) {
            if (pagerAdapter != null && viewPager != null) {
                viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            }
        }
    }

    public void setFreeTabCallback(OnChoiceListener freeTabCallback) {
        this.freeTabCallback = freeTabCallback;
    }

    /**
     * 更新TabIcon图标
     *
     * @param isSelected 是否选中
     */
    private void updateTabIcon(boolean isSelected) {
        if (iconView == null) {
            return;
        }
        if (!isSelected) {
            iconView.setImageResource(R.drawable.course_open_selector);
        } else {
            iconView.setImageResource(R.drawable.vd_btn_st_sq_s);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Example, not first launch: selecting index 2 moves the pager back to 1 and passes 2 to the
     * callback, then returns. With no callback set, it falls through to the common handling below.
     */
    @Override
    public void onPageSelected(int position) {
        if (!AppState.isFirstLaunch()) {
            if (position > 1) {
                viewPager.setCurrentItem(1); // 不允许点击切换tab
                if (freeTabCallback != null) {
                    freeTabCallback.onChoice(position);
                    return;
                }
            }
        }

        // Exceptions here are printed rather than propagated, so a failure cannot escape the
        // pager's callback. Every selection that reaches this point shows the division view and
        // hides the line view.
        try {
            if (position != 0) {
                updateTabIcon(false);
            }

            HashMap<String, Object> params = new HashMap<>();
            divisionView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * paperFragment is null when the controller position added no handout tab, so there is nothing
     * to restyle.
     */
    public void refreshPaperStyle() {
        if (paperFragment == null) {
            return;
        }
        paperFragment.applyEyeMode();
    }

    public void release() {

    }
}
