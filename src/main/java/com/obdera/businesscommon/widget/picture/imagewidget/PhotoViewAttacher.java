/*
 * Zooms and pans an ImageView by setting its image matrix, the product of baseMatrix, which fits
 * the drawable centred in the view, and suppMatrix, which holds the user's zoom and pan. onTouch
 * feeds each event to a ScaleGestureDetector for pinches and to a GestureDetector for drags,
 * double taps and confirmed single taps; each handler edits suppMatrix and then calls applyMatrix.
 * update and onLayoutChange rebuild baseMatrix and clear suppMatrix when the image or the view
 * size changes.
 */
package com.obdera.businesscommon.widget.picture.imagewidget;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom, pan and tap handling for an ImageView: pinch or double tap to zoom, drag to move a zoomed
 * image, single taps reported to the tap listeners.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /** A single tap anywhere on the view. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /** A single tap on the image (x, y as fractions of the image), or beside it. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    public static final float DEFAULT_MIN_SCALE = 1.0f;
    public static final float DEFAULT_MAX_SCALE = 3.0f;

    private final ImageView imageView;
    /**
     * The fit of the drawable into the view, rebuilt by update. suppMatrix is applied after it,
     * and drawMatrix is a reused buffer for their product.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private float minScale = DEFAULT_MIN_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;
    private OnViewTapListener viewTapListener;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A step is applied only if it stays within range, so a pinch past a limit is
                // dropped rather than clamped: at 2.9 with max 3, a factor of 1.1 (target 3.19) is
                // ignored.
                float target = getScale() * detector.getScaleFactor();
                if (target >= minScale && target <= maxScale) {
                    suppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Drags pan only a zoomed-in image, and not during a pinch; the deltas are negated
                // because GestureDetector reports the previous position minus the current one.
                if (!scaleDetector.isInProgress() && getScale() > minScale) {
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the middle of the range and the minimum. With min 1 and max 3, a
                // scale below 2 goes to 2 and anything else returns to 1, about the tapped point.
                setScale(getScale() < (minScale + maxScale) / 2 ? (minScale + maxScale) / 2 : minScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                if (photoTapListener != null) {
                    // The tap is turned into fractions of the drawn image, e.g. a tap at x 300 on
                    // an image drawn from 100 to 500 gives 0.5.
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    } else {
                        photoTapListener.onOutsidePhotoTap();
                    }
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setMaxScale(float maxScale) {
        // The maximum is never set below the current minimum.
        this.maxScale = Math.max(maxScale, minScale);
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Only the x scale of suppMatrix is read, so this is the user's zoom relative to the
        // fitted image, not the total scale.
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to scale (clamped to the min and max scale) about the centre of the view. */
    public void setScale(float scale) {
        setScale(scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
    }

    public void setScale(float scale, float focalX, float focalY) {
        float target = Math.max(minScale, Math.min(maxScale, scale));
        // setScale replaces the whole of suppMatrix, so any earlier pan is dropped.
        suppMatrix.setScale(target, target, focalX, focalY);
        applyMatrix();
    }

    /** The bounds of the drawn image in view coordinates, or null without an image. */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // The returned rect is a shared field that each call overwrites, so a caller that wants to
        // keep it must copy it.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /** Called when the image changes: fits the new image into the view. */
    public void update() {
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth(), vh = imageView.getHeight();
        baseMatrix.reset();
        // Without a drawable, a laid-out view or a positive image size, baseMatrix stays the
        // identity and the image is drawn at its own size from the top left.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        applyMatrix();
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void applyMatrix() {
        imageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getParent() != null) {
            // While zoomed in, or with more than one finger, the parent (such as a pager) is asked
            // not to intercept, so a drag pans the image instead of turning the page.
            imageView.getParent().requestDisallowInterceptTouchEvent(getScale() > minScale || event.getPointerCount() > 1);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size refits the image and resets any zoom; a pure move does not.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
