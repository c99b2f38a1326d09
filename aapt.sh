# Run by Maven in process-sources: unpacks the AARs copied to target/dependency, puts their classes
# in target/classes and makes R for the app and each AAR, and target/res.ap_ for Robolectric.
set -e
cd target/dependency
res= pkgs=
for aar in *.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d ../classes
  [ ! -d "$dir/res" ] || res="$res -S $dir/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
sed -i 's/<id /<item type="id" /' */res/values*/*.xml
mkdir -p gen
aapt p -fm --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" -J gen -F ../res.ap_
javac -d ../classes $(find gen -name R.java)
