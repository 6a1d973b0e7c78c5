/*
 * A vertical letter index bar. It draws its labels in equal rows and, on touch, picks the row
 * under the finger. It marks that row with a circle, draws its label in white and tells a
 * listener. The default listener, set in init, shows the label in an optional TextView. It also
 * scrolls an optional layout manager to the first source item with that tag, shifted by the header
 * count. Labels come from the fixed A–Z plus # table, or, after setNeedRealIndex(true), from the
 * source data through the data helper. Row height comes from the view height minus padding, split
 * over the label count. It is recomputed on resize and after source data loads.
 */
package com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineIndexBar extends View {

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

        // With no labels there is nothing to divide the height by, so the row height is left as it
        // is.
        if (mIndexDatas == null || mIndexDatas.isEmpty()) {
            return;
        }
        computeGapHeight();
    }

    /**
     * Starts at 0, so the circle has no size until setIndicatorRadius is called.
     */
    private int indicatorRadius;          //半径
    private Paint mCirclePaint;
    /**
     * The circle's vertical centre in view pixels, set on each down or move.
     */
    private float indicatorPosition;
    private boolean showCircleIndicator;

    private static final String TAG = "MineIndexBar";

    /**
     * Arrays.asList gives a view of this public array, not a copy. Changing an element therefore
     * changes the labels of every bar that uses the default list.
     */
    public static String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z", "#"};

    private List<String> mIndexDatas;
    /**
     * Drawn in white. Only touch sets it, and lifting the finger leaves it set.
     */
    private String selectText;
    private int mPressedBackground;
    private Paint mPaint;
    private int mTextColor;
    /**
     * Row height in pixels. It is 0 until computeGapHeight runs.
     */
    private int mGapHeight;

    public interface onIndexPressedListener {
        void onIndexPressed(int index, String text);
        void onMotionEventEnd();
    }

    private onIndexPressedListener mOnIndexPressedListener;

    private TextView mPressedShowTextView;
    /**
     * Added to the matched source index, so scrolling skips header rows at the top of the list.
     */
    private int mHeaderViewCount = 0;
    private CustomLinearLayoutManager mLayoutManager;

    public int getHeaderViewCount() {
        return mHeaderViewCount;
    }

    public MineIndexBar setHeaderViewCount(int mHeaderViewCount) {
        this.mHeaderViewCount = mHeaderViewCount;
        return this;
    }

    public boolean isSourceDatasAlreadySorted() {
        return isSourceDatasAlreadySorted;
    }

    /**
     * 如果确定数据源是已经按照首字母正序排序的请调用本方法, 它能加快 IndexBar 的初始化速度
     *
     * @param sourceDatasAlreadySorted
     * @return
     */
    public MineIndexBar setSourceDatasAlreadySorted(boolean sourceDatasAlreadySorted) {
        // This only affects later setSourceDatas calls, and has no effect on data already loaded.
        isSourceDatasAlreadySorted = sourceDatasAlreadySorted;
        return this;
    }

    private boolean isSourceDatasAlreadySorted;
    /*************************************
     * Start : 是否需要根据源数据排序
     **********************************/
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private IIndexBarDataHelper mDataHelper;

    public IIndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    public MineIndexBar setDataHelper(IIndexBarDataHelper dataHelper) {
        mDataHelper = dataHelper;
        return this;
    }

    private boolean isNeedRealIndex;

    public MineIndexBar(Context context) {
        this(context, null);
    }

    public MineIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * onDraw resets the paint colour for every label, so mTextColor is what colours the unselected
     * labels.
     */
    public MineIndexBar setTextColor(int color) {
        mPaint.setColor(color);
        mTextColor = color;
        return this;
    }

    public MineIndexBar setIndicatorRadius(int radius) {
        indicatorRadius = radius;
        return this;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Default text size is 16sp converted to pixels. The indexBarTextSize attribute overrides
        // it.
        int indexBarTextSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());

        mPressedBackground = Color.BLACK;

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IndexBar, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        // Only attributes actually set in XML or style are visited, so the defaults above stay for
        // the rest.
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.IndexBar_indexBarTextSize) {
                indexBarTextSize = typedArray.getDimensionPixelSize(attr, indexBarTextSize);
            } else if (attr == R.styleable.IndexBar_indexBarPressBackground) {
                mPressedBackground = typedArray.getColor(attr, mPressedBackground);
            }
        }
        typedArray.recycle();
        // isNeedRealIndex is still false here, so the bar starts with the fixed table.
        initIndexDatas();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(indexBarTextSize);
        // The colour is overwritten per label in onDraw.
        mPaint.setColor(context.getResources().getColor(R.color.black));
        mTextColor = context.getResources().getColor(R.color.color_7e7e7e);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(context.getResources().getColor(R.color.orange_color_009bfd));

        // This default handler is lost if setOnIndexPressedListener is called later. The text view
        // popup and the scrolling then stop.
        setOnIndexPressedListener(new onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(text);

                }
                if (mLayoutManager != null) {
                    int pos = getPosByTag(text);
                    // -1 means no source item has this tag, so the list is not moved.
                    if (pos != -1) {
                        mLayoutManager.scrollToPositionWithOffset(pos, 0);
                    }
                }
            }

            @Override
            public void onMotionEventEnd() {
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
            }
        });
        // Replace it with setDataHelper before setSourceDatas, because sorting and label filling
        // go through it.
        mDataHelper = new IndexBarDataHelperImpl();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the widest label's bounds and height is the tallest label times the count. For
        // example, 27 labels with the tallest 20 px high give 540; under AT_MOST 400 that becomes
        // 400.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        Rect indexBounds = new Rect();
        int indexW = 0;
        int indexH = 0;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String text = mIndexDatas.get(i);
            mPaint.getTextBounds(text, 0, text.length(), indexBounds);

            //找出最宽的最高的
            indexW = Math.max(indexBounds.width(), indexW);
            indexH = Math.max(indexBounds.height(), indexH);
        }

        int totalH = indexH * mIndexDatas.size();
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(indexW, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                widthSize = indexW;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(totalH, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize = totalH;
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();

        // Drawn before the text so the labels sit on top of the circle.
        if (showCircleIndicator) {
            canvas.drawCircle(getWidth() / 2, indicatorPosition, indicatorRadius, mCirclePaint);
        }
        int paddingTop = getPaddingTop();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String text = mIndexDatas.get(i);

            // fontMetrics.top is negative, so this is bottom minus the ascent depth. For example,
            // gap 40, top -30 and bottom 8 give -22. The offset is (40+22)/2 = 31, so row i's
            // baseline is at 40*i + padding + 31.
            float indexTextHeight = fontMetrics.bottom + fontMetrics.top;
            float textOffset = (mGapHeight - indexTextHeight) / 2;
            textOffset = (int) textOffset;

            if (text.equals(selectText)) {
                mPaint.setColor(Color.WHITE);
            } else {
                mPaint.setColor(mTextColor);
            }
            // Centred on mWidth, which comes from onSizeChanged, not from getWidth.
            canvas.drawText(text,
                    mWidth / 2 - mPaint.measureText(text) / 2,
                    mGapHeight * i + paddingTop + textOffset,
                    mPaint);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下的时候, 将整个控件的背景改成按下时的背景色
                setBackgroundColor(mPressedBackground);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Finger y is mapped to a row. For example, padding 10, gap 40 and y 95 give 85/40
                // = 2.125, which truncates to 2. Values above or below the list are clamped to the
                // last or first row.
                int positionY = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
                int index;
                if (positionY < 0) {
                    index = 0;
                }else if (positionY >= mIndexDatas.size()) {
                    index = mIndexDatas.size() - 1;
                } else {
                    index = positionY;
                }

                // This is false only when the label list is empty: the clamp above then yields -1
                // or 0 with size 0.
                if (index > -1 && index < mIndexDatas.size()) {
                    selectText = mIndexDatas.get(index);
                }

                if (mOnIndexPressedListener != null) {
                    // 处理特殊情况 : 手指在空白处按住
                    if (index > -1 && index < mIndexDatas.size()) {
                        mOnIndexPressedListener.onIndexPressed(index, mIndexDatas.get(index));
                        showCircleIndicator = true;
                    }
                }

                // This is the centre of the row, with padding. For example, gap 40, padding 10 and
                // index 2 give 110.
                indicatorPosition = mGapHeight * index + getPaddingTop() + mGapHeight / 2f;
                invalidate();

                break;
            // Up, cancel and any other action end the press. showCircleIndicator stays true, so
            // the circle remains at its last position.
            default:
                // 手指抬起或取消的时候 , 应该将背景颜色置为 Transparent
                setBackgroundResource(android.R.color.transparent);
                if (mOnIndexPressedListener != null) {
                    mOnIndexPressedListener.onMotionEventEnd();
                }
                showCircleIndicator = true;
                break;
        }
        // Consuming every event keeps the following move and up events coming to this view.
        return true;
    }

    public onIndexPressedListener getOnIndexPressedListener() {
        return mOnIndexPressedListener;
    }

    public void setOnIndexPressedListener(onIndexPressedListener onIndexPressedListener) {
        this.mOnIndexPressedListener = onIndexPressedListener;
    }

    public MineIndexBar setPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    /**
     * Set in onSizeChanged, and 0 before the first layout.
     */
    private int mHeight;
    private int mWidth;

    public MineIndexBar setLayoutManager(CustomLinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * This replaces the label list. With true, the list is empty until setSourceDatas fills it, so
     * call this first.
     */
    public MineIndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    /**
     * The real-index path needs a growable list for the helper to add to. Arrays.asList is
     * fixed-size.
     */
    private void initIndexDatas() {
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
        } else {
            mIndexDatas = Arrays.asList(INDEX_STRING);
        }
    }

    /**
     * The reference is kept so getPosByTag can search it on each press.
     */
    public MineIndexBar setSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        initSourceDatas();
        invalidate();
        return this;
    }

    private void initSourceDatas() {
        // For null or empty data, labels and row height stay as they were.
        if (mSourceDatas == null || mSourceDatas.isEmpty()) {
            return;
        }

        // 排序
        if (isSourceDatasAlreadySorted == false) {
            // If the data is not marked as sorted, the helper sorts it. Otherwise the helper
            // converts the data and fills the index tags, with no sort.
            mDataHelper.sortSourceDatas(mSourceDatas);
        } else {
            mDataHelper.convert(mSourceDatas);
            mDataHelper.fillInexTag(mSourceDatas);
        }

        //填充IndexDatas
        if (isNeedRealIndex) {
            mDataHelper.getSortedIndexDatas(mSourceDatas, mIndexDatas);
            // The label count has changed, so rows are re-spaced. Before layout mHeight is 0, and
            // onSizeChanged redoes this later.
            computeGapHeight();
        }
    }

    private void sortData() {
    }

    private void computeGapHeight() {
        // This uses integer division. For example, a height of 570 with padding 10 and 10 gives
        // 550/27 = 20; the 10 px left over stays blank at the bottom.
        int H = mHeight - getPaddingTop() - getPaddingBottom();
        mGapHeight = H / mIndexDatas.size();
    }

    /**
     * This is a linear search for the first item whose tag equals the label, plus the header
     * count. For example, a match at 3 with 1 header gives 4. It returns -1 for missing data, an
     * empty tag or no match.
     */
    private int getPosByTag(String tag) {
        if (mSourceDatas == null || mSourceDatas.isEmpty()) {
            return -1;
        }
        if (TextUtils.isEmpty(tag)) {
            return -1;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                return i + getHeaderViewCount();
            }
        }
        return -1;
    }
}
