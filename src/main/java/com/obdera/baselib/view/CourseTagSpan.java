/*
 * Draws a text label over a drawable background as an inline span centred on the text line, with
 * the label set one clipPadding in from the left edge. getSize and the weakly cached drawable used
 * by draw both get their bounds from prepareDrawable. prepareDrawable measures the label once,
 * using a private copy of the first host paint.
 */
package com.obdera.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.obdera.baselib.R;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 课程标签样式：
 * 垂直对齐居中、ImageSpan显示背景，其上绘制文字，和文字之间padding 距离。
 * 含中文时文字的纵向偏移与只有英文时不同。
 */

public class CourseTagSpan extends ImageSpan {
    private static final String TAG = "CourseTagSpan";
    //标签主标题颜色
    private int textColor;
    //标签主标题大小
    private int textSize = 16;

    //文字内边距
    private int clipPadding;
    /**
     * 2 px when containsChinese finds a CJK ideograph or listed full-width mark, else clipPadding;
     * added to the label baseline in draw.
     */
    private int verticalOffset;


    /** 绘制时控制文本绘制的范围 */
    private Rect textBounds;
    /** 文本画笔 */
    private Paint paint;

    private boolean hasChinese;

    private String text;


    private WeakReference<Drawable> drawableRef;


    /**
     *
     * @param text
     * @param context
     * @param resourceId
     * @param verticalAlignment
     */
    public CourseTagSpan(String text, Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
        textSize = (int) context.getResources().getDimension(R.dimen.coure_tag_size);
        clipPadding = (int) context.getResources().getDimension(R.dimen.coure_tag_clip);
        // Must not be null, since prepareDrawable calls text.length().
        this.text = text;
        hasChinese = containsChinese(text);
        verticalOffset = hasChinese ? 2 : clipPadding;
        //textBounds用于文本绘制
        textBounds = new Rect();
        textColor = ContextCompat.getColor(context, R.color.white_ffffff);

    }

    public boolean containsChinese(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        try {
            String regex = "[\u4e00-\u9fa5\\！\\，\\。\\（\\）\\《\\》\\“\\”\\？\\：\\；\\【\\】]";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(str);
            if (m.find()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 方法的作用，其实就是获取实际的drawable和相应的它的Bounds大小
     * @param paint
     * @param text
     * @param start
     * @param end
     * @param fm
     * @return
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();

        Drawable drawable = prepareDrawable(d, paint);
        Rect rect = drawable.getBounds();

        // Reporting the host paint's own metrics keeps the line no taller than plain text.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
            fm.descent = fmPaint.descent;
        }
        // Width is label width + 3 × clipPadding: a 40 px label with clipPadding 4 gives 52.
        return rect.right;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable(paint);
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int y_mid = fmPaint.descent - fmPaint.ascent;
        // The text line's middle is y + descent − (descent − ascent)/2; subtracting half the
        // drawable height and clipPadding/2 centres the background on it.
        canvas.translate(x, y + fmPaint.descent - (y_mid) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2 - clipPadding / 2);
        b.draw(canvas);
        // The label starts clipPadding from the left, leaving 2 × clipPadding on the right (4 and
        // 8 in the example above); its baseline is the label height plus verticalOffset below the
        // top.
        canvas.drawText(this.text, clipPadding, (textBounds.bottom - textBounds.top) + verticalOffset, this.paint);
        canvas.restore();
    }

    private Drawable getCachedDrawable(Paint paint) {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        // Recreated when the weak reference was cleared, with bounds recomputed by
        // prepareDrawable.
        if (d == null) {
            d = prepareDrawable(getDrawable(), paint);
            drawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    private Drawable prepareDrawable(Drawable drawable, Paint paint) {
        //避免后面测量/绘制时频繁创建对象，这里只给创建一次
        if (this.paint == null) {
            // Created once, so later calls reuse the first measurement and ignore changes to the
            // host paint.
            this.paint = new Paint(paint);
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
            this.paint.setColor(textColor);
            this.paint.setTextSize(textSize);
            this.paint.getTextBounds(text, 0, text.length(), textBounds);//计算文志所占的宽高
        }
        // Height is label height + 2 × clipPadding, so a 12 px label with clipPadding 4 gives a 52
        // × 20 background at the origin.
        drawable.setBounds(0, 0,
                textBounds.right - textBounds.left + clipPadding * 3 ,
                textBounds.bottom - textBounds.top + clipPadding * 2);
        return drawable;
    }
}
