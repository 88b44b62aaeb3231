#!/bin/sh
# Run by Maven in generate-sources, after dependency:copy-dependencies put every AAR in target/aar/<scope>/.
# 1. javac and surefire can't read classes inside an AAR: unzip each classes.jar (and libs/*.jar)
#    into target/classes (target/test-classes for test-scope AARs), which are on Maven's class paths.
# 2. aapt v1 compiles src/main/res with every AAR's res/ into R.java files (target/generated-sources/r)
#    and a resources apk, which Robolectric finds through com/android/tools/test_config.properties.
# Needs: unzip, and Debian's aapt + android-framework-res (apt-get install aapt android-framework-res).
set -eu
cd "$(dirname "$0")"
APP_PACKAGE=com.mc.arnotify
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29; aapt v1 can't read android-all
T=$PWD/target; X=$T/aar-unpacked; GEN=$T/generated-sources/r
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/android" "$T/classes" "$T/test-classes/com/android/tools"
RES=""; PKGS=""
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")"); d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  classes=$T/classes; [ "$scope" = test ] && classes=$T/test-classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"; done
  [ "$scope" = test ] && continue
  # an R class in the library's package for each AAR whose R.txt lists resources
  [ -s "$d/R.txt" ] && PKGS="$PKGS${PKGS:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  if [ -d "$d/res" ]; then
    # aapt v1 can't read: <id name=".."/> (aapt2 syntax); format=".." on an android: attr (a redefinition to it);
    # android:lStar (API 31, not in framework-res 29): renamed so R.styleable.*_android_lStar still exists
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="android:lStar"\/>/<attr format="float" name="android_lStar"\/>/g' {} +
    RES="$RES -S $d/res"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res -A src/main/assets $RES --extra-packages "$PKGS" -J "$GEN" -F "$T/android/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.apk
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PACKAGE
EOF
rm -rf "$T/aar"   # else copy-dependencies keeps AARs of versions no longer used
