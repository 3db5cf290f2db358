#!/usr/bin/env python3
"""Rewrites the pending list (the `pending` profile's <exclude>s in pom.xml): compiles all Java
sources with javac, drops every file that has an error, and repeats until the rest compiles; the
first-commit and new sources left out are the pending list. Needs a built target/ (mvn compile: target/aar-classes)
and the class path in target/cp.txt (mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt).
Maven compiles the Kotlin sources first (target/kotlin-classes), against all Java sources; a Kotlin
class that names a pending Java class (or such a Kotlin class) waits too: the Java is compiled
without it. Tests that do not compile against what does wait with their screens (the profile's
testExcludes)."""
import os
import re
import shutil
import struct
import subprocess
import tempfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(BASE, 'src', 'main', 'java')
TEST = os.path.join(BASE, 'src', 'test', 'java')


def sources(root):
    for d, _, files in os.walk(root):
        for f in files:
            if f.endswith('.java') or f.endswith('.kt'):
                yield os.path.relpath(os.path.join(d, f), root)


def failing(src, files, extra_roots, cp, out):
    listing = out + '.files'
    with open(listing, 'w') as f:
        f.write('\n'.join(os.path.join(src, p) for p in files) + '\n')
        for root in extra_roots:
            f.write('\n'.join(os.path.join(BASE, root, p) for p in sources(os.path.join(BASE, root)) if p.endswith('.java')) + '\n')
    r = subprocess.run(['javac', '-J-Xmx2500m', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-proc:none',
                        '-d', out, '-cp', cp, '@' + listing], capture_output=True, text=True)
    return {os.path.relpath(m, src) for m in re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M)
            if m.startswith(src)}, r.stderr


def fixpoint(src, files, extra_roots, cp, out):
    """The largest set of files that compiles, dropping those with errors until none are left."""
    compiling = set(files)
    while True:
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        bad, err = failing(src, sorted(compiling), extra_roots, cp, out)
        if not bad:
            if 'error' in err:
                print(err)
            return compiling
        compiling -= bad


def waiting_kotlin(kotlin_dir, pending_java):
    """The Kotlin class files (relative paths) that name a pending Java class or another waiting one."""
    classes = {}
    for d, _, fs in os.walk(kotlin_dir):
        for f in fs:
            if f.endswith('.class'):
                p = os.path.relpath(os.path.join(d, f), kotlin_dir)
                classes[p] = open(os.path.join(d, f), 'rb').read()
    names = {p[:-len('.java')].encode() for p in pending_java}
    waiting = set()
    while True:
        keys = [k for n in names for k in (struct.pack('>H', len(n)) + n, b'L' + n + b';', n + b'$')]
        new = {p for p, data in classes.items() if p not in waiting and any(k in data for k in keys)}
        if not new:
            return waiting
        waiting |= new
        names = {p[:-len('.class')].encode() for p in new}


def replace_block(pom, tag, item, entries):
    block = ''.join(f'\n                <{item}>{p}</{item}>' for p in entries)
    return re.sub(rf'<{tag}>.*?\n(\s*)</{tag}>', lambda m: f'<{tag}>{block}\n{m.group(1)}</{tag}>', pom, flags=re.S)


def main():
    os.chdir(BASE)
    cp = os.path.join(BASE, 'target', 'aar-classes') + ':' + open(os.path.join(BASE, 'target', 'cp.txt')).read().strip()
    files = sorted(p for p in sources(SRC) if p.endswith('.java'))
    tests = sorted(p for p in sources(TEST) if p.endswith('.java'))
    kotlin_dir = os.path.join(BASE, 'target', 'kotlin-classes')
    with tempfile.TemporaryDirectory() as out:
        main_out = os.path.join(out, 'main')
        kotlin_out = os.path.join(out, 'kotlin')
        waiting = set()
        while True:
            # The Kotlin classes that do not wait, for javac's class path.
            shutil.rmtree(kotlin_out, ignore_errors=True)
            shutil.copytree(kotlin_dir, kotlin_out, ignore=lambda d, fs: [
                f for f in fs if os.path.relpath(os.path.join(d, f), kotlin_dir) in waiting])
            compiling = fixpoint(SRC, files, ('stubs/lib', 'target/generated-sources/r'), kotlin_out + ':' + cp, main_out)
            now = waiting_kotlin(kotlin_dir, set(files) - compiling)
            if now == waiting:
                break
            waiting = now
        # The tests of pending screens wait with them.
        testing = fixpoint(TEST, tests, ('stubs/server', 'src/start/java'), main_out + ':' + kotlin_out + ':' + cp,
                           os.path.join(out, 'test'))
    pending = sorted(set(files) - compiling)
    pom = open('pom.xml').read()
    pom = replace_block(pom, 'excludes', 'exclude', pending)
    pom = replace_block(pom, 'testExcludes', 'testExclude', sorted(set(tests) - testing))
    open('pom.xml', 'w').write(pom)
    print(f'{len(compiling)} Java sources compile; {len(pending)} pending; {len(waiting)} Kotlin classes wait; '
          f'{len(tests) - len(testing)} of {len(tests)} tests wait with them')


if __name__ == '__main__':
    main()
