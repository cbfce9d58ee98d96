package com.lansadex.remote.prc.soap;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.instrumentation.PRCLogger;
import com.lansadex.remote.prc.procedural.xp.IXPPortletProcedures;
import com.lansadex.remote.prc.procedural.xp.XPNamedValue;
import com.lansadex.remote.prc.procedural.xp.XPServiceException;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * This is a implementation of a wrapper interface to access the PRC
 * portlet methods. It is implemented with instrumentation
 *
 */
public class PortletProcedures implements IXPPortletProcedures {
	
	private String url;
	/**
	 * One stub shared by every call on this wrapper and assigned only in the constructor.
	 */
	private PortletAPI portletAPIPort;
	/**
	 * Component name passed to every PRCLogger created in this class.
	 */
	private static final String PORTLET = "Portlet";
	
	/**
	 * Constructor for the wrapper
	 * @param sURL The url for the web service
	 * @throws XPMalformedURLException If the url is malformed
	 * @throws XPServiceException If any underlying exceptions occurs
	 */
	public PortletProcedures(String sURL) throws XPMalformedURLException{
		// Save the portlet web servcie URL string in a member variable and
		// initialize the web services
		url = sURL;
		URL serviceURL;
		try {
			// The string is parsed before any Axis objects are built, so a bad URL is reported as
			// XPMalformedURLException.
			serviceURL = new URL(sURL);
		} catch (MalformedURLException e) {
			throw new XPMalformedURLException(e);
		}
		try {
			// The stub is bound to sURL rather than the locator's default address. The locator
			// gives null instead of throwing when the stub cannot be built, and that value is
			// stored as it is.
			portletAPIPort = (new PortletAPIServiceLocator()).getPortletAPI(serviceURL); 
		} catch (ServiceException e) {
			throw new XPServiceException(e);
		}
	}
	
	/**
	 * update a new value that customize community settings. 
	 * @param sLoginToken Login Token
	 * @param nPortletID	PortletID
	 * @param nCommunityID Community ID
	 * @param aCommunitySettings community value
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public void UpdateCommunitySettings(String sLoginToken, int nPortletID,	int nCommunityID, XPNamedValue[] aCommunitySettings) throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "UpdateCommunitySettings");						
		
		// Called before the try, so AfterRemoteCall in finally runs only after this call has
		// returned normally.
		logger.BeforeRemoteCall();
	    try
	    {
	    	NamedValue[] converted;
	    	// Conversion runs inside the instrumented span. Only RemoteException is logged and
	    	// wrapped, so unchecked errors raised here pass through unlogged, though finally still
	    	// runs.
	    	converted = HelperClassConverter.XPNamedValueArrayToNamedValueArray(aCommunitySettings);
	    	portletAPIPort.updateCommunitySettings(sLoginToken, nPortletID, nCommunityID, converted);
	    	
	    }
	    catch (RemoteException e)
	    {
	    	// Logged before it is wrapped, so the log records the original SOAP exception.
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	// Runs on success and on every exception, so each BeforeRemoteCall is paired with
	    	// exactly one AfterRemoteCall.
	    	logger.AfterRemoteCall();
	    }
	}
		
	/**
	 * read the customized community settings.
	 * @param sLoginToken Login Token
	 * @param nPortletID	PortletID
	 * @param nCommunityID Community ID
	 * @return XPNamedValue[] the customized community settings
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public XPNamedValue[] ReadCommunitySettings(String sLoginToken, int nPortletID,	int nCommunityID) throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "ReadCommunitySettings");						
		
		logger.BeforeRemoteCall();
	    try
	    {
	    	NamedValue[] returnValue;
	    	XPNamedValue[] converted;
	    	
	    	// The SOAP NamedValue array returned by the server is converted to XPNamedValue before
	    	// it reaches the caller.
	    	returnValue = portletAPIPort.readCommunitySettings(sLoginToken, nPortletID, nCommunityID);
	    	converted = HelperClassConverter.NamedValueArrayToXPNamedValueArray(returnValue);
	    	// finally still runs after this return, so instrumentation closes after the conversion
	    	// has finished.
	    	return converted;
	    }
	    catch (RemoteException e)
	    {
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	logger.AfterRemoteCall();
	    }
	}

	/**
	 * add portlet to page.
	 * @param sLoginToken Login Token
	 * @param nPortletID	PortletID
	 * @param nCommunityID Community ID
	 * @param nPageID ID of communtiy page 
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public void AddPortletToPage(String sLoginToken, int nPortletID, int nCommunityID, int nPageID) throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "AddPortletToPage");						
		
		logger.BeforeRemoteCall();
	    try
	    {
	    	// No conversion is needed, because every argument is a plain string or int.
	    	portletAPIPort.addPortletToPage(sLoginToken, nPortletID, nCommunityID, nPageID);
	    	
	    }
	    catch (RemoteException e)
	    {
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	logger.AfterRemoteCall();
	    }
	}
	
	/**
	 * build link. 
	 * @param sLoginToken Login Token
	 * @param nObjectID	Object ID
	 * @param nClassID ID of the class of object  
	 * @param nCommunityID ID of the community
	 * @param sURL Url in the form of string
	 * @return String string of the gateway link
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public String BuildGatewayLink(String sLoginToken, int nObjectID, int nClassID, int nCommunityID, String sURL) throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "BuildGatewayLink");						
		
		logger.BeforeRemoteCall();
	    try
	    {
	    	// The remote result is computed before finally runs, so AfterRemoteCall follows the
	    	// completed call.
	    	return portletAPIPort.buildGatewayLink(sLoginToken, nObjectID, nClassID, nCommunityID, sURL);	    	
	    }
	    catch (RemoteException e)
	    {
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	logger.AfterRemoteCall();
	    }
	}

	/**
	 * create Portlet. 
	 * @param sLoginToken Login Token
	 * @param nFolderID	Folder ID
	 * @param sName name of portlet  
	 * @param sDesc desc of portlet
	 * @param nAlign align of portlet
	 * @param nTemplateID object ID of portlet template
	 * @param nvAdminSettings admin settings for the portlet
	 * @return int ID of portlet
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public int CreatePortlet(String sLoginToken, int nFolderID, String sName, String sDesc, int nAlign, int nTemplateID, XPNamedValue[] nvAdminSettings) throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "CreatePortlet");						
		
		logger.BeforeRemoteCall();
	    try
	    {
	    	NamedValue[] converted;
	    	// The admin settings are converted before the call, and the server's new portlet ID is
	    	// returned unchanged.
	    	converted = HelperClassConverter.XPNamedValueArrayToNamedValueArray(nvAdminSettings);
	    	return portletAPIPort.createPortlet(sLoginToken, nFolderID, sName, sDesc, nAlign, nTemplateID, converted);	    	
	    }
	    catch (RemoteException e)
	    {
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	logger.AfterRemoteCall();
	    }
	}

	/**
	 * create Portlet Template. 
	 * @param sLoginToken Login Token
	 * @param nFolderID	Folder ID
	 * @param sName name of portlet template 
	 * @param sDesc description of portlet template
	 * @param nAlign align of portlet template
	 * @param nWebServiceID ID of web service template
	 * @param nvAdminSettings admin settings for the portlet
	 * @return int ID of portlet template
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public int CreatePortletTemplate(String sLoginToken, int nFolderID, String sName, String sDesc, int nAlign, int nWebServiceID, XPNamedValue[] nvAdminSettings) throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "CreatePortletTemplate");						
		
		logger.BeforeRemoteCall();
	    try
	    {
	    	NamedValue[] converted;
	    	// Same conversion as CreatePortlet; the ID returned is the new template's.
	    	converted = HelperClassConverter.XPNamedValueArrayToNamedValueArray(nvAdminSettings);
	    	return portletAPIPort.createPortletTemplate(sLoginToken, nFolderID, sName, sDesc, nAlign, nWebServiceID, converted);	    	
	    }
	    catch (RemoteException e)
	    {
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	logger.AfterRemoteCall();
	    }
	}
	
	/**
	 * delete Portlet. 
	 * @param sLoginToken Login Token
	 * @param nPortletID ID of portlet
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public void DeletePortlet(String sLoginToken, int nPortletID) throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "DeletePortlet");						
		
		logger.BeforeRemoteCall();
	    try
	    {
	    	// Same wrap-and-log pattern without conversion; any server-side failure surfaces as
	    	// XPRemoteException.
	    	portletAPIPort.deletePortlet(sLoginToken, nPortletID);	    	
	    }
	    catch (RemoteException e)
	    {
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	logger.AfterRemoteCall();
	    }
	}

	/**
	 * delete Portlet Template. 
	 * @param sLoginToken Login Token
	 * @param nPortletTemplateID ID of portlet template
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public void DeletePortletTemplate(String sLoginToken, int nPortletTemplateID) throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "DeletePortletTemplate");						
		
		logger.BeforeRemoteCall();
	    try
	    {
	    	portletAPIPort.deletePortletTemplate(sLoginToken, nPortletTemplateID);	    	
	    }
	    catch (RemoteException e)
	    {
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	logger.AfterRemoteCall();
	    }
	}
	
	/**
	 * get the version information of the PRC API service
	 * @return String the version information	 
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public String GetVersionInfo() throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "GetVersionInfo");						
		
		logger.BeforeRemoteCall();
	    try
	    {
	    	// The version query passes no login token.
	    	return portletAPIPort.getVersionInfo();	    		    	
	    }
	    catch (RemoteException e)
	    {
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	logger.AfterRemoteCall();
	    }
	}

	/**
	 * read portlet settings. 
	 * @param sLoginToken Login Token
	 * @param nPortletID ID of portlet
	 * @return XPNamedValue[] admin settings of the portlet
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public XPNamedValue[] ReadPortletSettings(String sLoginToken, int nPortletID) throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "ReadPortletSettings");		

	    logger.BeforeRemoteCall();
	    try
	    {
	    	NamedValue[] returnValue;
	    	XPNamedValue[] converted;
	    	
	    	returnValue = portletAPIPort.readPortletSettings(sLoginToken, nPortletID);
	    	// The converted array holds the portlet's admin settings as read from the server.
	    	converted = HelperClassConverter.NamedValueArrayToXPNamedValueArray(returnValue);
	    	return converted;
	    }
	    catch (RemoteException e)
	    {
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	logger.AfterRemoteCall();
	    }
	}
	
	/**
	 * read portlet template settings. 
	 * @param sLoginToken Login Token
	 * @param nTemplateID ID of portlet template
	 * @return XPNamedValue[] admin settings of the portlet template
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public XPNamedValue[] ReadPortletTemplateSettings(String sLoginToken, int nTemplateID) throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "ReadPortletTemplateSettings");						
		
		logger.BeforeRemoteCall();
	    try
	    {
	    	NamedValue[] returnValue;
	    	XPNamedValue[] converted;
	    	
	    	returnValue = portletAPIPort.readPortletTemplateSettings(sLoginToken, nTemplateID);
	    	// Template settings use the same conversion as portlet settings.
	    	converted = HelperClassConverter.NamedValueArrayToXPNamedValueArray(returnValue);
	    	return converted;
	    	
	    }
	    catch (RemoteException e)
	    {
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	logger.AfterRemoteCall();
	    }
	}

	/**
	 * update the settings of portlet. 
	 * @param sLoginToken Login Token
	 * @param nPortletID ID of portlet
	 * @param sName name of portlet
	 * @param sDesc desc of portlet
	 * @param nAlign align of portlet
	 * @param nvAdminSettings admin settings that will be passed to the portlet template object
	 *		  the portlet template object use this object to customize the layout.
	 * 		  
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public void UpdatePortlet(String sLoginToken, int nPortletID, String sName, String sDesc, int nAlign, XPNamedValue[] nvAdminSettings) throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "UpdatePortlet");						
		
		logger.BeforeRemoteCall();
	    try
	    {
	    	NamedValue[] converted;
	    	// The converted settings are sent along with the new name, description and alignment
	    	// in one call.
	    	converted = HelperClassConverter.XPNamedValueArrayToNamedValueArray(nvAdminSettings);
	    	portletAPIPort.updatePortlet(sLoginToken, nPortletID, sName, sDesc, nAlign, converted);	    	
	    }
	    catch (RemoteException e)
	    {
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	logger.AfterRemoteCall();
	    }
	}
	
	/**
	 *  update the settings of portlet template. 
	 * @param sLoginToken Login Token
	 * @param nPortletID ID of portlet
	 * @param sName name of portlet
	 * @param sDesc desc of portlet
	 * @param nAlign align of portlet
	 * @param nvAdminSettings admin settings that will be passed to the portlet template object
	 *		  the portlet template object use this object to customize the layout.
	 * 		  
	 * @throws XPRemoteException If any remote exception occurs
	 */
	public void UpdatePortletTemplate(String sLoginToken, int nPortletID, String sName, String sDesc, int nAlign, XPNamedValue[] nvAdminSettings) throws XPRemoteException{
		// Instrumentation
		PRCLogger logger = new PRCLogger(PORTLET, "UpdatePortletTemplate");						
		
		logger.BeforeRemoteCall();
	    try
	    {
	    	NamedValue[] converted;
	    	// nPortletID is forwarded as the first ID argument of updatePortletTemplate.
	    	converted = HelperClassConverter.XPNamedValueArrayToNamedValueArray(nvAdminSettings);
	    	portletAPIPort.updatePortletTemplate(sLoginToken, nPortletID, sName, sDesc, nAlign, converted);	    	
	    }
	    catch (RemoteException e)
	    {
	    	logger.LogException(e);
            throw new XPRemoteException(e);
	    }
	    finally
	    {
	    	logger.AfterRemoteCall();
	    }
	}

}
