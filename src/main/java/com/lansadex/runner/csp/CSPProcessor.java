/*
 * Prepares a request forwarded to a remote server with CSP headers and reads back the session
 * preferences that server asks to set. ProcessCSPRequest reads the proxy-pass count and earlier
 * instance UUIDs, strips those and the outgoing CSP headers, then writes fresh ones: gateway type,
 * version, pass chain, session preferences, roles, pagelet attributes, aggregation mode, user info
 * and the gateway-specific config. ProcessCSPResponse stores only those returned session
 * preferences that the resource allows. The private helpers share one naming rule for instance
 * headers, PT-Proxy-instance plus a zero-based index, which keeps the chain consistent across
 * nested proxy passes.
 */
package com.lansadex.runner.csp;

import com.lansadex.openfoundation.util.IXPDictionary;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.impl.transformers.CharsetConverter;
import com.lansadex.runner.impl.transformers.PTURIConstants;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.pagelets.PageletParametersTransportType;
import com.lansadex.runner.pagelets.PageletRequest;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class CSPProcessor
	extends PTRunnerObject
	implements	ICSPProcessor
{
	
	/**
	 * SOAP API address read from CSPConfigData at construction; written as PT-SOAP-API-URI in the
	 * gateway-specific config.
	 */
	public String m_portalSOAPAPIURL;
	
	/**
	 * Supplies the image server, host page, return and stylesheet URIs for the gateway-specific
	 * config.
	 */
	protected PTURIConstants	m_PTURIConstants;
	
	public CSPProcessor(IRunnerApplication application){
		this(application, "CSPProcessor");
		m_PTURIConstants = new PTURIConstants();
	}
	
	public CSPProcessor(IRunnerApplication application, String strComponentName){
		super(application, strComponentName);
		CSPConfigData data = new CSPConfigData(application);
		m_portalSOAPAPIURL = data.getPortalSOAPAPIURL();
		m_PTURIConstants = new PTURIConstants();
	}

	
	// If a pagelet is passed in, we are handling a pagelet request; if not, it is a plain
	// resource request.
	public void ProcessCSPRequest (IProxyUserSession session, IPTWrappedRequest browserRequest, IOKHttpRequest remoterequest, IRunnerResource resource, ISessionPrefs sessionPrefs, PageletRequest pagelet, boolean bJSRefresh, IIntermoduleData intermoduleData){
		
		// Get the number of previous proxy passes, and uuids for any
		// previous proxy instances:
		int iNumPreviousProxyPasses = 0;
		// The count and UUIDs must be read before the removal steps below, because
		// removeCSPHeaders also deletes PT-Proxy-Passes and removePrevProxyHeaders deletes the
		// instance headers.
		iNumPreviousProxyPasses = getNumPrevProxyPasses(remoterequest);		
		HashMap<Object, String> mPreviousProxyInstanceUUIDs = getPrevProxyInstanceUUIDs(remoterequest, iNumPreviousProxyPasses);
			
		// Remove all CSP headers from the incoming request:
		removePrevProxyHeaders(remoterequest, iNumPreviousProxyPasses, mPreviousProxyInstanceUUIDs);
		removeCSPHeaders(remoterequest);
						
		// Are we servicing a portlet request or a legacy resource request?
		boolean bPageletRequest = null != pagelet;
		
		// Common CSP Headers for all requests:
		remoterequest.GetRequestHeaders().SetHeader(CSPHeaders.GATEWAY_TYPE.toString(), CSPConstants.CSP_GATEWAY_TYPE_PROXY_VALUE);
		remoterequest.GetRequestHeaders().SetHeader(CSPHeaders.PROTOCOL_VERSION.toString(), CSPConstants.CSP_VERSION_VALUE);
		
		// Increment the number of proxy passes and add the headers:
		int currNumOfProxyInstancePasses = iNumPreviousProxyPasses + 1;
		// Example: with 2 earlier passes, PT-Proxy-Passes becomes 3, PT-Proxy-instance0 and
		// PT-Proxy-instance1 are written back with their old UUIDs, and this instance's UUID goes
		// into PT-Proxy-instance2.
		remoterequest.GetRequestHeaders().SetHeader(CSPHeaders.PROXY_INSTANCE_PASSES.toString(), new Integer(currNumOfProxyInstancePasses).toString());
		if(iNumPreviousProxyPasses > 0){
			for(int i = 0; i< iNumPreviousProxyPasses; i++){
				// Only collected indices are restored; an index whose header read threw is absent
				// from the map and is skipped.
				if(mPreviousProxyInstanceUUIDs.containsKey(new Integer(i))){
					String uuidinstanceheader = CSPHeaders.PROXY_INSTANCE.toString() + new Integer(i).toString();
					String uuid = mPreviousProxyInstanceUUIDs.get(new Integer(i));
					remoterequest.GetRequestHeaders().SetHeader(uuidinstanceheader, uuid);
				}
			}
		}
		// The index of this instance equals the earlier pass count, so it follows directly after
		// the restored chain.
		String uuidinstanceheader = CSPHeaders.PROXY_INSTANCE.toString() + new Integer(currNumOfProxyInstancePasses-1).toString();
		remoterequest.GetRequestHeaders().SetHeader(uuidinstanceheader, m_application.getInstanceUUIDAsString());
		
		// Add the session preferences which are standard to all requests:
		List<String> prefNames = resource.getCSPSettings().getSessionPrefNames();
		// The lookup result is read as two rows, names then values; preferences with null or empty
		// values are dropped by GetHashtableFromArray.
		IXPDictionary dictNameValuePairs = GetHashtableFromArray (sessionPrefs.LookupSessionPreferences(session,prefNames,true,false));
		remoterequest.AddSettingsCollection(CSPHeaders.SESSIONPREFS.toString(), CSPHeaders.SETSESSIONPREFS.toString(),dictNameValuePairs);
		
		// Add roles.
		AddRolesHeader(remoterequest, pagelet, intermoduleData);	
		
		// Pagelet and Nonpagelet Request Data
		AddPageletAttributes(remoterequest, resource, pagelet);
		
		// Write an aggregation mode header.
		// {Multiple, Single, Refresh}
		
		String aggregationMode;
		
		// A pagelet with refresh gives Refresh, a pagelet without refresh gives Multiple, and a
		// plain resource gives Single.
		if (bPageletRequest) {
			// It's a pagelet request.
			if (bJSRefresh) {
				// It's a pagelet refresh - refresh type of aggregation.
				aggregationMode = CSPConstants.CSP_REFRESH_AGGREGATION;
			} else {
				// It's a (normal) mulitple pagelet request.
				aggregationMode = CSPConstants.CSP_MULTIPLE_AGGREGATION;
			}
		} else {
			// It's a plain resource (non-pagelet) request - use single mode
			aggregationMode = CSPConstants.CSP_SINGLE_AGGREGATION;
		}
		
		remoterequest.GetRequestHeaders().SetHeader(CSPHeaders.AGGREGATION_MODE.toString(), aggregationMode);
		
		// Authenticated Only
		boolean bIsGuestUser = session.isAnonymous();
		// User profile data and the login token are sent only for a signed-in user; anonymous
		// sessions skip both.
		if (!bIsGuestUser){
			// Add data from the user profile:
			XPHashtable userProfileNamesValues = getUserProfileData (session, resource);
			// getUserProfileData yields null when the resource lists no user-info names, and that
			// value is passed on as is.
			remoterequest.AddSettingsCollection(CSPHeaders.USERINFOSETTINGS.toString(), "", userProfileNamesValues);
			if (resource.getCSPSettings().isSendLoginToken()){
				remoterequest.GetRequestHeaders().SetHeader(CSPHeaders.SESSION_TOKEN.toString(), session.getSecuritySession().getLoginToken());
			}
		}
		
		// Written for every request, guest or not; its guest flag carries the anonymous state
		// instead.
		AddGatewaySpecificConfig(remoterequest, intermoduleData, session, pagelet, browserRequest);
	}
	

	/**
	 * Reads the settings the remote server returned under the session-preference header and stores
	 * each one whose decoded name is on the resource's allowed list; the rest are logged and
	 * ignored. Nothing happens when the server returned none.
	 */
	public void ProcessCSPResponse(IProxyUserSession session, IOKHttpRequest remoterequest, IRunnerResource resource, ISessionPrefs sessionPrefs){

		// First, write session prefs if they exist and are allowed by the current resource:
		

		IXPDictionary hashSettings = remoterequest.GetNewSettings(CSPHeaders.SESSIONPREFS.toString());
		
		List<String> sessionPrefNames = resource.getCSPSettings().getSessionPrefNames();
	
		if (null != hashSettings){
			IXPEnumerator xpKeys = hashSettings.GetKeys();
			int iRow = 0;
			while (xpKeys.MoveNext()){
				String strKey = XPConvert.ToString(xpKeys.GetCurrent());
				String strValue = XPConvert.ToString(hashSettings.GetElement(strKey));
				XPStringBuilder decodedName = new XPStringBuilder();
				// The allow-list check uses the decoded name, while the preference is stored under
				// the key as received.
				CharsetConverter.GetInstance(m_application).PercentUtoBSTR(strKey,decodedName);
				if (IsInPrefList(decodedName.toString(), sessionPrefNames)){
					sessionPrefs.AddSessionPreference(session, strKey, strValue, false);
				}
				else{
					m_logger.Info("Resource tried to set a session preference named '{0}' that was not found in the list of allowed preferences for this resource. The preference will not be stored on the session.", strKey);
				}
				iRow++;
			}
		}

	}

	
	// Returns the number of proxy passes marked on the incoming request:
	public int getNumProxyPasses(IOKHttpRequest remoterequest){
		// Applies the same contiguity limit as ProcessCSPRequest, so a claimed count larger than
		// the instance headers present is reduced.
		return getNumPrevProxyPasses(remoterequest);
	}
	
	
	// Returns the proxy instance uuid's on the incoming request:
	public HashMap<Object, String> getProxyInstanceUUIDs(IOKHttpRequest remoterequest){
		int prevProxyPasses = getNumPrevProxyPasses(remoterequest);
		HashMap<Object, String> pproxyuuids = getPrevProxyInstanceUUIDs(remoterequest, prevProxyPasses);
		return pproxyuuids;
	}
	
	// Removes previous instance proxy headers:
	public void removeProxyInstanceHeaders(IOKHttpRequest remoterequest){
		int prevProxyPasses = getNumPrevProxyPasses(remoterequest);
		// With no earlier passes there are no instance headers to collect or remove.
		if(prevProxyPasses>0){
			HashMap<Object, String> pproxyuuids = getPrevProxyInstanceUUIDs(remoterequest, prevProxyPasses);
			removePrevProxyHeaders(remoterequest, prevProxyPasses, pproxyuuids);
		}
	}
	
	private void AddRolesHeader(IOKHttpRequest _remoteRequest, PageletRequest _pagelet, IIntermoduleData _intermoduleData) {
		// Pagelet roles take precedence; for a plain resource the roles matched for the requested
		// resource are used, so _intermoduleData must be non-null when _pagelet is null.
		final List<String> rolesList = (_pagelet != null) ? _pagelet.GetRoles() : _intermoduleData.getRolesMatchedForRequestedResource();
		// Six characters per role is only a starting size for the builder.
		StringBuilder sb = new StringBuilder(rolesList.size() * 6);
		
		for (String role : rolesList) {
			sb.append(CharsetConverter.GetInstance(m_application).WSTR2PercentU(role));
			sb.append(CSPConstants.GSC_SEPARATOR);
		}
		
		// drop the trailing separator
		if (sb.length() > 0) {
			// Example: roles a and b build a,b, and become a,b; an empty role list leaves the
			// header value empty.
			sb.deleteCharAt(sb.length() - 1);
		}
		_remoteRequest.GetRequestHeaders().SetHeader(CSPHeaders.ROLES.toString(), sb.toString());
	}
	
	private void AddPageletAttributes (IOKHttpRequest _remoteRequest, IRunnerResource _resource, PageletRequest _pagelet ){
		// Only a pagelet request with a resolved pagelet definition carries attributes.
		if (_pagelet == null || _pagelet.GetPagelet() == null){
			return;
		}
		else{
			PageletParametersTransportType transport = _pagelet.GetPagelet().getParametersTransport();
			String strHeader = null;
			String strSetHeader = null; 
			Map<String, String> attributes = _pagelet.GetAttributes();
			// HTTP transport and empty or missing attributes send nothing here; any other
			// transport sends the attributes, keys and values passed through WSTR2PercentU, as a
			// settings collection.
			if (transport != PageletParametersTransportType.HTTP && attributes != null && !attributes.isEmpty()){
				IXPDictionary attributesDict = new XPHashtable ();
				for (String key : attributes.keySet()){
					String strEncodedKey = CharsetConverter.GetInstance(m_application).WSTR2PercentU(key);
					String strEncodedValue = CharsetConverter.GetInstance(m_application).WSTR2PercentU(attributes.get(key));
					attributesDict.PutElement(strEncodedKey, strEncodedValue);
				}
				
				// Each transport picks the header and its Set- counterpart; any transport other
				// than these three throws RunnerException with ILLEGAL_ARGUMENT before a header is
				// added.
				switch (transport){
				
					case GLOBAL:
						strHeader = CSPHeaders.GLOBALPREFS.toString();
						strSetHeader = CSPHeaders.SETGLOBALPREFS.toString();
					break;
					case REALM:
					 	strHeader = CSPHeaders.REALMPREFS.toString();
					 	strSetHeader = CSPHeaders.SETREALMPREFS.toString();
					 break;
					case PAGELET_REALM:
						strHeader = CSPHeaders.PAGELETREALMPREFS.toString();
						strSetHeader = CSPHeaders.SETPAGELETREALMPREFS.toString();
					break;
					default : throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "Invalid CSP Pagelet Parameter Transport Type [" + transport.GetTypeID() + "].");

				}
				_remoteRequest.AddSettingsCollection(strHeader, strSetHeader, attributesDict);
			}
		}
	}	
	
	/**
	 * Builds the CSP-Gateway-Specific-Config header as one comma-separated list of key=value
	 * pairs, for example PT-User-Name=u1,PT-Guest-User=0,PT-User-Charset=UTF-8 and so on. The user
	 * name, identifier and host page URI pass through WSTR2PercentU; the image server, return,
	 * stylesheet and SOAP URIs are appended as returned.
	 */
	public void AddGatewaySpecificConfig (IOKHttpRequest _remoteRequest, IIntermoduleData _intermoduleData,  IProxyUserSession _session, PageletRequest _pagelet, IPTWrappedRequest _browserRequest)
	{
		XPStringBuilder sValue = new XPStringBuilder(CSPConstants.INT_AVERAGE_GCS_LENGTH); 
		boolean bPageletRequest = null != _pagelet;
		String sUserName = _session.getUsername();
				
		sValue.Append(CSPGatewaySpecificConfigTypes.USER_NAME).Append(CSPConstants.GSC_EQUALS);
		CharsetConverter.GetInstance(m_application).WSTR2PercentU(sUserName, sValue);
		
		sValue.Append(CSPConstants.GSC_SEPARATOR);
		sValue.Append(CSPGatewaySpecificConfigTypes.GUESTUSER).Append(CSPConstants.GSC_EQUALS);
		if (_session.isAnonymous())
		{
			sValue.Append(CSPConstants.GSC_ISGUESTUSER);
		}
		else
		{
			sValue.Append(CSPConstants.GSC_ISNOTGUESTUSER);
		}
		
		sValue.Append(CSPConstants.GSC_SEPARATOR);
		sValue.Append(CSPGatewaySpecificConfigTypes.USER_CHARSET).Append(CSPConstants.GSC_EQUALS);
		sValue.Append(CSPConstants.GSC_CHARSET_VALUE);
				
		CharsetConverter converter = CharsetConverter.GetInstance(m_application);
		
		// A pagelet request is identified by pagelet name, a resource request by the name of the
		// originally requested resource.
		String strIdentifier = bPageletRequest ? _pagelet.GetPageletName () : _intermoduleData.getOriginalRequestedResource().getName();

		
		sValue.Append(CSPConstants.GSC_SEPARATOR);
		sValue.Append(CSPGatewaySpecificConfigTypes.IDENTIFIER).Append(CSPConstants.GSC_EQUALS);
		converter.WSTR2PercentU(strIdentifier, sValue);

		sValue.Append(CSPConstants.GSC_SEPARATOR);
  		sValue.Append(CSPGatewaySpecificConfigTypes.IMAGESERVER_URI).Append(CSPConstants.GSC_EQUALS);
		sValue.Append(m_PTURIConstants.GetImageServerURI(_intermoduleData));
		
		sValue.Append(CSPConstants.GSC_SEPARATOR);
        sValue.Append(CSPGatewaySpecificConfigTypes.HOSTPAGE_URI).Append(CSPConstants.GSC_EQUALS);        
        converter.WSTR2PercentU(m_PTURIConstants.GetHostPageURI(_intermoduleData),sValue);
        
		sValue.Append(CSPConstants.GSC_SEPARATOR);
        sValue.Append(CSPGatewaySpecificConfigTypes.RETURN_URI).Append(CSPConstants.GSC_EQUALS);
		sValue.Append(m_PTURIConstants.GetReturnURI(_intermoduleData, bPageletRequest));
		
		// IsPortalPresent always returns true, so the stylesheet and SOAP API entries are always
		// included.
		if( IsPortalPresent() )
        {
        	sValue.Append(CSPConstants.GSC_SEPARATOR);
			sValue.Append(CSPGatewaySpecificConfigTypes.STYLESHEET_URI).Append(CSPConstants.GSC_EQUALS);
			sValue.Append(m_PTURIConstants.GetStyleSheetURI(_intermoduleData));

        	sValue.Append(CSPConstants.GSC_SEPARATOR);
			sValue.Append(CSPGatewaySpecificConfigTypes.SOAP_API_URI).Append(CSPConstants.GSC_EQUALS);
			sValue.Append(m_portalSOAPAPIURL);
		}

		sValue.Append(CSPConstants.GSC_SEPARATOR);
		sValue.Append(CSPGatewaySpecificConfigTypes.PAGELET_AND_GADGET_ID).Append(CSPConstants.GSC_EQUALS);
		// Pagelet requests send the pagelet instance ID; resource requests send the fixed resource
		// instance ID 1.
		sValue.Append(bPageletRequest ? _pagelet.GetPageletInstanceID () : CSPConstants.GSC_RESOURCE_INSTANCE_ID);
			
		sValue.Append(CSPConstants.GSC_SEPARATOR);
		// The legacy alignment and content mode entries always carry the constants 0 and 1.
		sValue.Append(CSPGatewaySpecificConfigTypes.LEGACY_ALIGNMENT).Append(CSPConstants.GSC_EQUALS);
		sValue.Append(CSPConstants.GSC_ALIGNMENT_NONE);
		
		sValue.Append(CSPConstants.GSC_SEPARATOR);
		sValue.Append(CSPGatewaySpecificConfigTypes.LEGACY_CONTENT_MODE).Append(CSPConstants.GSC_EQUALS);
		sValue.Append(CSPConstants.GSC_CONTENT_MODE_PORTLET);

		_remoteRequest.GetRequestHeaders().SetHeader(CSPHeaders.GATEWAYSPECIFICCONFIG.toString(), sValue.toString());
		
	}

	private boolean IsPortalPresent ()
	{
		return true;
	}
	
	
	  
	/**
	 * Turns a two-row array, names in row 0 and values in row 1 at the same index, into a table,
	 * keeping only non-empty values. Example: names {a,b} with values {x,null} give {a=x}. A null
	 * array gives an empty table; row 0's length sets the count, so row 1 must be at least as
	 * long.
	 */
	private XPHashtable GetHashtableFromArray(Object[][] aSettings)	{
		if(aSettings == null)
		{
			return new XPHashtable(0);
		}
		XPHashtable hashSettings = new XPHashtable(aSettings[0].length);
		for (int i=0; i < aSettings[0].length; i++)
		{
			String sName = XPConvert.ToString(aSettings[0][i]);
			String sValue = XPConvert.ToString(aSettings[1][i]);
			if(null != sValue && sValue.length() > 0)
			{
				hashSettings.PutElement(sName, sValue);
			}
		}
		return hashSettings;
	}

	/**
	 * Matches when XPStringUtility.Compare returns 0 for any listed name; a null name, null list
	 * or empty list never matches.
	 */
	private boolean IsInPrefList(String strPrefName, List<String> sPrefsList){
		
		if (null==strPrefName||null==sPrefsList||sPrefsList.isEmpty()){
			return false;
		}
		
		for (String sPref:sPrefsList){
			if (0==XPStringUtility.Compare(sPref,strPrefName)){
				return true;
			}
		}
		return false;
	}

	  
	/**
	 * Collects, for each user-info name configured on the resource, the first value of the
	 * matching user attribute; names with no attribute or an empty value array are skipped.
	 * Returns null rather than an empty table when no names are configured.
	 */
	private XPHashtable getUserProfileData (IProxyUserSession session, IRunnerResource resource){
		List<String> propertyNames = resource.getCSPSettings().getUserInfoPrefNames();
		XPHashtable result = null;
		if(null != propertyNames){
			result = new XPHashtable(propertyNames.size());
		    Hashtable<String, Object[]> userAttributes = session.getSecuritySession().getSessionUser().getAttributes();
				
			ListIterator<String> iter = propertyNames.listIterator();
			while (iter.hasNext()){
				String sName = iter.next();
				Object[] attrValueArray = userAttributes.get(sName);
				if(attrValueArray != null && attrValueArray.length > 0){
					result.PutElement(sName, attrValueArray[0]);
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Clears each header in OUTGOING_HEADERS so that a header this pass does not set, such as the
	 * session token for a guest, does not carry over from the incoming request.
	 */
	private void removeCSPHeaders(IOKHttpRequest remoterequest){
		
		for (CSPHeaders header : CSPHeaders.OUTGOING_HEADERS) {
			remoterequest.GetRequestHeaders().RemoveHeader(header.toString());
		}
	}
	
	
	/**
	 * A missing or non-numeric header counts as 0 earlier passes. A negative number is returned as
	 * is. A positive number is limited to the count of contiguous instance headers present.
	 */
	private int getNumPrevProxyPasses(IOKHttpRequest remoterequest){
		int result;
		try{
			String numProxyPassesS = remoterequest.GetRequestHeaders().GetHeader(CSPHeaders.PROXY_INSTANCE_PASSES.toString());
			result = new Integer(numProxyPassesS);
		}catch(Throwable t){
			result = 0; //assume no proxy passes took place before
		}
		int present = 0;
		try{
			// Counts PT-Proxy-instance0, 1 and so on until one is missing or the claimed count is
			// reached. Example: a pass header of 3 with only instance headers 0 and 1 present
			// returns 2.
			while (present < result && null != remoterequest.GetRequestHeaders().GetHeader(CSPHeaders.PROXY_INSTANCE.toString() + present)){
				present++;
			}
		}catch(Throwable t){
		}
		return result > 0 ? present : result;
	}
	
	
	/**
	 * Maps each index from 0 to numPrevProxyPasses-1 to the value of PT-Proxy-instance plus that
	 * index; an index whose read throws is left out. Returns an empty map for a zero or negative
	 * count.
	 */
	private HashMap<Object, String> getPrevProxyInstanceUUIDs(IOKHttpRequest remoterequest,int numPrevProxyPasses){
		HashMap<Object, String> previousProxyInstanceUUIDs = new HashMap<Object, String>();
		if(numPrevProxyPasses>0){
			for (int i = 0; i< numPrevProxyPasses;i++){
				try{
					String uuidinstanceheader = CSPHeaders.PROXY_INSTANCE.toString() + new Integer(i).toString();
					String uuid = remoterequest.GetRequestHeaders().GetHeader(uuidinstanceheader);
					previousProxyInstanceUUIDs.put(new Integer(i),uuid);
				}catch(Throwable t){
				}
				
			}
		}
		return previousProxyInstanceUUIDs;
	}
	
	
	/**
	 * Removes the instance header for each index key in the map; a failure on one header is
	 * ignored so the remaining ones are still removed.
	 */
	private void removePrevProxyHeaders(IOKHttpRequest remoterequest,int numPrevProxyPasses,HashMap<Object, String> prevProxyInstanceUUIDs){
		
		Iterator it = prevProxyInstanceUUIDs.keySet().iterator();
		String header;
		while (it.hasNext()) {
			try{
				header = CSPHeaders.PROXY_INSTANCE.toString() + it.next().toString();
				remoterequest.GetRequestHeaders().RemoveHeader(header);
			}catch(Throwable t){
				
			}
			
		}
		
	}
	
}
