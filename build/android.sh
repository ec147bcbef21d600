#!/bin/bash
# Run by Maven in generate-sources: unpacks each AAR's classes onto the class path (test-only
# AARs onto the test class path), then makes R for the app and the libraries, and the resource apk.
set -e
cd "$(dirname "$0")/../target"
res=() packages=()
for aar in aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=aar/unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    dest=test-classes
    if [ -e "aar/main/$name.aar" ]; then
        dest=classes
        if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    fi
    [ -f "$dir/classes.jar" ] && mkdir -p "$dest" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$dest"
done
mkdir -p generated-sources/r res
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" -A ../src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -m -J generated-sources/r -F res/resources.ap_
