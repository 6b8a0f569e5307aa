#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): puts each unpacked AAR's classes on the class path,
# generates R with Debian's aapt for the app, the AARs and the older tree's packages, links the
# binary resources into target/resources.ap_ and writes Robolectric's test_config.properties.
set -euo pipefail
target=${1:-target}
root=$(cd "$(dirname "$0")/.." && pwd)
aars="$target/aar"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages="com.syrator.forest:com.leon.leon.clickableedittext"
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then rm -rf "$dir"; unzip -qo "$aar" 2>/dev/null 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" || true; fi
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes" || true; fi
  # androidx.core (for FlexboxLayout's calls) repeats support-compat's resources in other formats;
  # only its classes are used, and its R comes from support-compat's same-named resources.
  if [ -d "$dir/res" ] && [ "$(basename "$dir")" != androidx.core.core ]; then res_args+=(-S "$dir/res"); fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.syrator.forestqd
PROPS
