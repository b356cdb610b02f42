#!/usr/bin/env bash
# The start: builds, then brings the app up in Robolectric (PreviewMain) with the service stand-in
# running, and writes PNGs of the screens to target/preview/. `scripts/start.sh keyboard` also
# starts the system keyboard (SoftKeyboard) in an empty text field.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test.cp -Dmdep.includeScope=test
java -Drobolectric.usePreinstrumentedJars=false --enable-native-access=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/test.cp)" com.teltator.bengalikeyboard.PreviewMain "$@"
