#!/usr/bin/env bash
# Resource step of the build (run by Maven in generate-sources): takes the classes out of each AAR that
# target/aar holds, compiles src/main/res with the AARs' resources into R classes and a resource APK
# with Debian's aapt, and writes the config through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-res
args=() packages=()
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar) d=$t/aar/$n
  [ -d "$d" ] || unzip -qo "$a" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*' 2>/dev/null)
  # Kotlin finds a library's top-level functions (Koin's androidContext, inject ...) through its module file.
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "../../$d/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true)
  [ "$n" = monitor ] && continue
  if [ -d "$d/res" ]; then
    rm -rf "$t/aar-res/$n" && cp -r "$d/res" "$t/aar-res/$n"
    # aapt is older than the AARs' resource compiler: these lines are written the old way.
    find "$t/aar-res/$n" -name '*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' -e '/<macro/d' -e '/android:lStar/d' \
      -e 's|"@id/|"@+id/|g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
    args+=(-S "$t/aar-res/$n")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
packages+=(lib.page.core)  # the ad library's own R (lib.page.core.R) over the app's resources
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$extra"
# android:lStar (API 31) is unknown to this aapt and its lines go above; the colour-list inflater of androidx.core
# still reads its index, which is given the index of the library's own lStar attribute.
find $t/generated-sources/r -name R.java -exec sed -i -E \
  's/^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.zenvono
END
