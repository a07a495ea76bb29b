#!/usr/bin/env bash
# Starts the app on this machine with the stand-ins from stubs/: the care backend (HTTPS on
# localhost, port BACKEND_PORT, default 8443) and the IPACS master (UDP on 127.0.0.1), then the
# Robolectric host, which boots App and MainActivity and writes the screen to target/screen.png.
# The app's run trusts the backend's certificate; both servers stop when the host is done.
set -euo pipefail
cd "$(dirname "$0")/.."
port="${BACKEND_PORT:-8443}"
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.classpath
cp="target/classes:target/test-classes:$(cat target/test.classpath)"
java -cp "$cp" stubs.backend.CareBackend "$port" target/backend-tls & backend=$!
java -cp "$cp" stubs.ipacs.IpacsMaster 127.0.0.1 & master=$!
trap 'kill $backend $master 2>/dev/null || true' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.5; done
mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -Dtrust.store="$PWD/target/backend-tls/truststore.p12"
