#!/bin/sh
# Starts the app as a user would here: the replacement server from stubs/ on this machine, then the
# launcher activity in Robolectric (the host). Prints the text of the first screen (choosing a collection),
# saves a PNG of it to target/start-screen.png, then does the same for the main list (main-screen.png).
cd "$(dirname "$0")"
exec ./build.sh -q -Dtest=StartAppRun -Dsurefire.failIfNoSpecifiedTests=false test
