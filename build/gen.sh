#!/usr/bin/env bash
# Regenerates the R classes and the resource table (the build's generate-sources phase) in target/.
cd "$(dirname "$0")/.." && exec mvn -q generate-sources "$@"
