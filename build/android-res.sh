#!/usr/bin/env bash
# Turns the .aar files that maven-dependency-plugin copied to target/aar (compile+runtime) and
# target/aar-test (test) into something javac/kotlinc/surefire can use, then runs Debian's aapt.
#   1. unzip every AAR; jetify the non-androidx ones that still use android.support.* (SmartRefreshLayout 2.x)
#   2. classes.jar + libs/*.jar: compile/runtime AARs -> target/classes, test AARs -> target/test-classes
#   3. aapt (v1, Debian) over src/main/res + every AAR res/ -> R.java for the app and every AAR package
#      (target/generated-sources/r) and the binary resource table target/resources.ap_ (read by Robolectric)
# Env: JETIFIER_CP (classpath of com.android.tools.build.jetifier:jetifier-processor, set by the pom),
#      ANDROID_FRAMEWORK_RES (default /usr/share/android-framework-res/framework-res.apk)
set -euo pipefail
cd "${1:-.}"
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OUT=target
mkdir -p "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"
[ -f "$FW" ] || { echo "missing $FW (apt-get install android-framework-res)" >&2; exit 1; }
command -v aapt >/dev/null || { echo "missing aapt (apt-get install aapt)" >&2; exit 1; }

manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -n1; }

# --- 1. unzip (and jetify where needed) ---
JETIFY=()
rm -rf "$OUT/jetified"; mkdir -p "$OUT/jetified"
for a in "$OUT"/aar/*.aar "$OUT"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  case "$(manifest_pkg "$d")" in androidx.*|com.google.android.material*) continue ;; esac
  # (no grep -q: it would SIGPIPE unzip and fail the pipe under pipefail)
  if [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" | grep -ac 'android/support/')" != 0 ]; then
    JETIFY+=("$a" "$OUT/jetified/$(basename "$a")")
  fi
done
if [ ${#JETIFY[@]} -gt 0 ]; then
  [ -n "${JETIFIER_CP:-}" ] || { echo "JETIFIER_CP not set" >&2; exit 1; }
  echo "jetifying: ${JETIFY[*]}"
  java -cp "$JETIFIER_CP" build/Jetify.java "${JETIFY[@]}"
  for ((i = 0; i < ${#JETIFY[@]}; i += 2)); do
    d="${JETIFY[$i]%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -qo "${JETIFY[$((i + 1))]}" -d "$d"
  done
fi

# --- 2. classes ---
explode() { # $1 = dir holding unpacked AAR dirs, $2 = class output dir
  local d j
  for d in "$1"/*/; do
    for j in "${d}classes.jar" "${d}"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  return 0
}
explode "$OUT/aar" "$OUT/classes"
[ -d "$OUT/aar-test" ] && explode "$OUT/aar-test" "$OUT/test-classes"

# --- 3. resources ---
# aapt2-only syntax in AAR values that Debian's aapt (v1) rejects:  <id name="x"/>  ->  <item type="id" name="x"/>
find "$OUT/aar" -path '*/res/values*' -name '*.xml' \
  -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

RES=(-S src/main/res)   # first -S wins; later ones are overlays (needs --auto-add-overlay)
PKGS=(com.yc.basis)   # the base library in src/main/java has its own R
for d in "$OUT"/aar/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then RES+=(-S "${d}res"); fi
  # the library's code references <its package>.R if its R.txt is non-empty
  if [ -s "${d}R.txt" ]; then PKGS+=("$(manifest_pkg "$d")"); fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${RES[@]}" \
  -I "$FW" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_" \
  --extra-packages "$EXTRA"
