#!/usr/bin/env bash
# Called by the pom in generate-sources: unpacks the AARs, puts their classes on the class path and
# makes R and the resource package with Debian's aapt.
# Arguments: folder of AAR files, R source folder, classes folder, resource package.
set -euo pipefail
aars=$1 gen=$2 classes=$3 apk=$4
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$gen" "$classes"
res=() extra=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}/
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$jar" && rm -rf META-INF)
    done
    [ -d "${dir}res" ] && res+=(-S "${dir}res")
    if [ -s "${dir}R.txt" ]; then
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)")
    fi
done
args=()
[ ${#extra[@]} -gt 0 ] && args=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" "${args[@]}" -F "$apk"
