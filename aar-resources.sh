#!/usr/bin/env bash
# Run by Maven (maven-antrun-plugin) after maven-dependency-plugin copied the AARs to $1/aar.
# Unpacks each AAR, puts its classes on the class path (androidx.test's into test-classes alone) and
# links the app's resources with the main AARs' through Debian's aapt: R sources go to
# $1/generated-sources/r, the compiled resources to $1/resources.ap_ for Robolectric.
set -euo pipefail
target=$1
res=()
packages=()
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    case "$(basename "$dir")" in
        monitor-*|espresso-idling-resource-*) classes="$target/test-classes" ;;
        *) classes="$target/classes" ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        (cd "$classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
    fi
    # androidx.test's resources stay out of the app's.
    if [ -d "$dir/res" ] && [ "$classes" = "$target/classes" ]; then
        # aapt v1 takes no <id name="..."/> in values: write it as an <item type="id">.
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# The app's own res comes first so that its values win.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
