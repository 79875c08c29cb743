#!/usr/bin/env bash
# target/aar-files/{main,test}/*.aar -> target/aars/{main,test}/<name>/ (res/ made aapt1-friendly by res-fix.pl);
# their classes.jar and libs/*.jar are unzipped into target/classes (main) or target/test-classes (test),
# which are rebuilt from scratch every run so that stale app classes (Hilt's hilt_aggregated_deps among them)
# never reach kapt's class path.
set -euo pipefail
t=$1
here=$(cd "$(dirname "$0")" && pwd)
for scope in main test; do
  if [ $scope = main ]; then out=$t/classes; else out=$t/test-classes; fi
  rm -rf "$out"; mkdir -p "$out" "$t/aars/$scope"
  [ -d "$t/aar-files/$scope" ] || continue
  for f in "$t/aar-files/$scope"/*.aar; do
    n=$(basename "$f" .aar); d=$t/aars/$scope/$n
    if ! [ "$d" -nt "$f" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" -d "$d"
      if [ $scope = main ] && [ -d "$d/res" ]; then perl "$here/res-fix.pl" "$d/res"; fi
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$out" || [ $? -le 1 ]   # 1: warnings only (an empty classes.jar)
    done
  done
done
