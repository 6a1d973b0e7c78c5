// Stand-in for com.github.jdsjlzx.a.g (LRecyclerView, JitPack only): the refresh listener under the
// obfuscated name the code uses.
package com.github.jdsjlzx.a;

import com.github.jdsjlzx.interfaces.OnRefreshListener;

public interface g extends OnRefreshListener {
}
