#!/usr/bin/env python3
"""The whole-tree check: compiles every file of src/main/java (and stubs/) without failing, and prints the
compile errors left per folder.

    python3 build/check.py            errors per folder (run `mvn -q generate-sources` once before)
    python3 build/check.py --files    also each file with its first error
    python3 build/check.py --full DIR also javac's whole messages for the files under DIR (or a file)
    python3 build/check.py DIR ...    only the errors under these folders of src/main/java (all files compiled)
    python3 build/check.py --settle   rewrites build/waiting.txt: the files that do not compile with what
                                      they use, so that the build compiles the rest (the list only shrinks)
        --retry                       (with --settle) tries every waiting file again
        --waiting FILE                (with --settle) writes FILE instead, for a private build:
                                      mvn test -Dbuild.dir=/tmp/x/target -Dwaiting.file=FILE

It compiles into a private temp folder, so it may run beside a Maven build.
"""
import collections, os, re, shutil, subprocess, sys, tempfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(BASE, "src/main/java")
STUBS = os.path.join(BASE, "stubs")
GEN = os.path.join(BASE, "target/generated-sources/r")
AAR = os.path.join(BASE, "target/aar")
WAITING = os.path.join(BASE, "build/waiting.txt")


def classpath():
    jars = open(os.path.join(AAR, "jars.txt")).read().strip().split(os.pathsep)
    return os.pathsep.join([os.path.join(AAR, "classes")] + [j for j in jars if j])


def kotlinc_cp():
    cache = os.path.join(AAR, "kotlinc.txt")
    if not os.path.exists(cache):
        subprocess.run(["mvn", "-q", "-f", os.path.join(BASE, "build/kotlinc-pom.xml"), "dependency:build-classpath",
                        "-Dmdep.outputFile=" + cache], check=True, stdout=subprocess.DEVNULL)
    return open(cache).read().strip()


def sources(root, exts):
    out = []
    for r, _, files in os.walk(root):
        out += [os.path.join(r, f) for f in files if f.endswith(exts)]
    return sorted(out)


ERR = re.compile(r"^(/[^:\n]+\.(?:java|kt)):(\d+)(?::\d+)?: error: (.*)$", re.M)
FULL = []  # --full: javac's whole messages, kept here
KERR = re.compile(r"^(?:e: )?(?:file://)?([^:\n ]+\.kt):(\d+):\d+:? (?:error: )?(.*)$", re.M)


def compile_all(java, kt, tmp):
    """Returns {file: [first error line, count]} for the given sources."""
    errors = collections.OrderedDict()
    cp = classpath()
    kout = os.path.join(tmp, "kotlin")
    os.makedirs(kout, exist_ok=True)
    if kt:
        # kotlinc writes no class at all when one file fails: report the first round's errors, then
        # compile again without the failing files so that Java sees the Kotlin classes that do compile
        kt_left = list(kt)
        for round_no in range(6):
            argf = os.path.join(tmp, "kargs")
            shutil.rmtree(kout, ignore_errors=True)
            os.makedirs(kout, exist_ok=True)
            with open(argf, "w") as f:
                f.write("\n".join(["-no-stdlib", "-no-reflect", "-jvm-target", "17", "-d", kout, "-cp", cp,
                                   "-Xnullability-annotations=@android.annotation:ignore", "-nowarn"]
                                  + kt_left + [j for j in java]))
            r = subprocess.run(["java", "-Xmx2g", "-cp", kotlinc_cp(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                                "@" + argf], capture_output=True, text=True, cwd=BASE)
            bad = set()
            for m in KERR.finditer(r.stdout + r.stderr):
                f = os.path.realpath(os.path.join(BASE, m.group(1)))
                bad.add(f)
                if round_no == 0:
                    e = errors.setdefault(f, [m.group(2) + ": " + m.group(3), 0])
                    e[1] += 1
            if round_no == 0:
                FULL.append(r.stdout + r.stderr)
            kt_left = [k for k in kt_left if os.path.realpath(k) not in bad]
            if not bad or not kt_left:
                break
    if java:
        argf = os.path.join(tmp, "jargs")
        with open(argf, "w") as f:
            f.write("\n".join(['"%s"' % j for j in java]))
        jout = os.path.join(tmp, "java")
        os.makedirs(jout, exist_ok=True)
        r = subprocess.run(["javac", "-J-Xmx3g", "-XDshould-stop.ifError=FLOW", "-encoding", "UTF-8", "-nowarn", "-proc:none", "-Xmaxerrs", "1000000",
                            "--release", "17", "-d", jout, "-cp", kout + os.pathsep + cp, "@" + argf],
                           capture_output=True, text=True)
        for m in ERR.finditer(r.stdout + r.stderr):
            e = errors.setdefault(os.path.realpath(m.group(1)), [m.group(2) + ": " + m.group(3), 0])
            e[1] += 1
        FULL.append(r.stdout + r.stderr)
    return errors


def first_commit_files():
    r = subprocess.run(["git", "-C", BASE, "ls-tree", "-r", "--name-only", "bb272114374dee03a74359b8be1582a19ad79d7c",
                        "src/main/java/"], capture_output=True, text=True, check=True)
    return {os.path.relpath(os.path.join(BASE, l), JAVA) for l in r.stdout.split()}


def rel(p):
    return os.path.relpath(p, JAVA) if p.startswith(JAVA) else os.path.relpath(p, BASE)


def main():
    global GEN
    args = sys.argv[1:]
    if not os.path.exists(os.path.join(AAR, "jars.txt")) or not os.path.isdir(GEN):
        sys.exit("run `mvn -q generate-sources` first")
    tmp = tempfile.mkdtemp(prefix="check-")
    # a snapshot of R (hard links), so that a generate-sources meanwhile does not disturb this check
    snap = os.path.join(tmp, "r")
    for attempt in range(5):
        shutil.rmtree(snap, ignore_errors=True)
        if subprocess.run(["cp", "-al", GEN + "/.", snap], capture_output=True).returncode == 0:
            break
    GEN = snap
    try:
        gen = sources(GEN, (".java",))
        stubs = sources(STUBS, (".java",)) if os.path.isdir(STUBS) else []
        stubs_kt = sources(STUBS, (".kt",)) if os.path.isdir(STUBS) else []
        java, kt = sources(JAVA, (".java",)), sources(JAVA, (".kt",))
        if "--settle" in args:
            return settle(java, kt, stubs, stubs_kt, gen, tmp)
        errors = compile_all(java + stubs + gen, kt + stubs_kt, tmp)
        dirs = [os.path.normpath(os.path.join(JAVA, a)) for a in args if not a.startswith("--")]
        by_dir = collections.Counter()
        files = collections.Counter()
        for f, (first, n) in errors.items():
            if dirs and not any(f.startswith(d + "/") for d in dirs):
                continue
            by_dir[os.path.dirname(rel(f))] += n
            files[os.path.dirname(rel(f))] += 1
        total = sum(by_dir.values())
        for d, n in sorted(by_dir.items(), key=lambda x: (-x[1], x[0])):
            print("%6d errors %4d files  %s" % (n, files[d], d))
        if "--files" in args:
            for f, (first, n) in errors.items():
                if dirs and not any(f.startswith(d + "/") for d in dirs):
                    continue
                print("%s:%s (%d)" % (rel(f), first, n))
        if "--full" in args:
            for block in re.split(r"\n(?=/)", "".join(FULL)):
                f = os.path.realpath(block.split(":", 1)[0])
                if not dirs or any(f.startswith(d + "/") or f == d for d in dirs):
                    print(block)
        print("total: %d errors in %d files (javac's count; a file's errors can hide further ones)"
              % (total, sum(files.values())))
    finally:
        shutil.rmtree(tmp, ignore_errors=True)


IMPORT = re.compile(r"^import\s+(?:static\s+)?([\w.]+?)(?:\.[a-z_]\w*)?\s*;?\s*$", re.M)


def with_importers(bad, files):
    """The failing files and every file that imports one of them (transitively): they cannot compile now,
    so the next round need not find that out one step at a time."""
    by_class = {}
    imports = {}
    for f in files:
        p = os.path.realpath(f)
        try:
            text = open(p, encoding="utf-8", errors="replace").read()
        except OSError:
            continue
        m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
        pkg = m.group(1) if m else ""
        name = os.path.basename(p).rsplit(".", 1)[0]
        by_class[(pkg + "." + name).lstrip(".")] = p
        imports[p] = set(IMPORT.findall(text))
    texts = {}
    pkg_of = {p: c.rsplit(".", 1)[0] if "." in c else "" for c, p in by_class.items()}
    out = set(os.path.realpath(b) for b in bad)
    changed = True
    while changed:
        changed = False
        gone = {c for c, p in by_class.items() if p in out}
        gone_simple = {}
        for c in gone:
            pkg, _, name = c.rpartition(".")
            gone_simple.setdefault(pkg, set()).add(name)
        for p, imps in imports.items():
            if p in out:
                continue
            hit = bool(imps & gone)
            names = gone_simple.get(pkg_of.get(p, ""))
            if not hit and names:
                if p not in texts:
                    texts[p] = open(p, encoding="utf-8", errors="replace").read()
                hit = any(re.search(r"\b%s\b" % re.escape(n), texts[p]) for n in names)
            if hit:
                out.add(p)
                changed = True
    return out


def settle(java, kt, stubs, stubs_kt, gen, tmp):
    old = set()
    if os.path.exists(WAITING):
        old = {l.strip() for l in open(WAITING) if l.strip() and not l.startswith("#")}
    target = sys.argv[sys.argv.index("--waiting") + 1] if "--waiting" in sys.argv else WAITING
    added_target = os.path.join(os.path.dirname(target), "added.txt")
    first = first_commit_files()
    java_in = [j for j in java + stubs if rel(j) not in old or "--retry" in sys.argv]
    kt_in = [k for k in kt + stubs_kt if rel(k) not in old or "--retry" in sys.argv]
    out = set(rel(j) for j in java + kt) - set(rel(j) for j in java_in + kt_in)
    rounds = 0
    while True:
        rounds += 1
        errors = compile_all(java_in + gen, kt_in, tmp)
        bad = {f for f in errors}
        gen_bad = [f for f in bad if f.startswith(GEN)]
        if gen_bad:
            for f in gen_bad:
                print("R does not compile: %s:%s" % (rel(f), errors[f][0]))
            return 1
        if not bad:
            break
        if rounds == 1:
            with open(os.path.join(BASE, "target", "settle-round1.txt"), "w") as f:
                f.writelines("%s:%s\n" % (rel(b), errors[b][0]) for b in sorted(bad))
        bad = with_importers(bad, java_in + kt_in)
        print("round %d: %d files out%s" % (rounds, len(bad), "" if len(bad) > 4 else ": " + " ".join(rel(b) for b in bad)))
        out |= {rel(f) for f in bad}
        java_in = [j for j in java_in if j not in bad]
        kt_in = [k for k in kt_in if k not in bad]
    # the tests: those that do not compile against what the build compiles wait in tests-waiting.txt
    test_root = os.path.join(BASE, "src/test/java")
    tests = sources(test_root, (".java",))
    tests_out = set()
    test_cp = os.pathsep.join([os.path.join(tmp, "java"), os.path.join(tmp, "kotlin"),
                               os.path.join(AAR, "test-classes"), classpath()])
    while tests:
        argf = os.path.join(tmp, "targs")
        with open(argf, "w") as f:
            f.write("\n".join('"%s"' % t for t in tests))
        tout = os.path.join(tmp, "test")
        shutil.rmtree(tout, ignore_errors=True)
        os.makedirs(tout)
        r = subprocess.run(["javac", "-J-Xmx2g", "-encoding", "UTF-8", "-nowarn", "-proc:none", "-Xmaxerrs", "100000",
                            "--release", "17", "-d", tout, "-cp", test_cp, "@" + argf], capture_output=True, text=True)
        bad = {os.path.realpath(m.group(1)) for m in ERR.finditer(r.stdout + r.stderr)}
        if not bad:
            break
        tests_out |= {os.path.relpath(b, test_root) for b in bad}
        tests = [t for t in tests if os.path.realpath(t) not in bad]
    # a test parked by hand stays parked: its comment line, starting "# parked:", and the line after it are kept
    tw = os.path.join(os.path.dirname(target), "tests-waiting.txt")
    old = open(tw).read().splitlines() if os.path.exists(tw) else []
    parked = [l for i, l in enumerate(old) if l.startswith("# parked:") or (i and old[i - 1].startswith("# parked:"))]
    with open(tw, "w") as f:
        f.write("# tests that wait for main code not in the build yet (build/check.py --settle)\n")
        f.writelines(t + "\n" for t in sorted(tests_out))
        f.writelines(l + "\n" for l in parked)
    print("tests waiting: %d" % len(tests_out))
    with open(target, "w") as f:
        f.write("# first-commit files that do not compile yet; the build leaves them out (build/check.py --settle)\n")
        f.writelines(x + "\n" for x in sorted(out) if x in first)
    print("waiting: %d first-commit files; compiled: %d files" % (len([x for x in out if x in first]), len(java_in) + len(kt_in)))
    with open(added_target, "w") as f:
        f.write("# files added to src/main/java or stubs/ that compile; the build takes them in (build/check.py --settle)\n")
        f.writelines(rel(x) + "\n" for x in sorted(java_in + kt_in) if rel(x) not in first)
    return 0


if __name__ == "__main__":
    sys.exit(main())
