#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources):
# 1. puts the classes of every AAR dependency on the class path (main AARs into target/classes,
#    the test-only androidx.test AARs that Robolectric brings into target/test-aar-classes);
# 2. runs Debian's aapt over src/main/res and the AARs' res to make R (final ids) and the resource apk
#    that Robolectric reads (target/resources.ap_, named in test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
gen=$target/generated-sources/r
work=$target/aar-unpacked

if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get install -y aapt android-framework-res unzip >/dev/null 2>&1 || { apt-get update >/dev/null && apt-get install -y aapt android-framework-res unzip >/dev/null; }
fi

mkdir -p "$target/classes" "$target/test-aar-classes" "$work" "$gen"
extra=()
resdirs=()
# dependents before their dependencies: the first -S wins, the others are overlays
order="com.android.support.design com.android.support.appcompat-v7 com.android.support.recyclerview-v7 com.android.support.cardview-v7 com.android.support.transition"
listed=$( (for p in $order; do ls "$aars"/$p-*.aar 2>/dev/null || true; done; ls "$aars"/*.aar 2>/dev/null) | awk '!seen[$0]++')
for aar in $listed; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  case "$name" in
    androidx.test*) dest=$target/test-aar-classes ;;
    *) dest=$target/classes ;;
  esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -n "$jar" -d "$dest" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; fi
  done
  case "$name" in androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    extra+=("$pkg")
  fi
done

tmp=$(mktemp -d)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
packages=$(IFS=:; echo "${extra[*]:-}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$tmp" -F "$target/resources.ap_" ${packages:+--extra-packages "$packages"}
# copy only the R files that changed, so an unchanged build is not recompiled
(cd "$tmp" && find . -name R.java) | while read -r f; do
  mkdir -p "$gen/$(dirname "$f")"
  cmp -s "$tmp/$f" "$gen/$f" || cp "$tmp/$f" "$gen/$f"
done
rm -rf "$tmp"
