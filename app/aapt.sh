#!/bin/bash
# Makes R.java for the app and every library package, and the resource APK Robolectric loads.
# aapt.sh <src/main> <unpacked AARs> <R output dir> <target dir>
set -e
main=$1; aars=$2; out=$3; target=$4
args=(); pkgs=(com.evvitia com.ixdaro xyz.velsato.crashfix)
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
mkdir -p "$out" "$target/robolectric/com/android/tools"
assets=(); [ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J "$out" -F "$target/resources.ap_"
# The app's Manifest class is committed (src/main/java/com/evvitia/ui/Manifest.java).
find "$out" -name Manifest.java -delete
cat > "$target/robolectric/com/android/tools/test_config.properties" <<P
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
P
