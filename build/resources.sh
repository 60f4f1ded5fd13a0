#!/bin/bash
# Compiles src/main/res with Debian's aapt2 and links it with the manifest and
# the assets into target/aapt/resources.ap_; generates R.java into
# target/generated-sources/aapt and compiles it into target/classes (target:
# the build directory, $1), since the first commit's R.java, the record of the
# ids, stays out of javac. The ids that it records keep their values through
# aapt2's --stable-ids, derived here from that file.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-$PWD/target}
out=$target/aapt
r_java=$target/generated-sources/aapt/com/welnelio/travelsky/R.java
old_r=$(md5sum 2>/dev/null < "$r_java" || true)
rm -rf "$out" "$target/generated-sources/aapt"
mkdir -p "$out" "$target/generated-sources/aapt" "$target/test-config/com/android/tools"
framework=/usr/share/android-framework-res/framework-res.apk

python3 - src/main/java/com/welnelio/travelsky/R.java > "$out/stable-ids.txt" <<'PY'
import re, sys
cls = None
for line in open(sys.argv[1], encoding="utf-8"):
    m = re.search(r"class (\w+)", line)
    if m:
        cls = m.group(1)
        continue
    m = re.search(r"\bint (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
    if m and cls != "styleable":
        print("com.welnelio.travelsky:%s/%s = 0x%08x" % (cls, m.group(1), int(m.group(2), 0)))
PY

aapt2 compile --dir src/main/res -o "$out/res.zip"
aapt2 link -o "$out/resources.ap_" -I "$framework" \
    --manifest src/main/AndroidManifest.xml -A src/main/assets \
    --stable-ids "$out/stable-ids.txt" --java "$target/generated-sources/aapt" \
    --custom-package com.welnelio.travelsky --auto-add-overlay \
    "$out/res.zip"

# javac inlines R's values, and the ids that are not recorded move as layouts change:
# a changed R makes every compiled class stale, so Maven compiles them again
if [ "$(md5sum < "$r_java")" != "$old_r" ]; then
    rm -rf "$target/classes" "$target/test-classes" "$target/maven-status"
fi
mkdir -p "$target/classes"
javac -nowarn -source 8 -target 8 -d "$target/classes" "$r_java" 2>&1 | grep -v "^warning" || true

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.welnelio.travelsky
PROPS
