#!/usr/bin/env bash
# The start command: runs the program in its host (Robolectric) and prints what the screen shows.
#   build/start.sh                         the launcher, as the program starts
#   build/start.sh ACTIVITY_CLASS [EXTRAS] that screen, e.g. com.pritaren.postgraduate.app.ui.MainActivity
#   build/start.sh /ROUTE [EXTRAS]         a route, e.g. /login/LoginEntryActivity
# EXTRAS: "key=value;key2=int:3;key3=bool:true"
cd "$(dirname "$0")/.." || exit 1
exec mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.target="${1:-}" -Dstart.extras="${2:-}" -DtrimStackTrace=true
