#!/usr/bin/env bash
# Starts the stand-in server (its console, with the SMS codes, goes to stderr) and the app on the phone stand-in,
# which reads commands from standard input.
set -euo pipefail
cd "$(dirname "$0")/../.."
PORT=${PORT:-18080}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath >&2
java stubs/server/ApiServer.java "$PORT" >&2 &
trap 'kill $! 2>/dev/null' EXIT
for _ in $(seq 100); do (echo > /dev/tcp/127.0.0.1/"$PORT") 2>/dev/null && break; sleep 0.2; done
java -cp "target/test-classes:target/classes:$(cat target/test.classpath)" -Dapi.url="http://127.0.0.1:$PORT/api/v1/" \
  -Drobolectric.usePreinstrumentedJars=false device.Phone
