#!/usr/bin/env bash
# Does for the Maven build what the Android plugin would: expands the AAR libraries (classes into
# the output directories, resources beside them), lets aapt make R for the app and every library
# and the binary resources that Robolectric loads, and lays out the sources that the compilers read
# (src/main/java less build/excluded-sources.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

expand() { # $1 folder of .aar files, $2 class output directory
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aars/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    done
  done
  return 0
}
# Expanded again whenever the set of AARs changes, into fresh output directories.
listing=$(ls $T/aar/main $T/aar/test | md5sum)
if [ "$(cat $T/aars/.expanded 2>/dev/null)" != "$listing" ]; then
  rm -rf $T/aars $T/classes $T/test-classes
  expand $T/aar/main $T/classes
  expand $T/aar/test $T/test-classes
  echo "$listing" > $T/aars/.expanded
fi

# Sources: one link a file, so that the excluded ones stay out of both compilers.
rm -rf $T/src-main && mkdir -p $T/src-main
excluded=$(grep -v '^#' build/excluded-sources.txt | sed '/^$/d' || true)
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's|^\./||' | while read -r f; do
  if ! grep -qxF "$f" <<<"$excluded"; then
    mkdir -p "$T/src-main/$(dirname "$f")"
    ln -s "$PWD/src/main/java/$f" "$T/src-main/$f"
  fi
done

# R classes and the resource package.
res_args=() packages=()
for dir in $T/aars/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
python3 build/merge-manifests.py src/main/AndroidManifest.xml $T/AndroidManifest.xml $T/aars/*/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J $T/generated-sources/r -M $T/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK --extra-packages "$extra" -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ua.ixmelix.wire2.plus
EOF
