/*
 * A vertical LinearLayout that shows a text view (mTv) with a toggle label (mTextView) under it.
 * When the text has more lines than collapsedMaxLines, it is cut to that many lines, and the label
 * switches between the full and the shortened text with an animated height change. setText or bind
 * marks the text for remeasuring, and the next onMeasure works out both heights and whether the
 * label is shown. toggle animates between those heights and blocks touches until the animation
 * ends. bind keeps each list position's state in a shared SparseBooleanArray, so a reused row
 * shows the state of its current item.
 */
package com.pritaren.postgraduate.message.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ExpandableTextView";
    protected TextView mTv;
    protected TextView mTextView;
    /**
     * Set by setText; while it is true, the next onMeasure recomputes the heights and then clears
     * it.
     */
    private boolean pendingMeasure;
    /**
     * Height of the whole view with the text cut and the label shown; toggle shrinks the view to
     * this height.
     */
    private int collapsedHeight;
    private int expandedHeight;
    private int collapsedMaxLines;
    /**
     * Container height minus text height, read after layout; subtracting it from the animated
     * height leaves room for the label.
     */
    private int heightOffset;
    /**
     * Time to animate the expand and collapsing of the TextView
     */
    private int animationDuration;
    /**
     * The alpha of the textView when it is collapsing and expanding, numbers
     * below 1 will make the TextView fade as the height changes
     */
    private float fadeAlpha;
    private boolean animating;
    /**
     * When true, the text is cut to collapsedMaxLines and the label reads "展开全文"; toggle flips
     * this value.
     */
    private boolean expanded = true;

    private OnExpandStateChangeListener expandStateListener;

    /**
     * Null until bind is called, so toggle saves the state only for views that have been bound.
     */
    private SparseBooleanArray expandStates;
    private int position;
    private OnContentClickListener contentClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    private static boolean supportsAlpha() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Views have no setAlpha before Honeycomb, so a zero-length AlphaAnimation with fill-after
     * holds the alpha instead.
     */
    private static void setViewAlpha(View v, float alpha) {
        if (supportsAlpha()) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            // Make it instant
            animation.setDuration(0);
            animation.setFillAfter(true);
            v.startAnimation(animation);
        }
    }

    private static int getTextHeight(TextView textView) {
        int lineCount = textView.getLineCount();
        // 用lineCount最后一行的开始Y坐标来计算布局高度
        int textHeight = textView.getLayout().getLineTop(lineCount) + textView.getCompoundPaddingTop()
                + textView.getCompoundPaddingBottom();
        return textHeight;
    }

    public TextView getmTextView() {
        return mTextView;
    }

    public TextView getmTv() {
        return mTv;
    }

    public void setOnContentClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    /**
     * 设置布局方向，需要是垂直方向，因为里面通过纵向布局添加了展开/收起按钮逻辑
     *
     * @param orientation
     */
    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View view) {
        // Taps on the label switch the state; taps on the text go to contentClickListener instead.
        if (view.getId() != R.id.expandable_text) {
            toggle();
        } else if (contentClickListener != null) {
            contentClickListener.onContentClick();
        }
    }

    /**
     * Toggle the expand state of the {@link ExpandableTextView}.
     */
    private void toggle() {
        // The label is visible only when the text has more lines than collapsedMaxLines, so text
        // that already fits never toggles.
        if (mTextView.getVisibility() != View.VISIBLE) {
            return;
        }
        expanded = !expanded;
        mTextView.setText(expanded ? "展开全文" : "收起全文");
        if (expandStates != null) {
            //更新当前item状态
            expandStates.put(position, expanded);//保存点击的position对应的条目是展开状态或者是收起状态
        }
        animating = true;

        Animation animation;
        // When expanded becomes true, the view shrinks to collapsedHeight. Otherwise it grows by
        // the hidden part of the text: with a height of 300, an expandedHeight of 600 and an mTv
        // height of 240, the target is 660.
        if (expanded) {
            // 展开
            animation = new ExpandableTextView.ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            // 收起
            animation = new ExpandableTextView.ExpandAnimation(this, getHeight(), getHeight() + expandedHeight - mTv.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setViewAlpha(mTv, fadeAlpha);
            }

            public void onAnimationEnd(Animation animation) {
                // Clearing animating lets touches through again. The listener gets !expanded,
                // which is true when the full text is showing.
                clearAnimation();
                animating = false;
                if (expandStateListener != null) {
                    //可以是展开，也可以是收起
                    expandStateListener.onExpandStateChanged(mTv, !expanded);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });

        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While animating, touches are intercepted, so neither child can start another toggle in
        // the middle of an animation.
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 无需重新计算或不可见时按默认方式测量
        if (!pendingMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The first pass runs with the label gone and no line limit to learn the real line count;
        // if that count fits, the label stays gone and this measure stands.
        pendingMeasure = false;
        mTextView.setVisibility(View.GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= collapsedMaxLines)
            return;
        expandedHeight = getTextHeight(mTv);
        if (expanded) {
            //文本行数大于collapsedMaxLines,改变最大行数
            mTv.setMaxLines(collapsedMaxLines);//设置最大行数
        }
        //重置布局显示展开和闭合的提示TextView
        mTextView.setVisibility(View.VISIBLE);
        //重新测量布局
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //重新获取布局高度
        if (expanded) {
            // heightOffset needs sizes from layout, so it is read in a posted runnable, while
            // collapsedHeight can use the measured height at once.
            mTv.post(new Runnable() {
                @Override
                public void run() {
                    //头部间距
                    heightOffset = getHeight() - mTv.getHeight();
                }
            });

            //改变高度
            collapsedHeight = getMeasuredHeight();
        }
    }

    public void setOnExpandStateChangeListener(ExpandableTextView.OnExpandStateChangeListener listener) {
        expandStateListener = listener;
    }

    public void bind(CharSequence text, SparseBooleanArray expandStates, int position) {
        this.expandStates = expandStates;
        this.position = position;
        // Positions not seen before default to true, so a new item starts with its text cut.
        boolean isExpanded = expandStates.get(position, true);
        clearAnimation();
        //设置
        expanded = isExpanded;
        mTextView.setText(isExpanded ? "展开全文" : "收起全文");

        setText(text);
        // The animation leaves a fixed pixel height in the layout params; WRAP_CONTENT lets a
        // reused view size itself to the new text. The view must already have layout params.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度重新测量
        requestLayout();//重新发生布局
    }

    /**
     * 返回TextView文本
     *
     * @return
     */
    public CharSequence getText() {
        if (mTv == null)
            return "";
        return mTv.getText();
    }

    /**
     * 设置文本内容
     *
     * @param text
     */
    public void setText(CharSequence text) {
        pendingMeasure = true;
        mTv.setText(text);
        //重新设置可见性
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }


    /**
     * Animates the view's height from a start value to an end value.
     */
    class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View view;

        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;

            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // 按插值计算当前高度
            int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);

            // The text is clipped to the animated height minus heightOffset, so the label below it
            // keeps its space.
            mTv.setMaxHeight(newHeight - heightOffset);//最大去掉闭合文本高度

            // 动画过程中对文本做透明度渐变
            if (Float.compare(fadeAlpha, 1f) != 0) {
                // The alpha runs from fadeAlpha to 1; with 0.7, it is 0.85 halfway through. The
                // check skips this work when fadeAlpha is 1.
                float alpha = fadeAlpha + (interpolatedTime * (1f - fadeAlpha));
                setViewAlpha(mTv, alpha);
            }
            view.getLayoutParams().height = newHeight;
            //重新测量布局
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    public interface OnContentClickListener {
        void onContentClick();
    }

    /**
     * Runs from the constructors before the children exist; the view starts as GONE and becomes
     * visible only through setText with non-empty text.
     */
    private void initAttrs(AttributeSet attrs) {
        // 从xml中加载属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        // 折叠时显示的最大行数
        collapsedMaxLines = typedArray.getInt(4, 8);
        // 动画开始时的透明度
        fadeAlpha = typedArray.getFloat(0, 0.7f);
        // 动画时长，默认300ms
        animationDuration = typedArray.getInt(1, 300);
        typedArray.recycle();
        // 设置方向为vertical，用于展开/收起提示的位置逻辑
        setOrientation(LinearLayout.VERTICAL);
        // 初始不可见
        setVisibility(View.GONE);
    }

    /**
     * 通过Xml加载组件
     */
    private void initViews() {
        // Called from onFinishInflate, so the inflated children must include expandable_text and
        // expand_collapse_tv; onClick tells them apart by id.
        mTv = findViewById(R.id.expandable_text);//文本控件
        mTv.setOnClickListener(this);//添加点击事件
        mTv.setTextColor(getResources().getColor(R.color.black_666666));

        mTextView = findViewById(R.id.expand_collapse_tv);//展开/收起按钮
        mTextView.setText(expanded ? "展开全文" : "收起全文");//根据状态，更新自己TextView的文本
        mTextView.setOnClickListener(this);
    }

    /**
     * 展开/收起状态改变的listener
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
