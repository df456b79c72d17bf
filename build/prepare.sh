#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links the
# resources with aapt at the ids that src/main/java/com/minelix/R.java gives, and writes what
# Robolectric and the back-office stand-in need.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# AAR classes go where javac and the tests find them: the output folder.
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for aar in $T/aars/*.aar; do
    [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
done
for jar in $T/aars/*/classes.jar $T/aars/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
done

# Our resources, plus public.xml pinning each defined resource to the id R.java names.
rm -rf $T/res && cp -r src/main/res $T/res
T=$T python3 - <<'PY'
import os, re, glob
r = open('src/main/java/com/minelix/R.java').read()
ids = {}
for block in re.finditer(r'static final class (\w+) \{(.*?)\n    \}', r, re.S):
    for name, value in re.findall(r'int (\w+) = (\d+);', block.group(2)):
        ids[(block.group(1), name)] = int(value)
defined, new_ids = set(), set()
for path in glob.glob(os.environ['T'] + '/res/*/*'):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    text = open(path, errors='ignore').read() if path.endswith('.xml') else ''
    if folder == 'values':
        for tag, name in re.findall(r'<(string-array|integer-array|array|string|color|dimen|bool|integer|style|attr)\s+name="([^"]+)"', text):
            kind = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
            defined.add((kind, name))
        for kind, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
            defined.add((kind, name))
    else:
        defined.add((folder, os.path.basename(path).split('.')[0]))
        new_ids.update(re.findall(r'@\+id/(\w+)', text))
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
lines += ['    <item type="id" name="%s"/>' % n for n in sorted(new_ids)]
for kind, name in sorted(defined | {('id', n) for n in new_ids}):
    key = (kind, name.replace('.', '_'))
    if key in ids:
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, ids[key]))
lines.append('</resources>')
open(os.environ['T'] + '/res/values/public.xml', 'w').write('\n'.join(lines) + '\n')
PY

# Link with the libraries' resources; R classes for the libraries' packages are compiled with ours.
args=() packages=()
for aar in $T/aars/*/; do
    if [ -d "$aar/res" ]; then
        args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/res "${args[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm -f $T/generated-sources/r/com/minelix/R.java

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.minelix
PROPS

# The back office's names lead to its stand-in on this machine.
cat > $T/hosts <<HOSTS
127.0.0.1 localhost
${2:-127.0.0.1} backoffice.example backoffice.clinic.example backoffice.app.example backend.example assets.example images.example
HOSTS

# The tests trust the back-office stand-in's certificate.
if [ ! -f $T/backoffice.p12 ] && [ -f stubs/backoffice/cert.pem ]; then
    keytool -importcert -noprompt -alias backoffice -file stubs/backoffice/cert.pem \
        -keystore $T/backoffice.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
