#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}:
#  - each AAR to target/aar/<scope>/<name>/ (res/, R.txt, AndroidManifest.xml, classes.jar, libs/)
#  - classes of classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test),
#    the class directories that Maven already puts on the compile and test class paths
# Then runs Debian's aapt (v1) once over the app's res/ and every unpacked AAR's res/:
#  - R.java for the app package and each own extra package; for every AAR package that ships an R.txt, an R
#    with only that package's symbols
#  - one resources apk (manifest + resources.arsc + compiled xml) that Robolectric loads in binary mode
#  - com/android/tools/test_config.properties on the test class path, telling Robolectric where the apk is
# Env (set by maven-antrun-plugin): PROJECT_DIR BUILD_DIR BUILD_SRC APP_PACKAGE OWN_EXTRA_PACKAGES FRAMEWORK_APK
set -euo pipefail
AAR_DIR="$BUILD_DIR/aar/main"

unpack() {  # $1 = dir holding *.aar, $2 = class directory
  local aar name d
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d="$1/$name"
    [ -f "$d/.unpacked" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    # AAR values.xml are written for aapt2; make them acceptable to aapt (v1):
    #  <id name="x"/>  ->  <item type="id" name="x"/>
    #  <attr format="f" name="android:x"/> inside a styleable -> <attr name="android:x"/> (android attrs are already defined)
    if compgen -G "$d/res/values*/*.xml" > /dev/null; then
      sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        "$d"/res/values*/*.xml
    fi
    #  forward references "@id/x" in layouts (aapt2 allows them) -> "@+id/x"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -prune -o -name '*.xml' -print | xargs -r sed -i 's#"@id/#"@+id/#g'
    fi
    touch "$d/.unpacked"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$BUILD_DIR/aar/main" "$BUILD_DIR/classes"
unpack "$BUILD_DIR/aar/test" "$BUILD_DIR/test-classes"
GEN="$BUILD_DIR/generated-sources/aapt"
APK="$BUILD_DIR/resources.ap_"
MANIFEST="$PROJECT_DIR/src/main/AndroidManifest.xml"
rm -rf "$GEN"; mkdir -p "$GEN"

res_args=(-S "$PROJECT_DIR/src/main/res")   # first -S wins on duplicates: app before libraries
own_list=$(echo "${OWN_EXTRA_PACKAGES:-}" | tr ',' ':')
lib_pkgs=()   # "package R.txt" of every AAR that reads its own R
for d in "$AAR_DIR"/*/; do
  [ -d "$d/res" ] && res_args+=(-S "${d%/}/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && lib_pkgs+=("$pkg ${d%/}/R.txt")
  fi
done

# the full R for the app and its own packages; the symbols in R.txt
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" \
  -I "$FRAMEWORK_APK" \
  -J "$GEN" --extra-packages "$own_list" --output-text-symbols "$BUILD_DIR" \
  -F "$APK"

# each AAR package gets an R holding only the symbols of its own R.txt, with the ids of this apk
# (a full R in every package would be some 50 copies of the app's R for javac to read)
for entry in "${lib_pkgs[@]}"; do
  pkg=${entry%% *}; rtxt=${entry#* }
  [ "$pkg" = "$APP_PACKAGE" ] && continue
  case ":$own_list:" in *":$pkg:"*) continue;; esac
  [ -f "$BUILD_SRC/${pkg//.//}/R.java" ] && continue   # a checked-in R of that package is built instead
  dir="$GEN/${pkg//.//}"; mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); kind[k] = $1; val[k] = v; next }
    { k = $2 " " $3; if (k in val && !(k in seen)) { seen[k] = 1; lines[$2] = lines[$2] "    public static " kind[k] " " $3 " = " val[k] ";\n" } }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in lines) { print "  public static final class " t " {"; printf "%s", lines[t]; print "  }" }
      print "}"
    }' "$BUILD_DIR/R.txt" "$rtxt" > "$dir/R.java"
done

cfg="$BUILD_DIR/test-classes/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
echo "aapt: R for $APP_PACKAGE, $own_list and ${#lib_pkgs[@]} library packages; apk $APK"
