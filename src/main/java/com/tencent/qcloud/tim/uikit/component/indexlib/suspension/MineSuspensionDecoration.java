/*
 * Draws group-title bars for a RecyclerView whose items carry a suspension tag, and keeps one bar
 * pinned at the top of the list. getItemOffsets reserves mTitleHeight of top space above each item
 * that starts a group: the first item, or one whose tag differs from the item before it. onDraw
 * paints a title bar into that space for each visible child. onDrawOver then paints the pinned bar
 * for the first visible item's group and shifts it up as the next group's bar arrives. All three
 * turn a layout position into a data index by subtracting mHeaderViewCount, and they share one
 * Paint whose color each step sets before drawing.
 */
package com.tencent.qcloud.tim.uikit.component.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 悬浮ItemDecoration
 */
public class MineSuspensionDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "MineSuspensionDecoration";

    // title 背景色
    private int COLOR_TITLE_BG = Color.parseColor("#FFFFFF");
    // title 字体色
    private int COLOR_TITLE_FONT = Color.parseColor("#999999");

    /**
     * Data items indexed by layout position minus mHeaderViewCount; the list reference is stored
     * as given, so later changes to it show up on the next offset or draw pass.
     */
    private List<? extends ISuspensionInterface> mDatas;
    private Paint mPaint;
    private int mTitleHeight;// title的高度
    private int mTitleFontSize;// title字体大小
    private int mHeaderViewCount = 0; //HeaderView的View数量
    /**
     * Scratch rect that getTextBounds fills each time a tag is measured.
     */
    private Rect mBounds;
    private int bottomLinePaddingRight;
    private int bottomLinePaddingLeft;
    private int bottomLineColor = Color.parseColor("#eeeeee");
    /**
     * Raw pixels added to the child's left padding to place the tag text; it is not converted from
     * dp.
     */
    private int textPadding = 60;

    public MineSuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        mPaint = new Paint();
        mBounds = new Rect();
        // 33dp and 14sp are converted to pixels once here; the setters below take pixel values
        // directly.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33,
            context.getResources().getDisplayMetrics());
        mTitleFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
            context.getResources().getDisplayMetrics());
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);
    }

    /**
     * Pixels; read by offsets and by both draw paths, so reserved space only follows the new
     * height after the next layout pass.
     */
    public MineSuspensionDecoration setTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public MineSuspensionDecoration setColorTitleBg(int colorTitleBg) {
        COLOR_TITLE_BG = colorTitleBg;
        return this;
    }

    public MineSuspensionDecoration setColorTitleFont(int colorTitleFont) {
        COLOR_TITLE_FONT = colorTitleFont;
        return this;
    }

    /**
     * Applies the size to the paint in pixels; mTitleFontSize is not updated and is only read in
     * the constructor.
     */
    public MineSuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public MineSuspensionDecoration setDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    public int getHeaderViewCount() {
        return mHeaderViewCount;
    }

    /**
     * 设置HeaderView的数量 解决添加HeaderView产生的索引下标越界
     *
     * @param headerViewCount HeaderView的数量
     * @return MineSuspensionDecoration
     */
    public MineSuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /**
     * 设置悬浮区域底部线条的左边偏移
     */
    public MineSuspensionDecoration setBottomLinePaddingLeft(int bottomLinePaddingLeft) {
        this.bottomLinePaddingLeft = bottomLinePaddingLeft;
        return this;
    }

    /**
     * 设置悬浮区域底部线条的右边偏移
     */
    public MineSuspensionDecoration setBottomLinePaddingRight(int bottomLinePaddingRight) {
        this.bottomLinePaddingRight = bottomLinePaddingRight;
        return this;
    }

    /**
     * 设置悬浮区域底部线条的颜色
     */
    public MineSuspensionDecoration setBottomLineColor(int bottomLineColor) {
        this.bottomLineColor = bottomLineColor;
        return this;
    }

    /**
     * 设置悬浮区域分组文字的左边偏移
     */
    public MineSuspensionDecoration setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        return this;
    }

    /**
     * 在每组第一个item上方绘制分组标题区域
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Bars span the parent's width inside its horizontal padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // view的position
            int position = params.getViewLayoutPosition() - getHeaderViewCount();
            if (mDatas == null || mDatas.isEmpty() || position > (mDatas.size() - 1) || position < 0) {
                continue;
            }

            // Same group-start rule as getItemOffsets, so a bar is drawn only where space was
            // reserved above the child.
            if (mDatas.get(position).isShowSuspension()) {
                if (position == 0) {
                    drawTitleArea(c, left, right, view, params, position);
                } else {
                    // A later item with a null tag never gets a bar.
                    if (mDatas.get(position).getSuspensionTag() != null
                        && !mDatas.get(position).getSuspensionTag().
                        equals(mDatas.get(position - 1).getSuspensionTag())) {
                        // 不是第一个，则判断上一个item的Tag.
                        drawTitleArea(c, left, right, view, params, position);
                    }
                }
            }
        }
    }

    private void drawTitleArea(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params,
                               int position) {
        // 绘制标题区域背景
        mPaint.setColor(COLOR_TITLE_BG);
        // Fills the gap getItemOffsets added above the child, measured from above its top margin.
        c.drawRect(left, child.getTop() - params.topMargin - mTitleHeight, right,
            child.getTop() - params.topMargin, mPaint);
        // 绘制标题区域底部线条
        mPaint.setColor(bottomLineColor);
        // One-pixel line along the bar's bottom edge, inset by the two line paddings.
        c.drawRect(left + bottomLinePaddingLeft, child.getTop() - params.topMargin - 1,
            right - bottomLinePaddingRight, child.getTop() - params.topMargin, mPaint);
        // 绘制标题区域字体
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(mDatas.get(position).getSuspensionTag(), 0,
            mDatas.get(position).getSuspensionTag().length(), mBounds);
        // 计算baseline
        float baseLine = child.getTop() - params.topMargin - (mTitleHeight / 2 - mBounds.height() / 2);
        // The x position uses the child's own left padding, not the parent's.
        c.drawText(mDatas.get(position).getSuspensionTag(), child.getPaddingLeft() + textPadding, baseLine, mPaint);
    }

    /**
     * onDrawOver在onDraw方法之后执行
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Requires a LinearLayoutManager; with nothing visible it returns NO_POSITION (-1), which
        // stays negative here and is rejected below.
        int firstPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition()
            - getHeaderViewCount();
        if (mDatas == null || mDatas.isEmpty() || firstPosition > (mDatas.size() - 1) || firstPosition < 0) {
            return;
        }

        if (mDatas.get(firstPosition).isShowSuspension()) {
            String tag = mDatas.get(firstPosition).getSuspensionTag();
            // Adds the header count back to reach the holder of the first visible data item.
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForLayoutPosition(firstPosition
                + getHeaderViewCount());
            View child = viewHolder.itemView;
            // 画布是否已平移，平移后需要恢复
            boolean isAlter = false;
            int layoutDirectionOffset = 0;
            // The push-up check needs a next item to compare tags with.
            if (firstPosition + 1 < mDatas.size()) {
                // 下一组标题顶上来时，将当前悬浮标题向上推出
                if (tag != null && !tag.equals(mDatas.get(firstPosition + 1).getSuspensionTag())
                    && (child.getHeight() + child.getTop()) < mTitleHeight) {
                    isAlter = true;
                    // Paired with the restore below, so the translation does not carry into later
                    // drawing.
                    c.save();
                    //用于计算Canvas 偏移量的属性
                    layoutDirectionOffset = child.getHeight() + child.getTop() - mTitleHeight;
                    c.translate(0, layoutDirectionOffset);
                }
            }

            // The pinned bar sits at the parent's top padding whatever the first child's position,
            // covering the content scrolled beneath it.
            mPaint.setColor(COLOR_TITLE_BG);
            //绘制标题区域背景
            c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + mTitleHeight,
                mPaint);
            // 绘制标题区域字体
            mPaint.setColor(COLOR_TITLE_FONT);
            mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
            // Same centering formula as drawTitleArea, measured from the bar's bottom at
            // paddingTop + mTitleHeight.
            c.drawText(tag, child.getPaddingLeft() + textPadding,
                parent.getPaddingTop() + mTitleHeight - (mTitleHeight / 2 - mBounds.height() / 2), mPaint);

            if (isAlter) {
                c.restore();//恢复画布到之前保存的状态
            }
        }

    }

    /**
     * 计算索引偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Same index mapping and range check as onDraw; position <= -1 is the same test as
        // position < 0.
        int position = params.getViewLayoutPosition() - getHeaderViewCount();
        if (mDatas == null || mDatas.isEmpty() || position > mDatas.size() - 1 || position <= -1) {
            return;
        }

        ISuspensionInterface bean = mDatas.get(position);
        if (bean.isShowSuspension()) {
            if (position == 0) {
                // Only the top inset is set; the other sides stay at the zero that super wrote.
                outRect.set(0, mTitleHeight, 0, 0);
            } else {
                // Items that continue a group keep zero offsets, so they sit flush under the
                // previous item.
                if (bean.getSuspensionTag() != null
                    && !bean.getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag())) {
                    outRect.set(0, mTitleHeight, 0, 0);
                }
            }
        }
    }

}
