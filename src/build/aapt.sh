#!/usr/bin/env bash
# Runs Debian's aapt (aapt1, Android 10) over the app's res/ and every main-scope AAR's res/.
# Writes target/generated-sources/r/**/R.java (the app's package, the app's other packages named in
# src/build/r-packages.txt, and each AAR package with an R.txt) and target/resources.ap_ (binary resources,
# assets and AndroidManifest.xml) for Robolectric. A first run lists the resources, so that
# src/build/public-ids.py can keep the ids that the code holds as numbers at their values.
set -euo pipefail
base=$1; androidjar=$2
t=$base/target
gen=$t/generated-sources/r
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
