#!/usr/bin/env python3
"""Build step (generate-sources): puts the AAR libraries' classes on the class path and makes R with aapt.

- every target/aars/*.aar: classes.jar unpacked into target/classes, its res/ kept for aapt and its package
  given an R of its own;
- src/main/res copied to target/res, with values/zz_public.xml pinning each resource that exists and that
  build/resource-ids.tsv numbers (the ids of the code's numeric resource tables);
- aapt writes R for the manifest's package and the packages that import it, and target/resources.ap_.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base = sys.argv[1] if len(sys.argv) > 1 else "."
target = os.path.join(base, "target")
APP_PACKAGES = ["com.torrorex.musicalbum", "com.torrorex.photo.cleaner", "com.torrorex.photo.collagewiz",
                "com.torrorex.photo.decorate", "com.torrorex.photo.editor", "com.torrorex.photo.irregularcroplib",
                "com.torrorex.photo.privacylib", "com.torrorex.photo.flags", "com.torrorex.photo.theme",
                "com.torrorex.photo.ui", "com.torrorex.photo.camerawiz"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aars():
    libs, packages = [], []
    aars = os.path.join(target, "aars")
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith(".aar"):
            continue
        out = os.path.join(target, "aar-res", name[:-4])
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            names = aar.namelist()
            if "classes.jar" in names:
                jar = os.path.join(target, "aar-res", name[:-4] + ".jar")
                os.makedirs(os.path.dirname(jar), exist_ok=True)
                with open(jar, "wb") as f:
                    f.write(aar.read("classes.jar"))
                with zipfile.ZipFile(jar) as j:
                    j.extractall(classes, [n for n in j.namelist() if n.endswith(".class")])
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            manifest = aar.read("AndroidManifest.xml").decode("utf-8") if "AndroidManifest.xml" in names else ""
            if res or "R.txt" in names and aar.read("R.txt").strip():
                shutil.rmtree(out, ignore_errors=True)
                aar.extractall(out, res)
                os.makedirs(os.path.join(out, "res"), exist_ok=True)
                libs.append(os.path.join(out, "res"))
                m = re.search(r'package="([^"]+)"', manifest)
                if m:
                    packages.append(m.group(1))
    return libs, packages


def defined_resources(res):
    found = set()
    for folder in os.listdir(res):
        kind = folder.split("-")[0]
        path = os.path.join(res, folder)
        for file in os.listdir(path):
            if kind != "values":
                found.add((kind, file.split(".")[0]))
                continue
            root = ET.parse(os.path.join(path, file)).getroot()
            for el in root:
                name = el.get("name")
                tag = el.tag
                if tag == "declare-styleable":
                    found.update(("attr", a.get("name")) for a in el if a.tag == "attr" and not a.get("name").startswith("android:"))
                    continue
                if tag == "item":
                    tag = el.get("type")
                elif tag in ("string-array", "integer-array"):
                    tag = "array"
                if name and tag and not name.startswith("android:") and tag not in ("public", "eat-comment", "skip"):
                    found.add((tag, name))
    return found


def referenced_ids(res):
    ids = set()
    for folder, _, files in os.walk(res):
        for file in files:
            if file.endswith(".xml"):
                with open(os.path.join(folder, file), encoding="utf-8") as f:
                    ids.update(re.findall(r'@\+?id/([A-Za-z0-9_]+)', f.read()))
    return ids


def pin(res, libs):
    """Every resource gets a public id: the pinned one where the table gives it, else the next free one of its
    type, so that each type keeps the type byte of the table."""
    pinned, taken = {}, {}
    with open(os.path.join(base, "build", "resource-ids.tsv")) as f:
        for line in f:
            if not line.startswith("#") and line.strip():
                kind, name, number = line.split()
                pinned[(kind, name)] = int(number, 16)
                taken.setdefault(kind, set()).add(int(number, 16))
    found, ids, own = set(), set(), defined_resources(res)
    for folder in [res] + libs:
        found |= defined_resources(folder)
        ids |= referenced_ids(folder)
    lines = ['  <item type="id" name="%s"/>' % name for name in sorted(ids) if ("id", name) not in own]
    found |= {("id", name) for name in ids}
    next_type = 0x7f10
    numbers = {}
    for kind, name in sorted(found):
        if (kind, name) in pinned:
            numbers[(kind, name)] = pinned[(kind, name)]
            continue
        if kind not in taken:
            taken[kind] = {(next_type << 16) - 1}
            next_type += 1
        number = max(taken[kind]) + 1
        taken[kind].add(number)
        numbers[(kind, name)] = number
    lines += ['  <public type="%s" name="%s" id="0x%08x"/>' % (k, n, i)
              for (k, n), i in sorted(numbers.items(), key=lambda p: p[1])]
    os.makedirs(os.path.join(res, "values"), exist_ok=True)
    with open(os.path.join(res, "values", "zz_public.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % "\n".join(lines))


def main():
    libs, packages = unpack_aars()
    res = os.path.join(target, "res")
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(os.path.join(base, "src", "main", "res"), res)
    pin(res, libs)
    gen = os.path.join(target, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen,
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"), "-S", res]
    for lib in libs:
        cmd += ["-S", lib]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-F", os.path.join(target, "resources.ap_"),
            "--extra-packages", ":".join(APP_PACKAGES + packages)]
    subprocess.run(cmd, check=True)
    # copy-dependencies fills target/aars anew on the next build, so an AAR that the pom drops leaves no trace
    shutil.rmtree(os.path.join(target, "aars"), ignore_errors=True)


main()
