package master.flame.danmaku.a;

import master.flame.danmaku.b.a.d_2;
import master.flame.danmaku.b.a.f;

/**
 * Stand-in for DanmakuFlameMaster's DrawHandler (the library is not served; obfuscated names kept).
 */
public class c_2 {
    /** DrawHandler.Callback */
    public interface a_2 {
        void prepared();

        void updateTimer(f timer);

        void danmakuShown(d_2 danmaku);

        void drawingFinished();
    }
}
