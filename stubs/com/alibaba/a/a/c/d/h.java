// Stand-in for an obfuscated Alibaba string helper (com.alibaba.a.a.c.d.h) that can't be had:
// h.a(String) tells whether the text is empty.
package com.alibaba.a.a.c.d;

public class h {
    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
