/*
 * Wraps a remote search port behind IXPSearchProcedures. The constructor resolves the port from
 * the given URL once, and each portalSearch call converts the request, calls the port and converts
 * the results back. Remote failures are logged and translated. An Axis fault whose detail or fault
 * string matches a known server fingerprint becomes an XPSearchException carrying the fault code,
 * string and detail. Any other remote failure becomes an XPRemoteException. The logger brackets
 * every call, and its after hook runs in a finally block.
 */
package com.lansadex.remote.prc.search.soap;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.instrumentation.PRCLogger;
import com.lansadex.remote.prc.procedural.xp.XPServiceException;
import com.lansadex.remote.prc.search.procedural.xp.IXPSearchProcedures;
import com.lansadex.remote.prc.search.procedural.xp.XPPortalSearchRequest;
import com.lansadex.remote.prc.search.procedural.xp.XPSearchException;
import com.lansadex.remote.prc.search.procedural.xp.XPSearchResults;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SearchProcedures implements IXPSearchProcedures {
    
    private XPURL url;
    /**
     * Resolved once in the constructor and reused by every portalSearch call.
     */
    private SearchAPI searchAPIPort;
    
    public SearchProcedures(XPURL url){
        this.url = url;
        
        try {
            // A ServiceException is rethrown as XPServiceException, so construction fails instead
            // of leaving the port null; since the constructor declares no throws clause,
            // XPServiceException must be unchecked.
            searchAPIPort =  (new SearchAPIServiceLocator()).getSearchAPI(url.GetUnderlyingObject());
        }
        catch(ServiceException e){
            throw new XPServiceException(e);
        }  
    }
    
    //
    //IXPSearchProcedures Methods
    //
	public XPSearchResults portalSearch(String loginToken,
			XPPortalSearchRequest searchRequest) 
    throws XPRemoteException, XPSearchException{
        PRCLogger logger = PRCLogger.ForSearch();
        // Paired with AfterRemoteCall in the finally block, so the hook runs whether the call
        // returns or throws.
        logger.BeforeRemoteCall();
        try {
        	PortalSearchRequest request = HelperClassConverter.xpPortalSearchRequestToPortalSearchRequest(searchRequest);
            SearchResults searchResults = searchAPIPort.portalSearch(loginToken, request);
            XPSearchResults xpSearchResults = HelperClassConverter.searchResultsToXPSearchResults(searchResults);
			return xpSearchResults;
		}catch(RemoteException e){
			logger.LogException(e);
			// Only Axis faults carry a fault code, fault string and detail elements, so only they
			// can be recognised as search errors.
			if(e instanceof AxisFault){
				AxisFault axisFault = (AxisFault)e;
				if(isSearchException(axisFault)){
					String faultcode = axisFault.getFaultCode().getLocalPart();
					String faultstring = axisFault.getFaultString();
					// The detail text joins the text of every detail element into one string.
					String faultdetail = getFautDetailAsString(axisFault);
					throw new XPSearchException(faultcode,faultstring,faultdetail);
				}			
				// A fault without a search fingerprint keeps the whole AxisFault as the cause.
				throw new XPRemoteException(axisFault);
			}
			throw new XPRemoteException(e);
		}
		finally {
            logger.AfterRemoteCall();
        }	
    }

	
	/** Gets the fault detail as a string
	 * @param axisFault
	 * @return the detail as a string
	 */
	private static String getFautDetailAsString(AxisFault axisFault) {
		StringBuffer detailBuffer = new StringBuffer();	
		// For each detail element, the text of its first child node is appended if it has one,
		// otherwise the element's own node value; there are no separators between elements.
		Element[] elements =  axisFault.getFaultDetails();
		for(int i =0;i<elements.length;i++){
			Element element = (Element)elements[i];
			Node firstChild = element.getFirstChild();
			if(null != firstChild){
				detailBuffer.append(firstChild.getNodeValue());
			}else{
				detailBuffer.append(element.getNodeValue());
			}
		}
		String faultdetail = detailBuffer.toString();
		return faultdetail;
	}
	
	//Recognizes search exceptions by looking for known fingerprints in the fault detail and fault string
	private static boolean isSearchException(AxisFault axisFault) {
		//This is what the java ws server exception start with
		String JAVA_WS_SERVER_EXCEPTION_FINGERPRINT = "com.lansadex.server.";
		String JAVA_SOAP_EXCEPTION_FINGERPRINT = "com.lansadex.soap.search.";
		String DOTNET_WS_SERVER_EXCEPTION_FINGERPRINT = "Server was unable to process request.";
		
		// The detail is checked first, for the two Java fingerprints; the fault string is read
		// only when neither matches.
		String faultDetail = getFautDetailAsString(axisFault);
		// Matching is by substring anywhere in the text, so a detail such as
		// "com.lansadex.server." followed by any class name is recognised.
		if(faultDetail.indexOf(JAVA_WS_SERVER_EXCEPTION_FINGERPRINT) != -1){
			return true;
		}
		if(faultDetail.indexOf(JAVA_SOAP_EXCEPTION_FINGERPRINT) != -1){
			return true;
		}
		String faultString = axisFault.getFaultString();
		//This is what the dotnet ws server exception start with
		if(faultString.indexOf(DOTNET_WS_SERVER_EXCEPTION_FINGERPRINT) != -1){
			return true;
		}
		// Faults matching no fingerprint are reported as plain remote failures by the caller.
		return false;	
	}
	    
}
