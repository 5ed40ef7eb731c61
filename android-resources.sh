#!/usr/bin/env bash
# Run by the build in target/: puts each AAR's classes on the class path (test AARs on the test
# class path), then makes R for the app and every AAR, and the resource apk that Robolectric reads.
set -e
rm -rf aars r
mkdir -p aars r classes test-classes
res=''
packages=''
for aar in dependency/*/*.aar; do
  dir=aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  out=classes
  case $aar in dependency/test/*) out=test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  [ ! -d "$dir/res" ] || res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_
