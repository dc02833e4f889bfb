#!/bin/bash
# The Android part of the Maven build, run by maven-antrun at generate-sources from the project root:
# 1. unpacks the AARs listed by maven-dependency-plugin (target/aars-*.txt): their classes.jar and
#    libs/*.jar go into target/classes (test-only AARs into target/test-classes);
# 2. compiles the resources with aapt v1 into target/aapt/resources.ap_ and compiles the R classes
#    (app, com.lordarex.theme and each library that reads its own R) into target/classes;
# 3. writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
set -eu
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
T=$PWD/target A=$PWD/target/aar G=$PWD/target/aapt
mkdir -p "$A" "$G" "$T/classes" "$T/test-classes"
tr ':' '\n' < "$T/aars-main.txt" | grep . > "$A/main.new" || true
tr ':' '\n' < "$T/aars-test.txt" | grep . | grep -vxFf "$A/main.new" > "$A/test.new" || true

# unpack LIST DEST: each AAR into target/aar/NAME, its jars into DEST; first removes what the last run put there
unpack() {
  [ -f "$A/$1.files" ] && (cd "$2" && xargs -d '\n' rm -f < "$A/$1.files")
  : > "$A/$1.files"
  while read -r aar; do
    n=$(basename "$aar" .aar); rm -rf "${A:?}/$n"
    if [[ $aar == */io/github/scwang90/* ]]; then   # compiled against android.support.*
      java -cp "$JETIFIER_CP" "$PWD/scripts/Jetify.java" "$aar" "$A/$n.aar"; aar=$A/$n.aar
    fi
    unzip -qo "$aar" -d "$A/$n"
    # aapt v1 rejects <id name="x"/>
    sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' "$A/$n"/res/values*/*.xml 2>/dev/null || true
    for jar in "$A/$n"/classes.jar "$A/$n"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qqo "$jar" -x 'META-INF/*' -d "$2"
      unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true
      { unzip -Z1 "$jar" | grep -Ev '/$|^META-INF/'; unzip -Z1 "$jar" | grep '^META-INF/.*\.kotlin_module$'; } >> "$A/$1.files" || true
    done
  done < "$A/$1.new"
  mv "$A/$1.new" "$A/$1.txt"
}
cmp -s "$A/main.new" "$A/main.txt" && [ -d "$T/classes/androidx" ] && rm "$A/main.new" || unpack main "$T/classes"
cmp -s "$A/test.new" "$A/test.txt" && rm "$A/test.new" || unpack test "$T/test-classes"

mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.lordarex.mibook\n' \
  "$PWD/src/main/AndroidManifest.xml" "$G/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"

# resources, only when they changed since the last run
if [ -z "$(find src/main/res src/main/AndroidManifest.xml "$A/main.txt" -newer "$G/resources.ap_" 2>/dev/null | head -1)" ] \
   && [ -f "$G/resources.ap_" ]; then exit 0; fi
for r in $(cd "$G" && find . -name R.java); do rm -f "$T/classes/${r%.java}.class" "$T/classes/${r%.java}"\$*.class; done
rm -rf "$G" && mkdir -p "$G"
S=(); [ -d src/main/res ] && S+=(-S src/main/res)
while read -r aar; do n=$(basename "$aar" .aar); [ -d "$A/$n/res" ] && S+=(-S "$A/$n/res"); done < "$A/main.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW "${S[@]}" \
  --extra-packages com.lordarex.theme -J "$G" --output-text-symbols "$G" -F "$G/resources.ap_"
# an R class with the final ids for each library whose classes read their own R
while read -r aar; do
  d=$A/$(basename "$aar" .aar); [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  unzip -p "$d/classes.jar" | grep -qa "${pkg//.//}/R\\$" || continue
  mkdir -p "$G/${pkg//.//}"
  awk -v pkg="$pkg" 'NR == FNR { v[$2 " " $3] = $0; next }
    !(($2 " " $3) in v) { next }
    $2 != type { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
    { l = v[$2 " " $3]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", l); print "    public static final " $1 " " $3 " = " l ";" }
    BEGIN { print "package " pkg ";\npublic final class R {" }
    END { if (type != "") print "  }"; print "}" }' "$G/R.txt" "$d/R.txt" > "$G/${pkg//.//}/R.java"
done < "$A/main.txt"
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$G" -name R.java)
