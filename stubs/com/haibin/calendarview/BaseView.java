/*
 * Stand-in for CalendarView (com.haibin:calendarview, not served). A small working month calendar: it keeps the
 * shown month, the selected day, the marked (scheme) days and a range, and draws its days through the app's
 * MonthView/WeekView subclasses (named by the month_view/week_view attributes), whose hooks and paint fields keep
 * the obfuscated names the app overrides and reads.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/** The drawing state the app's day views read: paints h j n o p q r s, cell height v and width w, baseline x. */
public abstract class BaseView extends View {
    /** other-month text, lunar text, scheme, selected fill, current-month text, selected text, today text, today lunar */
    protected Paint h = paint(0xFFCCCCCC);
    protected Paint j = paint(0xFF999999);
    protected Paint n = paint(0xFF3EC93E);
    protected Paint o = paint(0xFF3EC93E);
    protected Paint p = paint(0xFF333333);
    protected Paint q = paint(0xFFFFFFFF);
    protected Paint r = paint(0xFF1E88E5);
    protected Paint s = paint(0xFF1E88E5);
    /** the height of a day cell */
    protected int v;
    /** the width of a day cell */
    protected int w;
    /** the text baseline offset inside a cell */
    protected float x;
    CalendarView calendarView;

    public BaseView(Context context) {
        super(context);
    }

    private Paint paint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    void measureCells(int width, int rows) {
        w = width / 7;
        v = Math.max(1, getHeight() > 0 ? getHeight() / rows : w);
        Paint.FontMetrics fm = p.getFontMetrics();
        x = v / 2f - fm.descent + (fm.bottom - fm.top) / 2;
    }

    /** onPreviewHook: before the days are drawn */
    protected abstract void a();
}
