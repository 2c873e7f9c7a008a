#!/usr/bin/env bash
# The Android half of the build that Maven lacks: puts each unpacked AAR's classes on the class path,
# compiles src/main/res with the AARs' res by Debian's aapt into R.java and a resource apk,
# and tells Robolectric where the app's manifest, resources and assets are.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
gen=$target/generated-sources/r
cfg=$target/generated-test-resources/com/android/tools
mkdir -p "$target/classes" "$target/test-classes" "$gen" "$cfg" "$base/src/main/assets"
res=() packages=()
rm -rf "$target/aars/unpacked"
for file in "$target"/aars/*.aar; do
    aar=$target/aars/unpacked/$(basename "$file" .aar)
    mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
    case $aar in */androidx.test.*|*/androidx.tracing.*) out=$target/test-classes ;; *) out=$target/classes ;; esac
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out"
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -A "$base/src/main/assets" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$target/resources.ap_"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.ralrivio.object.remover
PROPS
