#!/usr/bin/env bash
# Build step (run by the pom in generate-sources, from target/): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes into target/classes, and
# runs aapt over the app's res and every AAR's res to make resources.ap_ and the R classes.
set -e
base=$1
mkdir -p classes generated-sources/r
pkgs=com.syvoto.components
res=
for f in aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*'; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$pkgs"
