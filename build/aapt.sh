#!/usr/bin/env bash
# Run by Maven in target/: unpacks the AARs onto the class paths (the test-only ones into
# test-classes), then builds R for the app and every library package and the resource apk that
# Robolectric reads. $1: the framework-res.apk to link against.
set -e
src=$(cd .. && pwd)/src/main
mkdir -p classes test-classes/com/android/tools generated-sources/r aar
res='' pkgs=''
for a in aars/*.aar test-aars/*.aar; do
  d=aar/$(basename "$a" .aar) out=classes
  case $a in test-aars/*) out=test-classes ;; esac
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'
  done
  [ $out = classes ] || continue
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M "$src/AndroidManifest.xml" -I "$1" \
  -S "$src/res" $res -A "$src/assets" -J generated-sources/r --extra-packages "${pkgs#:}" \
  -F resources.ap_
printf 'android_resource_apk=%s\nandroid_custom_package=com.norvirel.ukhane\n' \
  "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
