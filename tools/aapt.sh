#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin:copy-dependencies has copied every AAR of the
# dependency list to target/aar-files/<group>.<artifact>-<version>.aar.
#   0. unzips each into target/aars/<name>/;
#   1. merges each AAR's classes.jar (and libs/*.jar) into target/classes, so
#      kotlinc, javac and surefire see them (the output dir is on every class path);
#   2. links app res + every AAR's res with aapt v1 against the framework apk,
#      writing target/resources.ap_, target/R.txt and the app's R.java;
#   3. writes R.java for every library package that has resources (gen-lib-r.py)
#      into target/generated-sources/r.
# usage: aapt.sh <basedir> <build-dir> <framework-res.apk>
set -euo pipefail
BASE=$1
T=$2
FRAMEWORK=$3
AARS=$T/aars
GEN=$T/generated-sources/r
CLASSES=$T/classes

rm -rf "$GEN" "$AARS"
mkdir -p "$GEN" "$CLASSES" "$AARS"
shopt -s nullglob
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d "$AARS/$n"
done
# make aapt2-era resource files digestible for aapt v1 (see the script)
python3 "$BASE/tools/aar-res-compat.py" --framework "$FRAMEWORK" "$AARS"/*/res

res_args=(-S "$BASE/src/main/res")
libr=()
for d in "$AARS"/*/; do
  d=${d%/}
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    unzip -qo "$j" -d "$CLASSES"
  done
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # Only libraries that declare resources need an R class.
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && libr+=("$pkg=$d/R.txt")
  fi
done

cmd=(aapt package -f -m --auto-add-overlay
     -M "$BASE/src/main/AndroidManifest.xml"
     "${res_args[@]}"
     -I "$FRAMEWORK"
     -J "$GEN" --output-text-symbols "$T"
     --extra-packages com.prisavia.master.func
     -F "$T/resources.ap_")
# app assets plus echarts.min.js from the npm registry (widget/PreviewWebViewKt loads it)
ECHARTS_VERSION=5.6.0
ASSETS=$T/assets
rm -rf "$ASSETS"; mkdir -p "$ASSETS/echarts" "$T/npm"
[ -d "$BASE/src/main/assets" ] && cp -R "$BASE/src/main/assets/." "$ASSETS/"
tgz=$T/npm/echarts-$ECHARTS_VERSION.tgz
[ -s "$tgz" ] || (cd "$T/npm" && npm pack --silent "echarts@$ECHARTS_VERSION" >/dev/null)
tar -xzf "$tgz" -C "$ASSETS/echarts" --strip-components=2 package/dist/echarts.min.js
cmd+=(-A "$ASSETS")
echo "${cmd[*]}" > "$T/aapt-command.txt"
"${cmd[@]}"
# R classes for the libraries: their own symbols, with the app's final ids
python3 "$BASE/tools/gen-lib-r.py" "$T/R.txt" "$GEN" "${libr[@]}"
