#!/bin/bash
# Run by Maven in generate-sources: unzips the AARs that copy-dependencies left in target/aars,
# puts their classes into target/classes and compiles the app's resources with theirs into R
# (target/generated-sources/r) and target/app.ap_, the resource APK Robolectric loads.
set -e
cd target
mkdir -p classes generated-sources/r
res=() pkgs=()
for aar in aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] || continue
  # aapt 1 does not take the <id name="x"/> shorthand.
  find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
  res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" -A ../src/main/assets -F app.ap_ \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
