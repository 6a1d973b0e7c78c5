/*
 * DrawPan keeps two growing lists of strokes and texts that callers fill through the set methods
 * and empty through clearScreen or ondestroy, each change triggering a redraw. onDraw paints every
 * stroke first and then every text, so texts lie on top, using coordinates as given with no
 * scaling. The view's size comes from setWH through onMeasure.
 */
package com.obdera.webcast.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.obdera.webcast.vo.DrawPathVO;
import com.obdera.webcast.vo.DrawTextVO;

import java.util.ArrayList;
import java.util.List;

/** The whiteboard over one document page: draws the teacher's strokes and texts of that page. */
public class DrawPan extends View {
    /**
     * Strokes and texts accumulate across calls until clearScreen; duplicates are drawn again.
     */
    private final List<DrawPathVO> paths = new ArrayList<DrawPathVO>();
    private final List<DrawTextVO> texts = new ArrayList<DrawTextVO>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int panWidth;
    private int panHeight;

    public DrawPan(Context context) {
        super(context);
    }

    public DrawPan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWH(int width, int height) {
        panWidth = width;
        panHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets the parent's spec cap or override the size set by setWH; before setWH
        // both are 0.
        setMeasuredDimension(resolveSize(panWidth, widthMeasureSpec), resolveSize(panHeight, heightMeasureSpec));
    }

    public void setDrawVO(DrawPathVO path) {
        paths.add(path);
        invalidate();
    }

    public void setDrawInfo(ArrayList<DrawPathVO> list) {
        paths.addAll(list);
        invalidate();
    }

    public void setDrawText(DrawTextVO text) {
        texts.add(text);
        invalidate();
    }

    public void setDrawTextArr(ArrayList<DrawTextVO> list) {
        texts.addAll(list);
        invalidate();
    }

    public void clearScreen() {
        paths.clear();
        texts.clear();
        invalidate();
    }

    public void ondestroy() {
        clearScreen();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        for (DrawPathVO vo : paths) {
            // A stroke needs at least one x,y pair; null or shorter arrays are skipped.
            if (vo.path == null || vo.path.length < 2) {
                continue;
            }
            // Alpha is forced to opaque, so a colour sent as 0xff0000 is painted as 0xffff0000
            // (solid red).
            paint.setColor(0xff000000 | vo.color);
            paint.setStrokeWidth(vo.lineSize);
            Path path = new Path();
            path.moveTo(vo.path[0], vo.path[1]);
            // Points are read as x,y pairs; an odd trailing value is ignored, so a 5-value array
            // gives moveTo(p0,p1), lineTo(p2,p3) and drops p4.
            for (int i = 2; i + 1 < vo.path.length; i += 2) {
                path.lineTo(vo.path[i], vo.path[i + 1]);
            }
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (DrawTextVO vo : texts) {
            paint.setColor(0xff000000 | vo.color);
            paint.setTextSize(vo.fontSize);
            // A null text is drawn as an empty string.
            canvas.drawText(vo.text == null ? "" : vo.text, vo.posX, vo.posY, paint);
        }
    }
}
