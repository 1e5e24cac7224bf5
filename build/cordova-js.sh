#!/bin/bash
# Cordova's own cordova.js is not kept in the repo: it is taken from the npm package cordova-android
# of the framework's version (templates/project/assets/www/cordova.js) into target/, where aapt.sh
# adds it to the app's assets as www/cordova.js.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-$PWD/target}"
VERSION=14.0.1
OUT="$T"/cordova/www/cordova.js
[ -f "$OUT" ] && exit 0
rm -rf "$T"/cordova && mkdir -p "$T"/cordova/npm "$T"/cordova/www
(cd "$T"/cordova/npm && npm pack "cordova-android@$VERSION" --silent >/dev/null)
tar -xzf "$T"/cordova/npm/cordova-android-$VERSION.tgz -C "$T"/cordova/npm package/templates/project/assets/www/cordova.js
cp "$T"/cordova/npm/package/templates/project/assets/www/cordova.js "$OUT"
