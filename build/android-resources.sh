#!/usr/bin/env bash
# Prepares the Android side of the Maven build (run by exec-maven-plugin in generate-sources):
# jetifies the support-library aars, unpacks every aar's classes into target/classes, patches the
# aar resources that Debian's aapt (v1) rejects, and runs aapt once to make R for com.velderex and
# every library package, and the resource apk that Robolectric loads.
set -euo pipefail
FRAMEWORK_RES="$1"
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/aar-jetified
jars=$(ls $T/jetifier/*.jar | tr '\n' ':')

# Support-library aars become androidx ones (their packages, resources and manifests).
for aar in $T/aars/core-0.9.6.0.aar $T/aars/library-0.4.3.aar; do
  out=$T/aar-jetified/$(basename "$aar")
  [ -f "$out" ] || java -cp "$jars" build/Jetify.java "$aar" "$out"
done

packages=()
resdirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$T/aar-jetified/$name.aar" ] && aar=$T/aar-jetified/$name.aar
  dir=$T/aar-res/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Kotlin libraries keep their META-INF/*.kotlin_module (kotlinc finds top-level functions by it),
    # except androidx.test's monitor, whose Kotlin metadata is too new for kotlinc 1.7.
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && [[ "$name" != monitor-* ]] && \
      unzip -qq -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
    if [ -d "$dir/res" ]; then
      rm -rf "$dir"/res/*-v30 "$dir"/res/*-v31
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+)%</dimen>#<item name="\1" type="fraction">\2%</item>#g' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resdirs+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.velderex | paste -sd: -)
stubres=()
[ -d stubs/res ] && stubres=(-S stubs/res)
rm -rf $T/generated-sources/r-all && mkdir -p $T/generated-sources/r-all
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${stubres[@]}" "${resdirs[@]}" \
  -I "$FRAMEWORK_RES" --custom-package com.velderex --extra-packages "$extra" \
  -J $T/generated-sources/r-all -F $T/resources.ap_

# The app's R is compiled with the sources; the library packages' R classes (copies of the same
# ids) are compiled here, once for each set of resources.
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r/com/velderex
mv $T/generated-sources/r-all/com/velderex/R.java $T/generated-sources/r/com/velderex/R.java
sum=$(cat $T/generated-sources/r/com/velderex/R.java | md5sum | cut -d' ' -f1)
if [ "$(cat $T/lib-r.sum 2>/dev/null)" != "$sum" ]; then
  find $T/generated-sources/r-all -name R.java > $T/lib-r.list
  javac -nowarn --release 11 -d $T/classes @$T/lib-r.list
  echo "$sum" > $T/lib-r.sum
fi
