#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs.
#  1. unpack each AAR; its classes.jar (+ libs/*.jar) go into target/classes (test AARs: target/test-classes);
#     fix the aapt2-only spellings in the AARs' res/ that Debian's aapt (v1) rejects;
#  2. link src/main/res + every AAR's res/ with Debian's aapt against its API-29 framework-res.apk:
#     target/resources.ap_ (binary resources for Robolectric) and R.java for the app's packages and
#     every library package (same ids everywhere);
#  3. compile those R.java into target/classes;
#  4. write com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
APP_EXTRA_PACKAGES=com.dortevan.esslib:com.dortevan.clientess   # the code's R packages over the same resources
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/aar-x" "$T/r-src"; mkdir -p "$T/aar-x" "$T/r-src" "$T/classes" "$T/test-classes"
res_args=(); lib_pkgs=()
for kind in main test; do
  dest=$T/classes; [ "$kind" = test ] && dest=$T/test-classes
  for aar in "$T"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$dest"
    done
    [ -d "$d/res" ] || continue
    # the framework-res.apk is API 29: drop library resources for API 30+ (the defaults stay)
    rm -rf "$d"/res/*-v3[0-9]*
    # aapt2-only spellings that Debian's aapt (v1) rejects
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} + 2>/dev/null || true
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
    if [ -s "$d/R.txt" ]; then        # the library has resources: link them, regenerate its R
      res_args+=(-S "$d/res")
      lib_pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "$APP_EXTRA_PACKAGES:${lib_pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)   # assets travel inside the apk

aapt package -f --no-crunch --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -m -J "$T/r-src" -F "$T/resources.ap_"

javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" $(find "$T/r-src" -name R.java)

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-resources: $(ls "$T"/aar/*/*.aar | wc -l) AARs, R for $APP_PACKAGE:$extra"
