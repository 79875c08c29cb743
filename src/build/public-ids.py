#!/usr/bin/env python3
"""Keeps the numeric resource ids that the code holds (R snapshots such as unnamed/ColorResources.java) at their
values: writes a values/public.xml that gives each such resource, when the build defines it, the id the code uses.

usage: public-ids.py SOURCES R_JAVA OUT_RES_DIR
SOURCES: the folder of the sources that build; R_JAVA: an R.java that aapt wrote without public ids (it names
every resource of the build, by type). A type keeps the type byte that most of its held ids carry (strings are pinned, see below); held ids of
that type with another type byte, and a second name for one id, are left to aapt."""
import os, re, sys
from collections import Counter, defaultdict

sources, r_java, out_dir = sys.argv[1:4]

defined = defaultdict(set)
current = None
for line in open(r_java) if os.path.exists(r_java) else []:  # absent when aapt fails: its second run says why
    m = re.match(r'\s*public static final class (\w+) \{', line)
    if m:
        current = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+)=', line)
    if m and current and current != 'styleable':
        defined[current].add(m.group(1))

held = re.compile(r'\bint\s+(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21[0-9]{8})\s*;')
nested = re.compile(r'\bclass\s+(\w+)\s*\{')
entries = []
for root, _, files in os.walk(sources):
    for name in files:
        if not name.endswith('.java'):
            continue
        text = open(os.path.join(root, name), errors='replace').read()
        if not held.search(text):
            continue
        for line in text.splitlines():
            n = nested.search(line)
            if n:
                current = n.group(1)
            m = held.search(line)
            if m:
                value = int(m.group(2), 0)
                if value >> 24 == 0x7f:
                    entries.append((m.group(1), value, current))

votes = Counter()
for name, value, holder in entries:
    types = [t for t in defined if name in defined[t]]
    if holder in defined and holder in types:
        types = [holder]
    if len(types) == 1:
        votes[(types[0], (value >> 16) & 0xff)] += 1
# Strings are pinned: StringResourceIds (0x13), which the built screens read, and StringRes3/StringIds/... (0x14,
# another table's layout) hold nearly as many defined names, so a vote would turn with each string defined.
type_byte = {'string': 0x13}
used = set(type_byte.values())
for (t, b), _ in votes.most_common():
    if t not in type_byte and b not in used:
        type_byte[t] = b
        used.add(b)

public, ids = {}, set()
for name, value, holder in entries:
    b = (value >> 16) & 0xff
    types = [t for t in type_byte if type_byte[t] == b and name in defined[t]]
    if len(types) != 1 or (types[0], name) in public or value in ids:
        continue
    public[(types[0], name)] = value
    ids.add(value)

os.makedirs(os.path.join(out_dir, 'values'), exist_ok=True)
with open(os.path.join(out_dir, 'values', 'public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    # aapt1 takes a public id only for an id that values define, not for one a layout's @+id makes
    for t, name in sorted(public):
        if t == 'id':
            f.write(f'    <item type="id" name="{name}"/>\n')
    for (t, name), value in sorted(public.items(), key=lambda kv: kv[1]):
        f.write(f'    <public type="{t}" name="{name}" id="0x{value:08x}"/>\n')
    f.write('</resources>\n')
print(f'public-ids: {len(public)} of {len(entries)} held ids kept; type bytes {sorted((t, hex(b)) for t, b in type_byte.items())}')
