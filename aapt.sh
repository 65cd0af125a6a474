#!/usr/bin/env bash
# Called by the build (pom.xml): unzips each aar's classes into target/classes, runs aapt over the
# app's resources and those of the aars that carry some, and tells Robolectric where the results are.
# Robolectric's own aars go into target/test-classes.
set -e
cd "$(dirname "$0")/target"
mkdir -p aar classes r test-classes/com/android/tools
res=(-S ../src/main/res) pkgs=()
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  rm -rf "$d"; unzip -qo "$a" -d "$d"; unzip -qo "$d/classes.jar" -d classes
  if [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
for a in test-aars/*.aar; do unzip -p "$a" classes.jar > aar/test.jar; unzip -qo aar/test.jar -d test-classes; done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$(realpath ../src/main/AndroidManifest.xml)" "$PWD/resources.apk" > test-classes/com/android/tools/test_config.properties
