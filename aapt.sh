#!/bin/sh
# Unpacks the AARs' jars into target/classes and links all resources with Debian's aapt.
set -e
cd target
mkdir -p aar classes generated-sources/r
res="-S ../src/main/res"
pk=""
for f in dependency/*.aar; do
	d=aar/$(basename $f .aar)
	unzip -qo $f -d $d
	for j in $d/classes.jar $d/libs/*.jar; do
		[ -f $j ] && unzip -qo $j -d classes
	done
	if [ -f $d/res/values/values.xml ]; then
		# aapt v1 reads no <id/>, and its API 29 framework has no android:lStar.
		sed -i -e 's/<id name=/<item type="id" name=/' -e 's/<attr name="android:lStar"/<attr format="float" name="android_lStar"/' $d/res/values/values.xml
		res="$res -S $d/res"
		pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
	fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res -A ../src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pk#:} -J generated-sources/r -F resources.ap_
