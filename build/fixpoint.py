#!/usr/bin/env python3
"""Recomputes build/excluded.txt of a checkout: tries to compile every file of src/main/java
except the hand-kept lines above the marker, excludes the listed files that fail, and repeats until
the build passes. Files that compile now (not listed) stay in: only listed files are left out again,
so a cycle of listed files that fails late (javac runs after Kotlin) can't push working files out.
Usage: python3 build/fixpoint.py [checkout]
Lines above '# --- not compiling yet' are kept as they are (hand-written reasons)."""
import re, subprocess, sys, os
root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
os.chdir(root)
MARK = '# --- not compiling yet: the first compile error of each file ---'
text = open('build/excluded.txt').read()
head = text.split(MARK)[0].rstrip('\n') + '\n'
old = {}
if MARK in text:
    for line in text.split(MARK)[1].splitlines():
        if line.strip() and not line.startswith('#'):
            p = line.split()[0]
            old[p] = line[len(p):].strip()
cands = set(p for p in old if os.path.exists(p)) or None  # None: a first run, every file may go out
excl = {}
pat = re.compile(r'\[ERROR\] (?:file://)?' + re.escape(root) + r'/target/src/(\S+?\.(?:kt|java)):\[?(\d+)[:,]\d+\]? (.*)')
for it in range(40):
    with open('build/excluded.txt', 'w') as f:
        f.write(head + '\n' + MARK + '\n')
        for p in sorted(excl):
            f.write('%s  %s\n' % (p, excl[p]))
    r = subprocess.run(['mvn', '-B', '-o', '-q', 'clean', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    open(os.path.join(root, 'target', 'fixpoint-%d.log' % it), 'w').write(out)
    bad = {}
    for m in pat.finditer(out):
        p = 'src/main/java/' + m.group(1)
        if p not in bad:
            bad[p] = (m.group(3)[:140]).replace('\n', ' ')
    new = {k: v for k, v in bad.items() if k not in excl and (cands is None or k in cands)}
    print('pass', it, 'exit', r.returncode, 'newly failing', len(new), flush=True)
    if not new:
        if r.returncode != 0:
            print(out[-4000:])
        break
    excl.update(new)
total = sum(1 for _ in os.popen('find src/main/java -name "*.kt" -o -name "*.java"'))
print('out of the build:', len(excl), 'of', total)
