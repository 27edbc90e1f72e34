#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AARs (Debian's aapt, against the framework-res.apk
# given as $4): writes R.java for the app and each AAR package, the resource APK and the Robolectric config.
# First it unpacks each AAR of BUILD_DIR/aar-files that changed (jetified where its classes name the support
# library) to AAR_DIR/NAME, and their classes to BUILD_DIR/aar-classes.
# Usage: aapt.sh BUILD_DIR AAR_DIR R_DIR FRAMEWORK_APK JETIFIER_CLASS_PATH
set -e
build=$1 aars=$2 rdir=$3 framework=$4 jetifier=$5
top=$(cd "$(dirname "$0")/.." && pwd)
res=() pkgs=() changed=() support=()
mkdir -p "$aars" "$build/jetify"
for f in "$build"/aar-files/*.aar; do
  d="$aars/$(basename "$f" .aar)"
  [ "$(cat "$d/.sum" 2>/dev/null)" = "$(cksum < "$f")" ] && continue
  changed+=("$f")
  cp "$f" "$build/jetify/"
  unzip -p "$f" classes.jar > "$build/jetify/classes.jar"
  unzip -p "$build/jetify/classes.jar" | grep -qa 'android/support/' && support+=("$build/jetify/$(basename "$f")")
done
[ ${#support[@]} -gt 0 ] && java -cp "$jetifier" "$top/tools/Jetify.java" "${support[@]}"
for f in "${changed[@]}"; do
  d="$aars/$(basename "$f" .aar)"
  rm -rf "$d"
  unzip -q -o "$build/jetify/$(basename "$f")" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  # the old aapt reads <id name=".."/> only as <item type="id" ..>; framework-res.apk (Android 10) has no
  # android:lStar (API 31), which core 1.9 names in one styleable: that entry is left out
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"\/>/d' {} +
  cksum < "$f" > "$d/.sum"
done
if [ ${#changed[@]} -gt 0 ] || [ ! -d "$build/aar-classes" ]; then
  rm -rf "$build/aar-classes"
  for j in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -x 'META-INF/*' -d "$build/aar-classes" 2>/dev/null || true; }
  done
fi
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
