#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs that Maven copied to target/aar (their classes
# onto the class paths, their res for aapt), then has Debian's aapt make R and the resource package
# (.ap_) that Robolectric reads, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
out=target
res=(-S src/main/res)
packages=org.devio.rn.splashscreen
mkdir -p $out/classes $out/test-classes/com/android/tools $out/generated-sources/r
for aar in $out/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  classes=$out/classes
  case $aar in */androidx.test*) classes=$out/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d $classes
  done
  [ $classes = $out/classes ] || continue
  [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
# react-native-splash-screen's values/refs.xml declares layout launch_screen as itself, which would
# hide the app's own launch_screen: link its res without that file.
rm -rf $out/splash-res
cp -r node_modules/react-native-splash-screen/android/src/main/res $out/splash-res
rm $out/splash-res/values/refs.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -S $out/splash-res \
  --extra-packages "$packages" -J $out/generated-sources/r -F $out/app.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<CONFIG
android_resource_apk=$PWD/$out/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.quavanex.dolly
CONFIG
