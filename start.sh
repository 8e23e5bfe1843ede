#!/bin/bash
# Start command: builds the app, starts the backend stand-in (stubs/server) and the live-video stand-ins
# (stubs/live), and launches the app under
# Robolectric from its MAIN/LAUNCHER activity (src/test/java/com/cynedor/facepass/AppLauncher.java).
# Usage: bash start.sh [launch.count] [script file]    screenshots: target/screens/
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8089}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
java -cp "target/classes:$(cat target/cp.txt)" server.Main "$PORT" stubs/server/data.json > target/server.log 2>&1 &
SERVER=$!
java -cp "target/classes:$(cat target/cp.txt)" live.LiveMain > target/live.log 2>&1 &
LIVE=$!
trap 'kill $SERVER $LIVE 2>/dev/null' EXIT
sleep 1
rm -rf target/screens
mvn -B -q surefire:test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -Dlaunch.count="${1:-1}" -Dlaunch.script="${2:-}" \
  -Dsurefire.redirectTestOutputToFile=false
