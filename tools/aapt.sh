#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AARs (Debian's aapt, against the framework-res.apk
# given as $4): writes R.java for the app and each AAR package, the resource APK and the Robolectric config.
# First it jetifies the AARs of BUILD_DIR/aar-files (copied there anew when they change) and unpacks each.
# Usage: aapt.sh BUILD_DIR AAR_DIR R_DIR FRAMEWORK_APK JETIFIER_CLASS_PATH
set -e
build=$1 aars=$2 rdir=$3 framework=$4 jetifier=$5
top=$(cd "$(dirname "$0")/.." && pwd)
stamp="$build/aar-files/.jetified"
if [ ! -f "$stamp" ] || [ -n "$(find "$build/aar-files" -name '*.aar' -newer "$stamp")" ]; then
  java -cp "$jetifier" "$top/tools/Jetify.java" "$build/aar-files"
  touch "$stamp"
fi
res=() pkgs=()
mkdir -p "$aars"
for f in "$build"/aar-files/*.aar; do
  d="$aars/$(basename "$f" .aar)"
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; unzip -q -o "$f" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    # the old aapt reads <id name=".."/> only as <item type="id" ..>; framework-res.apk (Android 10) has no
    # android:lStar (API 31), which core 1.9 names in one styleable: that entry is left out
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"\/>/d' {} +; }
done
for d in "$aars"/*/; do
  m="$d/AndroidManifest.xml"
  [ -f "$m" ] || continue
  p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
done
mkdir -p "$rdir" "$build/test-config/com/android/tools"
extra=$(printf '%s\n' com.zx.tidalseamodule com.zx.chatmodule "${pkgs[@]}" | sort -u | grep -vx com.zx.caohai | paste -sd:)
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${res[@]}" -I "$framework" -J "$rdir" -F "$build/resources.ap_" \
  "${assets[@]}" --extra-packages "$extra"
cat > "$build/test-config/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$build/resources.ap_
android_custom_package=com.zx.caohai
CFG
