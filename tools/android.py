#!/usr/bin/env python3
"""The Android part of the Maven build (pom.xml runs it in generate-sources; argument: java.home).

1. Unzips the AARs that maven-dependency-plugin copied to target/aar/{main,test}: their classes.jar and
   libs/*.jar go straight into target/classes (main) or target/test-classes (test).
2. Copies each library's res, rewritten where Debian's aapt v1 (framework API 29) can't read it, and runs
   aapt over src/main/res and them: R classes to target/generated-sources/r, the resource file to
   target/resources.ap_, and com/android/tools/test_config.properties for Robolectric.
3. Builds the native library ttsvc (src/main/c) with gcc into target/native.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

T = "target"
APP_PACKAGES = ["norlavex.com.cn.demo", "norlavex.com.cn.demo.jetmao"]
LSTAR = "0x01010647"


def unzip_aars():
    """Returns [(unzipped folder, package)] for the app's (main) library AARs."""
    libs, seen = [], set()
    for scope, classes in (("main", "classes"), ("test", "test-classes")):
        for aar in sorted(glob.glob(f"{T}/aar/{scope}/*.aar")):
            name = os.path.basename(aar)[:-4]
            if name in seen:
                continue
            seen.add(name)
            d = f"{T}/aar-x/{name}"
            if not os.path.isdir(d):
                zipfile.ZipFile(aar).extractall(d)
                for jar in [f"{d}/classes.jar"] + glob.glob(f"{d}/libs/*.jar"):
                    if os.path.exists(jar):
                        with zipfile.ZipFile(jar) as z:
                            z.extractall(f"{T}/{classes}",
                                         [n for n in z.namelist()
                                          if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
            package = re.search(r'package="([^"]+)"', open(f"{d}/AndroidManifest.xml", encoding="utf-8").read()).group(1)
            if scope == "main":
                libs.append((d, package))
    return libs


def rewrite_res(src, dst):
    """Rewrites a library's res for aapt v1. Returns the styleables that lost android:lStar."""
    lstar_styleables = set()
    macros = {}
    for f in glob.glob(f"{src}/values*/*.xml"):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[name] = value
    for folder in os.listdir(src):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(f"{dst}/{folder}", exist_ok=True)
        for name in os.listdir(f"{src}/{folder}"):
            path = f"{src}/{folder}/{name}"
            if not name.endswith(".xml"):
                shutil.copy(path, f"{dst}/{folder}/{name}")
                continue
            text = open(path, encoding="utf-8").read()
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
            text = re.sub(r'<attr (format="[^"]*" )?(name="android:[^"]+")( format="[^"]*")?', r"<attr \2", text)
            if "android:lStar" in text:
                for styleable, body in re.findall(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', text, re.S):
                    if 'name="android:lStar"' in body:
                        lstar_styleables.add(styleable)
                text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
                text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
            if folder.startswith("layout"):
                declared = set()
                def forward(m):
                    known = m.group(1) or m.group(2) in declared
                    declared.add(m.group(2))
                    return m.group(0) if known else f"@+id/{m.group(2)}"
                text = re.sub(r"@(\+?)id/([\w.]+)", forward, text)
            open(f"{dst}/{folder}/{name}", "w", encoding="utf-8").write(text)
    return lstar_styleables


def put_lstar_back(r_java, styleables):
    """aapt lost android:lStar from these styleables: put the attribute back at its sorted place."""
    text = open(r_java, encoding="utf-8").read()
    for s in styleables:
        # The array, then its index constants up to the next array or class end.
        m = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)(.*?)(?=public static final int\[\]|\n    \})"
                      % re.escape(s), text, re.S)
        if not m:
            continue
        values = [v.strip() for v in m.group(2).split(",") if v.strip()]
        at = sum(1 for v in values if int(v, 16) < int(LSTAR, 16))
        values.insert(at, LSTAR)
        constants = re.sub(r"(public static final int %s_\w+ = )(\d+);" % re.escape(s),
                           lambda c: f"{c.group(1)}{int(c.group(2)) + (int(c.group(2)) >= at)};", m.group(4))
        constants += f"    public static final int {s}_android_lStar = {at};\n    "
        text = text[:m.start()] + m.group(1) + ", ".join(values) + m.group(3) + constants + text[m.end():]
    open(r_java, "w", encoding="utf-8").write(text)


def run_aapt(libs):
    res_dirs, packages, lstar = [], list(APP_PACKAGES), set()
    for d, package in libs:
        if not os.path.isdir(f"{d}/res"):
            continue
        out = f"{T}/aar-res/{os.path.basename(d)}"
        shutil.rmtree(out, ignore_errors=True)
        lstar |= rewrite_res(f"{d}/res", out)
        if glob.glob(f"{out}/*/*"):
            res_dirs.append(out)
        if os.path.exists(f"{d}/R.txt") and os.path.getsize(f"{d}/R.txt") > 0 and package not in packages:
            packages.append(package)
    gen = f"{T}/generated-sources/r"
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(f"{T}/assets", exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-S", "src/main/res"]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-A", f"{T}/assets", "-I", "/usr/share/android-framework-res/framework-res.apk",
            "--extra-packages", ":".join(packages), "-J", gen, "-F", f"{T}/resources.ap_"]
    subprocess.run(cmd, check=True)
    for r_java in glob.glob(f"{gen}/**/R.java", recursive=True):
        text = open(r_java, encoding="utf-8").read()
        open(r_java, "w", encoding="utf-8").write(re.sub(r"\s*/\*\*.*?\*/", "", text, flags=re.S))
        put_lstar_back(r_java, lstar)
    props = f"{T}/test-classes/com/android/tools"
    os.makedirs(props, exist_ok=True)
    with open(f"{props}/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.abspath(T + '/resources.ap_')}\n"
                f"android_custom_package=norlavex.com.cn\n")


def build_native(java_home):
    os.makedirs(f"{T}/native", exist_ok=True)
    sources = glob.glob("src/main/c/*.c")
    if sources:
        subprocess.run(["gcc", "-shared", "-fPIC", "-O2", f"-I{java_home}/include", f"-I{java_home}/include/linux",
                        "-o", f"{T}/native/libttsvc.so"] + sources + ["-lm"], check=True)


if __name__ == "__main__":
    run_aapt(unzip_aars())
    build_native(sys.argv[1])
