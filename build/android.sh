#!/bin/sh
# Android steps the Maven build runs (see pom.xml): unpacks the AARs that maven-dependency-plugin copied,
# links src/main/res, src/main/assets and every library's res with Debian's aapt into the resource APK
# that Robolectric reads, writes R for the app and each library package, and builds the body-map JNI
# library with gcc.
# Usage: build/android.sh <basedir> <target dir> <java home>
set -e
BASE=$1
T=$2
JH=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r" "$T/native"

# Classes: main AARs into target/classes, test-only ones into target/test-classes. META-INF (with the
# *.kotlin_module files Kotlin needs for top-level functions) is kept.
unpack() {
  for aar in "$T/aars/$1"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    if [ "$1" = test ] && [ -f "$T/aars/main/$name.aar" ]; then continue; fi
    out="$T/classes"; [ "$1" = test ] && out="$T/test-classes"
    if [ ! -f "$dir/.unpacked" ] || [ ! -f "$out/.aar-$name" ]; then
      [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/MANIFEST.MF'
      for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'; done
      touch "$dir/.unpacked" "$out/.aar-$name"
    fi
  done
}
unpack main
unpack test
# Library resources: copied and adjusted for aapt v1, which knows API 29 attributes only and rejects
# <id name="x"/> in library values.
SRES=""
PKGS=""
for dir in "$T"/aar/*; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fixed="$T/aar-res/$name"
    if [ ! -d "$fixed" ]; then
      mkdir -p "$fixed"
      cp -r "$dir/res/." "$fixed/"
      find "$fixed" -name '*.xml' -path '*values*' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="\([^"]*\)">\s*</id>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' {} +
    fi
    SRES="$SRES -S $fixed"
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case ":$PKGS:" in *":$pkg:"*) ;; *) PKGS="$PKGS:$pkg" ;; esac
  fi
done
PKGS=${PKGS#:}

ASSETS=""
[ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" $SRES $ASSETS \
  -I "$FRAMEWORK" --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"

# Robolectric finds the app's manifest and resources through this class-path file.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.elmezo.papaya
EOF

if [ -f "$BASE/src/main/cpp/body-map-lib.c" ]; then
  gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" \
    -o "$T/native/libbody-map-lib.so" "$BASE/src/main/cpp/body-map-lib.c"
fi
