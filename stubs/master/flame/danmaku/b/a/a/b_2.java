package master.flame.danmaku.b.a.a;

import master.flame.danmaku.b.a.d_2;

/**
 * Stand-in for DanmakuFlameMaster's BaseCacheStuffer (the library is not served; obfuscated names
 * kept): draws nothing here.
 */
public abstract class b_2 {
    /** BaseCacheStuffer.Proxy */
    public abstract static class a_2 {
        public abstract void prepareDrawing(d_2 danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(d_2 danmaku);
    }
}
