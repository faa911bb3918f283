#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (their classes go to the class output,
# as Maven puts no AAR on a class path), then makes R.java for the app and for each AAR that has
# resources, and the resources .ap_ that Robolectric loads.
# Arguments: the project folder, the build folder, framework-res.apk.
set -euo pipefail
base=$1 out=$2 framework=$3
args=(-S "$base/src/main/res")
packages=()
for scope in main test; do
  classes="$out/classes"
  [ "$scope" = test ] && classes="$out/test-classes"
  mkdir -p "$classes"
  for file in "$out/aar-files/$scope"/*.aar; do
    [ -e "$file" ] || continue
    aar="$out/aar/$(basename "$file" .aar)"
    mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ "$scope" = main ] && [ -n "$(ls -A "$aar/res" 2>/dev/null)" ] || continue
    args+=(-S "$aar/res")
    packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  done
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
