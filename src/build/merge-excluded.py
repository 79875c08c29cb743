#!/usr/bin/env python3
"""git merge driver for line-set files (build/excluded.txt, src/build/r-packages.txt): keeps the base's lines
that neither side removed, plus the lines either side added, in sorted order after the leading comments.
Set up once per clone:  git config merge.lineset.driver 'python3 src/build/merge-excluded.py %O %A %B'"""
import sys

def read(path):
    with open(path) as f:
        lines = f.read().splitlines()
    head = []
    while lines and lines[0].startswith('#'):
        head.append(lines.pop(0))
    return head, set(l for l in lines if l.strip())

base_head, base = read(sys.argv[1])
ours_head, ours = read(sys.argv[2])
_, theirs = read(sys.argv[3])
removed = (base - ours) | (base - theirs)
added = (ours - base) | (theirs - base)
result = sorted((base - removed) | added)
with open(sys.argv[2], 'w') as f:
    f.write('\n'.join(ours_head + result) + '\n')
