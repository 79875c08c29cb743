#!/usr/bin/env python3
"""git merge driver for line-set files (build/excluded.txt, src/build/r-packages.txt): keeps the base's lines
that neither side removed, plus the lines either side added, in sorted order after the leading comments.
Patterns (*, ?, **) in build/excluded.txt are first expanded into the paths they match under src/main/java,
so that one side's pattern does not take out a file that the other side brought into the build.
Set up once per clone:  git config merge.lineset.driver 'python3 src/build/merge-excluded.py %O %A %B'"""
import os, sys

src = os.path.join('src', 'main', 'java')
paths = None

def expand(line):
    global paths
    if not any(c in line for c in '*?'):
        return {line}
    if paths is None:
        paths = [os.path.relpath(os.path.join(r, f), src) for r, _, fs in os.walk(src) for f in fs]
    rx = ant_regex(line)
    return {p for p in paths if rx.match(p)}

def ant_regex(pattern):
    import re
    rx, i = '', 0
    while i < len(pattern):
        if pattern.startswith('**/', i):
            rx += '(?:.*/)?'; i += 3
        elif pattern.startswith('**', i):
            rx += '.*'; i += 2
        elif pattern[i] == '*':
            rx += '[^/]*'; i += 1
        elif pattern[i] == '?':
            rx += '[^/]'; i += 1
        else:
            rx += re.escape(pattern[i]); i += 1
    return re.compile(rx + '$')

def read(path):
    with open(path) as f:
        lines = f.read().splitlines()
    head = []
    while lines and lines[0].startswith('#'):
        head.append(lines.pop(0))
    out = set()
    for l in lines:
        if l.strip():
            out |= expand(l.strip())
    return head, out

base_head, base = read(sys.argv[1])
ours_head, ours = read(sys.argv[2])
_, theirs = read(sys.argv[3])
removed = (base - ours) | (base - theirs)
added = (ours - base) | (theirs - base)
result = sorted((base - removed) | added)
with open(sys.argv[2], 'w') as f:
    f.write('\n'.join(ours_head + result) + '\n')
