#!/bin/bash
# Usage: scripts/check.sh NAME [mvn args...]   (default args: test-compile; e.g. `test -Dtest=FooTest`)
# Builds a copy of the work tree in /tmp/check-NAME, one Maven build at a time on this machine,
# and prints only compiler errors/warnings and test results.
name=${1:?usage: scripts/check.sh NAME [mvn args...]}; shift
[ $# -gt 0 ] || set -- test-compile
src=$(cd "$(dirname "$0")/.." && pwd) dst=/tmp/check-$name
command -v rsync >/dev/null || apt-get install -y -qq rsync >/dev/null
mkdir -p "$dst" && rsync -a --delete --exclude /target/ --exclude /.git/ "$src/" "$dst/" || exit 1
cd "$dst" || exit 1
flock /tmp/mvn.lock mvn -B -ntp -o "$@" > mvn.log 2>&1; rc=$?
if [ $rc -ne 0 ] && grep -q 'offline mode' mvn.log; then   # a dependency not cached yet
  flock /tmp/mvn.lock mvn -B -ntp "$@" > mvn.log 2>&1; rc=$?
fi
grep -E '^\[(ERROR|WARNING)\] .*\.(java|kt):|Tests run:|<<< FAIL|^\[ERROR\]   |exec\] .*rror|Failed to execute' mvn.log \
  | grep -v 'Tests run: .* -- in ' | sed "s#file://##; s#$dst/##g" | cut -c1-400 | awk '!seen[$0]++' | head -n 150
echo "$([ $rc -eq 0 ] && echo OK || echo FAILED) (full log: $dst/mvn.log)"
exit $rc
