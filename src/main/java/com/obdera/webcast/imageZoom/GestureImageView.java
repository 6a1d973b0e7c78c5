/*
 * GestureImageView feeds every touch to a scale detector that multiplies a running zoom factor and
 * applies it to the image matrix around the pinch point.
 */
package com.obdera.webcast.imageZoom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that pinch-zooms its picture (1x to 4x); a tap still reaches its click listener. */
public class GestureImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    /**
     * Cumulative zoom, kept between 1 and 4.
     */
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamped: at 3.5 a pinch factor of 1.5 would give 5.25, so next is 4 and the
                // applied factor is 4/3.5, about 1.14.
                float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                float factor = next / scale;
                scale = next;
                // Before switching to MATRIX the current fitted matrix is copied, so zooming
                // starts from the shown picture rather than the identity.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                }
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Pinches and multi-finger touches are consumed so they never count as a click;
        // single-finger touches go on to the normal click handling.
        if (detector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
