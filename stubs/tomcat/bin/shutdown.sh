#!/bin/sh
# Stand-in for Tomcat 4.1's bin/shutdown.sh: ends the process that bin/startup.sh started.
home=$(cd "$(dirname "$0")/.." && pwd)
kill "$(cat "$home/logs/catalina.pid")" && rm -f "$home/logs/catalina.pid"
