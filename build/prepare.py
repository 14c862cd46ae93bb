#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project root.

1. Lays out target/src: every file of src/main/java but those listed in build/excluded.txt
   (fails if a listed file does not exist).
2. Unpacks the AARs that Maven copied to target/aars: their classes.jar and libs/*.jar into
   target/classes (test AARs into target/test-classes), each kotlin_module renamed apart.
3. Links src/main/res with every AAR's res/ through Debian's aapt into target/res/app.ap_, holding
   every resource that a first-commit R class names at the id that class gives it (build/arsc.py
   moves attrs from aapt's type 0x01 to 0x04), and fails where the table and an R class differ.
4. Writes the R class of each AAR package from the linked table (target/generated-sources/r), and
   the test_config.properties through which Robolectric finds the manifest and resources.
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import arsc  # noqa: E402

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, 'target')
JAVA = 'src/main/java'
RES = 'src/main/res'
MANIFEST = 'src/main/AndroidManifest.xml'
EXCLUDED = 'build/excluded.txt'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.elteren.news.radar'
MAX_API = 29  # framework-res.apk of Debian is API 29: newer -vNN folders can't link


def fail(msg):
    print('prepare.py: ' + msg, file=sys.stderr)
    sys.exit(1)


# ---------------------------------------------------------------- sources
def excluded_files():
    out = set()
    for line in open(EXCLUDED, encoding='utf-8'):
        line = line.strip()
        if not line or line.startswith('#'):
            continue
        path = line.split()[0]
        if not os.path.isfile(path):
            fail('%s lists %s, which does not exist' % (EXCLUDED, path))
        out.add(path)
    return out


def lay_out_sources():
    excluded = excluded_files()
    dst = os.path.join(TARGET, 'src')
    shutil.rmtree(dst, ignore_errors=True)
    for dirpath, _, files in os.walk(JAVA):
        for f in files:
            path = os.path.join(dirpath, f)
            if path in excluded or not f.endswith(('.kt', '.java')):
                continue
            link = os.path.join(dst, os.path.relpath(path, JAVA))
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(os.path.abspath(path), link)


# ---------------------------------------------------------------- AARs
def explode(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(TARGET, 'aars', 'exploded', name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    return name, out


def unpack_classes(name, exploded, classes_dir):
    stamp = os.path.join(classes_dir, 'META-INF', 'aar-' + name + '.stamp')
    if os.path.exists(stamp):
        return
    jars = [os.path.join(exploded, 'classes.jar')] + glob.glob(os.path.join(exploded, 'libs', '*.jar'))
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for info in z.infolist():
                if info.is_dir():
                    continue
                target = info.filename
                if target.startswith('META-INF/') and target.endswith('.kotlin_module'):
                    target = 'META-INF/%s-%s' % (name, os.path.basename(target))
                elif target.startswith('META-INF/') and not target.startswith('META-INF/services/'):
                    continue
                path = os.path.join(classes_dir, target)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(z.read(info))
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').close()


def aar_package(exploded):
    return ET.parse(os.path.join(exploded, 'AndroidManifest.xml')).getroot().get('package')


# ---------------------------------------------------------------- resources of the AARs, for aapt v1
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'
TOO_NEW = re.compile(r'-v(\d+)(-|$)')


def fix_values(text):
    """Rewrites of modern library values XML that aapt v1 cannot read."""
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    if macros:
        MACROS.update(macros)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def dedupe(m):
        seen = set()
        out = []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)
    return text


MACROS = {}


def fix_res(src, dst):
    """Copies one res/ folder for aapt v1, with the rewrites it needs."""
    files = []
    for d in sorted(os.listdir(src)):
        m = TOO_NEW.search(d)
        if m and int(m.group(1)) > MAX_API:
            continue
        for f in sorted(os.listdir(os.path.join(src, d))):
            files.append((d, f))
    # macros first: they are used by files in any folder
    for d, f in files:
        if d.startswith('values'):
            fix_values(open(os.path.join(src, d, f), encoding='utf-8').read())
    for d, f in files:
        path = os.path.join(src, d, f)
        out = os.path.join(dst, d, f)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if not f.endswith('.xml'):
            shutil.copyfile(path, out)
            continue
        text = open(path, encoding='utf-8').read()
        if d.startswith('values'):
            text = fix_values(text)
        else:
            text = text.replace('"@id/', '"@+id/')
            text = re.sub(r'android:lStar="[^"]*"', '', text)
        open(out, 'w', encoding='utf-8').write(text)


def expand_macros(dirs):
    if not MACROS:
        return
    for d in dirs:
        for path in glob.glob(os.path.join(d, '*', '*.xml')):
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'@macro/([\w.]+)', lambda m: MACROS[m.group(1)], text)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


# ---------------------------------------------------------------- R classes of the first commit
FIELD = re.compile(r'public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;')
CLASS = re.compile(r'(?:public )?(?:static )?final class (?:R\$)?(\w+)\s*\{')


def source_r_ids():
    """{(type, name): (id, file)} from every R class of the first commit in the tree."""
    ids = {}
    conflicts = []
    files = glob.glob(JAVA + '/**/R.java', recursive=True) + glob.glob(JAVA + '/**/R$*.java', recursive=True)
    for path in sorted(files):
        kind = None
        for line in open(path, encoding='utf-8'):
            c = CLASS.search(line)
            if c and c.group(1) != 'R':
                kind = c.group(1)
                continue
            m = FIELD.search(line)
            if m and kind and kind != 'styleable':
                key = (kind, m.group(1))
                val = int(m.group(2), 0)
                if key in ids and ids[key][0] != val:
                    conflicts.append('%s/%s: 0x%08x in %s, 0x%08x in %s' % (kind, key[1], ids[key][0], ids[key][1], val, path))
                ids.setdefault(key, (val, path))
    return ids, conflicts


# ---------------------------------------------------------------- aapt
CHILDREN = {}  # styleable: its index names, as aapt lists them after it


def read_r_txt(path):
    """{(type, name): id}, {styleable: [attr ids]} and {styleable_attr: index} from aapt's R.txt."""
    ids, arrays, index = {}, {}, {}
    current = None
    for line in open(path, encoding='utf-8'):
        parts = line.split()
        if len(parts) < 4:
            continue
        if parts[0] == 'int[]':
            current = parts[2]
            arrays[current] = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', line)]
            CHILDREN[current] = []
        elif parts[1] == 'styleable':
            index[parts[2]] = int(parts[3], 0)
            CHILDREN[current].append(parts[2])
        else:
            ids[(parts[1], parts[2])] = int(parts[3], 16)
    return ids, (arrays, index)


def run_aapt(res_dirs, out_dir, apk):
    os.makedirs(out_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
           '-I', FRAMEWORK, '-F', apk, '-J', out_dir, '--output-text-symbols', out_dir]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        fail('aapt failed:\n' + p.stderr[-6000:])
    return read_r_txt(os.path.join(out_dir, 'R.txt'))


def link_resources(aars):
    fixed_root = os.path.join(TARGET, 'res', 'libs')
    inputs = hashlib.sha256()
    for path in [MANIFEST, __file__, arsc.__file__] + sorted(glob.glob(RES + '/**/*', recursive=True)) \
            + sorted(glob.glob(JAVA + '/**/R.java', recursive=True) + glob.glob(JAVA + '/**/R$*.java', recursive=True)):
        if os.path.isfile(path):
            inputs.update(path.encode())
            inputs.update(open(path, 'rb').read())
    for name, _ in aars:
        inputs.update(name.encode())
    stamp = os.path.join(TARGET, 'res', 'inputs.sha256')
    final_apk = os.path.join(TARGET, 'res', 'app.ap_')
    if os.path.exists(stamp) and open(stamp).read() == inputs.hexdigest() and os.path.exists(final_apk):
        return read_r_txt(os.path.join(TARGET, 'res', 'final', 'R.txt'))
    shutil.rmtree(os.path.join(TARGET, 'res'), ignore_errors=True)
    lib_dirs = []
    MACROS.clear()
    for name, exploded in aars:
        res = os.path.join(exploded, 'res')
        if os.path.isdir(res) and os.listdir(res):
            dst = os.path.join(fixed_root, name)
            fix_res(res, dst)
            lib_dirs.append(dst)
    expand_macros(lib_dirs)
    res_dirs = ([RES] if os.path.isdir(RES) else []) + lib_dirs

    # pass 1: what the table holds
    ids1, _ = run_aapt(res_dirs, os.path.join(TARGET, 'res', 'pass1'), os.path.join(TARGET, 'res', 'pass1.ap_'))

    # pass 2: the first commit's ids made public, attr swapped into aapt's type 0x01
    wanted, conflicts = source_r_ids()
    if conflicts:
        fail('the R classes of the tree disagree:\n' + '\n'.join(conflicts))
    attr_type = {(v >> 16) & 0xff for (k, n), (v, _) in wanted.items() if k == 'attr'}
    if len(attr_type) != 1:
        fail('attrs are not all of one type id in the R classes: %s' % attr_type)
    attr_type = attr_type.pop()
    swap = {1: attr_type, attr_type: 1} if attr_type != 1 else {}
    public_dir = os.path.join(TARGET, 'res', 'public')
    os.makedirs(os.path.join(public_dir, 'values'))
    with open(os.path.join(public_dir, 'values', 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), (val, _) in sorted(wanted.items(), key=lambda kv: kv[1][0]):
            if (kind, name) in ids1:
                aapt_val = arsc.remap_id(val, swap)
                if kind == 'id':
                    f.write('  <item type="id" name="%s"/>\n' % name)
                f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, aapt_val))
        f.write('</resources>\n')
    raw_apk = os.path.join(TARGET, 'res', 'pass2.ap_')
    ids2, styleables = run_aapt([public_dir] + res_dirs, os.path.join(TARGET, 'res', 'pass2'), raw_apk)

    # the final table: attrs moved to their type id
    arsc.permute_apk(raw_apk, final_apk, swap)
    final_dir = os.path.join(TARGET, 'res', 'final')
    os.makedirs(final_dir)
    with open(os.path.join(final_dir, 'R.txt'), 'w') as out:
        for line in open(os.path.join(TARGET, 'res', 'pass2', 'R.txt'), encoding='utf-8'):
            out.write(re.sub(r'0x[0-9a-fA-F]{8}', lambda m: '0x%08x' % arsc.remap_id(int(m.group(0), 16), swap), line))
    ids, styleables = read_r_txt(os.path.join(final_dir, 'R.txt'))

    # the check: every resource of the table that a first-commit R class names has its id
    wrong = ['%s/%s: R says 0x%08x (%s), the table 0x%08x' % (k, n, v, p, ids[(k, n)])
             for (k, n), (v, p) in sorted(wanted.items()) if (k, n) in ids and ids[(k, n)] != v]
    if wrong:
        fail('resource ids differ from the R classes:\n' + '\n'.join(wrong[:50]))
    open(stamp, 'w').write(inputs.hexdigest())
    return ids, styleables


# attrs of frameworks newer than the one aapt links against, that styleables of the libraries name
NEWER_FRAMEWORK_ATTRS = {'lStar': 0x0101063b}


def restore_newer_framework_attrs(aars, arrays, index):
    """Puts back into their styleables the framework attrs that fix_values took out for aapt
    (their ids are fixed by the framework), so that the libraries' indexes into them exist."""
    for name, exploded in aars:
        r_txt = os.path.join(exploded, 'R.txt')
        if not os.path.exists(r_txt):
            continue
        for line in open(r_txt, encoding='utf-8'):
            m = re.match(r'int styleable (\w+)_android_(\w+) ', line)
            if not m or m.group(2) not in NEWER_FRAMEWORK_ATTRS or line.split()[2] in index:
                continue
            styleable, attr_id = m.group(1), NEWER_FRAMEWORK_ATTRS[m.group(2)]
            old = arrays[styleable]
            children = {k: old[index[k]] for k in CHILDREN[styleable]}
            new = sorted(old + [attr_id])
            for k, attr in children.items():
                index[k] = new.index(attr)
            index[line.split()[2]] = new.index(attr_id)
            arrays[styleable] = new


def write_library_r(aars, ids, styleables, own_packages):
    out_root = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(out_root, ignore_errors=True)
    arrays, index = styleables
    restore_newer_framework_attrs(aars, arrays, index)
    done = set()
    for name, exploded in aars:
        r_txt = os.path.join(exploded, 'R.txt')
        pkg = aar_package(exploded)
        if not os.path.exists(r_txt) or pkg in done or pkg in own_packages:
            continue
        done.add(pkg)
        kinds = {}
        for line in open(r_txt, encoding='utf-8'):
            parts = line.split()
            if len(parts) < 3:
                continue
            kind, sym = parts[1], parts[2]
            if kind == 'styleable':
                if parts[0] == 'int[]' and sym in arrays:
                    kinds.setdefault(kind, []).append(
                        '    public static int[] %s = { %s };' % (sym, ', '.join('0x%08x' % v for v in arrays[sym])))
                elif parts[0] == 'int' and sym in index:
                    kinds.setdefault(kind, []).append('    public static int %s = %d;' % (sym, index[sym]))
            elif (kind, sym) in ids:
                kinds.setdefault(kind, []).append('    public static int %s = 0x%08x;' % (sym, ids[(kind, sym)]))
        path = os.path.join(out_root, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write('/* Generated by build/prepare.py from the linked resource table. */\n')
            f.write('package %s;\n\npublic final class R {\n' % pkg)
            for kind in sorted(kinds):
                f.write('  public static final class %s {\n' % kind)
                f.write('\n'.join('  ' + l for l in kinds[kind]) + '\n  }\n')
            f.write('}\n')


def main():
    if not os.path.exists(FRAMEWORK) or not shutil.which('aapt'):
        fail('needs Debian\'s aapt and android-framework-res (apt-get install aapt android-framework-res)')
    lay_out_sources()
    aars = []
    for scope, classes in (('main', 'classes'), ('test', 'test-classes')):
        for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', scope, '*.aar'))):
            name, exploded = explode(aar)
            if scope == 'test' and name in dict(aars):
                continue
            unpack_classes(name, exploded, os.path.join(TARGET, classes))
            if scope == 'main':
                aars.append((name, exploded))
    ids, styleables = link_resources(aars)
    own = set()
    for path in glob.glob(JAVA + '/**/R.java', recursive=True):
        own.add(os.path.dirname(os.path.relpath(path, JAVA)).replace('/', '.'))
    write_library_r(aars, ids, styleables, own)
    cfg = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    with open(cfg, 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.abspath(MANIFEST))
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'res', 'app.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
