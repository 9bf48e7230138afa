#!/usr/bin/env bash
# Build step run by Maven (generate-sources): Maven puts no AAR on a class path, so each AAR copied to
# target/aars is unpacked, its jars' classes go to target/classes (androidx.test's to target/test-classes),
# and Debian's aapt makes R (app and library packages) and the binary resources that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t="$PWD/target"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(-S src/main/res) pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar) dir="$t/aar/$name"
  case "$name" in androidx.test.*) out="$t/test-classes" ;; *) out="$t/classes" ;; esac
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && jar xf "$j" && rm -rf META-INF)
    done
  fi
  if [ "$out" = "$t/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# The app's assets, with those that jars carry under assets/ (as the APK packaging merges them).
mkdir -p "$t/jar-assets/assets" && cp -r src/main/assets/. "$t/jar-assets/assets/"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A "$t/jar-assets/assets" \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zennetra.jiangaihunlian
PROPS
