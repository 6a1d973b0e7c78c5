/*
 * Shows a faint text watermark over the player by fading one of the TextViews in the inflated
 * container in, hiding it, and waiting a random 192 to 288 seconds before fading in another. Call
 * the setters, then prepare(), which styles and collects the views, then play(). pause() and
 * play() suspend and resume, and stop() tears everything down, so prepare() is needed again.
 * animator is the current fade and pendingRunnable the queued next one, while pauseTime and
 * lastScheduleTime shorten the wait after a pause.
 */
package com.obdera.dlbizplayer.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlbizplayer.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 播放器水印控件
 */

public class WaterMarkView extends RelativeLayout {


    /**
     * 文本大小与内容
     */
    private float textSize = 8f;
    /**
     * Applied to each collected TextView in collectTextViews, so it must be set before prepare();
     * the same holds for textColor and margin.
     */
    private String text;
    /**
     * 此水印动画的最大透明度，设置为0.5f
     */
    private float maxAlpha = 0.5f;
    /**
     * 文本的颜色，白色
     */
    private int textColor = android.R.color.white;
    /**
     * 播放基准时间，取每次水印不重合出现的时间，单位为秒
     */
    private int baseIntervalSeconds;
    /**
     * 保存创建的水印的实例对象
     */
    private ArrayList<TextView> textViews;
    /**
     * 此次水印显示的key值
     */
    private int currentIndex;
    /**
     * 是否已经开始播放水印
     */
    private boolean started;
    /**
     * 是否停止播放水印
     */
    private boolean stopped;
    /**
     * 计算随机水印的和
     */
    private int markCount;
    /**
     * 水印区域的外边距
     */
    private int margin;
    /**
     * 水印视频透明加载的动画
     */
    private ObjectAnimator animator;
    /**
     * 是否被暂停播放水印
     */
    private boolean paused;
    /**
     * 如果正在展示水印动画，暂停时，防止同时再安排一个水印的展示
     */
    private Runnable pendingRunnable;
    /**
     * 保存生成的水印
     */
    private RelativeLayout containerLayout;
    /**
     * 记录水印暂停的时间，用于重用水印动画时留下的展示时间间隔
     */
    private long pauseTime;
    /**
     * 记录最后一次安排展示水印的时间
     */
    private long lastScheduleTime;
    /**
     * 随机播放水印时，控制出现的水印不会重合出现
     */
    private ArrayList<Integer> unusedIndexes;

    public WaterMarkView(Context context) {
        this(context, null);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 240 seconds drives both the markCount division and the random gap range.
        this.baseIntervalSeconds = 240;
        initView(context);
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.biz_dlplayer_water_mark, this);
        containerLayout = rootView.findViewById(R.id.rl_container);
    }

    /**
     * Chooses indexes without repeats until all are used, then refills the pool. nextInt(size - 1)
     * never returns the last remaining entry, so that entry is taken only when it is the sole one
     * left. Example with three views: pool [0,1,2], nextInt(2) gives 1, and index 1 is removed,
     * leaving [0,2].
     */
    private int pickNextIndex() {
        if (unusedIndexes == null) {
            unusedIndexes = new ArrayList<>();
        }
        if (unusedIndexes.isEmpty()) {
            for (int index = 0; index < textViews.size(); index++) {
                unusedIndexes.add(index);
            }
        }
        Integer i = 0;
        if (unusedIndexes.size() == 1) {
            i = unusedIndexes.get(0);
        } else {
            int index = new Random().nextInt(unusedIndexes.size() - 1);
            if (index < unusedIndexes.size()) {
                i = unusedIndexes.get(index);
            }
        }
        // The boxed Integer makes remove() delete by value, not by position.
        unusedIndexes.remove(i);
        currentIndex = i;
        return i;
    }

    public WaterMarkView setText(String text) {
        this.text = text;
        return this;
    }

    public WaterMarkView setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public WaterMarkView setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /**
     * Only gates play(). For example, 600 / 240 gives 2, while any duration below 240 gives 0, and
     * then no watermark starts.
     */
    public WaterMarkView setVideoDuration(int duration) {
        markCount = duration / baseIntervalSeconds;
        return this;
    }

    public boolean isPlaying() {
        return !paused;
    }

    private void collectTextViews() {
        for (int index = 0; index < containerLayout.getChildCount(); index++) {
            View child = containerLayout.getChildAt(index);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setVisibility(GONE);
                textViews.add(textView);
                textView.setTextSize(textSize);
                // textColor is used as a color resource id, so setTextColor must be given a
                // resource id rather than a packed color.
                textView.setTextColor(this.getResources().getColor(textColor));
                textView.setText(text);
            }
        }
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(margin, margin, margin, margin);
        containerLayout.setLayoutParams(layoutParams);
    }

    /**
     * 进度准备
     */
    public void prepare() {
        // A fresh list keeps a repeated prepare() from collecting the same views twice.
        textViews = new ArrayList<>(5);
        collectTextViews();
        started = true;
    }

    /**
     * 进度启动
     */
    public void play() {
        if (!started) return;
        // While an animator exists and is not paused, nothing happens, so repeated play() calls do
        // not stack fades.
        if (paused) {
            resumeAnimator();
        } else if (animator == null) {
            if (markCount > 0) {
                stopped = false;
                setAnimation(textViews.get(pickNextIndex()));
            }
        }
    }

    /**
     * 进度暂停
     */
    public void pause() {
        if (animator == null) return;
        // Animator pause and resume exist only from API 19 on; below that, pause() changes
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            cancelPending();
            animator.pause();
            paused = true;
            pauseTime = System.currentTimeMillis();
        }
    }

    private void startAnimator() {
        if (animator != null) animator.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
            // otherwise queue another watermark.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * 进度重启
     */
    private void resumeAnimator() {
        if (animator == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            paused = false;
            animator.resume();
            // Requeues the last picked index, with the delay shortened by the time already waited
            // before the pause.
            scheduleNext(currentIndex);
        }
    }

    /**
     * 进度停止
     */
    public void stop() {
        if (stopped) return;
        setVisibility(View.GONE);
        cancelPending();
        cancelAnimator();
        paused = false;
        started = false;
        stopped = true;
        pauseTime = 0;
    }

    private void cancelPending() {
        if (getHandler() != null) {
            getHandler().removeCallbacks(pendingRunnable);
        }
    }

    private void setAnimation(final TextView textView) {
        if (textView == null) return;
        textView.setVisibility(VISIBLE);
        // Fades from transparent to maxAlpha over three seconds.
        animator = ObjectAnimator.ofFloat(textView, "alpha", 0f, maxAlpha);
        animator.setDuration(3000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textView.clearAnimation();
                textView.setVisibility(GONE);
                scheduleNext(pickNextIndex());
            }
        });
        startAnimator();
    }

    private void scheduleNext(final int index) {
        // Removing the previous runnable first keeps at most one showing queued.
        cancelPending();
        postDelayed(pendingRunnable = new Runnable() {
            @Override
            public void run() {
                setAnimation(textViews.get(index));
            }
        }, getWaterMarkIntervalTime());
    }

    /**
     * 获取重新展示水印的时间间隔
     */
    private int getWaterMarkIntervalTime() {
        // Example: a 200000 ms interval, paused 50000 ms after the last scheduling, leaves 150000
        // ms. If the elapsed time is not smaller than the interval, the full interval is kept;
        // that is also the case before any scheduling, when lastScheduleTime is 0.
        long pauseInterval = 0;
        if (pauseTime != 0) {
            pauseInterval = pauseTime - lastScheduleTime;
            pauseTime = 0;
        }
        int waterMarkRandomInterval = getWaterMarkRandomInterval();
        if (pauseInterval != 0) {
            // 计算剩余的时间
            int remainingInterval = (int) (waterMarkRandomInterval - pauseInterval);
            if (remainingInterval > 0) {
                waterMarkRandomInterval = remainingInterval;
            }
        }
        lastScheduleTime = System.currentTimeMillis();
        return waterMarkRandomInterval;
    }

    /**
     * 时间区间 0.8 ~ 1.2 之间随机
     */
    private int getWaterMarkRandomInterval() {
        // The result lies in 192000 to 288000 ms because nextInt(288000) % 96001 falls in 0 to
        // 96000. Example: 100000 % 96001 = 3999, which gives 195999.
        int maxTime = (int) (baseIntervalSeconds * 1.2 * 1000);
        int minTime = (int) (baseIntervalSeconds * 0.8 * 1000);
        int randomTime = new Random().nextInt(maxTime) % (maxTime - minTime + 1) + minTime;
        return randomTime;
    }


}
