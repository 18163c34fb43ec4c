#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AndroidX/Material/Volley/Glide aars that
# maven-dependency-plugin copied to target/aars, puts their classes.jar on the class path (main aars
# in target/classes, test-only ones in target/test-classes), and compiles the app's resources with
# every aar's resources in one aapt run, so that R of the app and of each library share their ids.
# It then writes the config that tells Robolectric where the manifest and the compiled resources are.
set -euo pipefail
cd "$(dirname "$0")/.."

T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-unpacked"

res_args=()
packages=(com.google.android.gms)
for aar in "$T"/aars/main/*.aar; do
	name=$(basename "$aar" .aar)
	dir="$T/aar-unpacked/$name"
	if [ ! -d "$dir" ]; then
		mkdir -p "$dir"
		(cd "$dir" && jar xf "$OLDPWD/$aar")
		if [ -f "$dir/classes.jar" ]; then (cd "$T/classes" && jar xf "$OLDPWD/$dir/classes.jar"); fi
	fi
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		res_args+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
	fi
done
for aar in "$T"/aars/test/*.aar; do
	name=$(basename "$aar" .aar)
	[ -f "$T/aars/main/$name.aar" ] && continue
	dir="$T/aar-unpacked/test-$name"
	if [ ! -d "$dir" ]; then
		mkdir -p "$dir"
		(cd "$dir" && jar xf "$OLDPWD/$aar")
		if [ -f "$dir/classes.jar" ]; then (cd "$T/test-classes" && jar xf "$OLDPWD/$dir/classes.jar"); fi
	fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
	-I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
	--extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.LetterWallpaper.AtoZLetterImages
EOF
