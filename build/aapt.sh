#!/bin/bash
# Unpacks each AAR that Maven copied to target/aars (classes.jar and libs/*.jar onto the class path
# through target/classes, res/ for aapt), then has Debian's aapt make R and the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK_RES="${1:-/usr/share/android-framework-res/framework-res.apk}"
T="${2:-$PWD/target}"
rm -rf "$T"/aar "$T"/generated-sources/r
mkdir -p "$T"/aar "$T"/classes "$T"/generated-sources/r
res_args=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T"/aar/$name
  unzip -qo "$aar" -d "$dir"
  # Debian's framework-res lacks the API 31 attributes that these values use.
  rm -rf "$dir"/res/values-v31
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T"/classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # The support library's resources repeat androidx's: its R is made from those.
    case "$name" in *-28.0.0) ;; *) res_args+=(-S "$dir/res") ;; esac
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
# The app's assets with Cordova's cordova.js (build/cordova-js.sh) beside its pages.
rm -rf "$T"/assets && mkdir -p "$T"/assets
[ -d src/main/assets ] && cp -r src/main/assets/. "$T"/assets/
if [ -f "$T"/cordova/www/cordova.js ]; then
  mkdir -p "$T"/assets/www && cp "$T"/cordova/www/cordova.js "$T"/assets/www/cordova.js
fi
assets=(-A "$T"/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" --extra-packages "$extra" \
  -J "$T"/generated-sources/r -F "$T"/resources.ap_
# Robolectric finds the resource APK and manifest through this file.
mkdir -p "$T"/classes/com/android/tools
cat > "$T"/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=me.andpay.apos
PROPS
