#!/usr/bin/env bash
# Links the Android resources with Debian's aapt, as the Android build would:
# unpacks each support-library AAR that Maven copied into target/aars, puts its classes on the
# class path (target/classes; androidx.test ones in target/test-classes), and generates the R
# classes (app, hr.talravo.xspark and each AAR package) plus the resource apk Robolectric reads.
set -euo pipefail
target=${1:-target}
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=(-S src/main/res)
packages=hr.talravo.xspark
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    case $(basename "$aar") in
        androidx.test*) classes=$target/test-classes ;;
        *) classes=$target/classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done

# Test data (drawables and raw files that only the tests read) is linked with the rest, last, so
# that Robolectric finds it in the same resource apk.
[ -d src/test/res ] && res_args+=(-S src/test/res)

asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    "${res_args[@]}" "${asset_args[@]}" \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
