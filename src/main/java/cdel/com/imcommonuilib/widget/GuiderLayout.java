/*
 * Guide overlay that cuts a rectangular or circular hole around a target view and shows the child
 * views whose tag group matches. On its first layout it collects the children tagged with
 * comma-separated strings and records its own matrix. highlight then records the target's matrices
 * once the target is laid out. Whichever of these arrives second lets recomputeMatrices build the
 * clip path and reveal the group. draw cuts the hole out of everything it paints, touches reaching
 * this view are consumed, and reset hides the group and clears the hole.
 */
package cdel.com.imcommonuilib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cdel.com.imcommonuilib.util.MatrixUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：用户指导视图</p>
 */

public class GuiderLayout extends RelativeLayout {
    /**
     * First tag of the group to show; null shows no tagged children.
     */
    private String groupTag = null;
    //目标原始尺寸
    private Matrix targetMatrix = null;
    //目标坐标
    private Matrix targetBounds = null;
    //指导视图在屏幕中的位置信息
    private Matrix rootBounds = null;//参照视图矩阵
    //鹰眼缩放矩阵
    private Matrix scaleMatrix = null;//缩放矩阵
    //鹰眼区镂空的变换矩阵
    private Matrix drawMatrix = null;//镂空区域变换的矩阵
    /**
     * 1 makes a rectangle and 2 a circle; any other value builds an empty path, so nothing is cut
     * out.
     */
    private int shape = 0;
    private Path clipPath = null;
    /**
     * Children of the current group; each one carries the String[] tag set in collectTaggedViews.
     */
    private List<View> highlightViews = new ArrayList<>();

    private static class TaggedView {
        public String tag;
        public View view;

        public TaggedView(String tag, View view) {
            this.tag = tag;
            this.view = view;
        }
    }

    private ArrayList<TaggedView> taggedViews = new ArrayList<>();

    // 布局变化后重新定位高亮View
    private View.OnLayoutChangeListener repositionListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            GuiderLayout.this.removeOnLayoutChangeListener(this);
            positionHighlights();
        }
    };

    public GuiderLayout(Context context) {
        super(context);
        registerLayoutListener();
    }

    public GuiderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public GuiderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }

    private void registerLayoutListener() {
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed after the first layout, so children are collected and the root matrix is
                // taken only once.
                v.removeOnLayoutChangeListener(this);
                collectTaggedViews();
                updateRootMatrix();
            }
        });
    }

    private void collectTaggedViews() {
        taggedViews.clear();
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View childView = getChildAt(i);
            if (childView.getTag() != null && childView.getTag() instanceof String) {
                // A tag such as "a,b" splits into two entries and joins group "a"; a tag of only
                // commas splits into none and is skipped.
                String[] tags = ((String) childView.getTag()).split(",");
                if (tags.length > 0) {
                    // The String tag is replaced by its split array, which is the form
                    // positionHighlights casts to.
                    childView.setTag(tags);
                    taggedViews.add(new TaggedView(tags[0], childView));
                }
            }
        }
        filterHighlights();
    }

    private void updateTargetMatrices(View targetView) {
        targetMatrix = MatrixUtils.getSizeMatrix(targetView);
        targetBounds = MatrixUtils.getScreenMatrix(targetView);
        recomputeMatrices();
    }

    private void updateRootMatrix() {
        rootBounds = MatrixUtils.getRelativeMatrix(this);
        recomputeMatrices();
    }

    private void recomputeMatrices() {
        // Waits until both the target's and this view's matrices are recorded; whichever call
        // completes the pair does the work.
        if (targetBounds == null || rootBounds == null) {
            return;
        }
        Matrix invert = new Matrix();
        rootBounds.invert(invert);
        scaleMatrix = new Matrix(targetBounds);
        // scaleMatrix applies targetBounds first and then the inverse of rootBounds.
        scaleMatrix.postConcat(invert);

        //计算镂空区域的绘制矩阵
        Matrix delta = new Matrix();
        targetMatrix.invert(delta);
        // drawMatrix applies the inverse of targetMatrix before scaleMatrix, so a path built from
        // targetMatrix's values passes through both.
        drawMatrix = new Matrix(scaleMatrix);
        drawMatrix.preConcat(delta);//计算镂空变换的矩阵和高亮View的放大变换矩阵的差异，得到镂空区域的差异变换矩阵
        buildClipPath();
        showHighlights();//显示高亮View
    }

    private void positionHighlights() {
        if (highlightViews.size() == 0 || scaleMatrix == null) {
            return;
        }

        for (View v : highlightViews) {
            String tag[] = (String[]) v.getTag();
            float[] matrixValues = new float[9];
            scaleMatrix.getValues(matrixValues);
            int value0 = Math.round(matrixValues[0]);
            int value1 = Math.round(matrixValues[1]);
            int value3 = Math.round(matrixValues[3]);
            int value5 = Math.round(matrixValues[5]);

            int left = v.getLeft();
            float height = v.getHeight();
        }
    }

    private void buildClipPath() {
        if (targetMatrix == null || drawMatrix == null) {
            return;
        }
        //构建path
        float[] matrixValues = new float[9];
        targetMatrix.getValues(matrixValues);
        // Slots 0, 3, 1 and 5 of targetMatrix are read as the left, top, right and bottom of the
        // hole.
        RectF bounds = new RectF(matrixValues[0], matrixValues[3], matrixValues[1], matrixValues[5]);
        Path path = new Path();//构建path，path是空的
        if (shape == 1) {
            path.addRect(bounds, Path.Direction.CCW);
        } else if (shape == 2) {
            float cx = (bounds.left + bounds.right) * 0.5f;
            float cy = (bounds.top + bounds.bottom) * 0.5f;
            // The circle is centred on the bounds with a radius of half the width plus 20. Bounds
            // of 100..300 by 50..150 give a centre of (200, 100) and a radius of 120.
            float r = (bounds.right - bounds.left + 40) * 0.5f;
            path.addCircle(cx, cy, r, Path.Direction.CCW);
        }
        //变换到当前视图的坐标
        path.transform(drawMatrix);
        clipPath = path;
    }

    @Override
    public void draw(Canvas canvas) {
        // With clipPath null, as before highlight or after reset, the whole layout draws.
        if (clipPath != null) {
            //镂空区域
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);//做剪切操作，第一步是设置不规则区域Path，第二步是做差值运算，也就是将设置的Path的区域剔除
        }
        // Clipping before super.draw keeps the background and every child out of the hole.
        super.draw(canvas);
    }

    private void showHighlights() {
        // Until the matrices exist the views stay hidden; recomputeMatrices calls this again once
        // they do.
        if (highlightViews.size() == 0 || scaleMatrix == null) {
            return;
        }
        for (View v : highlightViews) {
            v.setVisibility(VISIBLE);
        }
        positionHighlights();
    }

    private void filterHighlights() {
        List<View> prevHighlightViews = new ArrayList<>(highlightViews);
        highlightViews.clear();
        // Only the first tag of each child is compared with groupTag.
        if (groupTag != null) {
            for (TaggedView taggedView : taggedViews) {
                if (taggedView.tag.equals(groupTag)) {
                    highlightViews.add(taggedView.view);
                }
            }
        }
        // Views that left the group become invisible but keep their layout space.
        for (View v : prevHighlightViews) {
            if (!highlightViews.contains(v)) {
                v.setVisibility(INVISIBLE);
            }
        }
        showHighlights();
    }

    private void setGroupTag(String newGroupTag) {
        this.groupTag = newGroupTag;
        filterHighlights();
    }

    /**
     * 重置指导页面
     */
    public void reset() {

        //隐藏所有标记
        for (View v : highlightViews) {
            v.setVisibility(INVISIBLE);
        }

        groupTag = null;

        highlightViews.clear();

        // rootBounds is kept, because the root layout listener has already fired and will not
        // supply it again.
        targetBounds = null;
        scaleMatrix = null;
        targetMatrix = null;
        drawMatrix = null;
        clipPath = null;
        invalidate();

    }

    /**
     * 用户指导的view
     *
     * @param targetView 目标View
     * @param tag        鹰眼标签
     * @param shape      指导区域形状 1、长方形 2、圆形
     */
    public void highlight(final View targetView, final String tag, int shape) {
        if (targetView == null) {
            reset();
            return;
        }
        this.shape = shape;
        // The overlay becomes visible and the group is chosen before the target's matrices exist;
        // the group's children appear once recomputeMatrices runs.
        setVisibility(VISIBLE);
        setGroupTag(tag);
        if (!targetView.isLayoutRequested()) {
            //目标View已经有布局尺寸则更新矩阵，否则添加一个监听，等待目标View布局后再更新矩阵
            updateTargetMatrices(targetView);
        } else {
            targetView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // One-shot listener, removed on the target's next layout, which supplies the
                    // matrices.
                    targetView.removeOnLayoutChangeListener(this);
                    updateTargetMatrices(targetView);
                }
            });

        }
    }

    /**
     * Touches on this view are consumed, including those inside the hole, since the clip only
     * affects drawing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //吃掉所有点击事件
        return true;
    }
}
