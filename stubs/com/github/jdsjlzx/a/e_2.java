// Stand-in for com.github.jdsjlzx.a.e (LRecyclerView, JitPack only): the load-more listener under the
// obfuscated name the code uses.
package com.github.jdsjlzx.a;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

public interface e_2 extends OnLoadMoreListener {
}
