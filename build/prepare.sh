#!/usr/bin/env bash
# Lays the Android side of the build (run by Maven at generate-sources):
#  - unpacks each AAR's classes.jar and libs/*.jar onto target/classes (test-only AARs onto
#    target/test-classes), since Maven puts no AAR on a class path;
#  - compiles the app's resources and every AAR's with Debian's aapt into R classes and the
#    resources apk that Robolectric loads.
set -euo pipefail
target=$1
app_package=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
gen=$target/generated-sources/r
rm -rf "$target/src-filtered" "$gen"
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes"

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
main_list=$(split "$target/aars-main.txt")
all_list=$(split "$target/aars-all.txt")

unpack_jar() { # jar, destination
  unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
    'module-info.class' 'META-INF/versions/*' 'META-INF/*.kotlin_module' 2>/dev/null || true
  # Keep every Kotlin module file under its own name so none overwrites another.
  local name
  name=$(basename "$(dirname "$1")")-$(basename "$1" .jar)
  unzip -Z1 "$1" 2>/dev/null | { grep -E '^META-INF/[^/]*\.kotlin_module$' || true; } | while read -r m; do
    mkdir -p "$2/META-INF"
    unzip -p "$1" "$m" > "$2/META-INF/$name-$(basename "$m")"
  done
}

res_args=()
declare -A lib_packages
for aar in $all_list; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # aapt 10 reads some AAPT2-only spellings differently; rewrite them, meaning unchanged.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:[^"]*"/ s# format="[^"]*"##' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if grep -qxF "$aar" <(echo "$main_list"); then dest=$target/classes; else dest=$target/test-classes; fi
  if [ -f "$dir/classes.jar" ]; then unpack_jar "$dir/classes.jar" "$dest"; fi
  for j in "$dir"/libs/*.jar; do if [ -f "$j" ]; then unpack_jar "$j" "$dest"; fi; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -f "$dir/R.txt" ]; then lib_packages[$pkg]+="$dir/R.txt "; fi
done

symbols=$target/r-symbols
rm -rf "$symbols"; mkdir -p "$symbols"
app_res=()
if [ -d "$base/src/main/res" ]; then app_res=(-S "$base/src/main/res"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" \
  -I "$framework" --extra-packages io.ralrinia.compasswidget \
  -J "$gen" --output-text-symbols "$symbols" -F "$target/resources.ap_"

# One small R per library package: the names in its R.txt with the values aapt gave.
python3 "$base/build/library_r.py" "$symbols/R.txt" "$gen" "${!lib_packages[@]}" -- "${lib_packages[@]}"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
