# Stand-in for the stopServer script of a WebSphere 5.1/6.0 installation. Run in its bin folder
# as "stopServer.sh <server>", it marks that server process as stopped.
server=${1:?usage: stopServer.sh <server>}
rm -f "../run/$server"
echo "Stand-in server $server is stopped"
