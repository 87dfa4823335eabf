#!/usr/bin/env python3
"""Writes res/values/ids.xml (every id the resources name) and res/values/public.xml (every resource
that res defines, pinned to its number in the committed R.java). Run it after adding resources."""
import os, re, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(root, "src/main/res")
values = os.path.join(res, "values")
numbers = {}
kind = None
for line in open(os.path.join(root, "src/main/java/com/ab/distrib/R.java"), encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.match(r"\s*public static final int (\w+)=(0x[0-9a-f]+);", line)
    if m and kind != "styleable":
        numbers[(kind, m.group(1))] = m.group(2)

defined, ids = set(), set()
for folder in sorted(os.listdir(res)):
    base = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, name)
        text = open(path, encoding="utf-8", errors="ignore").read()
        ids.update(re.findall(r"@\+id/(\w+)", text))
        if base != "values":
            defined.add((base, name.split(".")[0]))
            continue
        if name in ("public.xml", "ids.xml"):
            continue
        for tag, item in re.findall(r"<(string|color|dimen|style|string-array|integer-array|array|integer|attr|bool)\s+name=\"([\w.]+)\"", text):
            tag = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
            defined.add((tag, item.replace(".", "_") if tag == "style" else item))
        for item, tag in re.findall(r"<item\s+name=\"(\w+)\"\s+type=\"(\w+)\"", text):
            defined.add((tag, item))
ids.update(item for tag, item in defined if tag == "id")
defined.update(("id", item) for item in ids)
styles = {}
for name in os.listdir(values):
    if name not in ("public.xml", "ids.xml"):
        for item in re.findall(r"<style\s+name=\"([\w.]+)\"", open(os.path.join(values, name), encoding="utf-8").read()):
            styles[item.replace(".", "_")] = item

unknown = sorted(f"{t}/{n}" for t, n in defined if (t, n) not in numbers)
if unknown:
    sys.exit("not in R.java: " + ", ".join(unknown))
with open(os.path.join(values, "ids.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for item in sorted(ids):
        out.write(f'    <item name="{item}" type="id"/>\n')
    out.write("</resources>\n")
with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in sorted(defined, key=lambda d: numbers[d]):
        out.write(f'    <public type="{t}" name="{styles.get(n, n) if t == "style" else n}" id="{numbers[(t, n)]}"/>\n')
    out.write("</resources>\n")
