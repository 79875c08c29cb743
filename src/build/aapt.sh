#!/usr/bin/env bash
# Runs Debian's aapt (aapt1, Android 10) over the app's res/ and every main-scope AAR's res/.
# Writes target/generated-sources/r/**/R.java, compiled into target/r-classes, (the app's package, the app's other packages named in
# src/build/r-packages.txt, and each AAR package with an R.txt) and target/resources.ap_ (binary resources,
# assets and AndroidManifest.xml) for Robolectric. A first run lists the resources, so that
# src/build/public-ids.py can keep the ids that the code holds as numbers at their values.
set -euo pipefail
base=$1; androidjar=$2
t=$base/target
gen=$t/generated-sources/r
# aapt takes most of a minute: skip it when none of its inputs changed since it last ran
stamp=$( (cat "$base/src/main/AndroidManifest.xml" "$base/src/build/r-packages.txt" "$0" "$base/src/build/public-ids.py"
  find "$base/src/main/res" "$base/src/main/assets" "$t/aars/main" -printf '%p %s %T@\n' 2>/dev/null
  grep -rlE '=\s*(0x7f[0-9a-fA-F]{6}|21[0-9]{8})\s*;' "$t/src-main" | xargs -r ls -l --time-style=+%s) | md5sum)
if [ -f "$t/resources.ap_" ] && [ "$(cat "$t/aapt.stamp" 2>/dev/null)" = "$stamp" ]; then
  echo "aapt: resources unchanged"; cp -a "$t/r-classes/." "$t/classes/"; exit 0
fi
rm -f "$t/aapt.stamp"
rm -rf "$gen"; mkdir -p "$gen"
res=(-S "$base/src/main/res")
pkgs=($(grep -v "^#" "$base/src/build/r-packages.txt" || true))
for d in "$t"/aars/main/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then res+=(-S "${d}res"); fi
  if [ -s "${d}R.txt" ] && [ -f "${d}AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
scan=$t/r-scan; rm -rf "$scan"; mkdir -p "$scan"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I "$androidjar" "${res[@]}" -J "$scan" > /dev/null 2>&1 || true
manifest_pkg=$(grep -o 'package="[^"]*"' "$base/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
rm -rf "$t/public-res"
python3 "$base/src/build/public-ids.py" "$t/src-main" "$scan/${manifest_pkg//.//}/R.java" "$t/public-res"
res=(-S "$t/public-res" "${res[@]}")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$androidjar" \
  "${res[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$extra" \
  -F "$t/resources.ap_"
# the R classes are compiled here, once per resource change, and join the AAR classes in target/classes
rm -rf "$t/r-classes"; mkdir -p "$t/r-classes"
find "$gen" -name R.java > "$t/r-sources.txt"
javac -J-Xmx2g -nowarn -encoding UTF-8 -d "$t/r-classes" @"$t/r-sources.txt"
cp -a "$t/r-classes/." "$t/classes/"
echo "$stamp" > "$t/aapt.stamp"
