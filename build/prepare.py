#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
to target/aars, puts their classes on the class path (target/classes), rewrites their resources so
that Debian's aapt (framework API 29) reads them, and runs aapt once over the app's and the
libraries' resources. A copy of the libraries' classes alone goes to target/aar-classes. It
writes com.ff21.community.R and each library's R to target/generated-sources/r and compiles
them to target/classes, packs the
resources to target/resources.ap_ and points Robolectric's binary resource mode at it
(com/android/tools/test_config.properties), with the app's and the libraries' assets merged.

Usage: build/prepare.py FRAMEWORK_RES_APK
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
MAIN = os.path.join(BASE, 'src', 'main')
UNPACKED = os.path.join(TARGET, 'aar')
CLASSES = os.path.join(TARGET, 'classes')
LIBRARY_CLASSES = os.path.join(TARGET, 'aar-classes')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
APK = os.path.join(TARGET, 'resources.ap_')
ASSETS = os.path.join(TARGET, 'merged-assets')


def framework_attrs(framework):
    out = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/([A-Za-z0-9_]+):', out))


def unpack(aar):
    name = os.path.basename(aar)[:-len('.aar')]
    dest = os.path.join(UNPACKED, name)
    if os.path.isdir(dest):
        return dest
    os.makedirs(dest)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar'))
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith('/') or entry == 'META-INF/MANIFEST.MF' or entry.endswith('module-info.class'):
                        continue
                    for root in (CLASSES, LIBRARY_CLASSES):
                        out = os.path.join(root, entry)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, 'wb') as f:
                            f.write(z.read(entry))
    return dest


# Framework attributes newer than the API 29 framework aapt links against, with their ids in the
# android-all that Robolectric runs (android.R.attr): their styleable entries are put back into R.
NEWER_ATTRS = {'lStar': 16844359}


def rewrite_values(text, macros, known, dropped):
    for styleable in re.finditer(r'<declare-styleable\s+name="([^"]+)"\s*>(.*?)</declare-styleable>', text, re.S):
        for attr in re.findall(r'<attr\s+name="android:([A-Za-z0-9_]+)"\s*/>', styleable.group(2)):
            if attr not in known and attr in NEWER_ATTRS:
                dropped.add((styleable.group(1), attr))
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\s+name="[^"]+"\s*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'\s*<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    text = re.sub(r'\s*<item\s+name="android:([A-Za-z0-9_]+)"[^>]*/>',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    text = re.sub(r'\s*<attr\s+name="android:([A-Za-z0-9_]+)"\s*/>',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    return replace_macros(text, macros)


def replace_macros(text, macros):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)


def rewrite_res(src, dest, macros, known, dropped):
    """Copies one library's res/ to dest with the rewrites aapt v1 needs; returns the ids it uses."""
    declared, used = set(), set()
    for folder in sorted(os.listdir(src)):
        v = re.search(r'-v(\d+)(?:-|$)', folder)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for file in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, file)
            out = os.path.join(dest, folder, file)
            if not file.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding='utf-8') as f:
                text = f.read()
            if folder.startswith('values'):
                text = rewrite_values(text, macros, known, dropped)
                declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text))
                declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', text))
            else:
                text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"',
                              lambda m: m.group(0) if m.group(1) in known else '', text)
                text = replace_macros(text, macros)
            used.update(re.findall(r'@id/([A-Za-z0-9_.]+)', text))
            with open(out, 'w', encoding='utf-8') as f:
                f.write(text)
    return declared, used


def restore_styleable_attrs(path, dropped):
    """Puts each dropped framework attribute back into its styleable's id array (kept sorted, as
    obtainStyledAttributes needs) and adds its S_android_attr index, renumbering the others."""
    with open(path, encoding='utf-8') as f:
        text = f.read()
    for styleable, attr in sorted(dropped):
        array = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % styleable, text)
        if not array:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', array.group(2))]
        names = {m.group(1): int(m.group(2)) for m in
                 re.finditer(r'public static final int (%s_\w+) = (\d+);' % styleable, text)}
        names = {n: ids[i] for n, i in names.items() if i < len(ids)}
        names['%s_android_%s' % (styleable, attr)] = NEWER_ATTRS[attr]
        ids = sorted(set(ids) | {NEWER_ATTRS[attr]})
        text = text[:array.start(2)] + ' ' + ', '.join('0x%08x' % i for i in ids) + ' ' + text[array.end(2):]
        for name, attr_id in names.items():
            line = 'public static final int %s = %d;' % (name, ids.index(attr_id))
            text, n = re.subn(r'public static final int %s = \d+;' % name, line, text)
            if n == 0:
                text = text.replace(array.group(0).split('=')[0], '        %s\n        %s' % (line, array.group(0).split('=')[0].strip()), 1)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def fingerprint(paths):
    h = hashlib.sha1()
    for root in paths:
        for dirpath, _, files in sorted(os.walk(root)) if os.path.isdir(root) else [('', [], [root])]:
            for file in sorted(files):
                p = os.path.join(dirpath, file)
                if os.path.isfile(p):
                    h.update(p.encode())
                    h.update(str(os.path.getmtime(p)).encode())
    return h.hexdigest()


def main():
    framework = sys.argv[1]
    aars = sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar')))
    os.makedirs(CLASSES, exist_ok=True)
    stamp = os.path.join(TARGET, 'prepare.stamp')
    inputs = [os.path.join(MAIN, 'res'), os.path.join(MAIN, 'assets'), os.path.join(MAIN, 'AndroidManifest.xml'),
              __file__] + aars
    key = fingerprint(inputs)
    if os.path.isfile(stamp) and open(stamp).read() == key and os.path.isfile(APK):
        return
    known = framework_attrs(framework)
    macros = {}
    libs = []
    dropped = set()
    # The app's assets and the libraries' (e.g. libphonenumber's metadata) go into one folder.
    shutil.rmtree(ASSETS, ignore_errors=True)
    for src in [os.path.join(MAIN, 'assets')] + [os.path.join(unpack(aar), 'assets') for aar in aars]:
        if os.path.isdir(src):
            shutil.copytree(src, ASSETS, dirs_exist_ok=True)
    for aar in aars:
        dest = unpack(aar)
        res = os.path.join(dest, 'res')
        if os.path.isdir(res) and os.listdir(res):
            manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            libs.append((dest, package))
            for values in glob.glob(os.path.join(res, 'values*', '*.xml')):
                for name, value in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', open(values, encoding='utf-8').read(), re.S):
                    macros[name] = value.strip()
    res_dirs = [os.path.join(MAIN, 'res')]
    for dest, package in libs:
        fixed = os.path.join(dest, 'res-fixed')
        shutil.rmtree(fixed, ignore_errors=True)
        declared, used = rewrite_res(os.path.join(dest, 'res'), fixed, macros, known, dropped)
        missing = sorted(used - declared)
        if missing:
            os.makedirs(os.path.join(fixed, 'values'), exist_ok=True)
            with open(os.path.join(fixed, 'values', 'zz_referenced_ids.xml'), 'w', encoding='utf-8') as f:
                f.write('<resources>\n' + ''.join(f'  <item type="id" name="{i}"/>\n' for i in missing) + '</resources>\n')
        res_dirs.append(fixed)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(MAIN, 'AndroidManifest.xml'),
           '-I', framework, '-J', GEN, '-F', APK,
           '--extra-packages', ':'.join(sorted({p for _, p in libs}))]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    for d, _, fs in os.walk(GEN):
        for f in fs:
            if f == 'R.java':
                restore_styleable_attrs(os.path.join(d, f), dropped)
    # R is compiled here, so that Java and Kotlin both see it as classes on the class path.
    sources = [os.path.join(d, f) for d, _, fs in os.walk(GEN) for f in fs if f.endswith('.java')]
    for root in (CLASSES, LIBRARY_CLASSES):
        result = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', root] + sources, capture_output=True, text=True)
        if result.returncode != 0:
            sys.stderr.write(result.stderr)
            sys.exit(result.returncode)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={os.path.join(MAIN, "AndroidManifest.xml")}\n'
                f'android_merged_assets={ASSETS}\n'
                f'android_resource_apk={APK}\n')
    with open(stamp, 'w') as f:
        f.write(key)


if __name__ == '__main__':
    main()
