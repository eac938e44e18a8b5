#!/usr/bin/env bash
# Makes the stand-in server's self-signed certificate with the JDK's keytool: a key store for the
# server (standin-keystore.p12) and a trust store holding only that certificate (truststore.p12),
# both in the given directory (default target/standin), password "changeit". The certificate
# names every host of stubs/standin/hosts. Existing files are kept.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="${1:-$here/../../target/standin}"
mkdir -p "$out"
ks="$out/standin-keystore.p12"
ts="$out/truststore.p12"
[ -s "$ks" ] && [ -s "$ts" ] && exit 0
rm -f "$ks" "$ts" "$out/standin.cer"
san="$(grep -v '^\s*#' "$here/hosts" | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')ip:127.0.0.1"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=stand-in server" -ext "SAN=$san" \
  -storetype PKCS12 -keystore "$ks" -storepass changeit -keypass changeit -noprompt
keytool -exportcert -alias standin -keystore "$ks" -storepass changeit -file "$out/standin.cer"
keytool -importcert -alias standin -file "$out/standin.cer" \
  -storetype PKCS12 -keystore "$ts" -storepass changeit -noprompt
rm -f "$out/standin.cer"
