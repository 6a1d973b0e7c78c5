package master.flame.danmaku.b.a.a;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.b.a.d_2;
import master.flame.danmaku.b.a.l;

/**
 * Stand-in for DanmakuFlameMaster's Danmakus list (the library is not served; obfuscated name kept).
 */
public class f implements l {
    private final List<d_2> items = new ArrayList<>();

    @Override
    public void addItem(d_2 item) {
        items.add(item);
    }

    @Override
    public int size() {
        return items.size();
    }
}
