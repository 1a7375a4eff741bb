#!/bin/bash
# Called by the pom (exec-maven-plugin, generate-sources): BASEDIR TARGET APP_PACKAGE
# Puts the unpacked AARs' classes on the class path, runs aapt (R.java + resource APK),
# and writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
B=$1; T=$2; PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unjar() { # dest aar-dir...
  local dest=$1; shift
  for d in "$@"; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  return 0
}
shopt -s nullglob
for a in "$T"/aar/*.aar "$T"/aar-test/*.aar; do  # unpack each AAR beside itself, once
  d=${a%.aar}; [ -d "$d" ] && continue
  unzip -qo "$a" -d "$d"
  # aapt v1 rejects <attr name="android:x" format=".."/> (a redefinition; aapt2 allows it): drop the format
  for v in "$d"/res/values*/*.xml; do
    perl -pi -e 's/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/<attr name="$1"/g; s/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/<attr name="$1"/g' "$v"
  done
done
unjar "$T/classes" "$T"/aar/*/
unjar "$T/test-classes" "$T"/aar-test/*/

RES=(-S "$B/src/main/res"); PKGS=(com.example.iaplibrary)  # BillingManager reads com.example.iaplibrary.R
for d in "$T"/aar/*/; do d=${d%/}
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # an R class only for libraries that have resources (a non-empty R.txt)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && [ -s "$d/R.txt" ] && PKGS+=("$p")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
