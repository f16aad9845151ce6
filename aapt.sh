#!/bin/bash
set -e
t=target; S=""; P=""
for d in $t/aar/*/; do
  
  [ -d "$d/res" ] && S="$S -S $d/res" && sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' $d/res/values/values.xml 2>/dev/null || true
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && P="$P:$pkg"
done
sed -i 's#@id/#@+id/#g' $t/aar/material-*/res/layout*/*.xml
sed -i '/barrierMargin/d' $t/aar/material-*/res/layout/material_timepicker_dialog.xml
python3 jetify.py $t/aar/refresh-*/classes.jar
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res $([ -d stubs/res ] && echo -S stubs/res) $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.ap_ --extra-packages "$(echo "${P#:}" | tr : "\n" | grep -vxE "androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate|q.rorbin.badgeview|com.norvivel.live" | paste -sd:)"
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
P
