#!/usr/bin/env python3
"""Does for the Maven build what the Android Gradle plugin would do, with Debian's aapt.

1. Fetches the AARs listed in android/aars.txt into the local Maven repository.
2. Packs the classes of every AAR (classes.jar and libs/*.jar) into .android-build/aar-classes.jar,
   which the pom puts on the class path.
3. Compiles the app's res/ and assets with every library's res/ (aapt1 against the API 29
   framework-res.apk): R.java for the app and each library package, and a resource APK.
   Writes a view-binding class for each layout whose class is not in src/main/java, as Android's build does.
4. Writes com/android/tools/test_config.properties, which points Robolectric at them.
Each step is skipped when its inputs are older than its outputs.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, '.android-build')
M2 = os.path.expanduser('~/.m2/repository')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.elnedex.movie'


def aars():
    with open(os.path.join(ROOT, 'android', 'aars.txt')) as f:
        return [l.split(':') for l in (x.strip() for x in f) if l and not l.startswith('#')]


def aar_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.aar"


def fetch():
    missing = [x for x in aars() if not os.path.exists(aar_path(*x))]
    for g, a, v in missing:
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:aar', '-Dtransitive=false'],
                       check=True)


def newest(paths):
    t = 0
    for p in paths:
        for d, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(d, f)))
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
    return t


def fix_res(folder):
    """Rewrites what aapt1 rejects in the libraries' res (their files only, never the app's)."""
    for d, _, files in os.walk(folder):
        for name in files:
            if not name.endswith('.xml'):
                continue
            p = os.path.join(d, name)
            with open(p, encoding='utf-8') as f:
                text = f.read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
            if '/layout' in d:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(p, 'w', encoding='utf-8') as f:
                    f.write(new)


def unpack():
    jar = os.path.join(OUT, 'aar-classes.jar')
    libres = os.path.join(OUT, 'lib-res')
    inputs = [aar_path(*x) for x in aars()] + [os.path.join(ROOT, 'android', 'aars.txt')]
    if os.path.exists(jar) and os.path.getmtime(jar) >= newest(inputs):
        return
    shutil.rmtree(libres, ignore_errors=True)
    os.makedirs(libres)
    packages = []
    seen = set()
    with zipfile.ZipFile(jar + '.tmp', 'w', zipfile.ZIP_DEFLATED) as out:
        for g, a, v in aars():
            with zipfile.ZipFile(aar_path(g, a, v)) as aar:
                names = aar.namelist()
                manifest = aar.read('AndroidManifest.xml').decode('utf-8')
                pkg = re.search(r'package="([^"]+)"', manifest).group(1)
                if any(n.startswith('res/') and not n.endswith('/') for n in names):
                    target = os.path.join(libres, f'{a}-{v}')
                    for n in names:
                        if n.startswith('res/') and not n.endswith('/'):
                            aar.extract(n, target)
                    packages.append((pkg, os.path.join(target, 'res')))
                for n in names:
                    if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                        tmp = os.path.join(OUT, 'inner.jar')
                        with open(tmp, 'wb') as f:
                            f.write(aar.read(n))
                        with zipfile.ZipFile(tmp) as inner:
                            for e in inner.infolist():
                                if e.filename in seen or e.is_dir() or (e.filename.startswith('META-INF/')
                                        and not e.filename.endswith('.kotlin_module')):
                                    continue
                                seen.add(e.filename)
                                out.writestr(e, inner.read(e.filename))
                        os.remove(tmp)
    for _, res in packages:
        fix_res(res)
    with open(os.path.join(OUT, 'lib-packages.txt'), 'w') as f:
        f.writelines(f'{p} {r}\n' for p, r in packages)
    os.replace(jar + '.tmp', jar)


def resources():
    gen = os.path.join(OUT, 'gen')
    apk = os.path.join(OUT, 'resources.ap_')
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    res = os.path.join(ROOT, 'src', 'main', 'res')
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    with open(os.path.join(OUT, 'lib-packages.txt')) as f:
        packages = [l.split(' ', 1) for l in f.read().splitlines()]
    inputs = [manifest, res, assets, os.path.join(OUT, 'lib-packages.txt'), os.path.abspath(__file__)]
    if os.path.exists(apk) and os.path.getmtime(apk) >= newest(inputs):
        return
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = sorted({p for p, _ in packages if p != PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '--extra-packages', ':'.join(extra), '-M', manifest, '-S', res]
    for _, r in packages:
        cmd += ['-S', r]
    cmd += ['-I', FRAMEWORK, '-A', assets, '-F', apk + '.tmp', '-J', gen]
    subprocess.run(cmd, check=True)
    bindings(res, gen)
    os.replace(apk + '.tmp', apk)


BINDING = """package com.elnedex.movie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.movie.R;

/** Holds the views of {layout}; written by android/prepare.py from the layout. */
public final class {name} implements ViewBinding {{
  @NonNull
  private final {root} rootView;
{fields}
  private {name}(@NonNull {root} rootView{params}) {{
    this.rootView = rootView;{assigns}
  }}

  @Override
  @NonNull
  public {root} getRoot() {{
    return rootView;
  }}

  @NonNull
  public static {name} inflate(@NonNull LayoutInflater inflater) {{
    return inflate(inflater, null, false);
  }}

  @NonNull
  public static {name} inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {{
    View root = inflater.inflate(R.layout.{layout}, parent, false);
    if (attachToParent) {{
      parent.addView(root);
    }}
    return bind(root);
  }}

  @NonNull
  public static {name} bind(@NonNull View rootView) {{{finds}
    return new {name}(({root}) rootView{args});
  }}

  private static NullPointerException missing(View rootView, int id) {{
    return new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }}
}}
"""
FIND = """
    {type} {field} = ViewBindings.findChildViewById(rootView, R.id.{id});
    if ({field} == null) {{
      throw missing(rootView, R.id.{id});
    }}"""


def bindings(res, gen):
    """Writes <Layout>Binding for each layout in res/layout whose class src/main/java does not hold."""
    given = os.path.join(ROOT, 'src', 'main', 'java', *PACKAGE.split('.'), 'databinding')
    out = os.path.join(gen, *PACKAGE.split('.'), 'databinding')
    os.makedirs(out, exist_ok=True)
    android = '{http://schemas.android.com/apk/res/android}id'
    camel = lambda s: re.sub(r'_(.)', lambda m: m.group(1).upper(), s)
    kind = lambda tag: tag if '.' in tag else ('android.view.' if tag in (
        'View', 'ViewGroup', 'SurfaceView', 'TextureView') else 'android.widget.') + tag
    for f in sorted(os.listdir(os.path.join(res, 'layout'))):
        layout = f[:-4]
        name = camel('_' + layout) + 'Binding'
        if os.path.exists(os.path.join(given, name + '.java')):
            continue
        top = ET.parse(os.path.join(res, 'layout', f)).getroot()
        ids = [(e, e.get(android)[5:]) for e in top.iter() if e.get(android, '').startswith('@+id/')]
        views = [(kind(e.tag), camel(i), i, e is top) for e, i in ids]
        finds = ''.join(f"\n    {t} {v} = ({t}) rootView;" if root else FIND.format(type=t, field=v, id=i)
                        for t, v, i, root in views)
        with open(os.path.join(out, name + '.java'), 'w') as w:
            w.write(BINDING.format(layout=layout, name=name, root=kind(top.tag), finds=finds,
                                   fields=''.join(f"\n  @NonNull\n  public final {t} {v};\n" for t, v, _, _ in views),
                                   params=''.join(f", @NonNull {t} {v}" for t, v, _, _ in views),
                                   assigns=''.join(f"\n    this.{v} = {v};" for _, v, _, _ in views),
                                   args=''.join(f", {v}" for _, v, _, _ in views)))


def test_config():
    folder = os.path.join(OUT, 'test-config', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w') as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_merged_assets={ROOT}/src/main/assets\n"
                f"android_resource_apk={OUT}/resources.ap_\n"
                f"android_custom_package={PACKAGE}\n")


if __name__ == '__main__':
    if not os.path.exists(FRAMEWORK) or not shutil.which('aapt'):
        sys.exit('aapt and android-framework-res are needed: apt-get install aapt android-framework-res')
    os.makedirs(OUT, exist_ok=True)
    fetch()
    unpack()
    resources()
    test_config()
