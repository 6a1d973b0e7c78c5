// Stand-in for Luban (top.zibin:Luban, not served), kept under its obfuscated names: the filter that decides
// which paths are compressed.
package e.a.a;

public interface b_2 {
    boolean a(String path);
}
