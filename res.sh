#!/bin/bash
# Unpacks the AARs given; their classes and R (by aapt) go to target/classes.
set -e
cd "$(dirname "$0")"
mkdir -p target/r
res=() pkgs=()
for aar in "$@"; do
  dir=target/aar/$(basename "$aar" .aar)
  python3 -m zipfile -e "$aar" "$dir"
  [ ! -f "$dir/classes.jar" ] || python3 -m zipfile -e "$dir/classes.jar" target/classes
  [ ! -d "$dir/res" ] || { res+=(-S "$dir/res"); pkgs+=("$(grep -o 'package="[^"]*' "$dir/AndroidManifest.xml" | cut -c10-)"); }
done
find target/aar -path '*/res/*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/' \
  -e 's/"@id\//"@+id\//g' -e 's/format="[^"]*" (name="android:)/\1/g' {} +
aapt package -f -m --auto-add-overlay -J target/r -M src/main/AndroidManifest.xml -F target/res.apk \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d target/classes $(find target/r -name '*.java')
