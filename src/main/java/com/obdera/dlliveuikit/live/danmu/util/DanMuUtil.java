/*
 * Renders chat strings as scrolling danmaku on a DanmakuView. initDanmaku must run first: it
 * installs the view callback, builds the shared danmakuContext from the line map and passes that
 * context with the parser to the view. addDanmaku then uses the context to create each item,
 * parses emoji into the text, styles the item and hands it to the view. The activity is held
 * weakly, and each use checks that it is still alive.
 */
package com.obdera.dlliveuikit.live.danmu.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;

import com.obdera.dlliveuikit.live.chat.util.EmojiUtil;
import com.pritaren.liveplus.log.LPLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import master.flame.danmaku.a.c_2;
import master.flame.danmaku.b.a.a.b_2;
import master.flame.danmaku.b.a.a.f;
import master.flame.danmaku.b.a.a.k;
import master.flame.danmaku.b.a.d_2;
import master.flame.danmaku.b.a.l;
import master.flame.danmaku.b.b.a_2;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanMuUtil{

    private final String TAG = DanMuUtil.class.getSimpleName();
    private WeakReference<Activity> mActivityWeakReference;
    private HashMap maxLinesPair;
    private HashMap<Integer, Boolean> overlappingEnablePair;
    private DanmakuView mDanmakuView;
    /**
     * Fully qualified because the imported d_2 is a different class with the same simple name in
     * another package.
     */
    private master.flame.danmaku.b.a.a.d_2 danmakuContext;


    /**
     * Both hooks are empty, so no per-item drawing work is prepared or released.
     */
    private b_2.a_2 mCacheStufferAdapter = new b_2.a_2() {
        @Override
        public void prepareDrawing(d_2 danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(d_2 danmaku) {
        }
    };

    public DanMuUtil(Activity activity, HashMap maxLinesPair, DanmakuView danmakuView) {
        this.mActivityWeakReference = new WeakReference<>(activity);
        this.maxLinesPair = maxLinesPair;
        this.mDanmakuView = danmakuView;
        overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(6, true);
        overlappingEnablePair.put(4, true);
    }

    public void initDanmaku() {
        // Returning here leaves danmakuContext null, which makes every later addDanmaku call
        // return without drawing.
        if (mDanmakuView == null) {
            return;
        }
        mDanmakuView.setCallback(new c_2.a_2() {
            @Override
            public void updateTimer(master.flame.danmaku.b.a.f timer) {
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(d_2 danmaku) {
            }

            // Only this callback acts; the timer, drawing and shown callbacks are left empty.
            @Override
            public void prepared() {
                mDanmakuView.h();
            }
        });
        mDanmakuView.b(true);
        danmakuContext = master.flame.danmaku.b.a.a.d_2.a();
        danmakuContext.a(1, new float[]{3f});
        danmakuContext.a(true);
        danmakuContext.b(1.2f);
        danmakuContext.a(new k(), mCacheStufferAdapter);
        danmakuContext.a(maxLinesPair);
        mDanmakuView.a(parser, danmakuContext);
        mDanmakuView.a(false);
    }


    private a_2 parser = new a_2() {
        @Override
        protected l parse() {
            return new f();
        }
    };


    public void addDanmaku(String content, boolean isOwnerMsg) {
        // A collected activity, empty content or missing context drops the message silently; only
        // a failed item creation and a null view are logged.
        if (mActivityWeakReference == null
                || mActivityWeakReference.get() == null
                || TextUtils.isEmpty(content)) {
            return;
        }
        if (danmakuContext == null) {
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        SpannableString emojiText =
                EmojiUtil.parseFaceMsg(mActivityWeakReference.get().getApplicationContext(), spannableString);
        d_2 danmaku = danmakuContext.t.a(1);
        if (danmaku == null) {
            LPLog.e(TAG, "addDanmaku createDanmaku failed ");
            return;
        }
        if (mDanmakuView == null) {
            LPLog.e(TAG, "addDanmaku mDanmakuView is null ");
            return;
        }
        danmaku.b = emojiText;
        danmaku.m = 5;
        //设置默认的弹幕字体大小
        danmaku.k = sp2px(15);
        danmaku.f = Color.WHITE;
        danmaku.i = Color.BLACK;
        danmaku.d(mDanmakuView.getCurrentTime());
        //带边框的弹幕设置边框颜色
        if (isOwnerMsg) {
            danmaku.l = Color.GREEN;
        }

        mDanmakuView.a(danmaku);
    }

    /**
     * Converts sp to pixels with the display's scaledDensity, rounding half up: 15 sp at
     * scaledDensity 3.0 gives 15*3+0.5 = 45.5, cast to 45. If the activity is gone it returns the
     * sp value truncated, so 15 stays 15.
     */
    public int sp2px(float spValue) {
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null) {
            return (int) spValue;
        }
        final float fontScale = mActivityWeakReference.get().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


}
