/*
 * Buffers a single HTTP response body (an HTML element tree, a plain string or a byte array)
 * together with its status, headers and cookies, and later writes it to an IXPResponse. Callers
 * fill it through the SetData overloads, SetHeader/SetDateHeader, SetStatus and
 * SetContentLanguage, then call OutputData. OutputData checks that a body exists when the status
 * is 2xx, sets the status, marks the data sent and dispatches to the binary or text path. Both
 * paths first call SetHTTPHeadersOnResponse, which sets the content type, then default expiry and
 * no-cache headers unless they are suppressed, then the buffered headers. A cookie named
 * PT-Stream-ID is not forwarded; instead it selects a gateway stream that is relayed to the
 * browser in place of the byte array.
 */
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.io.XPIOException;
import com.lansadex.openfoundation.io.XPOutputStream;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.openkernel.http.IOKHttpInputStream;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.impl.core.Global;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class WebData implements IWebData{
	
    /**
     * A single static logger is shared by every instance.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.activityspace.WebData");

	private byte[] m_arrBinaryBody;
	private HTMLElement m_DisplayElement; // set when the View generates the data
	private String m_strDisplayString; // some widgets need to return Strings
	private boolean m_bIsHTMLData;
	private IXPResponse m_xpResponse;  // IXPResponse to use to generate the response
    private boolean m_bDataSent;
    private String m_strImageBaseURL; //for rendering icons
    private String m_strLang; //for rendering content-language
    /**
     * Buffered headers are keyed by lower-cased name, so "Content-Type" and "content-type" share
     * one entry and the later call replaces the earlier one; each HTTPHeader value keeps the
     * name's original case.
     */
    private XPHashtable m_htHeaders;
    private boolean m_bSuppressAutomaticHeaders; //whether to automatically set headers not explicitly specified
    /**
     * Defaults to 200; ResponseRequiresBody treats 200 through 299 as needing a body.
     */
    private int m_iStatus; //HTTP status code to set on response
    /**
     * When false, OutputData accepts an empty 2xx response.
     */
    private boolean m_bRequireNonEmptyBody;
    private int m_nSecurityMode;
    private boolean m_bIsSecure; //true if the request came in via SSL http connection
    private boolean m_bSendRedirect;
    private BrowserType m_ptBrowserType;
    /**
     * -1 means no gateway stream; AddCookie sets it, and any value above -1 switches
     * SendBinaryData to SendStreamData.
     */
    private int m_iGatewayDownloadStreamID;

	public WebData(IXPResponse _response, String _strImageBaseURL, int _nSecurityMode, boolean _isSecure, BrowserType _ptBrowserType){
		m_arrBinaryBody = null;
		m_DisplayElement = null;
		m_strDisplayString = null;
        m_bIsHTMLData = true; //assume HTML data by default
        m_xpResponse = null;   
        m_bDataSent=false;    
		m_strImageBaseURL = null; 
		m_strLang = null;
        m_htHeaders = new XPHashtable();      
        m_bSuppressAutomaticHeaders = false;
        m_iStatus = 200;
        m_bRequireNonEmptyBody=true;
        m_bSendRedirect = false;
        m_iGatewayDownloadStreamID = -1;
        
		m_xpResponse = _response;

		m_strImageBaseURL = _strImageBaseURL;
        
        m_nSecurityMode = _nSecurityMode;
        m_bIsSecure = _isSecure;
        m_ptBrowserType = _ptBrowserType;

        // A missing response is only logged here; OutputData throws later if it is still null when
        // output is attempted.
        if (m_xpResponse == null){
            log.Error("Response not set in constructor.");
        }
        
	}

    public void setResponse(IXPResponse _response){
        m_xpResponse=_response;
    }
    
    /**
     * Returns the previous setting, so a caller can restore it after changing it.
     */
    public boolean RequireNonEmptyBody(boolean bRequireNonEmptyBody){
        boolean bPrevValue = m_bRequireNonEmptyBody;
        m_bRequireNonEmptyBody=bRequireNonEmptyBody;
        return bPrevValue;
    }
    
    public void SetContentLanguage(String _sLocale) {
        /*
          setting the language here buffers this info
          until we are ready to send the output
        */
        try {
            // Only the language part of the parsed locale is kept. On any exception the failure is
            // logged and no Content-Language entry is stored.
            XPLocale xpLocale = new XPLocale(_sLocale);
            // SetData(HTMLElement) copies this language into the element only if this method ran
            // first.
            m_strLang = xpLocale.GetLanguage();
            m_htHeaders.PutElement(XPStringUtility.ToLowerCase("Content-Language"), new HTTPHeader("Content-Language",m_strLang));
        } catch (Exception e) {
            log.Error(e, "Unable to get the current language from the current locale: " + _sLocale + ". The content language (Content-Language) will not be set in the HTTP header");
        }
    }
    
    public void AddCookie(XPCookie c){
        
        // the streaming gateway cookie is not sent to the browser; it marks the stream to send with the response
        if (c.GetName().equalsIgnoreCase("PT-Stream-ID")) {
            log.Debug("AddCookie() - Trying to set special cookie indicating streaming gateway download. The value of the cookie is [{0}].", c.GetValue());
            // The ID is used only on the binary path, so a byte body must also be set through
            // SetData(byte[]) for the stream to be relayed.
            m_iGatewayDownloadStreamID = XPConvert.ToInteger(c.GetValue());
        } else {
            // Uses the current response, which is null after ClearAllData until setResponse is
            // called.
            m_xpResponse.AddCookie(c);
        }
    }
    

	/**
	 * Also drops the response, so setResponse is required before output. The status, the sent
	 * flag, the redirect flag and the stream ID are left unchanged.
	 */
	public void ClearAllData(){
		// clear out everything
        m_xpResponse = null;
		m_arrBinaryBody = null;
        m_htHeaders = new XPHashtable();
		m_DisplayElement = null;
		m_strDisplayString = null;
	}

	/**
	 * Keeps the response, the status and the sent flag, so output can be rebuilt for the same
	 * request.
	 */
	public void ClearOutputData(){
		// clear out the info that was generated by the View
		m_arrBinaryBody = null;
        m_htHeaders = new XPHashtable();
		m_DisplayElement = null;
		m_strDisplayString = null;
	}

	/**
	 * Only performs the emptiness check and logs; it writes nothing to the response.
	 */
	public void FlushData(){
		// assert that some data has been set for output
		if ((m_DisplayElement == null) && (m_arrBinaryBody == null) && (m_strDisplayString == null) && ResponseRequiresBody(m_iStatus)){
			log.Error("Attempted to flush data before setting it.");
			return;
		}
	}

	public boolean IsBinaryData(){
		// determine if this contains binary data
		return m_arrBinaryBody != null;
	}

	/**
	 * A byte body overrides the HTML flag.
	 */
	public boolean IsHTMLData(){
		
		if (IsBinaryData()){
			return false;
		}
		// determine if this is HTML data
		return m_bIsHTMLData;
	}
	

	public boolean IsDataSet(){
        // A pending redirect counts as set even though it has no body.
        return (m_DisplayElement != null || m_arrBinaryBody != null || m_strDisplayString != null || m_bSendRedirect);
	}
    
    public boolean HasSentData(){
        return m_bDataSent;
    }   

    public void SetDataSent(){
        m_bDataSent = true;
    }    
    
	public void OutputData(){
		
		// disallow the sending of an empty response unless an error status code was explicitly set
		if ((m_DisplayElement == null) && (m_arrBinaryBody == null) && (m_strDisplayString == null) && ResponseRequiresBody(m_iStatus) && m_bRequireNonEmptyBody){
			// Example: status 404 with no body passes this check because 404 is outside 200–299,
			// while status 200 with no body throws unless RequireNonEmptyBody(false) was called.
			throw new XPException("Attempted to output data before setting it.");
		}

		if (m_xpResponse == null){
			throw new XPException("Response not set.");
		}
		
		if (m_bDataSent){
			throw new XPException("Attempted to re-send data.");
		}

		log.Debug("Setting HTTP status code on response to [" + m_iStatus + "]");
		m_xpResponse.SetStatus(m_iStatus);
		// mark as sent before writing so the data is not sent again
		SetDataSent();
		
		// A byte body takes priority. The text path writes no body if neither an element nor a
		// string is set.
		if(null != m_arrBinaryBody){
			SendBinaryData();
		}else{
			SendTextData();
		}
	}

	/**
	 * The Location header is stored under the key "location". Status 302 lies outside 2xx, so
	 * OutputData accepts the empty body. Nothing is written until OutputData runs.
	 */
	public void SendRedirect(String _strLocation) {
		SetHeader("LOCATION", _strLocation);
		SetStatus(302);
		m_bSendRedirect = true;
		FlushData();
	}

	public void SetData(HTMLElement element){
		// The element is stored even when a conflicting body is already set and the conflict is
		// only logged. It must not be null, and neither may the browser type, because both are
		// dereferenced below.
		m_DisplayElement = element;
		if ((m_strDisplayString != null) || (m_arrBinaryBody != null)){
			log.Error("Only one SetData method can be called on WebData object.");
		}
        m_DisplayElement.SetImgBaseUrl(m_strImageBaseURL);
        m_DisplayElement.SetIsNetscape(m_ptBrowserType.IsNetscape());
        if (null != m_strLang) {
            m_DisplayElement.SetLangGlobal(m_strLang);
        }    
	}
	
	/**
	 * On output a byte body wins over an element, and an element wins over a string, whichever was
	 * set last.
	 */
	public void SetData(String strData){
		if ((m_DisplayElement != null) || (m_arrBinaryBody != null)){
			log.Error("Only one SetData method can be called on WebData object.");
		}
		m_strDisplayString = strData;
	}

	public void SetData(byte[] arrBodyBinary){
		if ((m_strDisplayString != null) || (m_DisplayElement != null)){
			log.Error("Only one SetData method can be called on WebData object.");
		}
		m_arrBinaryBody = arrBodyBinary;	
	}
	
	public void SetIsHTMLText(boolean _bIsHTMLText){
		m_bIsHTMLData = _bIsHTMLText;
	}

    public void SetHeader(String strHeaderName, String strHeaderValue){
        // Replaces any earlier header with the same name in any case.
        m_htHeaders.PutElement(XPStringUtility.ToLowerCase(strHeaderName), new HTTPHeader(strHeaderName,strHeaderValue));
    }

    public void SetDateHeader(String strHeaderName, XPDateTime xpDate){
        SetDateHeader(strHeaderName, xpDate.GetTimeInMilliSeconds());
    }

    public void SetDateHeader(String strHeaderName, long iDate){
        // The date is kept as milliseconds and applied later through the response's SetDateHeader.
        m_htHeaders.PutElement(XPStringUtility.ToLowerCase(strHeaderName), new HTTPHeader(strHeaderName,iDate));
    }

    public void SetStatus(int iStatus){
        m_iStatus = iStatus;
    }
    
    public void SetSuppressAutomaticHeaders(boolean bSuppress){
        m_bSuppressAutomaticHeaders = bSuppress;
    }
    
    private boolean ResponseRequiresBody(int iStatus){
        // The range is inclusive on both ends: 200 and 299 require a body, 199 and 300 do not.
        return (iStatus>199 && iStatus<300);
    }
    
    /**
     * Holds either a string value or a millisecond date; m_bDateHeader chooses which response call
     * applies it.
     */
    static class HTTPHeader {
        public String m_strName;
        public String m_strValue;
        public long m_nValue;
        public boolean m_bDateHeader = false;

        public HTTPHeader(String name, String value) {
            m_strName = name;
            m_strValue = value;
            m_bDateHeader=false;
        }

        public HTTPHeader(String name, long value) {
            m_strName = name;
            m_nValue = value;
            m_bDateHeader=true;
        }
        
        public void SetHeader(IXPResponse _response) {
            if (m_bDateHeader) {
                _response.SetDateHeader(m_strName, m_nValue);
            } else {
                _response.AddHeader(m_strName, m_strValue);
            }
        }
        
    }
    
    private void SendBinaryData(){
    	// Passing true makes text/plain the starting default content type.
    	SetHTTPHeadersOnResponse(true);
    	// Flushes the response after the headers and before any body is written.
    	m_xpResponse.Flush();
    	log.Debug("SendBinaryData() - Set headers on response.");
        // In stream mode the byte array is not written at all.
        if (m_iGatewayDownloadStreamID > -1) {
            SendStreamData();
        } else {
        	//the response should always have binary data, but if it didn't, just return
        	if(null==m_arrBinaryBody){
        		return;
        	}
            XPOutputStream xpStream =  m_xpResponse.GetOutputStream();
            log.Debug("SendBinaryData() - Got output stream.");
            try {
            	// A zero-length array writes nothing, but the response is still flushed.
            	if(null != m_arrBinaryBody && m_arrBinaryBody.length != 0){
            		xpStream.Write(m_arrBinaryBody);
            		xpStream.Flush();
            	}
                m_xpResponse.Flush();
            } catch (XPIOException e) {
                log.Warn("There was an error writing data to the socket. ");
                log.Warn(e, "It usually happens when the browser window was closed before all of the data was sent to the client.");
            }
        }
    }

    /** Sends the incoming stream to the browser as it is received. **/
    private void SendStreamData() {
        // Each Read waits up to this long. A null result ends the relay whether the source timed
        // out or closed.
        int iReadTimeout = 5000; //in milliseconds
        
        long lBytesSent = 0;

        long lStartTime = XPSystem.GetCurrentTimeMilliSec();
        long lPerfTime = log.PerformanceBegin();       
        // Fetches the stream registered under the cookie's ID and casts it to IOKHttpInputStream.
        IOKHttpInputStream streamRemoteServerToPortal = (IOKHttpInputStream)Global.GATEWAY_STREAM_MANAGER.GetAndClear(m_iGatewayDownloadStreamID);
        XPOutputStream streamPortalToBrowser = m_xpResponse.GetOutputStream();
        
        try {
            // Each chunk is written and then flushed on both the stream and the response, so the
            // browser receives data as it arrives rather than after the whole transfer.
            while (streamRemoteServerToPortal.IsOpen()){
                byte[] barrData = streamRemoteServerToPortal.Read(iReadTimeout);
                try{
                    if(null != barrData) {
                        log.Debug("SendStreamData(): Sending [{0}] bytes to the browser.", barrData.length);
                        // The running total feeds only the performance log in the finally block.
                        lBytesSent += barrData.length;
                        streamPortalToBrowser.Write(barrData);
                        streamPortalToBrowser.Flush();
                        m_xpResponse.Flush();
                    }
                    else {
                        //read returned no bytes
                        if (streamRemoteServerToPortal.IsOpen()) {
                            log.Warn("SendStreamData(): Could not read data from the remote server for 5 seconds.");
                        }
                        else {
                            log.Info("SendStreamData(): Stream was closed by the sending side.");
                        }
                        break; //go to finally block
                    }
                    
                }catch(Exception e){
                 // After a write failure the source is drained until a read returns null, then the
                 // outer loop ends; the finally block still closes it.
                 log.Warn(e, "SendStreamData(): There was an exception writing to the output stream. Reading rest of data from input stream to ensure it closes correctly.");
                    //need here to read from source stream until it's empty
                    
                    while(barrData!=null){
                        barrData = streamRemoteServerToPortal.Read(iReadTimeout);
                    }
                    break;
                }
            } //while
         } catch (Exception e) {
             log.Warn(e, "SendStreamData(): There was an exception trying to read data from the remote server."); 
         }
         finally {
             // Logs the total bytes and the elapsed time, even when the relay ended with an
             // exception.
             log.PerformanceEnd("SendStreamData(): Sent " + lBytesSent + " bytes in " + (XPSystem.GetCurrentTimeMilliSec() - lStartTime) + "ms.", lPerfTime);
             streamRemoteServerToPortal.Close(); // this closes the socket
         }
        
    }


	private void SendTextData(){
		// Passing false makes text/html the starting default content type.
		SetHTTPHeadersOnResponse(false);
		if(null != m_DisplayElement){
			//set display and write to outputStream
			try{
				// The element writes itself to the response; an HTMLException is logged and
				// rethrown wrapped in an XPException.
				m_DisplayElement.Display(m_xpResponse);
			}catch(HTMLException he){
				log.Error(he, "Error displaying page.");
				throw new XPException(he);
			}
		}else if(null != m_strDisplayString){
			// The string is converted through HTMLElement.ToByteArray and written without an
			// explicit flush.
			m_xpResponse.GetOutputStream().Write(HTMLElement.ToByteArray(m_strDisplayString));
		}
	}

    /**
     * A stored Content-Type entry always wins over the argument. Example: on the text path with no
     * stored type and automatic headers on, the first call sets text/html and the charset call
     * below replaces it with text/html; charset=utf-8.
     */
    private void SetContentTypeIfNotAlreadySpecified(String strContentTypeArg) {
        HTTPHeader header = (HTTPHeader)m_htHeaders.GetElement(XPStringUtility.ToLowerCase("Content-Type"));
        if (null == header) {
            log.Debug("Setting HTTP Content-Type header to [" + strContentTypeArg + "]");
            m_xpResponse.SetContentType(strContentTypeArg);
        } else {
            // an explicitly set content type takes precedence
            String strContentType = header.m_strValue;
            log.Debug("Setting HTTP Content-Type header to [" + strContentType + "]");
            m_xpResponse.SetContentType(strContentType);
        }
    }


    /**
     * Returns the number of buffered headers applied; the callers here ignore the count.
     */
    private int SetHTTPHeadersOnResponse(boolean bSendingBinaryData) {
        int iHeadersAdded = 0;
        if (bSendingBinaryData) {
            // With automatic headers on, this default is replaced by the charset call below. A
            // binary body with no stored type therefore ends up as text/html; charset=utf-8.
            SetContentTypeIfNotAlreadySpecified("text/plain");
        } else {
            SetContentTypeIfNotAlreadySpecified("text/html");
        } 
        
        //HTTP default headers
        if (!m_bSuppressAutomaticHeaders) {
        	//A date in the past (one day back) so the page is treated as expired on the client.
            log.Debug("Setting HTTP Expires header to [" + (XPSystem.GetCurrentTimeMilliSec() - 86400000L) + "]");
            m_xpResponse.SetDateHeader("Expires", XPSystem.GetCurrentTimeMilliSec() - 86400000L);
            // Netscape 4 browsers get the 8859_1 charset; every other browser gets utf-8.
            if(!m_ptBrowserType.IsNetscape4()) {
                SetContentTypeIfNotAlreadySpecified("text/html; charset=utf-8");
            } else {
                SetContentTypeIfNotAlreadySpecified("text/html; charset=8859_1");
            }
            
            // security. request came in on secure channel
            if(bSendingBinaryData && m_ptBrowserType.IsIE() && (m_bIsSecure || m_nSecurityMode == ConfigVarPack.SECURITY_MODE_SSL_ACCELERATOR)) {  		
                log.Debug("Not Setting default HTTP headers");
            } else {
                log.Debug("Setting HTTP headers \r\n[Cache-Control: no-store, no-cache, must-revalidate, max-age=0, post-check=0, pre-check=0]\r\n[Pragma: no-cache]\r\n");
                m_xpResponse.AddHeader("Cache-Control", "no-store, no-cache, must-revalidate, max-age=0, post-check=0, pre-check=0");
                m_xpResponse.AddHeader("Pragma", "no-cache");
                
                //prevent heuristic caching
                m_xpResponse.SetDateHeader("Last-Modified", XPSystem.GetCurrentTimeMilliSec());    
            }
        }

        //if user set custom HTTP headers
        IXPEnumerator xpEnumHeaders = m_htHeaders.GetElements();
        // Buffered headers are applied last, after the defaults. A stored Content-Type is
        // therefore set through SetContentType and then also added again here as a plain header.
        while(xpEnumHeaders.MoveNext()){
            HTTPHeader header = (HTTPHeader)(xpEnumHeaders.GetCurrent());
            if (null != header) {
                log.Debug("Setting HTTP header [" + header.m_strName  + ": " + header.m_strValue + "]");
                header.SetHeader(m_xpResponse);
                iHeadersAdded++;
            }
        }
        return iHeadersAdded;
    }

}
