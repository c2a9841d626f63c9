#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes where kotlinc, javac and
# surefire read them, and runs Debian's aapt over src/main/res and every AAR's res: R.java for the
# app and each AAR package, and <build dir>/app.ap_ (the resource APK that Robolectric loads).
# Usage: scripts/aapt.sh [build dir, default target]
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
rm -rf "$t/aars/x" "$t/aar-classes" "$t/generated-sources/r"
mkdir -p "$t/aars/x" "$t/aar-classes" "$t/classes" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aars/*.aar; do
  d="$t/aars/x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    # META-INF stays: kotlinc finds Kotlin top-level functions through its *.kotlin_module files.
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/aar-classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
cp -r "$t/aar-classes/." "$t/classes/"
# Robolectric's own AARs go to a folder of their own, which only the tests' class path holds.
rm -rf "$t/test-aar-classes" && mkdir -p "$t/test-aar-classes"
for aar in "$t"/aars/test/*.aar; do
  [ -f "$aar" ] && unzip -qo -p "$aar" classes.jar > "$t/test.jar" && unzip -qo "$t/test.jar" -d "$t/test-aar-classes"
done
rm -f "$t/test.jar"
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S "${RES_DIR:-src/main/res}" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$extra" -F "$t/app.ap_"
