#!/usr/bin/env bash
# Starts stubs/server and the app under Robolectric, prints the screen's visible texts and writes
# target/screen.png.  Usage: ./run-app.sh [activity class] [key=value ...]
set -e
cd "$(dirname "$0")"
activity=${1:-}
[ $# -gt 0 ] && shift
extras=$(IFS=,; echo "$*")
mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dlaunch.activity="$activity" -Dlaunch.extras="$extras" -Dlaunch.png="$PWD/target/screen.png" || true
cat target/surefire-reports/launch.AppLauncher-output.txt
