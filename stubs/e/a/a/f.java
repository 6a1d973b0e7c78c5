// Stand-in for Luban (top.zibin:Luban, not served), kept under its obfuscated names: the compress listener
// (a() start, a(File) success, a(Throwable) error), called on the main thread.
package e.a.a;

import java.io.File;

public interface f {
    void a();

    void a(File file);

    void a(Throwable throwable);
}
