# Stand-in for the start script of a WebLogic 8.1 domain. Run in the domain folder, it marks the
# domain's server as running for the stand-in classes in stubs/src/main/java/weblogic.
mkdir -p run
date > run/running
echo "Stand-in server of domain $(pwd) is running"
