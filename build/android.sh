#!/bin/bash
# Fetches the Android libraries listed in build/android-deps.txt (AARs and jars, each without its
# transitive dependencies), puts their classes on the class path, and makes R.java and the
# resource apk with Debian's aapt. Run by pom.xml in generate-sources; $1 is the project root.
set -e
cd "$1"
T=target
mkdir -p $T/classes $T/test-classes $T/aars $T/generated-sources/r
if [ ! -d $T/libs ]; then
  {
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
    while IFS=: read -r g a v t; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${t:-jar}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done < build/android-deps.txt
    echo '</dependencies></project>'
  } > $T/android-deps.pom
  mvn -q -B -f $T/android-deps.pom org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies -DoutputDirectory="$PWD/$T/libs.tmp"
  mv $T/libs.tmp $T/libs
fi
# Unzips the classes of a jar; an empty jar (exit 11, nothing matched) is no error.
classes() { unzip -qqo "$1" -x 'META-INF/*' -d "$2" > /dev/null 2>&1 || [ $? = 11 ]; }
# Robolectric's own androidx.test monitor AAR, which Maven leaves off the test class path.
MONITOR=$(find ~/.m2/repository/androidx/test/monitor -name '*.aar' | sort | tail -1)
unzip -qo "$MONITOR" classes.jar -d $T/monitor && classes $T/monitor/classes.jar $T/test-classes
RES=() PKGS=()
for f in $T/libs/*; do
  n=$(basename "$f"); n=${n%.*}
  case $f in
    *.jar) classes "$f" $T/classes ;;
    *.aar)
      d=$T/aars/$n
      if [ ! -d "$d" ]; then
        unzip -qo "$f" -d "$d"
        if [ -d "$d/res" ]; then
          find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/(<attr name="android:[^"]*")[^>]*format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
          find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        fi
      fi
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && classes "$j" $T/classes
      done
      [ -d "$d/res" ] && RES+=(-S "$d/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)") ;;
  esac
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.teltezo.tts
EOF
