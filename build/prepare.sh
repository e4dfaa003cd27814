#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes and res) and runs Debian's aapt over
# src/main/res and the AARs' res: it writes R for every R package the code imports and packs the
# resources that Robolectric loads (test_config.properties names them).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=()
pkgs=$( (grep -rhoE '^import [a-z0-9_.]+\.R;' src/main/java stubs 2>/dev/null || true) | sed -E 's/^import (.*)\.R;/\1/' | sort -u)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    dest=$T/classes
    case "$name" in androidx.test.*) dest=$T/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  p=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [[ "$name" == androidx.test.* ]] || pkgs="$pkgs $p"
done
# the data package the app unpacks on its first start (R.raw.data) is zipped from src/main/data
mkdir -p $T/generated-res/raw && rm -f $T/generated-res/raw/data.zip
jar --create --no-manifest --file $T/generated-res/raw/data.zip -C src/main/data .
res=(-S $T/generated-res "${res[@]}")
app=$(sed -nE 's/.*package="([^"]+)".*/\1/p' src/main/AndroidManifest.xml | head -1)
extra=$(echo $pkgs | tr ' ' '\n' | grep -vx "$app" | sort -u | paste -sd:)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(readlink -f $T)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$app
PROPS
