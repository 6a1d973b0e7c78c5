package master.flame.danmaku.b.a;

/**
 * Stand-in for DanmakuFlameMaster's BaseDanmaku (the library is not served; its obfuscated names
 * are kept as the app calls them): one comment with its text, style and time.
 */
public class d_2 {
    /** text */
    public CharSequence b;
    /** text colour */
    public int f;
    /** shadow colour */
    public int i;
    /** text size in px */
    public float k;
    /** border colour */
    public int l;
    /** padding */
    public int m;
    /** type, e.g. 1 = scrolling right to left */
    public final int type;
    private long time;

    public d_2(int type) {
        this.type = type;
    }

    /** setTime */
    public void d(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
