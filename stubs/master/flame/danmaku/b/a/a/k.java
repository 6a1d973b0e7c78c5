package master.flame.danmaku.b.a.a;

/**
 * Stand-in for DanmakuFlameMaster's SpannedCacheStuffer (the library is not served; obfuscated
 * name kept).
 */
public class k extends b_2 {
}
