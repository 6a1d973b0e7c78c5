package master.flame.danmaku.b.a;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuTimer (the library is not served; obfuscated name kept).
 */
public class f {
    public long currMillisecond;
}
