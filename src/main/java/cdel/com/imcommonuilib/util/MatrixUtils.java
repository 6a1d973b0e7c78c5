/*
 * Builds 3x3 matrices whose columns are three corner points of a view, given either in the view's
 * own coordinates or on screen. getRelativeMatrix combines them into a matrix that takes view
 * coordinates to screen coordinates, by multiplying the screen point matrix by the inverse of the
 * local one.
 */
package cdel.com.imcommonuilib.util;

import android.graphics.Matrix;
import android.view.View;

public class MatrixUtils {
    public static Matrix getSizeMatrix(View view) {
        // Columns are the top-left, top-right and bottom-left pixels: a 100x50 view gives (0,0),
        // (99,0) and (0,49).
        float[] floats = {
                0, view.getWidth() - 1, 0,
                0, 0, view.getHeight() - 1,
                1, 1, 1
        };
        Matrix matrix = new Matrix();
        matrix.setValues(floats);
        return matrix;
    }

    /**
     * @param view 要计算的view
     * @return 返回的匹配矩阵
     * 返回一个这样的矩阵，列为view三个角点的屏幕坐标
     * x1 x2 x3
     * y1 y2 y3
     * 1  1  1
     */
    public static Matrix getScreenMatrix(View view) {
        int viewLeft = view.getLeft();
        int viewTop = view.getTop();
        int viewRight = view.getRight();
        int viewBottom = view.getBottom();

        float viewWidth = view.getWidth();
        float viewHeight = view.getHeight();

        // 三个点坐标需要转化为屏幕坐标
        float[] screen1 = {0, 0};
        float[] screen2 = {viewWidth - 1, 0};
        float[] screen3 = {0, viewHeight - 1};


        // 用view自身的变换矩阵加上偏移，转换到父组件坐标系
        Matrix matrix = new Matrix(view.getMatrix());
        matrix.postTranslate(view.getLeft(), view.getTop());

        matrix.mapPoints(screen1);
        matrix.mapPoints(screen2);
        matrix.mapPoints(screen3);

        int[] location1 = new int[2];
        int[] location2 = new int[2];
        int[] location3 = new int[2];
        // Each corner is turned into screen coordinates by laying the view out as a zero-size box
        // at that point and reading getLocationOnScreen.
        view.layout(Math.round(screen1[0]), Math.round(screen1[1]), Math.round(screen1[0]), Math.round(screen1[1]));
        view.getLocationOnScreen(location1);
        view.layout(Math.round(screen2[0]), Math.round(screen2[1]), Math.round(screen2[0]), Math.round(screen2[1]));
        view.getLocationOnScreen(location2);
        view.layout(Math.round(screen3[0]), Math.round(screen3[1]), Math.round(screen3[0]), Math.round(screen3[1]));
        view.getLocationOnScreen(location3);
        Matrix sizeMatrix = new Matrix();
        sizeMatrix.setValues(new float[]{
                location1[0], location2[0], location3[0],
                location1[1], location2[1], location3[1],
                1, 1, 1
        });
        // Restores the original bounds; without this the view would stay collapsed at the third
        // corner.
        view.layout(viewLeft, viewTop, viewRight, viewBottom);
        return sizeMatrix;
    }


    /**
     * @param view 要计算的view
     * @return 把view自身坐标映射到屏幕坐标的变换矩阵
     */
    public static Matrix getRelativeMatrix(View view) {
        Matrix oldMatrix = getSizeMatrix(view);
        Matrix newMatrix = getScreenMatrix(view);
        Matrix inverseOldMatrix = new Matrix();
        Matrix relative = new Matrix(newMatrix);
        // If the local matrix cannot be inverted, as for a view one pixel wide or tall, invert
        // leaves the identity in place and the result equals the screen matrix.
        oldMatrix.invert(inverseOldMatrix);
        relative.preConcat(inverseOldMatrix);
        return relative;
    }
}
