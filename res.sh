# Compiles src/main/res with Debian's aapt (R classes for the app and every aar) and unpacks the aars' classes.
set -e
T=target; mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=""; P=""
for a in $T/aar/*.aar; do n=$(basename $a .aar); d=$T/aar/$n; rm -rf $d; mkdir -p $d; (cd $d && unzip -q -o ../$n.aar); [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o ../aar/$n/classes.jar -x 'META-INF/*'); if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S="$S -S $d/res"; pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); P="$P:$pk"; fi; done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -F $T/resources.ap_
rm -f $T/generated-sources/r/com/veltato/bookuuvshop/Manifest.java  # the checked-in Manifest.java is this file
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.veltato.bookuuvshop\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
