/*
 * Adapts a generated Axis SOAP stub to the IXPPortalMigrationProcedures interface for one
 * operation, importPackage. The constructor gets the stub for an endpoint URL once. Each
 * importPackage call converts the package to a DataHandler, sends it as a DIME attachment along
 * with the flags, and widens the stub's timeout for the duration of the call. A SOAP fault comes
 * back as an AxisFault: its code picks the XP exception to throw, and extractFaultString trims its
 * fault string to form the message.
 */
package com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration;

import com.lansadex.remote.prc.migration.transport.client.IXPPortalMigrationProcedures;
import com.lansadex.remote.prc.migration.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.migration.transport.client.XPIllegalStateException;
import com.lansadex.remote.prc.migration.transport.client.XPInvalidFormatException;
import com.lansadex.remote.prc.migration.transport.client.XPMigrationException;
import com.lansadex.remote.prc.migration.transport.client.XPMigrationSecurityException;
import com.lansadex.remote.prc.migration.transport.client.XPMigrationWebServiceException;
import com.lansadex.remote.prc.migration.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.migration.transport.client.XPObjectNotFoundException;
import com.lansadex.remote.rat.XPBinaryContainer;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

import java.net.URL;
import java.rmi.RemoteException;

import javax.activation.DataHandler;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Stub;

public class PortalMigrationAPIStubAdapter implements IXPPortalMigrationProcedures {
    /**
     * Typed as the service interface, but importPackage also casts it to an Axis Stub to set the
     * timeout, properties and attachments, so the locator must return an Axis Stub.
     */
    private IPortalMigrationProcedures _stub;

    public PortalMigrationAPIStubAdapter(URL endpointURL) {
        try {
            // Built once per adapter; every importPackage call reuses this stub and the endpoint
            // bound here.
            this._stub = new PortalMigrationAPILocator().getPortalMigrationAPI(endpointURL);
        } catch (ServiceException se) {
            // The checked ServiceException becomes an unchecked RuntimeException that holds only
            // its toString text, so callers of the constructor declare nothing.
            throw new RuntimeException(se.toString());
        }
    }

    /**
     * A SOAP fault is mapped by its code to a declared XP exception. Other exceptions from the try
     * body become XPTransportException, and the finally block restores the timeout in either case.
     */
    public void importPackage(String sessionToken, XPBinaryContainer package1, boolean overwriteObjects, boolean overwriteServers, boolean importACLs) throws XPNullPointerException, XPIllegalArgumentException, XPInvalidFormatException, XPMigrationSecurityException, XPObjectNotFoundException, XPIllegalStateException, XPMigrationException, XPMigrationWebServiceException, XPTransportException, XPUndeclaredBackEndException {
        try {
            String convertedSessionToken = sessionToken;
            // An exception thrown here that is not a RemoteException ends in the catch (Exception)
            // branch as XPTransportException.
            DataHandler convertedPackage = DTOConverter.xpBinaryContainerToBinaryContainer(package1);
            Stub stubImpl = (Stub) this._stub;
            // 600000 ms is ten minutes, to allow for the upload and the import. It is set back to
            // 60000 ms (one minute) when the call ends, normally or not.
            stubImpl.setTimeout(600000);
            // Must be set, like the attachment, before the stub call below so that the request
            // carries the package in DIME form.
            stubImpl._setProperty("attachment_encapsulation_format", "axis.attachment.style.dime");
            // Queued on the stub and sent with the next request, which is the importPackage call
            // below.
            stubImpl.addAttachment(new AttachmentPart(convertedPackage));
            // The three flags pass through unchanged.
            boolean convertedOverwriteObjects = overwriteObjects;
            boolean convertedOverwriteServers = overwriteServers;
            boolean convertedImportACLs = importACLs;
            // the package travels as a DIME attachment, so the call itself carries no data
            this._stub.importPackage(convertedSessionToken, null, convertedOverwriteObjects, convertedOverwriteServers, convertedImportACLs);
        } catch (RemoteException e) {
            // Treats the RemoteException as an AxisFault. The trimmed fault string becomes the
            // message of whichever exception is thrown below.
            String faultString = extractFaultString((AxisFault) e);
            // Only the local part of the fault code QName is compared. For example, a local part
            // of "Server.ObjectNotFoundException" leads to an XPObjectNotFoundException.
            String faultCode = ((AxisFault) e).getFaultCode().getLocalPart();
            // Exact, case-sensitive matches tried in order; each code maps to the XP exception
            // with the same simple name.
            if (faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(faultString);
                throw xpe;
            }
            if (faultCode.equals("Server.IllegalArgumentException")) {
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(faultString);
                throw xpe;
            }
            if (faultCode.equals("Server.InvalidFormatException")) {
                XPInvalidFormatException xpe = new XPInvalidFormatException(faultString);
                throw xpe;
            }
            if (faultCode.equals("Server.MigrationSecurityException")) {
                XPMigrationSecurityException xpe = new XPMigrationSecurityException(faultString);
                throw xpe;
            }
            if (faultCode.equals("Server.ObjectNotFoundException")) {
                XPObjectNotFoundException xpe = new XPObjectNotFoundException(faultString);
                throw xpe;
            }
            if (faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(faultString);
                throw xpe;
            }
            if (faultCode.equals("Server.MigrationException")) {
                XPMigrationException xpe = new XPMigrationException(faultString);
                throw xpe;
            }
            if (faultCode.equals("Server.MigrationWebServiceException")) {
                XPMigrationWebServiceException xpe = new XPMigrationWebServiceException(faultString);
                throw xpe;
            }
            if (faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpube = new XPUndeclaredBackEndException(faultString);
                throw xpube;
            }

            // Any code not matched above, including one without the "Server." prefix, is reported
            // with both its code and string.
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + faultCode + ", faultstring: " + faultString + ").");
        } catch (Exception e) {
            // Java matches these clauses only against the try body, so XP exceptions thrown in the
            // RemoteException handler pass through without being rewrapped here.
            throw new XPTransportException(e.toString());
        } finally {
            ((Stub) this._stub).setTimeout(60000);
        }
    }

    /**
     * Drops a leading SoapException prefix and everything from the first stack frame onward. For
     * example, "System.Web.Services.Protocols.SoapException: Bad id\n   at com.lansadex.remote.X"
     * becomes "Bad id".
     */
    private String extractFaultString(AxisFault fault) {
        String rawFaultString = fault.getFaultString();
        String rv = rawFaultString;
        String junkInFront = "System.Web.Services.Protocols.SoapException: ";
        int justInFrontPosition = rawFaultString.indexOf("System.Web.Services.Protocols.SoapException: ");
        // The prefix is stripped only when it starts the string; if it appears later, for example
        // at index 5, the text is kept as is.
        if (justInFrontPosition == 0) {
            rv = rawFaultString.substring("System.Web.Services.Protocols.SoapException: ".length());
        }
        String junkInBack = "\n   at com.lansadex.remote.";
        // Searched in the text after prefix stripping. When the marker is absent, indexOf returns
        // -1 and the whole string is kept, so a frame from another package stays in the result.
        int junkInBackPosition = rv.indexOf("\n   at com.lansadex.remote.");
        if (junkInBackPosition != -1) {
            rv = rv.substring(0, junkInBackPosition);
        }
        return rv;
    }
}
