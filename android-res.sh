#!/bin/sh
# Run by the pom in generate-sources, after maven-dependency-plugin copied the AARs to target/aar.
# Unpacks each AAR, puts its classes.jar into target/classes, links all res/ with aapt (v1, API 29)
# into target/resources.ap_ with an R.java for the app and every library package, and writes the
# test_config.properties that Robolectric reads (the keys AGP writes).
set -e
T=$PWD/target
res= pkgs=
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir "$d" && (cd "$d" && jar xf "$aar")
  (cd "$T/classes" && jar xf "$d/classes.jar")
  [ -d "$d/res" ] && res="$res -S $d/res"
  [ -s "$d/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
# aapt v1 knows <item type="id" name=.../> but not aapt2's <id name=.../>
find "$T/aar" -path '*/res/values*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  --extra-packages "${pkgs#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=net.galneria.educatorapp
P
