#!/usr/bin/env bash
# Unpacks the AARs that Maven copied: puts their classes on the class path (target/classes):
# makes every R class the code imports with aapt: and tells Robolectric where the resources are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$target/aar"
res=(-S "$base/src/main/res")
pkgs="com.jh.recommendcomponent:com.aliyun.sophonsdk.main:com.jh.ordermeal:com.jh.autoconfigcomponent:com.pelmedor.commonlib.newsrecommendcomponent:com.pelmedor.commonlib.normalwebcomponent:com.pelmedor.commonlib.qgpgoodssortcomponent:com.pelmedor.commonlib.qgpshophomecomponent:com.pelmedor.commonlib.qgpshopsconnectcomponent:com.pelmedor.commonlib.redpapercomponet"
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  case "$name" in monitor-*) dest=$target/test-classes ;; *) dest=$target/classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$fw" --extra-packages "$pkgs" -F "$target/resources.ap_"
manifest_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$manifest_pkg
PROPS
