#!/usr/bin/env python3
"""Lists the files of src/main/java that are left out of the build, grouped by the reason in build/left-out-reasons.tsv.

Usage: left-out.py BASE [--write]
  Left out = files under src/main/java that a pattern of build/excluded.txt matches (as src/build/prepare-sources.py
  applies them). left-out-reasons.tsv: `<regex>\\t<reason>` a line ('#' lines and blank lines skipped); the regex is
  matched (re.match) against the path relative to src/main/java; the first matching line wins.
  Prints a Markdown list (reason, then its files; lines with the same reason are joined); --write puts it into README.md between
  <!-- left-out:begin --> and <!-- left-out:end -->. Exits 1, listing them, if a file matches no reason."""
import importlib.util, os, re, sys

BEGIN, END = '<!-- left-out:begin -->', '<!-- left-out:end -->'


_spec = importlib.util.spec_from_file_location('prepare_sources', os.path.join(os.path.dirname(__file__), 'prepare-sources.py'))
prepare_sources = importlib.util.module_from_spec(_spec)
_spec.loader.exec_module(prepare_sources)


def left_out(base):
    return sorted(prepare_sources.sources(base, True))


def reasons(base):
    rules = []
    with open(os.path.join(base, 'build', 'left-out-reasons.tsv')) as f:
        for n, line in enumerate(f, 1):
            line = line.rstrip('\n')
            if not line.strip() or line.startswith('#'):
                continue
            rx, reason = line.split('\t', 1)
            rules.append((re.compile(rx), reason.strip()))
    return rules


def compact(paths):
    """Groups consecutive files of one directory: dir/{A.kt, B.kt}."""
    groups = []
    for p in paths:
        d, _, name = p.rpartition('/')
        if groups and groups[-1][0] == d:
            groups[-1][1].append(name)
        else:
            groups.append((d, [name]))
    parts = []
    for d, names in groups:
        prefix = d + '/' if d else ''
        parts.append(prefix + names[0] if len(names) == 1 else prefix + '{' + ', '.join(names) + '}')
    return ', '.join('`%s`' % s for s in parts)


def main():
    args = [a for a in sys.argv[1:] if not a.startswith('--')]
    write = '--write' in sys.argv[1:]
    base = args[0] if args else '.'
    rules = reasons(base)
    by_rule = [[] for _ in rules]
    unmatched = []
    files = left_out(base)
    for rel in files:
        for i, (rx, _) in enumerate(rules):
            if rx.match(rel):
                by_rule[i].append(rel)
                break
        else:
            unmatched.append(rel)
    grouped = {}  # reason -> files; lines with the same reason make one entry, at the first line's place
    for (rx, reason), fs in zip(rules, by_rule):
        grouped.setdefault(reason, []).extend(fs)
    lines = []
    for reason, fs in grouped.items():
        if fs:
            lines.append('- %s (%d): %s' % (reason, len(fs), compact(sorted(fs))))
    text = '\n'.join(lines) + '\n'
    if write:
        readme = os.path.join(base, 'README.md')
        with open(readme) as f:
            old = f.read()
        if BEGIN not in old or END not in old:
            sys.exit('left-out: README.md has no %s ... %s markers' % (BEGIN, END))
        head, rest = old.split(BEGIN, 1)
        _, tail = rest.split(END, 1)
        with open(readme, 'w') as f:
            f.write(head + BEGIN + '\n' + text + END + tail)
        print('left-out: %d files, %d reasons written to README.md' % (len(files), len(lines)),
              file=sys.stderr)
    else:
        sys.stdout.write(text)
    if unmatched:
        print('left-out: %d files match no line of build/left-out-reasons.tsv:' % len(unmatched), file=sys.stderr)
        for rel in unmatched:
            print('  ' + rel, file=sys.stderr)
        sys.exit(1)


if __name__ == '__main__':
    main()
