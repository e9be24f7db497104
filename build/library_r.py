"""Writes one R.java per library package, holding only the names in that library's R.txt,
with the final values from the R.txt that aapt wrote for the whole app."""
import os
import sys

symbols_file, out_dir = sys.argv[1], sys.argv[2]
rest = sys.argv[3:]
split = rest.index('--')
packages, txt_lists = rest[:split], rest[split + 1:]

final = {}
with open(symbols_file) as f:
    for line in f:
        parts = line.split(' ', 3)
        if len(parts) == 4:
            kind, rtype, name, value = parts
            final[(rtype, name)] = (kind, value.strip())

for package, txts in zip(packages, txt_lists):
    wanted = {}
    for txt in txts.split():
        with open(txt) as f:
            for line in f:
                parts = line.split(' ', 3)
                if len(parts) == 4 and (parts[1], parts[2]) in final:
                    wanted.setdefault(parts[1], set()).add(parts[2])
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(wanted):
        lines.append('  public static final class %s {' % rtype)
        for name in sorted(wanted[rtype]):
            kind, value = final[(rtype, name)]
            java_type = 'int[]' if kind == 'int[]' else 'int'
            lines.append('    public static final %s %s = %s;' % (java_type, name, value))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    if os.path.exists(path):
        continue  # the app's own R (or an earlier library's) already stands there
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')
