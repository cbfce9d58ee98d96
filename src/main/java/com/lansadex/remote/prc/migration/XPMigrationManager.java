package com.lansadex.remote.prc.migration;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.io.XPFileInputStream;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.migration.transport.client.IXPPortalMigrationProcedures;
import com.lansadex.remote.prc.xp.XPRemoteSession;
import com.lansadex.remote.rat.XPBinaryContainer;

import java.io.ByteArrayInputStream;

/**
*
* This class defines the Migration interface.
*
*/
public class XPMigrationManager implements IXPMigrationManager
{
	/**
	 * Every import reads both the migration procedures and the login token from this session.
	 */
	private XPRemoteSession session;

    /**
     * Constructor 
     *
     * @param session - session information
     */
    public XPMigrationManager(XPRemoteSession session)
    {
        // The session is stored without a null check. A null session fails only inside an import,
        // where the NullPointerException passes through the translation policy.
        this.session = session;
    }

    /**
     * This method imports package from the input file.
     * It will overwrite all the objects and not any servers as well as it will import ACLs at the same time.
     *  
     * 
     * @param filePath Path to the package file
     * @exception com.lansadex.openfoundation.util.XPNullPointerException Could be thrown if the input is null
	 * @exception com.lansadex.openfoundation.util.XPIllegalArgumentException Could be thrown if the input data is non-existent or empty file/stream
     * @exception com.lansadex.remote.prc.migration.XPInvalidFormatException Could be thrown if the input data is in wrong format
     * @exception com.lansadex.remote.prc.migration.XPMigrationSecurityException Could be thrown if a security problem is encountered
     * @exception com.lansadex.remote.prc.migration.XPObjectNotFoundException Could be thrown if any of the involved object is missing
     * @exception com.lansadex.remote.prc.migration.XPMigrationWebServiceException Could be thrown if web service exception is encountered
     * @exception com.lansadex.remote.prc.migration.XPMigrationException Could be thrown if the operation fails
     * @exception com.lansadex.openfoundation.extension.XPRemoteException Could be thrown for transport exception
     */
    public void importPackage(String filePath) throws 
                                        XPNullPointerException,
                                        XPIllegalArgumentException,
                                        XPInvalidFormatException,
                                        XPMigrationSecurityException,
                                        XPObjectNotFoundException,
                                        XPMigrationWebServiceException,
                                        XPMigrationException,
                                        XPRemoteException
    {
        // Uses the stream defaults: overwrite objects, leave servers alone, import ACLs.
        importPackage(filePath, true, false, true);
    }

    /**
     * This method imports package from the input file.
     * It will overwrite the input option objects but it will not overwrite any servers as well as it will import ACLs at the same time.
     * 
     * @param filePath Path to the package file
     * @param overwriteObjects Overwrite portal objects if true otherwise don't
     * @exception com.lansadex.openfoundation.util.XPNullPointerException Could be thrown if the input is null
	 * @exception com.lansadex.openfoundation.util.XPIllegalArgumentException Could be thrown if the input data is non-existent or empty file/stream
     * @exception com.lansadex.remote.prc.migration.XPInvalidFormatException Could be thrown if the input data is in wrong format
     * @exception com.lansadex.remote.prc.migration.XPMigrationSecurityException Could be thrown if a security problem is encountered
     * @exception com.lansadex.remote.prc.migration.XPObjectNotFoundException Could be thrown if any of the involved object is missing
     * @exception com.lansadex.remote.prc.migration.XPMigrationWebServiceException Could be thrown if web service exception is encountered
     * @exception com.lansadex.remote.prc.migration.XPMigrationException Could be thrown if the operation fails
     * @exception com.lansadex.openfoundation.extension.XPRemoteException Could be thrown for transport exception
     */
    public void importPackage(String filePath, boolean overwriteObjects) throws 
                                        XPNullPointerException,
                                        XPIllegalArgumentException,
                                        XPInvalidFormatException,
                                        XPMigrationSecurityException,
                                        XPObjectNotFoundException,
                                        XPMigrationWebServiceException,
                                        XPMigrationException,
                                        XPRemoteException
    {
        // Only the object flag is chosen by the caller. Servers are never overwritten and ACLs are
        // always imported.
        importPackage(filePath, overwriteObjects, false, true);
    }

    /**
     * This method imports package from the input file.
     * It will overwrite all the objects and import ACLs at the same time if 2nd and 4th parameters are true
     * 
     * @param filePath Path to the package file
     * @param overwriteObjects Overwrite portal objects if true otherwise don't
     * @param overwriteServers Overwrite source portal objects with data about servers to which they connect to retrieve data if true otherwise don't
     * @param importACLs If importing portal ACL objects or not if true otherwise don't
     * @exception com.lansadex.openfoundation.util.XPNullPointerException Could be thrown if the input is null
	 * @exception com.lansadex.openfoundation.util.XPIllegalArgumentException Could be thrown if the input data is non-existent or empty file/stream
     * @exception com.lansadex.remote.prc.migration.XPInvalidFormatException Could be thrown if the input data is in wrong format
     * @exception com.lansadex.remote.prc.migration.XPMigrationSecurityException Could be thrown if a security problem is encountered
     * @exception com.lansadex.remote.prc.migration.XPObjectNotFoundException Could be thrown if any of the involved object is missing
     * @exception com.lansadex.remote.prc.migration.XPMigrationWebServiceException Could be thrown if web service exception is encountered
     * @exception com.lansadex.remote.prc.migration.XPMigrationException Could be thrown if the operation fails
     * @exception com.lansadex.openfoundation.extension.XPRemoteException Could be thrown for transport exception
     */
    public void importPackage(String filePath, boolean overwriteObjects, boolean overwriteServers, boolean importACLs) throws 
                                        XPNullPointerException,
                                        XPIllegalArgumentException,
                                        XPInvalidFormatException,
                                        XPMigrationSecurityException,
                                        XPObjectNotFoundException,
                                        XPMigrationWebServiceException,
                                        XPMigrationException,
                                        XPRemoteException
    {
        // Every exception raised in this block, including the argument check below, reaches the
        // caller only in the form returned by XPProceduralExceptionTranslationPolicy.translate.
        try
        {    
            XPFile fInput = new XPFile(filePath);
            // A missing file and a zero-length file are both rejected before the file is opened.
            if ( (!fInput.Exists()) || (fInput.GetFileSize()<=0) )
        		throw new XPIllegalArgumentException();
                
            // The whole package is loaded into one byte array, and Java array sizes are int, so
            // the file size is converted to int first.
            int nFileSize = XPConvert.ToInteger(fInput.GetFileSize());
            XPFileInputStream fsInput = new XPFileInputStream(filePath);
            byte[] barFile = new byte[nFileSize];
            // The file is read into memory here, so the remote call below works on a copy rather
            // than on the open file.
            fsInput.Read(barFile, 0, nFileSize);
            // The file is closed before the remote import starts, so it is not held open during
            // the network call.
            fsInput.Close();
            // The stream overload repeats the null and empty checks and makes the remote call. The
            // flags are passed through in the same order.
            importPackage(new XPInputStream(new ByteArrayInputStream(barFile)), overwriteObjects, overwriteServers, importACLs);
        }
        catch (Exception e)
        {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
    }

    /**
     * This method imports package from the input stream.
     * It will overwrite all the objects, not overwrite any servers and import ACLs
     *  
     * 
     * @param inStream Input stream object
     * @exception com.lansadex.openfoundation.util.XPNullPointerException Could be thrown if the input is null
	 * @exception com.lansadex.openfoundation.util.XPIllegalArgumentException Could be thrown if the input data is non-existent or empty file/stream
     * @exception com.lansadex.remote.prc.migration.XPInvalidFormatException Could be thrown if the input data is in wrong format
     * @exception com.lansadex.remote.prc.migration.XPMigrationSecurityException Could be thrown if a security problem is encountered
     * @exception com.lansadex.remote.prc.migration.XPObjectNotFoundException Could be thrown if any of the involved object is missing
     * @exception com.lansadex.remote.prc.migration.XPMigrationWebServiceException Could be thrown if web service exception is encountered
     * @exception com.lansadex.remote.prc.migration.XPMigrationException Could be thrown if the operation fails
     * @exception com.lansadex.openfoundation.extension.XPRemoteException Could be thrown for transport exception
     */
    public void importPackage(XPInputStream inStream) throws 
                                        XPNullPointerException,
                                        XPIllegalArgumentException,
                                        XPInvalidFormatException,
                                        XPMigrationSecurityException,
                                        XPObjectNotFoundException,
                                        XPMigrationWebServiceException,
                                        XPMigrationException,
                                        XPRemoteException
    {
        // These are the same defaults as the single-argument file overload: overwrite objects,
        // keep servers, import ACLs.
        importPackage(inStream, true, false, true);
    }

    /**
     * This method imports package from the input stream.
     * It will not overwrite any servers and will import ACLs; the 2nd parameter determines whether objects are overwritten
     * 
     * @param inStream Input stream object
     * @param overwriteObjects Overwrite portal objects
     * @exception com.lansadex.openfoundation.util.XPNullPointerException Could be thrown if the input is null
	 * @exception com.lansadex.openfoundation.util.XPIllegalArgumentException Could be thrown if the input data is non-existent or empty file/stream
     * @exception com.lansadex.remote.prc.migration.XPInvalidFormatException Could be thrown if the input data is in wrong format
     * @exception com.lansadex.remote.prc.migration.XPMigrationSecurityException Could be thrown if a security problem is encountered
     * @exception com.lansadex.remote.prc.migration.XPObjectNotFoundException Could be thrown if any of the involved object is missing
     * @exception com.lansadex.remote.prc.migration.XPMigrationWebServiceException Could be thrown if web service exception is encountered
     * @exception com.lansadex.remote.prc.migration.XPMigrationException Could be thrown if the operation fails
     * @exception com.lansadex.openfoundation.extension.XPRemoteException Could be thrown for transport exception
     */
    public void importPackage(XPInputStream inStream, boolean overwriteObjects) throws 
                                        XPNullPointerException,
                                        XPIllegalArgumentException,
                                        XPInvalidFormatException,
                                        XPMigrationSecurityException,
                                        XPObjectNotFoundException,
                                        XPMigrationWebServiceException,
                                        XPMigrationException,
                                        XPRemoteException
    {
        // Servers are never overwritten here and ACLs are always imported. Only the object flag
        // comes from the caller.
        importPackage(inStream, overwriteObjects, false, true);
    }

    /**
     * This method imports package from the input stream.
     * 
     * @param inStream Input stream object
     * @param overwriteObjects Overwrite portal objects
     * @param overwriteServers Overwrite source portal objects with data about servers to which they connect to retrieve data
     * @param importACLs If importing portal ACL objects or not
     * @exception com.lansadex.openfoundation.util.XPNullPointerException Could be thrown if the input is null
	 * @exception com.lansadex.openfoundation.util.XPIllegalArgumentException Could be thrown if the input data is non-existent or empty file/stream
     * @exception com.lansadex.remote.prc.migration.XPInvalidFormatException Could be thrown if the input data is in wrong format
     * @exception com.lansadex.remote.prc.migration.XPMigrationSecurityException Could be thrown if a security problem is encountered
     * @exception com.lansadex.remote.prc.migration.XPObjectNotFoundException Could be thrown if any of the involved object is missing
     * @exception com.lansadex.remote.prc.migration.XPMigrationWebServiceException Could be thrown if web service exception is encountered
     * @exception com.lansadex.remote.prc.migration.XPMigrationException Could be thrown if the operation fails
     * @exception com.lansadex.openfoundation.extension.XPRemoteException Could be thrown for transport exception
     */
    public void importPackage(XPInputStream inStream, boolean overwriteObjects, boolean overwriteServers, boolean importACLs) throws 
                                        XPNullPointerException,
                                        XPIllegalArgumentException,
                                        XPInvalidFormatException,
                                        XPMigrationSecurityException,
                                        XPObjectNotFoundException,
                                        XPMigrationWebServiceException,
                                        XPMigrationException,
                                        XPRemoteException
    {
        // Failures here, including the argument check, are rethrown only after passing through the
        // translation policy.
        try
        {
            // A null stream, or one reporting no available bytes, is rejected before any remote
            // call is made.
            if ( (inStream == null) || (inStream.GetAvailableBytes() <= 0) )
        		throw new XPIllegalArgumentException();
                
            //Instantiate XPBinaryContainer
            IXPPortalMigrationProcedures migProc = session.getMigrationProcedures();
            // The stream is wrapped rather than read here. The name and type passed are fixed
            // literals, not taken from the package.
            XPBinaryContainer data = new XPBinaryContainer("docName", "docType", inStream);
            // The session login token is sent with every import. The three flags go to the server
            // unchanged.
            migProc.importPackage(session.getLoginToken(), data, overwriteObjects, overwriteServers, importACLs);
        }
        catch (Exception e)
        {
            // Transport-level exceptions become the public exception types declared by this
            // method.
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
    }



}
