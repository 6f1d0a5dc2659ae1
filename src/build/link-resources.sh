#!/usr/bin/env bash
# Compiles src/main/res with Debian's aapt2 and links it, with the manifest and the assets, into
# the resource APK that Robolectric loads. Every resource that the committed R.java names keeps
# that id; the others get fresh ones after them.
# Usage: link-resources.sh PROJECT_DIR BUILD_DIR
set -eu
base=$1
out=$2
work=$out/aapt
mkdir -p "$work"
awk '/public static final class/ { type = $5 }
     /public static final int/ {
         split($5, kv, "="); sub(/;/, "", kv[2]); name = kv[1]
         if (type == "style") gsub(/_/, ".", name)
         print "com.ixverex.drivingquizads:" type "/" name " = " kv[2]
     }' "$base/src/main/java/com/ixverex/drivingquizads/R.java" > "$work/stable-ids.txt"
rm -f "$work/res.zip"
aapt2 compile --dir "$base/src/main/res" -o "$work/res.zip"
aapt2 link -o "$out/app-resources.apk" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --manifest "$base/src/main/AndroidManifest.xml" \
    -A "$base/src/main/assets" \
    --stable-ids "$work/stable-ids.txt" \
    "$work/res.zip"
