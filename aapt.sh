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
# assets go in with jar: aapt refuses the non-ASCII font file name
jar -u -M -f $T/resources.ap_ -C src/main assets
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.example.leagues\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ > $T/test-classes/com/android/tools/test_config.properties
# self-signed certificate for the backend stand-in's TLS (https hosts of the code), and a trust store for the clients
if [ ! -f $T/stub-trust.jks ]; then
  H=api.leagues.example,www.server.example,www.api-host.example,api.example,leagues.example,www.leagues.example,api.news.example,www.news.example,media.example,server.example,www.app-server.example,www.app-host.example,www.union-app.example,www.video-host.example,www.tasks.example,www.static-host.example,www.app.example,www.high.example,localhost
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -storetype JKS \
    -ext "SAN=$(echo dns:$H | sed 's/,/,dns:/g'),ip:127.0.0.1,ip:203.0.113.10" -keystore $T/stub.jks -storepass changeit -keypass changeit
  keytool -exportcert -alias stub -keystore $T/stub.jks -storepass changeit -file $T/stub.cer
  keytool -importcert -noprompt -alias stub -file $T/stub.cer -keystore $T/stub-trust.jks -storepass changeit -storetype JKS
fi
