#!/usr/bin/env python3
"""Copies src/main/java into the build's source folder, less the files that build/excluded.txt names.

excluded.txt holds one path (relative to src/main/java) or Ant pattern (*, ?, **) a line; '#' starts a comment.
Files that did not change are left alone, so that their time stamps stay."""
import os, re, shutil, sys


def ant(pattern):
    rx = ''
    i = 0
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
    if pattern.endswith('/'):
        rx += '.*'
    return re.compile(rx + '$')



def patterns(base):
    """The compiled lines of build/excluded.txt."""
    out = []
    with open(os.path.join(base, 'build', 'excluded.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                out.append(ant(line))
    return out


def sources(base, excluded):
    """The paths under src/main/java (relative to it) that build (excluded=False) or are left out (excluded=True)."""
    src = os.path.join(base, 'src', 'main', 'java')
    rules = patterns(base)
    out = set()
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src).replace(os.sep, '/')
            if any(p.match(rel) for p in rules) == excluded:
                out.add(rel)
    return out


def main():
    base, out = sys.argv[1], sys.argv[2]
    src = os.path.join(base, 'src', 'main', 'java')
    keep = sources(base, False)

    for root, _, files in os.walk(out) if os.path.isdir(out) else []:
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), out)
            if rel not in keep:
                os.remove(os.path.join(root, name))
    for rel in keep:
        s, d = os.path.join(src, rel), os.path.join(out, rel)
        if os.path.exists(d) and os.path.getmtime(d) >= os.path.getmtime(s) and os.path.getsize(d) == os.path.getsize(s):
            continue
        os.makedirs(os.path.dirname(d), exist_ok=True)
        shutil.copy2(s, d)
    print(f'prepare-sources: {len(keep)} files build, {len(patterns(base))} exclusion lines')


if __name__ == '__main__':
    main()
