package master.flame.danmaku.b.a;

/**
 * Stand-in for DanmakuFlameMaster's IDanmakus (the library is not served; obfuscated name kept).
 */
public interface l {
    void addItem(d_2 item);

    int size();
}
