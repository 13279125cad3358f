#!/bin/sh
# Installs what the build needs when it is missing, builds the app and runs every test.
# Arguments go to Maven (default: test), e.g. ./build.sh -Dtest=MainActivityTest test
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
python3 android/prepare.py
if [ $# -eq 0 ]; then set -- test; fi
exec mvn -B "$@"
