/*
 * Extends the youth Banner with setter names the home page calls. Each one only forwards to the
 * matching Banner method, so all behaviour is the library's.
 */
package com.pritaren.postgraduate.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.Indicator;
import com.youth.banner.listener.OnBannerListener;

/**
 * The home page banner: youth Banner under the names the home holder calls.
 */
public class HomeBanner extends Banner {

    public HomeBanner(Context context) {
        super(context);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public void setBannerAdapter(BannerAdapter adapter) {
        // The raw BannerAdapter is passed on as it is, hence the unchecked suppression.
        setAdapter(adapter);
    }

    public void setBannerIndicator(Indicator indicator) {
        setIndicator(indicator);
    }

    public void setBannerRadius(int radius) {
        setBannerRound(radius);
    }

    public void setIndicatorMargin(int margin) {
        // One margin value builds the IndicatorConfig.Margins the indicator uses.
        setIndicatorMargins(new IndicatorConfig.Margins(margin));
    }

    public void setAutoPlay(boolean autoPlay) {
        // Turns the library's automatic looping on or off.
        isAutoLoop(autoPlay);
    }

    public void setPlayInterval(long interval) {
        setLoopTime(interval);
    }

    /** 0 left, 1 centre, 2 right (IndicatorConfig.Direction). */
    public void setIndicatorPosition(int position) {
        setIndicatorGravity(position);
    }

    @SuppressWarnings("unchecked")
    public void setBannerClickListener(OnBannerListener listener) {
        setOnBannerListener(listener);
    }

    public void pauseLoop() {
        // pauseLoop stops the automatic loop and resumeLoop restarts it.
        stop();
    }

    public void resumeLoop() {
        start();
    }
}
