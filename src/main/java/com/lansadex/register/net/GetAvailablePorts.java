/*
 * Finds free TCP ports for an Ant build by opening and closing a ServerSocket on each port in
 * turn, counting up from startPort. The first port that binds is published as a project property.
 * In secure-port mode, probing continues for a second port that binds, and that port is published
 * under a second property name. Setters must run before execute. The search covers startPort up to
 * but not including startPort plus portRange, and portRange defaults to 10.
 */
package com.lansadex.register.net;

import java.net.ServerSocket;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class GetAvailablePorts extends Task {

    private String LocalPortProp=  "localport";
    private String SecureLocalPortProp=  "securelocalport";
    private String startPort=null;
    private String portRange=null;
      private boolean bGetSecurePort=false;
        public void setStartPort( String s ){
            startPort = s;
    }
    public void setPortRange( String s ){
        portRange = s;
    }
    public void setIsGetSecurePort( String b){

           // Only "1" or "true", in any case, turn secure-port mode on. Any other value leaves the
           // flag as it was, so a later "false" does not clear an earlier "true".
           if (b.equalsIgnoreCase("1")|| b.equalsIgnoreCase("true")){
               bGetSecurePort = true;
           }



    }
    public void setLocalPortproperty( String s){

        LocalPortProp = s;
    }
    public void setSecureLocalPortproperty( String s){
           SecureLocalPortProp = s;
    }
    public void execute() throws BuildException{
        if(startPort == null ){
            throw new BuildException( "The startPort attribute must be set and be numeric." );
        }
        if(portRange == null || portRange.length() < 1 ){
            portRange="10";
        }
            // A non-numeric startPort or portRange throws NumberFormatException here rather than
            // the BuildException above. Example: startPort 8080 with the default range 10 probes
            // 8080 through 8089.
            int currentPort = new Integer(startPort).intValue();
            int maxPort = currentPort + new Integer(portRange).intValue();

            String returnPort=null;
        String returnSecurePort=null;
           boolean bContinue = true;
           boolean bFound = false;
            // A port that fails to bind throws inside the try, is swallowed by the empty catch,
            // and is skipped.
            while ( (bContinue) && (currentPort < maxPort) ) {
                try {
                    ServerSocket sock = new ServerSocket( currentPort );
                    Integer i32Port  = new Integer(sock.getLocalPort());
                    // bFound is false only until the first successful bind. That bind fills
                    // returnPort. In secure mode the next successful bind fills returnSecurePort
                    // and ends the loop.
                    if ((bFound == false )){
                        returnPort =  i32Port.toString() ;
                        if ( ! bGetSecurePort){
                            bContinue = false;
                        }
                    }
                    else if ( (bGetSecurePort) && (bFound == true )){
                        returnSecurePort =  i32Port.toString() ;
                        bContinue = false;
                    }
                    bFound= true;
                    // The socket is closed again, so the port is known to be free only at the
                    // moment it was probed.
                    sock.close();
                }
                catch(java.lang.Exception e) {
                }
                ++currentPort;
            }
            if (returnPort==null)
            {
                // maxPort in the message is one past the last port actually probed.
                String errString = "Cannot find available port within " + startPort + "-" + maxPort + ". for " +LocalPortProp;
                     throw new BuildException(  errString);
            }
        if (returnSecurePort==null && bGetSecurePort)
        {
            String errString = "Cannot find available port within " + startPort + "-" + maxPort + ". for " +SecureLocalPortProp;
                 throw new BuildException(  errString);
        }
        // setNewProperty keeps any value the property already has, so a preset property wins over
        // the port found here.
        project.setNewProperty(LocalPortProp, returnPort );
        if( bGetSecurePort)
        {
                 project.setNewProperty(SecureLocalPortProp, returnSecurePort );
        }




    }

}
