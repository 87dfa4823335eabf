#!/usr/bin/env python3
"""Fails when a number aapt gives (its R.java) differs from the committed R.java."""
import re, sys

def constants(path):
    found, kind = {}, None
    text = re.sub(r"/\*.*?\*/", "", open(path, encoding="utf-8").read(), flags=re.S)
    text = re.sub(r"=\s*\{([^{}]*)\}", lambda m: "= {" + re.sub(r"\s+", "", m.group(1)) + "}", text)
    for line in text.splitlines():
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int(\[\])? (\w+)\s*=\s*(.*?);?\s*$", line)
        if m and kind:
            found[kind + "." + m.group(2)] = re.sub(r"\s+", "", m.group(3)).rstrip(";").lower()
    return found

given, committed = constants(sys.argv[1]), constants(sys.argv[2])
bad = [f"{name}: aapt {value}, R.java {committed.get(name, 'missing')}"
       for name, value in sorted(given.items()) if committed.get(name) != value]
for line in bad:
    print("R mismatch " + line)
sys.exit(1 if bad else 0)
