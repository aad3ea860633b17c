#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/aar-classes,
# and runs Debian's aapt over the app's and the AARs' resources: R classes for the app and every
# AAR package in target/generated-sources/r, and the resources APK that Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
aars=$target/aar classes=$target/aar-classes assets=$target/merged-assets gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || { echo "needs Debian's aapt and android-framework-res" >&2; exit 1; }
rm -rf "$classes" "$assets" "$gen"
mkdir -p "$classes" "$assets" "$gen"
res=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do # exit 11: a jar with nothing but META-INF
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
  done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$assets/"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$assets" --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
# The app holds its own com.renbenia.onboard.Manifest; aapt's copy would clash with it.
rm -f "$gen/com/renbenia/onboard/Manifest.java"
