/*
 * Draws a SeekBar with round markers at given times and reports taps on them. Callers supply the
 * tick list, the media duration and whether to show markers. On the first draw after setTicks, the
 * track geometry is read and each tick time is turned into a pixel x, which is cached in
 * tickPositions. Drawing skips markers under the thumb. Touch handling uses the same cached
 * positions: a press on a marker is consumed so it does not seek, and a release over a marker
 * calls the TickTouchListener.
 */
package com.obdera.dlplayer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlplayer.ResourceIds.StyleableIds;
import com.obdera.dlplayer.util.PlayerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有时间点的进度条
 */

public class TickSeekBar extends SeekBar {


    /**
     * Set by setTicks; the order of this list gives the index passed to the listener.
     */
    private List<Tick> ticks;
    private float trackWidth;
    private float unitWidth;
    private int trackLeft;
    private Paint tickPaint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Copy of getMax() taken in updateLayoutMetrics; it is the scale between tick time and track
     * units.
     */
    private int maxValue = 100;
    //刻度颜色
    private int tickColor;
    //刻度大小
    private int tickRadius;
    private TickTouchListener tickClickListener;
    private boolean showTicks;
    private int duration = 0;
    /**
     * Tick index under the last ACTION_DOWN, or -1; it decides whether MOVE and UP are consumed
     * here or passed to SeekBar.
     */
    int pressedTick = -1;//点击过的刻度
    private List<Integer> tickPositions;
    /**
     * False after setTicks; drawTicks sets it once positions are computed, so later size or
     * setDuration changes do not move markers until setTicks is called again.
     */
    private boolean positionsComputed;

    /**
     * Every constructor creates tickPaint. Attributes are read when an AttributeSet is given.
     */
    public TickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public TickSeekBar(Context context) {
        super(context);
        initPaint();
    }

    /**
     * 每个标注点的数据
     */
    public static class Tick {
        //标注显示的文字
        private String label;
        //当前标注点开始的时间
        private int time;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String name) {
            this.label = name;
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TickSeekBar);
        // The radius attribute is read as a plain integer in dp (default 2) and converted to
        // pixels on the next line.
        tickRadius = typedArray.getInt(StyleableIds.TickSeekBar_tick_radius, 2);
        tickRadius = PlayerUtil.dpToPx(getContext(), tickRadius);
        // The color is read as an int; the default -1 is opaque white in ARGB.
        tickColor = typedArray.getInt(StyleableIds.TickSeekBar_tick_color, -1);
        typedArray.recycle();
    }

    private void initPaint() {
        if (tickPaint == null) {
            tickPaint = new Paint();
        }
        tickPaint.setAntiAlias(true);
        // With the one-argument constructor tickColor and tickRadius are still 0, and a 0 color is
        // fully transparent.
        tickPaint.setColor(tickColor);
    }

    /**
     * 获取属性，计算相关大小
     */
    private void updateLayoutMetrics() {
        maxValue = getMax();

        viewWidth = getWidth();
        viewHeight = getHeight();

        trackLeft = getPaddingLeft();
        trackWidth = viewWidth - trackLeft - getPaddingRight();
        // Pixels per progress unit; e.g. a 540 px view with 20 px padding on each side gives
        // trackWidth 500 and, with max 100, unitWidth 5.0.
        unitWidth = trackWidth / maxValue;
    }

    private void computeTickPositions() {
        if (ticks == null) {
            return;
        }
        if (tickPositions == null) {
            tickPositions = new ArrayList<>();
        }
        tickPositions.clear();
        float prePos = 0;
        for (int i = 0; i < ticks.size(); i++) {
            // Integer arithmetic scales the time to progress units before multiplying by pixels.
            // For example, time 30, max 100 and duration 120 give 25 units; times 5.0 plus
            // trackLeft 20 gives x 145. The duration must be non-zero before the first draw, or
            // the division throws ArithmeticException.
            float xPosition = (ticks.get(i).getTime() * maxValue / duration) * unitWidth + trackLeft;

            // A marker near the start is pushed right so its full circle stays inside the track.
            if (xPosition < (float) (trackLeft + tickRadius)) {
                xPosition = trackLeft + tickRadius;
            } else if (xPosition - tickRadius > (float) (trackLeft + unitWidth)) {
                xPosition -= tickRadius;
            }
            // A marker closer than one diameter to the previous one is moved right by a diameter;
            // prePos is 0 before the first tick, so that one is not shifted.
            if (prePos > 0 && xPosition - prePos < tickRadius * 2) {
                xPosition += tickRadius * 2;
            }
            prePos = xPosition;
            // Stored truncated to whole pixels; the list index matches the tick index.
            tickPositions.add((int) prePos);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas);
    }

    /**
     * 绘制刻度
     *
     * @param canvas 画布
     */
    private void drawTicks(Canvas canvas) {
        if (!showTicks) {
            return;
        }
        if (ticks == null || ticks.size() == 0) {
            return;
        }
        if (!positionsComputed) {
            // Geometry is read here, at draw time, because getWidth and getHeight are known only
            // after layout.
            updateLayoutMetrics();
            computeTickPositions();
            positionsComputed = true;
        }
        if (tickPositions == null) {
            return;
        }
        for (int i = 0; i < tickPositions.size(); i++) {
            //如果没有拖到这个点，再绘制
            if (!isOverThumb(tickPositions.get(i))) {
                // Each circle is centered vertically in the view at its cached x.
                canvas.drawCircle(tickPositions.get(i), viewHeight / 2, tickRadius, tickPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The index is recomputed on every press, replacing the value from the previous
                // gesture.
                pressedTick = findTickIndex((int) event.getX());
                //按下点为刻度，消费事件
                if (!isNoTick(pressedTick)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //按下点为刻度，不移动
                if (!isNoTick(pressedTick)) {
                    // Moves that start on a marker are swallowed, so the thumb does not follow the
                    // finger.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //按下的不是刻度，交给父类处理
                if (isNoTick(pressedTick)) {
                    break;
                }
                // The release point is tested again, so pressing one marker and releasing on
                // another reports the second, and releasing off any marker reports nothing.
                int clickedTick = findTickIndex((int) event.getX());
                //松开处为刻度则回调
                if (!isNoTick(clickedTick)) {
                    if (tickClickListener != null) {
                        tickClickListener.onTick(clickedTick, event.getRawX());
                    }
                }
                // The gesture is consumed even when no listener call is made, so SeekBar never
                // sees the up event of a press that began on a marker.
                return true;
        }
        // Presses that miss every marker fall through here for normal seeking.
        return super.onTouchEvent(event);
    }

    /**
     * 查找按下点的索引
     *
     * @param eventX x坐标
     * @return 点的序号，不存在则返回-1
     */
    private int findTickIndex(int eventX) {
        if (ListUtil.isEmpty(tickPositions) || !showTicks) {
            return -1;
        }
        //命中范围：有滑块时取滑块宽度的一半
        int radius = tickRadius;
        // With a thumb, the hit zone is half its bounds width on each side of a marker; otherwise
        // it is the tick radius. The first marker in list order that contains eventX wins.
        if (getThumb() != null) {
            radius = getThumb().getBounds().width() / 2;
        }
        //计算是否滑到了点上面
        for (int i = 0; i < tickPositions.size(); i++) {
            int xPosition = tickPositions.get(i);
            if (eventX >= (xPosition - radius) && eventX <= (xPosition + radius)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 当前是否拖动到了按钮上
     *
     * @param xPosition 点的x坐标
     * @return 是否拖动到了按钮上
     */
    private boolean isOverThumb(float xPosition) {
        if (getThumb() == null) {
            return false;
        }
        Rect thumb = getThumb().getBounds();
        // Thumb bounds are in the track drawable's coordinates, so the left padding is added and
        // the thumb offset removed to compare them with view x values.
        int left = thumb.left - getThumbOffset() + getPaddingLeft();
        int right = left + thumb.width();
        return (xPosition >= left && xPosition <= right);
    }

    /**
     * 设置静态点
     *
     * @param ticks 点的信息
     */
    public void setTicks(List<Tick> ticks) {
        // Cleared so the next draw recomputes positions for the new list; the list itself is
        // stored as given.
        positionsComputed = false;
        this.ticks = ticks;
        invalidate();
    }

    /**
     * 设置点击监听
     *
     * @param listener 监听
     */
    public void setTickClickListener(TickTouchListener listener) {
        tickClickListener = listener;
    }

    /**
     * 设置是否展示刻度
     *
     * @param showTicks 是否展示
     */
    public void setShowTicks(boolean showTicks) {
        this.showTicks = showTicks;
        invalidate();
    }

    /**
     * 设置当前视频时长
     *
     * @param duration 当前视频时长
     */
    public void setDuration(int duration) {
        // Takes effect only when positions are next computed, which happens after a setTicks call.
        this.duration = duration;
    }

    public interface TickTouchListener {
        /**
         * 点击动作的处理
         *
         * @param pos 点的序号
         * @param x   x轴坐标
         */
        void onTick(int pos, float x);
    }

    /**
     * -1 is the value findTickIndex returns when no marker is hit.
     */
    private boolean isNoTick(int index) {
        return index == -1;
    }

}
