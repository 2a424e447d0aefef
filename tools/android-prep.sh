#!/usr/bin/env bash
# Prepares the Android parts of the Maven build (run by pom.xml at generate-sources):
# the stand-ins' sources, the AAR classes on the class path, R by aapt, and the
# relocated kotlin-android-extensions plugin.  Usage: android-prep.sh BUILD_DIR
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$1"; B=$(cd "$1" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt2 >/dev/null && [ -f $FRAMEWORK ] || {
  echo "android-prep.sh: needs Debian's aapt2 (package aapt) and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }

# 1. the stand-ins of stubs/libs/<library>/ merged into one source root (kotlinc looks Java classes up by folder)
rm -rf "$B/src-stubs"; mkdir -p "$B/src-stubs"
for d in "$base"/stubs/libs/*/; do cp -al "$d". "$B/src-stubs/" 2>/dev/null || cp -a "$d". "$B/src-stubs/"; done

# 2. AAR classes into the class path
unpack() { # dir-of-aars classes-dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$2" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF); fi
    done
  done
}
unpack "$B/aars" "$B/classes"
if [ -d "$B/test-aars" ]; then unpack "$B/test-aars" "$B/test-classes"; fi

# 3. R and the resources APK, by Debian's aapt2 (it keeps the pinned ids of res/values/public.xml)
links=(); pkgs=com.apicloud.baidumap
mkdir -p "$B/flat"
for d in "$B"/aars/*/; do
  # the old support library's attributes clash with androidx's; its R classes still come from the same table
  if [ -d "$d/res" ] && [[ $d != */com.android.support_* ]]; then
    f="$B/flat/$(basename "$d").zip"
    [ -f "$f" ] || aapt2 compile --dir "$d/res" -o "$f"
    links+=(-R "$f")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
rm -f "$B/flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$B/flat/app.zip"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
# the app's resources come last, so they win over the libraries'
aapt2 link -o "$B/resources.ap_" -I $FRAMEWORK --manifest "$base/src/main/AndroidManifest.xml" \
  "${links[@]}" -R "$B/flat/app.zip" --auto-add-overlay "${assets[@]}" \
  --java "$B/generated-sources/r" --extra-packages "$pkgs"
# aapt2 stores the entry names as UTF-8 without the zip's UTF-8 flag (bit 11), so the assets with
# Chinese names (the policy PDFs) are listed but can't be opened: set the flag on such entries
python3 - "$B/resources.ap_" <<'EOF'
import struct, sys
d = bytearray(open(sys.argv[1], 'rb').read())
e = d.rfind(b'PK\5\6'); n, _, at = struct.unpack_from('<HII', d, e + 10)
for _ in range(n):
    nl, xl, cl = struct.unpack_from('<HHH', d, at + 28); local = struct.unpack_from('<I', d, at + 42)[0]
    if max(d[at + 46:at + 46 + nl]) > 127: d[at + 9] |= 8; d[local + 7] |= 8
    at += 46 + nl + xl + cl
open(sys.argv[1], 'wb').write(d)
EOF

# 4. kotlin-android-extensions for the unshaded compiler
[ "$B/kae/kae-unshaded.jar" -nt "$B/kae/kotlin-android-extensions.jar" ] ||
  python3 "$base/tools/relocate-kae.py" "$B/kae/kotlin-android-extensions.jar" "$B/kae/kae-unshaded.jar"
