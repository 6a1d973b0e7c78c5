#!/usr/bin/env bash
# Why does a waiting file stay out? Compiles it alone against the classes of the last build
# (BUILD_CLASSES, default target/classes) and prints what it misses there.
#   build/why.sh com/pritaren/postgraduate/app/ui/SplashActivity.java [more files]
cd "$(dirname "$0")/.." || exit 1
classes=${BUILD_CLASSES:-target/classes}
files=()
for f in "$@"; do files+=("src/main/java/$f"); done
javac -nowarn -proc:none -encoding UTF-8 --release 17 -d "$(mktemp -d)" -Xmaxerrs 200 \
  -cp "$classes:$(cat target/aar/jars.txt)" "${files[@]}" 2>&1 | grep -E "error:|symbol:|location:" | head -60
