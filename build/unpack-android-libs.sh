#!/bin/sh
# Unpacks the AARs and apklibs that maven-dependency-plugin copied into $1/android-libs:
# each AAR's classes.jar and libs/*.jar into $1/classes (main) or $1/android-libs/test-classes (test),
# each apklib whole into $1/android-libs/apklib/<name>/.
set -e
libs="$1/android-libs"
unpack_aar() { # aar, target folder
	tmp="$libs/tmp"
	rm -rf "$tmp" && mkdir -p "$tmp" "$2"
	unzip -q -o "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || unzip -q -o "$1" 'classes.jar' -d "$tmp"
	for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
		[ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
	done
	rm -rf "$tmp"
}
for aar in "$libs"/main/*.aar; do
	[ -f "$aar" ] && unpack_aar "$aar" "$1/classes"
done
for aar in "$libs"/test/*.aar; do
	[ -f "$aar" ] && [ ! -f "$libs/main/$(basename "$aar")" ] && unpack_aar "$aar" "$libs/test-classes"
done
for apklib in "$libs"/main/*.apklib; do
	[ -f "$apklib" ] && mkdir -p "$libs/apklib/$(basename "$apklib" .apklib)" \
		&& unzip -q -o "$apklib" -d "$libs/apklib/$(basename "$apklib" .apklib)"
done
mkdir -p "$1/generated-sources/r"
