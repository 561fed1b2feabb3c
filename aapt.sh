#!/bin/sh
# AARs copied by maven-dependency-plugin to target/aar/<scope>/*.aar -> classes, R.java, resources.ap_
set -e
cd "$(dirname "$0")"
T=$PWD/target S= P=
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for a in $T/aar/*/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  case $a in $T/aar/test/*) out=$T/test-classes;; *) out=$T/classes
    [ -d $d/res ] && S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)";; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
done
aapt package -f -m --auto-add-overlay --extra-packages ${P#:}:com.example.gameslibrary -M src/main/AndroidManifest.xml \
  -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.example.leagues\nandroid_merged_assets=%s\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ $PWD/src/main/assets > $T/test-classes/com/android/tools/test_config.properties
