#!/bin/sh
# Called by pom.xml: compiles the resources with Debian's aapt (R classes of the libraries, the
# resources apk) and the AIDL interfaces with Debian's aidl, and points Robolectric at them.
set -e
T=target
G=$T/generated-sources/android
rm -rf $G && mkdir -p $G $T/classes/com/android/tools $T/assets
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename $a .aar)
    [ -d $d ] && continue
    mkdir -p $d && (cd $d && jar xf ../../aars/$(basename $a))
    # aapt1 reads no <id/> tags in values files: write them as items
    find $d -path '*/res/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
done
LIBRES=""
PACKAGES=""
for d in $T/aar/*; do
    [ -f $d/AndroidManifest.xml ] || continue
    [ -d $d/res ] && LIBRES="$LIBRES -S $d/res"
    PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $LIBRES \
    -I /usr/share/android-framework-res/framework-res.apk -J $G --extra-packages ${PACKAGES#:} \
    -F $T/resources.ap_
# the project keeps its own R.java; public.xml gives the apk the same ids
rm $G/com/cyratra/intercom/R.java
find src/main/aidl -name '*.aidl' -exec aidl -Isrc/main/aidl -o$G {} \;
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=com.cyratra.intercom
PROPS
