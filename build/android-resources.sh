#!/usr/bin/env bash
# Puts the classes of the support AARs on the classpath (javac can't read an .aar) and runs
# Debian's aapt to write R for the app and each library, and the resources file Robolectric reads.
set -euo pipefail
res=() packages=()
for aar in target/aars/main/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p target/test-classes target/generated-sources/r
for aar in target/aars/test/*.aar; do
    unzip -p "$aar" classes.jar > target/aars/classes.jar
    unzip -qo target/aars/classes.jar -d target/test-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
