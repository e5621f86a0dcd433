#!/usr/bin/env bash
# Puts the Android libraries (AARs) on the class path, rewrites the two built on the old support
# library to androidx names, links the app's and the libraries' resources with Debian's aapt,
# writes R for the app and each library package, and tells Robolectric where the result is.
set -euo pipefail
APP=com.quabetec.lovepoetry.poetryonphoto.photoframes
T=target; U=$T/aar; G=$T/generated-sources/r
rm -rf $U $G $T/ids; mkdir -p $U $G $T/ids/values $T/classes $T/test-classes
ASM=$(ls $T/tools/asm*.jar | tr '\n' ':')
for aar in $T/libs/*.aar; do
  n=$(basename $aar .aar); d=$U/$n; unzip -qo $aar -d $d
  case $n in core-0.9.6.0|library-1.4.2)  # material-dialogs and its progress bar
    java -cp $ASM build/Remap.java $d/classes.jar
    [ -d $d/res ] && find $d/res -name '*.xml' -exec sed -i -E \
      -e 's/android\.support\.v7\.widget\.(RecyclerView|GridLayoutManager|LinearLayoutManager)/androidx.recyclerview.widget.\1/g' \
      -e 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g' {} + ;;
  esac
  case $n in monitor-*|espresso-*) out=$T/test-classes;; *) out=$T/classes;; esac
  for jar in $d/classes.jar $d/libs/*.jar; do [ -f $jar ] && unzip -qo $jar -d $out; done
  [ -d $d/res ] && find $d/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
done
# Libraries refer to ids that other libraries declare: all of them are declared once here.
{ echo '<resources>'; cat $U/*/R.txt 2>/dev/null | awk '$2=="id"{print "<item type=\"id\" name=\""$3"\"/>"}' | sort -u; echo '</resources>'; } > $T/ids/values/ids.xml
# Dependents come before their dependencies: the first -S wins a clash.
FIRST="materialdrawer materialize fastadapter iconics-core core-0.9.6.0 library-1.4.2 material-1 appcompat-1 appcompat-resources"
LIBRES=(); for p in $FIRST; do for d in $U/$p*; do [ -d $d/res ] && LIBRES+=(-S $d/res); done; done
for d in $U/*; do case " ${LIBRES[*]} " in *" $d/res "*) ;; *) [ -d $d/res ] && [ $d != $U/core-1.6.0 ] && LIBRES+=(-S $d/res);; esac; done
LIBRES+=(-S $U/core-1.6.0/res)
ASSETS=(-A src/main/assets); for d in $U/*/assets; do [ -d $d ] && ASSETS+=(-A $d); done
aapt package -f -m --auto-add-overlay --no-crunch --min-sdk-version 21 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -S $T/ids "${LIBRES[@]}" "${ASSETS[@]}" -J $G -F $T/resources.ap_
# The app's R classes are opened so that each library's R can extend them.
R=$G/${APP//.//}/R.java; sed -i 's/public static final class/public static class/' $R
for d in $U/*; do
  [ -s $d/R.txt ] || continue
  pkg=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2); f=$G/${pkg//.//}/R.java
  mkdir -p $(dirname $f)
  { echo "package $pkg; public final class R {"
    awk '{print $2}' $d/R.txt | sort -u | sed "s/.*/public static class & extends $APP.R.& {}/"; echo '}'; } > $f
done
# The app's own Java package `fonts` hides Robolectric's fonts/ folder on the class path; a copy in
# test-classes, which comes first, puts it back.
unzip -qo $T/tools/nativeruntime-dist-compat-*.jar 'fonts/*' -d $T/test-classes
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" $APP > $T/test-classes/com/android/tools/test_config.properties
