#!/bin/bash
# Turns the AARs copied by maven-dependency-plugin into something javac/JVM/Robolectric can use:
#   - classes.jar + libs/*.jar of every AAR  -> unpacked into target/classes
#   - res/ of every AAR + src/main/res       -> one aapt run: R.java for the app and every
#                                                library package, and target/resources.ap_
#   - test_config.properties for Robolectric (binary resources) -> target/test-classes
# Usage: android-prep.sh <basedir> <build-dir> <app-package> [<more R packages, colon-separated>]
set -euo pipefail
shopt -s nullglob
BASE=$1; OUT=$2; APP_PKG=$3; MORE_PKGS=${4:-}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$OUT/aars                        # filled by dependency:copy-dependencies (includeTypes=aar)
EXP=$OUT/aar-exploded
GEN=$OUT/generated-sources/aapt
CLASSES=$OUT/classes
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$EXP" "$GEN"
mkdir -p "$EXP" "$GEN" "$CLASSES"
res=(); pkgs=()
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  d=$EXP/$name
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLASSES"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt (v1) does not understand some aapt2-era syntax found in AAR values:
    #  <id name="x"/>  and  <attr name="android:foo" format="..."/> inside declare-styleable
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    res+=(-S "$d/res")
  fi
  # the library's own R class is needed only if its R.txt lists symbols (saves javac time)
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"
extra=$(printf '%s\n' "${pkgs[@]}" ${MORE_PKGS//:/ } | grep -vx -e "$APP_PKG" -e '' | sort -u | paste -sd: - || true)

# Debian's framework-res.apk is API 29, but androidx.core >= 1.7 declares android:attr/lStar (API 31).
# Give aapt a second, tiny "android" package (-x => package id 0x01) that defines it at its real id.
FWX=$OUT/framework-extra
mkdir -p "$FWX/res/values"
echo '<manifest package="android"/>' > "$FWX/AndroidManifest.xml"
cat > "$FWX/res/values/values.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$FWX/AndroidManifest.xml" -S "$FWX/res" -F "$FWX.apk"

# aapt (v1) refuses asset file names outside printable ASCII (FilterManager's names are Chinese):
# package a copy without them, then add them to the APK with jar, which marks the names as UTF-8
# (Robolectric does not find names added by `aapt add`, which lack that mark).
assets=()
if [ -d "$BASE/src/main/assets" ]; then
  rm -rf "$OUT/assets-ascii"; cp -r "$BASE/src/main/assets" "$OUT/assets-ascii"
  LC_ALL=C find "$OUT/assets-ascii" -type f -name '*[! -~]*' -delete
  assets=(-A "$OUT/assets-ascii")
fi
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$FW" -I "$FWX.apk" -J "$GEN" --extra-packages "$extra" \
  -F "$OUT/resources.ap_" \
  2> >(grep -v -e 'beyond type entryCount' -e 'entry count inconsistent' >&2)

if [ -d "$BASE/src/main/assets" ]; then
  (cd "$BASE/src/main" && LC_ALL=C find assets -type f -name '*[! -~]*' -print0 | xargs -0 -r jar u0f "$OUT/resources.ap_")
fi

# let the next build copy the AARs afresh (no stale versions after a dependency change)
rm -rf "$AARS"

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
