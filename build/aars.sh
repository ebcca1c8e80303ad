#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied to target/aars: their classes go to target/classes,
# their res/ is fed with the app's res to aapt, which writes R for the app and for every library
# package (target/generated-sources/r) and the resource APK that Robolectric loads.
set -euo pipefail

target=target
work=$target/aar-unpacked
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$work" "$target/classes" "$target/generated-sources/r"

res_args=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 reads <item type="id"> but not the newer <id> element.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        # Attributes of the android: namespace may not be given a format again.
        find "$dir/res" -name '*.xml' -path '*values*' -exec perl -pi -e \
            's{(<attr [^>]*name="android:[^>]*>)}{ (my $t = $1) =~ s/ format="[^"]*"//; $t }ge' {} +
        # Ids used before they are declared (@id/x where another file has @+id/x) are declared
        # up front in a values file of their own.
        ids=$( (grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dir/res" || true) | sed 's/@+id\///' | sort -u)
        if [ -n "$ids" ]; then
            mkdir -p "$dir/res/values"
            {
                echo '<?xml version="1.0" encoding="utf-8"?>'
                echo '<resources>'
                for id in $ids; do echo "    <item type=\"id\" name=\"$id\"/>"; done
                echo '</resources>'
            } > "$dir/res/values/forward_ids.xml"
        fi
        res_args+=(-S "$dir/res")
        [ -n "$package" ] && packages+=("$package")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/facepainting123.apk"
