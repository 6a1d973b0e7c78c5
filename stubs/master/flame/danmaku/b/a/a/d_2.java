package master.flame.danmaku.b.a.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuContext (the library is not served; obfuscated names
 * kept as the app calls them): it keeps the display settings and creates comments.
 */
public class d_2 {
    /** the danmaku factory */
    public final Factory t = new Factory();
    public int style;
    public float[] styleValues;
    public boolean duplicateMerging;
    public float scrollSpeedFactor = 1f;
    public b_2 cacheStuffer;
    public b_2.a_2 cacheProxy;
    public final Map<Integer, Integer> maxLines = new HashMap<>();

    /** create */
    public static d_2 a() {
        return new d_2();
    }

    /** setDanmakuStyle */
    public d_2 a(int style, float... values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    /** setDuplicateMergingEnabled */
    public d_2 a(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    /** setScrollSpeedFactor */
    public d_2 b(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /** setCacheStuffer */
    public d_2 a(b_2 stuffer, b_2.a_2 proxy) {
        cacheStuffer = stuffer;
        cacheProxy = proxy;
        return this;
    }

    /** setMaximumLines */
    public d_2 a(Map<Integer, Integer> lines) {
        maxLines.clear();
        if (lines != null) {
            maxLines.putAll(lines);
        }
        return this;
    }

    /** DanmakuFactory */
    public static class Factory {
        /** createDanmaku(type) */
        public master.flame.danmaku.b.a.d_2 a(int type) {
            return new master.flame.danmaku.b.a.d_2(type);
        }
    }
}
