#!/usr/bin/env bash
# Puts each AAR's classes on the class path, makes R with aapt from the app's and the AARs' resources,
# and writes the file by which Robolectric finds the app. Run by Maven in the initialize phase.
set -euo pipefail
t=target; x=$t/aar/x
mkdir -p $x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res); pkgs=()
for aar in $t/aar/test/*.aar; do
    n=$(basename "$aar" .aar); d=$x/$n
    [ -d "$d" ] || unzip -qo "$aar" -d "$d"
    out=$t/classes; [ -f "$t/aar/main/$n.aar" ] || out=$t/test-classes
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'; done
    [ -f "$t/aar/main/$n.aar" ] || continue
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=ar.com.zallerio
EOP
