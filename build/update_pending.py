#!/usr/bin/env python3
"""Rewrites the pending list (the `pending` profile's <exclude>s in pom.xml): compiles all Java
sources with javac, drops every file that has an error, and repeats until the rest compiles; the
first-commit and new sources left out are the pending list. Needs a built target/ (mvn compile: target/aar-classes)
and the class path in target/cp.txt (mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt).
The Kotlin sources the default build compiles (see KOTLIN_DEFAULT; their classes in
target/kotlin-classes) are on the class path; the other Kotlin sources stay pending."""
import os
import re
import subprocess
import tempfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(BASE, 'src', 'main', 'java')
# The Kotlin sources the default build compiles (pom.xml, execution kotlin-default).
KOTLIN_DEFAULT = ('app/post/media/',)


def sources(root):
    for d, _, files in os.walk(root):
        for f in files:
            if f.endswith('.java') or f.endswith('.kt'):
                yield os.path.relpath(os.path.join(d, f), root)


def failing(files, cp, out):
    listing = os.path.join(out, 'files')
    with open(listing, 'w') as f:
        f.write('\n'.join(os.path.join(SRC, p) for p in files) + '\n')
        for root in ('stubs/lib', 'target/generated-sources/r'):
            f.write('\n'.join(os.path.join(BASE, root, p) for p in sources(os.path.join(BASE, root))) + '\n')
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-proc:none', '-d',
                        os.path.join(out, 'classes'), '-cp', cp, '@' + listing], capture_output=True, text=True)
    return {os.path.relpath(m, SRC) for m in re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M)
            if m.startswith(SRC)}, r.stderr


def main():
    os.chdir(BASE)
    cp = os.path.join(BASE, 'target', 'aar-classes') + ':' + os.path.join(BASE, 'target', 'kotlin-classes') + ':' \
        + open(os.path.join(BASE, 'target', 'cp.txt')).read().strip()
    files = sorted(p for p in sources(SRC) if p.endswith('.java'))
    kotlin = sorted(p for p in sources(SRC) if p.endswith('.kt') and not p.startswith(KOTLIN_DEFAULT))
    compiling = set(files)
    with tempfile.TemporaryDirectory() as out:
        while True:
            bad, err = failing(sorted(compiling), cp, out)
            if not bad:
                if 'error' in err:
                    print(err)
                break
            compiling -= bad
    pending = sorted(set(files) - compiling) + kotlin
    pom = open('pom.xml').read()
    block = '\n'.join(f'                <exclude>{p}</exclude>' for p in pending if p.endswith('.java'))
    pom = re.sub(r'(<excludes>\n).*?(\n\s*</excludes>)', lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    print(f'{len(compiling)} Java sources compile; {len(pending)} pending ({len(kotlin)} Kotlin)')


if __name__ == '__main__':
    main()
