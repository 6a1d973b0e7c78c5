package master.flame.danmaku.b.b;

import master.flame.danmaku.b.a.l;

/**
 * Stand-in for DanmakuFlameMaster's BaseDanmakuParser (the library is not served; obfuscated name
 * kept).
 */
public abstract class a_2 {
    protected abstract l parse();

    public l getDanmakus() {
        return parse();
    }
}
