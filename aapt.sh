#!/usr/bin/env bash
# Build step run by Maven (pom.xml, generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes in target/classes (of those only in target/test-aars, in
# target/test-classes), and runs Debian's aapt on the app's and the
# AARs' resources to make R (target/generated-sources/r) and the resource table target/app.ap_.
# Usage: bash aapt.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes/com/android/tools" "$T/test-classes" "$T/generated-sources/r"
for f in "$T"/test-aars/*.aar; do
    [ -f "$T/aars/$(basename "$f")" ] && continue
    unzip -qo "$f" classes.jar -d "$T/aar/test" && unzip -qo "$T/aar/test/classes.jar" -d "$T/test-classes" -x 'META-INF/*'
done
res=()
packages=()
for f in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets -I "$1" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/app.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elnoto.asus.bhasker
EOF
