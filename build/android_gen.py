#!/usr/bin/env python3
"""generate-sources step of the Maven build.

1. Lays target/src-main: a link farm of src/main/java without the files named in build/waiting.txt
   (the first-commit files that do not compile yet).
2. Unpacks the AARs that Maven resolved (target/aar/main.txt, test.txt): their classes go into
   target/classes (test-only AARs into target/test-classes), their res/ is compiled by aapt2.
3. Links src/main/res with the AAR resources against Debian's framework-res into target/resources.ap_,
   writes the R classes of every package the code imports (plus the R2 copies), and keeps the resource ids
   written as numbers in the code (ResourceIds, Resources2, PayStringIds, hand-written R.java) at their values.
4. Writes Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.environ.get("BASEDIR", os.getcwd())
TARGET = os.environ.get("TARGET", os.path.join(BASE, "target"))
FRAMEWORK = os.environ.get("FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")
R_PACKAGES = [p for p in os.environ.get("R_PACKAGES", "").split(":") if p]
R2_PACKAGES = [p for p in os.environ.get("R2_PACKAGES", "").split(":") if p]
AAPT2 = os.environ.get("AAPT2") or shutil.which("aapt2") or "/usr/lib/android-sdk/build-tools/debian/aapt2"
JAVA = os.path.join(BASE, "src/main/java")
RES = os.path.join(BASE, "src/main/res")
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
AAR = os.path.join(TARGET, "aar")
# the type bytes the code's numeric ids use (aapt2's alphabetical order over the app's full type set)
TYPE_IDS = {"anim": 1, "animator": 2, "array": 3, "attr": 4, "bool": 5, "color": 6, "dimen": 7,
            "drawable": 8, "font": 9, "id": 10, "integer": 11, "interpolator": 12, "layout": 13,
            "menu": 14, "mipmap": 15, "plurals": 16, "raw": 17, "string": 18, "style": 19, "xml": 20,
            "transition": 21}
PIN_FILES = ["com/obdera/startup/ResourceIds.java", "com/obdera/dlnet/Resources2.java",
             "com/obdera/dljpush/Resources2.java", "com/obdera/pay/PayStringIds.java"]


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]) + " ...")
    return r.stdout


FIRST = "bb272114374dee03a74359b8be1582a19ad79d7c"


def first_commit_files():
    r = subprocess.run(["git", "-C", BASE, "ls-tree", "-r", "--name-only", FIRST, "src/main/java/"],
                       capture_output=True, text=True)
    if r.returncode:
        return None
    return {os.path.relpath(os.path.join(BASE, l), JAVA) for l in r.stdout.split()}


def read_names(path):
    if not path or not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith("#")}


def link_farm():
    """The first-commit files less those waiting, and the added files that build/added.txt takes in."""
    waiting = read_names(os.environ.get("WAITING") or os.path.join(BASE, "build/waiting.txt"))
    added = read_names(os.environ.get("ADDED") or os.path.join(BASE, "build/added.txt"))
    first = first_commit_files()
    out = os.path.join(TARGET, "src-main")
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(JAVA):
        for f in files:
            src = os.path.join(root, f)
            rel = os.path.relpath(src, JAVA)
            if rel in waiting or not f.endswith((".java", ".kt")):
                continue
            if first is not None and rel not in first and rel not in added:
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(src, dst)
    os.makedirs(out, exist_ok=True)
    # the tests, less those that wait for main code not yet in the build (build/tests-waiting.txt)
    tests_waiting = read_names(os.environ.get("TESTS_WAITING") or os.path.join(BASE, "build/tests-waiting.txt"))
    out = os.path.join(TARGET, "test-src")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out, exist_ok=True)
    test_root = os.path.join(BASE, "src/test/java")
    for root, _, files in os.walk(test_root):
        for f in files:
            src = os.path.join(root, f)
            rel = os.path.relpath(src, test_root)
            if rel in tests_waiting:
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(src, dst)
    # stubs/ likewise: a stand-in comes in once it compiles with what it uses (listed in added.txt)
    out = os.path.join(TARGET, "stubs-src")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out, exist_ok=True)
    for root, _, files in os.walk(os.path.join(BASE, "stubs")):
        for f in files:
            src = os.path.join(root, f)
            rel = os.path.relpath(src, BASE)
            if first is not None and rel not in added:
                continue
            dst = os.path.join(out, os.path.relpath(src, os.path.join(BASE, "stubs")))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(src, dst)


def read_list(name):
    p = os.path.join(AAR, name)
    if not os.path.exists(p):
        return []
    return [x for x in open(p).read().strip().split(os.pathsep) if x.endswith(".aar")]


def jetify(jar):
    """A jar still built on the support library gets its references rewritten to androidx (android.enableJetifier)."""
    with zipfile.ZipFile(jar) as z:
        if not any(b"android/support/" in z.read(n) for n in z.namelist() if n.endswith(".class")):
            return jar
    cache = os.path.join(AAR, "jetifier.txt")
    if not os.path.exists(cache):
        run(["mvn", "-q", "-f", os.path.join(BASE, "build/jetifier-pom.xml"), "dependency:build-classpath",
             "-Dmdep.outputFile=" + cache])
    out = jar[:-4] + "-jetified.jar"
    run(["java", "-cp", open(cache).read().strip(), os.path.join(BASE, "build/Jetify.java"), jar, out])
    return out


def unpack_aars():
    main, test = read_list("main.txt"), read_list("test.txt")
    dirs = []
    for i, path in enumerate(main + [t for t in test if t not in main]):
        name = "%03d-%s" % (i, os.path.basename(path)[:-4])
        d = os.path.join(AAR, "unpacked", name)
        if not os.path.exists(os.path.join(d, ".jetified")):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(path) as z:
                z.extractall(d)
            patch_res(os.path.join(d, "res"))
            dest = os.path.join(AAR, "classes" if path in main else "test-classes")
            jars = [os.path.join(d, "classes.jar")]
            libs = os.path.join(d, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
            for j in jars:
                if os.path.exists(j) and not os.path.basename(path).startswith("support-"):
                    j = jetify(j)
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for n in z.namelist():
                            if n.endswith(".class") or (n.startswith("META-INF/services/") and not n.endswith("/")):
                                z.extract(n, dest)
            open(os.path.join(d, ".jetified"), "w").close()
        if path in main:
            dirs.append(d)
    for kind in ("classes", "test-classes"):
        if os.path.isdir(os.path.join(AAR, kind)):
            shutil.copytree(os.path.join(AAR, kind), os.path.join(TARGET, kind), dirs_exist_ok=True)
    return dirs


def patch_res(res):
    """material 1.4's layouts refer forward to ids: aapt2 takes them once they are declared."""
    if not os.path.isdir(res):
        return
    for root, _, files in os.walk(res):
        if "/values" in root:
            continue
        for f in files:
            if f.endswith(".xml"):
                p = os.path.join(root, f)
                s = open(p, encoding="utf-8").read()
                t = re.sub(r'"@id/', '"@+id/', s)
                if t != s:
                    open(p, "w", encoding="utf-8").write(t)


def compile_res(res, out):
    if os.path.isdir(res) and os.listdir(res):
        run([AAPT2, "compile", "--dir", res, "-o", out])
        return [out]
    return []


def aar_package(d):
    m = os.path.join(d, "AndroidManifest.xml")
    if os.path.exists(m):
        g = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read())
        if g:
            return g.group(1)
    return None


def hand_written_r():
    found = {}
    for root, _, files in os.walk(JAVA):
        if "R.java" in files:
            p = os.path.join(root, "R.java")
            pkg = re.search(r"^\s*package\s+([\w.]+)", open(p, encoding="utf-8").read(), re.M).group(1)
            found[pkg] = p
    return found


def wanted_pins(rfiles):
    pins = {}
    for rel in PIN_FILES + rfiles:
        p = rel if os.path.isabs(rel) else os.path.join(JAVA, rel)
        if not os.path.exists(p):
            continue
        text = re.sub(r"/\*.*?\*/|//[^\n]*", "", open(p, encoding="utf-8").read(), flags=re.S)
        for m in re.finditer(r"\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", text):
            v = int(m.group(2), 0)
            if v >> 24 != 0x7f:
                continue
            key = ((v >> 16) & 0xff, m.group(1))
            if pins.get(key, v) != v:
                sys.exit("resource %s pinned to two ids: %#x and %#x" % (key, pins[key], v))
            pins[key] = v
    return pins


def read_ids(path):
    ids = {}
    for line in open(path):
        m = re.match(r"\s*[\w.]+:(\w+)/(\S+)\s*=\s*(0x[0-9a-f]+)", line)
        if m:
            ids[(m.group(1), m.group(2))] = int(m.group(3), 16)
    return ids


def stable_ids(ids, pins, package):
    """Gives every resource an id: the pinned ones theirs, the others the free entries of their type."""
    by_type = {}
    for (t, n) in ids:
        by_type.setdefault(t, []).append(n)
    byte_to_type = {b: t for t, b in TYPE_IDS.items()}
    assigned, missing = {}, []
    pinned_entries = {}
    for (tb, jname), v in pins.items():
        t = byte_to_type.get(tb)
        names = {n.replace(".", "_").replace("-", "_").replace(":", "_"): n for n in by_type.get(t, [])}
        if jname not in names:
            missing.append("%s/%s" % (t, jname))
            continue
        assigned[(t, names[jname])] = v
        pinned_entries.setdefault(t, set()).add(v & 0xffff)
    extra = max(TYPE_IDS.values()) + 1
    for t in sorted(by_type):
        tb = TYPE_IDS.get(t)
        if tb is None:
            tb, extra = extra, extra + 1
        used = pinned_entries.get(t, set())
        e = 0
        for n in sorted(by_type[t], key=lambda n: ids[(t, n)]):
            if (t, n) in assigned:
                continue
            while e in used:
                e += 1
            assigned[(t, n)] = 0x7f000000 | (tb << 16) | e
            e += 1
    lines = ["%s:%s/%s = 0x%08x" % (package, t, n, v) for (t, n), v in sorted(assigned.items(), key=lambda x: x[1])]
    return lines, missing


def main():
    import fcntl
    os.makedirs(TARGET, exist_ok=True)
    lock = open(os.path.join(TARGET, ".gen-once-lock"), "w")
    fcntl.flock(lock, fcntl.LOCK_EX)  # one generate-sources at a time
    link_farm()
    aar_dirs = unpack_aars()
    if not os.path.exists(MANIFEST):
        return
    flat = os.path.join(AAR, "flat")
    os.makedirs(flat, exist_ok=True)
    flats = []
    for d in aar_dirs:
        z = os.path.join(flat, os.path.basename(d) + ".zip")
        if not os.path.exists(z):
            compile_res(os.path.join(d, "res"), z)
        if os.path.exists(z):
            flats.append(z)
    app_zip = os.path.join(flat, "app.zip")
    if os.path.exists(app_zip):
        os.remove(app_zip)
    app = compile_res(RES, app_zip)
    package = re.search(r'package="([^"]+)"', open(MANIFEST, encoding="utf-8").read()).group(1)
    rwritten = hand_written_r()
    extra = []
    for p in [aar_package(d) for d in aar_dirs] + R_PACKAGES:
        if p and p not in extra and p != package and p not in rwritten:
            extra.append(p)
    base = [AAPT2, "link", "-I", FRAMEWORK, "--manifest", MANIFEST, "--auto-add-overlay",
            "--min-sdk-version", "21", "--target-sdk-version", "34"]
    rs = []
    for z in reversed(flats):
        rs += ["-R", z]
    for z in app:
        rs += ["-R", z]
    ids1 = os.path.join(AAR, "ids-pass1.txt")
    run(base + ["-o", os.path.join(AAR, "pass1.ap_"), "--emit-ids", ids1] + rs)
    pins = wanted_pins(list(rwritten.values()))
    lines, missing = stable_ids(read_ids(ids1), pins, package)
    if missing:
        sys.stderr.write("warning: ids written in the code with no such resource: %s\n" % " ".join(sorted(missing)))
    stable = os.path.join(AAR, "stable-ids.txt")
    open(stable, "w").write("\n".join(lines) + "\n")
    # R goes to a new folder that target/generated-sources/r then links to, so that a whole-tree check
    # reading the previous one is not disturbed
    final = os.path.join(TARGET, "generated-sources/r")
    import time
    gen = os.path.join(TARGET, "generated-sources/r-%d" % time.time_ns())
    os.makedirs(gen)
    assets_dir = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets_dir):
        base = base + ["-A", assets_dir]
    cmd = base + ["-o", os.path.join(TARGET, "resources.ap_"), "--stable-ids", stable, "--java", gen,
                  "--extra-packages", ":".join(extra)] + rs
    open(os.path.join(TARGET, "aapt-command.txt"), "w").write(" ".join(cmd) + "\n")
    run(cmd)
    app_r = os.path.join(gen, package.replace(".", "/"), "R.java")
    for p in R2_PACKAGES:
        src = os.path.join(gen, p.replace(".", "/"), "R.java")
        s = open(src if os.path.exists(src) else app_r, encoding="utf-8").read()
        s = re.sub(r"^package [\w.]+;", "package %s;" % p, s, count=1, flags=re.M)
        s = s.replace("public final class R {", "public final class R2 {")
        open(os.path.join(os.path.dirname(src), "R2.java"), "w", encoding="utf-8").write(s)
    # a real folder (Kotlin does not walk a linked source root); build/check.py copies it before use
    old = final + ".old-%d" % time.time_ns()
    if os.path.islink(final):
        os.remove(final)
    elif os.path.isdir(final):
        os.rename(final, old)
    os.rename(gen, final)
    parent = os.path.dirname(final)
    for d in os.listdir(parent):
        if d.startswith("r-") or d.startswith("r.old-"):
            shutil.rmtree(os.path.join(parent, d), ignore_errors=True)
    assets = os.path.join(BASE, "src/main/assets")
    if not os.path.isdir(assets):
        assets = os.path.join(TARGET, "android-assets")
        os.makedirs(assets, exist_ok=True)
    cfg = os.path.join(TARGET, "generated-test-resources/android/com/android/tools")
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, "test_config.properties"), "w").write(
        "android_merged_manifest=%s\nandroid_merged_resources=%s\nandroid_merged_assets=%s\n"
        "android_resource_apk=%s\nandroid_custom_package=%s\n"
        % (MANIFEST, RES, assets, os.path.join(TARGET, "resources.ap_"), package))


if __name__ == "__main__":
    main()
