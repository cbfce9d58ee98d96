#!/bin/sh
# Stand-in for Tomcat 4.1's bin/startup.sh: starts the manager stand-in (stubs.tomcat.ManagerStandIn)
# in the background with the settings of conf/standin.conf.
home=$(cd "$(dirname "$0")/.." && pwd)
. "$home/conf/standin.conf"
mkdir -p "$home/logs"
nohup java -cp "$CLASSPATH" stubs.tomcat.ManagerStandIn "$PORT" "$USERNAME" "$PASSWORD" >"$home/logs/catalina.out" 2>&1 &
echo $! >"$home/logs/catalina.pid"
