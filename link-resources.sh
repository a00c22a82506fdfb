#!/bin/bash
# Unpacks the AARs that the build copied to target/aars into target/classes, then links our
# resources and theirs with aapt into R and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")/target"
manifest=$PWD/../src/example/AndroidManifest.xml # aapt merges no manifests: the host's stands for it
res=() packages=()
for aar in aars/*.aar; do
  dir=unpacked/$(basename "$aar" .aar)
  mkdir -p classes "$dir" && unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2))
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$manifest" --custom-package com.almebex.app.lib \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  -S ../src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.almebex.app.lib\n' \
  "$manifest" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
