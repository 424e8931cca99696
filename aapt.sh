#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/aar-main and
# target/aar-test, puts their classes on the class paths, and makes R with Debian's aapt from
# src/main/res, stubs/res and each AAR's res (no R for androidx.cardview: src/main/java holds it).
set -euo pipefail
cd "$(dirname "$0")/target"
res=() pkgs=(org.strongswan.android)
for aar in aar-main/*.aar aar-test/*.aar; do
  name=$(basename "$aar" .aar) out=classes
  if [[ $aar == aar-test/* ]]; then [ -f "aar-main/$name.aar" ] && continue; out=test-classes; fi
  d=aar/$name
  rm -rf "$d" && mkdir -p "$d" "$out" && unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/*'
  done
  [ $out = classes ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ "$pkg" = androidx.cardview ] || pkgs+=("$pkg")
done
# Debian's aapt is v1: rewrite the AAPT2-only forms in the AARs' values.
find aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res -S ../stubs/res \
  "${res[@]}" -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_ --custom-package com.britelin.ikev2 \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
