/*
 * Lays out two round ShapeableImageViews in a square whose side is the shorter side of the view.
 * The avatar is inset by borderWidth on every side, and the badge, radiusScale of the side, sits
 * in the lower-right corner. Measuring and layout compute the same sizes. dispatchDraw strokes the
 * border circle before the children draw, so the avatar and badge lie on top of it. Changing the
 * scale or border width requests a new layout, while a new colour needs only a redraw.
 */
package com.pritaren.postgraduate.personal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A round avatar with a ring around it and a small round badge (the gender icon) at its lower
 * right; the badge's size is radiusScale of the avatar's.
 */
public class IdentityImageView extends FrameLayout {

    private final ShapeableImageView bigImageView;
    private final ShapeableImageView smallImageView;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radiusScale = 0.25f;
    private int borderWidth;

    public IdentityImageView(Context context) {
        this(context, null);
    }

    public IdentityImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdentityImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        ShapeAppearanceModel round = ShapeAppearanceModel.builder().setAllCornerSizes(
                new com.google.android.material.shape.RelativeCornerSize(0.5f)).build();
        bigImageView = new ShapeableImageView(context);
        bigImageView.setShapeAppearanceModel(round);
        bigImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        smallImageView = new ShapeableImageView(context);
        smallImageView.setShapeAppearanceModel(round);
        addView(bigImageView);
        addView(smallImageView);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is semi-transparent white until setBorderColor is called.
        borderPaint.setColor(0x80FFFFFF);
    }

    public ImageView getBigCircleImageView() {
        return bigImageView;
    }

    public ImageView getSmallCircleImageView() {
        return smallImageView;
    }

    public void setRadiusScale(float radiusScale) {
        this.radiusScale = radiusScale;
        requestLayout();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        requestLayout();
    }

    /** colorRes: a colour resource. */
    public void setBorderColor(int colorRes) {
        borderPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Everything is placed from the top-left. With a 200 px side and a border of 4, the avatar
        // fills 4..196 and a 0.25 badge (50 px) fills 150..200 on both axes.
        int size = Math.min(right - left, bottom - top);
        int inner = size - 2 * borderWidth;
        bigImageView.layout(borderWidth, borderWidth, borderWidth + inner, borderWidth + inner);
        int small = (int) (size * radiusScale);
        smallImageView.layout(size - small, size - small, size, size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Clamped at zero, so a border wider than half the side gives an empty avatar instead of a
        // negative size.
        int inner = MeasureSpec.makeMeasureSpec(Math.max(0, size - 2 * borderWidth), MeasureSpec.EXACTLY);
        bigImageView.measure(inner, inner);
        int small = MeasureSpec.makeMeasureSpec((int) (size * radiusScale), MeasureSpec.EXACTLY);
        smallImageView.measure(small, small);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        if (borderWidth > 0) {
            // A radius of (size − borderWidth)/2 puts the stroke, which is centred on that circle,
            // in the outer borderWidth band. At 200 px with a border of 4, it spans radii 96 to
            // 100.
            canvas.drawCircle(size / 2f, size / 2f, (size - borderWidth) / 2f, borderPaint);
        }
        super.dispatchDraw(canvas);
    }
}
