/*
 * Custom MonthView that draws each day as a number and a circle, showing 今 in place of the number
 * for the current day. The constructor builds its own paints once. The overriding a methods then
 * choose paints per day, including the inherited o and q, and schemeCirclePaint takes each day's
 * scheme colour. circleRadius is set in the no-argument a and shared by the drawing overloads.
 */
package cdel.com.imcommonuilib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.util.DimensionUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * <p>描述：月视图</p>
 */

public class IndexMonthView extends MonthView {

    /**
     * Drawn instead of the day number whenever calendar.isCurrentDay() is true.
     */
    private static final String TAG_TODAY = "今";

    private Paint schemeCirclePaint; //空心圆圈
    private Paint schemeTextPaint;
    private Paint filledCirclePaint;//实心圆圈
    private Paint filledTextPaint;
    private Paint normalCirclePaint;//空心圆圈
    private Paint normalTextPaint;
    private int circleRadius;

    public IndexMonthView(Context context) {
        super(context);
        schemeCirclePaint = new Paint();
        schemeCirclePaint.setAntiAlias(true);
        schemeCirclePaint.setStyle(Paint.Style.STROKE);
        schemeCirclePaint.setTextAlign(Paint.Align.CENTER);
        schemeCirclePaint.setColor(0xFF333333);
        schemeCirclePaint.setFakeBoldText(true);

        schemeTextPaint = new Paint();
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setStyle(Paint.Style.STROKE);
        schemeTextPaint.setTextAlign(Paint.Align.CENTER);
        schemeTextPaint.setColor(0xFF333333);
        schemeTextPaint.setFakeBoldText(true);
        schemeTextPaint.setTextSize(DimensionUtils.toPx(context, 16.0F));

        filledCirclePaint = new Paint();
        filledCirclePaint.setAntiAlias(true);
        filledCirclePaint.setStyle(Paint.Style.FILL);
        filledCirclePaint.setTextAlign(Paint.Align.CENTER);
        filledCirclePaint.setColor(0xFF3EC93E);
        filledCirclePaint.setFakeBoldText(true);

        filledTextPaint = new Paint();
        filledTextPaint.setAntiAlias(true);
        filledTextPaint.setStyle(Paint.Style.FILL);
        filledTextPaint.setTextAlign(Paint.Align.CENTER);
        filledTextPaint.setColor(0xFF3EC93E);
        filledTextPaint.setFakeBoldText(true);
        filledTextPaint.setTextSize(DimensionUtils.toPx(context, 16.0F));

        normalCirclePaint = new Paint();
        normalCirclePaint.setAntiAlias(true);
        normalCirclePaint.setStyle(Paint.Style.STROKE);
        normalCirclePaint.setTextAlign(Paint.Align.CENTER);
        normalCirclePaint.setColor(0xFFCCCCCC);
        normalCirclePaint.setFakeBoldText(true);

        normalTextPaint = new Paint();
        normalTextPaint.setAntiAlias(true);
        normalTextPaint.setStyle(Paint.Style.STROKE);
        normalTextPaint.setTextAlign(Paint.Align.CENTER);
        normalTextPaint.setColor(0xFFCCCCCC);
        normalTextPaint.setFakeBoldText(true);
        normalTextPaint.setTextSize(DimensionUtils.toPx(context, 16.0F));
    }

    @Override
    protected void a() {
        // Integer division happens before doubling: a min(w, v) of 100 gives 100 / 6 = 16, then a
        // radius of 32.
        circleRadius = Math.min(w, v) / 6 * 2;
        n.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // o is left as a fill with the resource colour, and it keeps that state when the
        // six-argument a draws current-day circles with it.
        o.setStyle(Paint.Style.FILL);
        o.setColor(ContextCompat.getColor(getContext(), R.color.im_common_ui_3ec93e));
        // The circle centre is w / 2 across and v / 3 down from (x, y), the same point the other
        // overloads use.
        canvas.drawCircle(x + w / 2, y + v / 3, circleRadius, o);
        return true;
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y) {
        // The colour stays on schemeCirclePaint after this call, so the six-argument a's scheme
        // branch outlines with whichever colour was set last.
        schemeCirclePaint.setColor(calendar.getSchemeColor());
        int cx = x + w / 2;
        int cy = y + v / 3;
        canvas.drawCircle(cx, cy, circleRadius, schemeCirclePaint);
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + w / 2;
        // The text baseline starts v / 6 above y and adds the inherited x, while circles sit v / 3
        // below y. With v of 120, these are 20 above and 40 below y.
        int cy1 = y - v / 6;
        int cy2 = y + v / 3;
        // A selected day gets only its text, painted with q, and no circle from this method.
        if (isSelected) {
            q.setColor(0xfffefefe);
            canvas.drawText(calendar.isCurrentDay() ? TAG_TODAY : String.valueOf(calendar.getDay()), cx, cy1 + this.x, q);
        } else if (hasScheme) {
            if (calendar.isCurrentDay()) {
                q.setColor(0xfffefefe);
                canvas.drawCircle(cx, cy2, circleRadius, o);
                canvas.drawText(TAG_TODAY, cx, cy1 + this.x, q);
            } else {
                canvas.drawCircle(cx, cy2, circleRadius, schemeCirclePaint);
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy1 + this.x, schemeTextPaint);
            }
        } else {
            // Without a scheme, the current day still gets o and 今, and other days fall back to
            // the normal circle and text paints.
            q.setColor(0xfffefefe);
            canvas.drawCircle(cx, cy2, circleRadius, calendar.isCurrentDay() ? o : normalCirclePaint);
            canvas.drawText(calendar.isCurrentDay() ? TAG_TODAY : String.valueOf(calendar.getDay()), cx, cy1 + this.x, calendar.isCurrentDay() ? q : normalTextPaint);
        }
    }
}
