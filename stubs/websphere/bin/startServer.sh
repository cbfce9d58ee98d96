# Stand-in for the startServer script of a WebSphere 5.1/6.0 installation. Run in its bin folder
# as "startServer.sh <server>", it marks that server process as running for the stand-in classes
# in stubs/src/main/java/com/ibm.
server=${1:?usage: startServer.sh <server>}
mkdir -p ../run
date > "../run/$server"
echo "Stand-in server $server is running"
