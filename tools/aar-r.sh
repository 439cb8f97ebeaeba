#!/usr/bin/env bash
# Generates R.java for the app (and its extra R packages) and for every AAR that has resources
# (one id space, constant ids: the app switches and binds on them), plus the resource APK that
# Robolectric loads. Needs Debian's aapt and unzip.
# usage: aar-r.sh AARS_DIR WORK_DIR MANIFEST GEN_DIR OUT_AP_ APP_RES_DIR APP_EXTRA_PACKAGES
set -euo pipefail
AARS=$1; WORK=$2; MANIFEST=$3; GEN=$4; APK=$5; APPRES=$6; APPEXTRA=$7
ANDROID_JAR=${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$WORK" "$GEN" "$APK"; mkdir -p "$WORK" "$GEN"
args=(-S "$APPRES"); pkgs=("$APPEXTRA")
ASSETS="$(dirname "$APPRES")/assets"; if [ -d "$ASSETS" ]; then args+=(-A "$ASSETS"); fi
for aar in "$AARS"/*.aar; do
  n=$(basename "$aar" .aar); d="$WORK/$n"; mkdir -p "$d"
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
if ! aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$ANDROID_JAR" \
     -J "$GEN" -F "$APK" "${args[@]}" --extra-packages "$extra" \
     >"$WORK/aapt.log" 2>&1; then
  cat "$WORK/aapt.log"; exit 1
fi
grep -v 'libpng warning' "$WORK/aapt.log" || true
