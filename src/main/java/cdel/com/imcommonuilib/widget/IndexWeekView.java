/*
 * Custom WeekView with three drawing overloads: one draws a padded rectangle, one draws a short
 * bar in the scheme colour, and one draws the day number with its lunar text. The padding, gap and
 * bar width are converted from dp once in the constructor.
 */
package cdel.com.imcommonuilib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * <p>描述：周视图</p>
 */

public class IndexWeekView extends WeekView {
    private Paint paint = new Paint();
    private int paddingPx;
    private int gapPx;
    private int dotWidthPx;

    public IndexWeekView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF333333);
        paint.setFakeBoldText(true);
        paddingPx = dpToPx(getContext(), 4);
        gapPx = dpToPx(getContext(), 2);
        dotWidthPx = dpToPx(getContext(), 8);
    }

    private static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating, so 2 dp at density 2.625 (5.25) becomes 5 and 4 dp (10.5)
        // becomes 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void a() {

    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        o.setStyle(Paint.Style.FILL);
        // The rectangle is inset by paddingPx from the horizontal span x..x+w and from the
        // vertical span 0..v.
        canvas.drawRect(x + paddingPx, paddingPx, x + w - paddingPx, v - paddingPx, o);
        return true;
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x) {
        paint.setColor(calendar.getSchemeColor());
        int cx = x + w / 2;
        // The bar is dotWidthPx wide, centred on cx and one gapPx tall, ending gapPx plus
        // paddingPx above v. With v of 150 and density 3, it spans y 126 to 132 and x from cx-12
        // to cx+12.
        canvas.drawRect(cx - dotWidthPx / 2, v - gapPx * 2 - paddingPx, x + w / 2 + dotWidthPx / 2, v - gapPx - paddingPx, paint);
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + w / 2;
        // The day number's baseline sits v / 6 above the inherited x, and the lunar text sits v /
        // 10 below it.
        int top = -v / 6;
        if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.x + top,
                    calendar.isCurrentDay() ? r : calendar.isCurrentMonth() ? p : h);
            canvas.drawText(calendar.getLunar(), cx, this.x + v / 10, calendar.isCurrentDay() ? s : j);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, this.x + top,
                    calendar.isCurrentDay() ? r : calendar.isCurrentMonth() ? h : h);
            canvas.drawText(calendar.getLunar(), cx, this.x + v / 10, calendar.isCurrentDay() ? s : j);
        }
    }
}
