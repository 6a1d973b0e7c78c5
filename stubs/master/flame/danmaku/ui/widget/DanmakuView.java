package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.a.c_2;
import master.flame.danmaku.b.a.d_2;
import master.flame.danmaku.b.a.l;
import master.flame.danmaku.b.b.a_2;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuView (the library and its renderer are not served;
 * obfuscated method names kept as the app calls them). It keeps the comments added while it is
 * started and reports each as shown; it draws nothing.
 */
public class DanmakuView extends View {
    private c_2.a_2 callback;
    private final List<d_2> shown = new ArrayList<>();
    private long startTime;
    private boolean prepared;
    private boolean started;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(c_2.a_2 callback) {
        this.callback = callback;
    }

    /** enableDanmakuDrawingCache */
    public void b(boolean enable) {
    }

    /** showFPS */
    public void a(boolean show) {
    }

    /** prepare: reads the parser's comments, then reports prepared */
    public void a(a_2 parser, master.flame.danmaku.b.a.a.d_2 context) {
        l initial = parser != null ? parser.getDanmakus() : null;
        prepared = true;
        if (callback != null) {
            callback.prepared();
        }
    }

    /** start */
    public void h() {
        if (prepared) {
            started = true;
            startTime = SystemClock.uptimeMillis();
        }
    }

    /** show */
    public void i() {
        setVisibility(VISIBLE);
    }

    /** hide */
    public void j() {
        setVisibility(GONE);
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startTime : 0;
    }

    /** addDanmaku */
    public void a(d_2 danmaku) {
        if (!started || danmaku == null) {
            return;
        }
        shown.add(danmaku);
        if (callback != null) {
            callback.danmakuShown(danmaku);
        }
    }

    /** The comments shown so far. */
    public List<d_2> getShownDanmakus() {
        return shown;
    }
}
