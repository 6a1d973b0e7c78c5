/*
 * Draws a banner page indicator in which each page but the current one is a small round dot and
 * the current page is a wider rounded bar. Sizes are fixed in dp at construction. onMeasure
 * derives the view size and the vertical centre from them and from the banner's indicator config.
 * onDraw then lays the items left to right around that centre, so drawing relies on a prior
 * measure pass. With one page or none, the base class measurement stands and nothing is drawn.
 */
package com.pritaren.postgraduate.home.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class HomeBannerIndicator extends BaseIndicator {

    private int indicatorHeight;
    private float verticalOffset = 0F;
    private float centerY;
    /**
     * Reused for the selected bar on every draw instead of allocating a new rectangle.
     */
    RectF rect = new RectF();

    //默认直径
    private int normalDotWidth;
    private int dotDiameter;
    private int dotRadius;
    private int selectedWidth;
    private int selectedHeight;
    private int cornerRadius;

    public HomeBannerIndicator(Context context) {
        this(context,null);
    }

    public HomeBannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeBannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is truncated to whole pixels before doubling, so the dot diameter is always
        // an even pixel count.
        dotRadius = (int) BannerUtils.dp2px(1.5f);
        dotDiameter=dotRadius*2;
        normalDotWidth =  dotDiameter;
        //选中直径
        selectedWidth =  (int) BannerUtils.dp2px(10);
        selectedHeight =  (int) BannerUtils.dp2px(3);
        cornerRadius = (int) BannerUtils.dp2px(5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int itemCount = config.getIndicatorSize();
        if (itemCount <= 1) return;

        // The bar is pushed down by half the difference only when dots are taller than it, so both
        // share a centre line; otherwise the offset stays 0.
        if(dotDiameter>selectedHeight){
            verticalOffset=(dotDiameter-selectedHeight)/2F;
        }

        indicatorHeight = Math.max(selectedHeight,dotDiameter);
        centerY = indicatorHeight / 2f;

        // Width is one bar plus (n-1) dots and (n-1) gaps. For 3 pages with 6px dots, a 20px bar
        // and 10px spacing, that is 2*10 + 2*6 + 20 = 52px.
        int width = (itemCount -1) * config.getIndicatorSpace()+(itemCount-1)*normalDotWidth+selectedWidth;
        setMeasuredDimension(width, indicatorHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemCount = config.getIndicatorSize();
        if (itemCount <= 1) return;

        float left = 0;

        int width;

        for (int i = 0; i < itemCount; i++){
            if(i==config.getCurrentPosition()){
                mPaint.setColor(config.getSelectedColor());
            }else {
                mPaint.setColor(config.getNormalColor());
            }

            if(i==config.getCurrentPosition()){
                width = selectedWidth;
            }else {
                width = normalDotWidth;
            }

            // The selected bar starts at the current left edge. Each other item is a circle whose
            // centre is one radius right of left, so its left edge also sits at left.
            if(i==config.getCurrentPosition()){
                rect.set(left, verticalOffset, width+left, verticalOffset+ selectedHeight);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius,mPaint);
            }else {
                canvas.drawCircle(left+dotRadius, centerY, dotRadius,mPaint);
            }

            // Advancing by the drawn item's own width plus the spacing makes the total match the
            // width computed in onMeasure.
            left += width + config.getIndicatorSpace();

        }


    }
}
