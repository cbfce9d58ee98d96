/*
 * Wraps a servlet request so that method, URL, body, extra headers and parsed form parameters can
 * be overridden or cached, keeping all of this state in request attributes so every wrapper built
 * around the same servlet request sees it. init captures the character encoding, reads and caches
 * the body, parses it as form data, then parses the query string, and both feed one shared
 * name-to-values table. Header queries merge the browser's headers with the added ones, and the
 * added ones win on a case-insensitive name clash. Backup snapshots headers, URL, method and body
 * into a standalone copy, and Restore writes such a snapshot back.
 */
package com.lansadex.runner.impl.retriever;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.retriever.IPTWrappedRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A wrapper for an HttpServletRequest. Allows us to set additional attributes in the request 
 * to be used by other APIs.
 */
public class PTWrappedRequest extends PTRunnerObject implements IPTWrappedRequest 
{

    /**
     * Seeded into the added headers with the client's remote address when the shared header table
     * is first created.
     */
    public static final  String HTTP_HEADER_NAME_CLIENT_IP = "X-Client-IP";
	/**
	 * Request attribute holding the shared added-header table; m_htAdditionalHeaders is normally
	 * the same object.
	 */
	private static final String ADDITIONAL_REQUEST_HEADERS_KEY = 
	    "com.lansadex.runner.additional_request_headers";
    private static final String REQUEST_HTTP_METHOD            = 
        "com.lansadex.runner.request_http_method";
    private static final String REQUEST_BODY                   = 
        "com.lansadex.runner.request_body";
    private static final String REQUEST_URL                    = 
        "com.lansadex.runner.request_url";
  
    /**
     * Flag attribute set once the body has been parsed for parameters, so later calls skip the
     * work.
     */
    private static final String PARSED_POSTDATA_FOR_PARAM_BOOLEAN = 
        "com.lansadex.runner.request.parsedBoolean";
     /**
      * Attribute holding the Hashtable of name to String[] built from both the body and the query
      * string.
      */
     private static final String PARSED_PARAMETERS_FROM_POSTDATA_AND_QUERYSTRING = 
        "com.lansadex.runner.request.parsedParamsFromPostData";

      
     private static final String PARSED_QUERY_STRING_BOOLEAN = "com.lansadex.runner.request.parsedQueryStringBoolean";
     private static final String QUERY_STRING = "com.lansadex.runner.request.queryString";

     /**
      * Body read buffer size: a 20000-byte body is read in chunks of 8192, 8192 and 3616.
      */
     private static final int READ_CHUNK_SIZE = 8192;

	 private HttpServletRequest m_servletRequest;

	private Hashtable<String, String> m_htAdditionalHeaders = null;

	/**
	 * Encoding from the request, captured in init; null means bytes are mapped straight to chars
	 * when decoding.
	 */
	private String m_charEncoding = null;

	public PTWrappedRequest(IRunnerApplication application, HttpServletRequest servletRequest)
	{	
		super(application);
		m_servletRequest = servletRequest;	
		// Reuses a table left by an earlier wrapper of this request, so headers set through one
		// wrapper are seen by all.
		m_htAdditionalHeaders = (Hashtable<String, String>) m_servletRequest.getAttribute(ADDITIONAL_REQUEST_HEADERS_KEY);
		if (null == m_htAdditionalHeaders)
		{
			m_htAdditionalHeaders = new Hashtable<String, String>();
			m_servletRequest.setAttribute(ADDITIONAL_REQUEST_HEADERS_KEY, m_htAdditionalHeaders);		
			// Done only on first creation, so a table that already exists keeps whatever client IP
			// entry it holds.
			m_htAdditionalHeaders.put(HTTP_HEADER_NAME_CLIENT_IP, servletRequest.getRemoteAddr());
		}	
		
	}
	
	/**
	 * Order matters: the encoding is read before the input stream is touched, the body is cached
	 * before parsing, and body parameters are stored before query parameters, so for a repeated
	 * name the body's values come first.
	 */
	public void init(HttpServletRequest aRequest) throws IOException{
		//this need to be called before any calls which touches getInputstream
		this.m_charEncoding = aRequest.getCharacterEncoding();
		GetBodyFromInputStream();
		parseInputStreamForParameters();
		handleQueryParameters();
	}
	
	public Boolean haveParsedInputStreamForParameters(){
		boolean result = false;		
		Object valueFromRequest = m_servletRequest.getAttribute(PTWrappedRequest.PARSED_POSTDATA_FOR_PARAM_BOOLEAN);
		if (null != valueFromRequest){
			result = (Boolean)valueFromRequest;
		}
		
		return Boolean.valueOf(result);
	}
	

	/**
	 * This will read the request body for parameters. This method will be called to read the
	 * data and to set the parameters in the request, so that subsequent processing can access the request.
	 * @return True if the InputStream was parsed, false if not
	 * @throws IOException 
	 */
	public boolean parseInputStreamForParameters() throws IOException{
		boolean isSuccess = true; 
		Object isParsedAlready = m_servletRequest.getAttribute(PTWrappedRequest.PARSED_POSTDATA_FOR_PARAM_BOOLEAN);
		
		// Returning early keeps a second call from appending every body parameter to the shared
		// table a second time.
		if (isParsedAlready != null && (Boolean)m_servletRequest.getAttribute(PTWrappedRequest.PARSED_POSTDATA_FOR_PARAM_BOOLEAN) == true){
			
			return true;
		}
			
        	// The body is parsed as form-encoded data whatever the content type; an IOException
        	// from reading it propagates to the caller.
        	byte[] postData = this.GetRequestBodyAsByteArray();
        	int postDataLen = postData.length;
        	try {
            parsePostDataParameters(postData, 0, postDataLen);
        	}catch (Exception ex){
        		// The flag stays unset on failure, so a later call, for example from
        		// getUnderlyingServletRequest, tries again.
        		isSuccess = false;
        		this.GetLogger().Debug(ex, "parsing post data params failed.");
        	}
			
        	if (isSuccess) {
        		m_servletRequest.setAttribute(PTWrappedRequest.PARSED_POSTDATA_FOR_PARAM_BOOLEAN, Boolean.valueOf("True"));
			
        	}
		
		return isSuccess;
	}
	public void parsePostDataParameters(byte[] bytes, int offset, int len) {
	    parseParametersAndStore(bytes, offset, len, m_charEncoding);
	}
	
	/**
	 * Splits name=value pairs on '&' and stores each decoded pair with addParam. Trace of
	 * "a=1&b&=x": "a" gets "1"; for "b" the '&' comes before any '=', so it gets ""; "=x" has an
	 * empty name and is skipped. Empty input runs the loop once, finds no name, and adds nothing.
	 */
	public void parseParametersAndStore(byte[] bytes, int offset, final int len, final String encoding){
		    
		// The ByteChunk views and decoding below work on a private copy, not on the caller's
		// array, which may be the cached request body.
		bytes = (byte[]) bytes.clone();
	    ByteChunk tmpName = new ByteChunk();
	    ByteChunk tmpValue = new ByteChunk();
	    int pos = offset;
	    int end = offset + len;
	    do {
	        boolean noEq = false;
	        int valStart = -1;
	        int valEnd = -1;
	        int nameStart = pos;
	        int nameEnd = ByteChunk.indexOf(bytes, nameStart, end, '=');
	        int nameEnd2 = ByteChunk.indexOf(bytes, nameStart, end, '&');
	        // An '&' before the next '=' (or with no '=' left) means a bare name: the value range
	        // is empty at the '&'.
	        if ((nameEnd2 != -1) && 
	                ((nameEnd == -1) || (nameEnd > nameEnd2))) {
	            nameEnd = nameEnd2;
	            noEq = true;
	            valStart = nameEnd;
	            valEnd = nameEnd;
	            this.GetLogger().Debug("no equal " + nameStart + " " + nameEnd + " " + new String(bytes,nameStart,nameEnd-nameStart));
	        }
	        // No separator left, so the name runs to the end of the data.
	        if (nameEnd == -1)
	            nameEnd = end;

	        if (!noEq) {
	            // A name ending at the end of the data gets an empty value range at the end.
	            valStart = (nameEnd < end) ? nameEnd + 1 : end;
	            valEnd = ByteChunk.indexOf(bytes, valStart, end, '&');
	            if (valEnd == -1) {
	                valEnd = (valStart < end) ? end : valStart;
	            }
	        }
	        // Steps past the '&' that ended this pair; past the end this stops the loop.
	        pos = valEnd + 1;
	            
	        // In a do-while, continue jumps to the pos < end test, so an empty name just moves on
	        // to the next pair.
	        if (nameEnd <= nameStart ) {
	                continue;
	                // invalid chunk: no name
	                // we can have just '=' for empty data
	            }
	        tmpName.setBytes(bytes, nameStart, nameEnd - nameStart);
	        tmpValue.setBytes(bytes, valStart, valEnd - valStart);
	        try {
	            addParam(urlDecode(tmpName,encoding),
	                       urlDecode(tmpValue,encoding));
	        } catch(IOException ex) {
	            this.GetLogger().Warn(ex, "could not decode a request parameter");
	        }
	        tmpName.recycle();
	        tmpValue.recycle();
	    } while (pos < end);
	}


    /**
     * Decodes the escaped bytes, then turns them into a String with the given encoding or, without
     * one, by byte-to-char mapping.
     */
    private String urlDecode(ByteChunk bc, String enc) throws IOException{

     	CharChunk tmpNameC = new CharChunk(1024);
        UDecoder urlDec = new UDecoder();
        urlDec.convert(bc);
        String result = null;
        
        if  (enc != null) {
            bc.setEncoding(enc);
            result = bc.toString();
            
          } else {
            CharChunk cc = tmpNameC;
            cc.allocate(bc.getLength(), -1);
            // Default encoding: fast conversion
            byte[] bbuf=bc.getBuffer();
            char[] cbuf=cc.getBuffer();
            int start = bc.getStart();
            for (int i = 0; i < bc.getLength(); i++) {
                // Masking stops sign extension: byte 0xE9 (-23) becomes char U+00E9 rather than
                // U+FFE9.
                cbuf[i]= (char) (bbuf[i+start]&0xff);
            }
            cc.setChars(cbuf, 0, bc.getLength());
            result = cc.toString();
            cc.recycle();
          }
        return result;
    }
    
    /**
     * Appends a value to the shared table, creating the table on first use. Repeated names grow
     * the array: "a=1&a=2" gives a -> ["1","2"].
     */
    private void addParam(String key, String value){
    	Hashtable<String,String[]>paramHashStringArray = null;
    	if (null != m_servletRequest.getAttribute(PARSED_PARAMETERS_FROM_POSTDATA_AND_QUERYSTRING)){
    		paramHashStringArray = (Hashtable<String,String[]>) m_servletRequest.getAttribute(PARSED_PARAMETERS_FROM_POSTDATA_AND_QUERYSTRING);
    	}else{
    		paramHashStringArray = new Hashtable<String, String[]>();
    	}

        // A null name stores nothing, and a newly created table is not attached to the request in
        // that case.
        if( key==null )
      	 return;
        String values[];
        if( paramHashStringArray.containsKey(key)) {
      	 String oldValues[]=(String[])paramHashStringArray.get(key);
      	 values = new String[oldValues.length + 1];
      	 for( int i=0; i<oldValues.length; i++ ) {
      		 values[i] = oldValues[i];
      	 }
           values[oldValues.length] = value;
        } else {
           values = new String[1];
           values[0]=value;
        }
       paramHashStringArray.put( key, values);
       // Writing the table back attaches it the first time; after that the same object is stored
       // again.
       m_servletRequest.setAttribute(PTWrappedRequest.PARSED_PARAMETERS_FROM_POSTDATA_AND_QUERYSTRING, paramHashStringArray);

    }
    /**
     * Parses the query string once per request into the same parameter table, using the request
     * encoding both to turn it into bytes and to decode them.
     */
    public void handleQueryParameters() {

    	Object isParsedAlready = m_servletRequest.getAttribute(PTWrappedRequest.PARSED_QUERY_STRING_BOOLEAN);
    	if (isParsedAlready != null && (Boolean)m_servletRequest.getAttribute(PTWrappedRequest.PARSED_QUERY_STRING_BOOLEAN) == true){
    		return;
    	}
    	
    	String queryStringEncoding;
    	queryStringEncoding = m_charEncoding;
        
    	String queryString = m_servletRequest.getQueryString();
        if (queryString == null) {
        	 this.GetLogger().Debug("No Query String to parse.");
        	return;
        }
        // Caching the raw query string here is what makes getQueryString and GetURL include it.
        m_servletRequest.setAttribute(QUERY_STRING, queryString);
        byte[] qsBytes = null;
        try {
        	if (m_charEncoding == null) {
        		// Without a request encoding the platform default charset is used to get the
        		// bytes.
        		qsBytes = m_servletRequest.getQueryString().getBytes();
        	}else{
        		qsBytes = m_servletRequest.getQueryString().getBytes(m_charEncoding);
        	}
			
		} catch (UnsupportedEncodingException ex) {
			this.GetLogger().Warn(ex, "could not decode the query string");
			// The query string is still cached, but the parsed flag stays unset, so a later call
			// tries again.
			return;
			
		}
			
        this.parseParametersAndStore(qsBytes, 0, qsBytes.length, queryStringEncoding);
        m_servletRequest.setAttribute(PARSED_QUERY_STRING_BOOLEAN, Boolean.valueOf("True"));

      }	
    /**
     * This methods will return the immutable query string of the request.
     * @return the query string set by the client, or null if no query string was set. 
     */
    public String getQueryString(){
        	// Null until handleQueryParameters has found a query string.
        	String result = (String)m_servletRequest.getAttribute(QUERY_STRING);
    		return result;
    }
	
	

	/**
	 * Makes sure body parameters are in the shared table before the raw request is handed out;
	 * gives null if parsing fails.
	 */
	public HttpServletRequest getUnderlyingServletRequest() throws IOException{

		if (haveParsedInputStreamForParameters()){
			return m_servletRequest;
		}else{
			parseInputStreamForParameters();
			if (haveParsedInputStreamForParameters()){
				return m_servletRequest;
			}else{
				this.GetLogger().Warn("Could not parse parameters from request's inputStream");
				return null;
			}
		}
	}
	/**
	 * Clears every added header and the URL override, then SetMethod(null, null) drops the method
	 * override and caches an empty body, which also adds Content-Length "0" and an empty
	 * Content-Type as added headers.
	 */
	public void ClearState()
	{		
		m_htAdditionalHeaders.clear();
		this.SetURL(null);
		this.SetMethod(null, null);
	}
	
	public void SetHeader(String strName, String strValue)
	{
        m_htAdditionalHeaders.put(strName, strValue);		
	}
	
	/**
	 * The cast picks the Map overload, so no header is excluded.
	 */
	public Map<String, String> GetRequestHeaders()
	{
		return GetRequestHeaders((Map<String,String>) null);
	}
	/**
	 * Joins repeated values of one header with commas, e.g. two Accept lines "a" and "b" give
	 * "a,b"; no values give "".
	 */
	private String GetCombinedHeaderValue(String strHeaderName)
	{
        Enumeration enumHeaderValues = m_servletRequest.getHeaders(strHeaderName);
        String strCombinedHeaderValue = "";
        while (enumHeaderValues.hasMoreElements())
        {
			String strHeaderValue = (String) enumHeaderValues.nextElement();
			if (strCombinedHeaderValue.length() > 0)
			{
				strCombinedHeaderValue += ",";
			}
			strCombinedHeaderValue += strHeaderValue;
        }		
        return strCombinedHeaderValue;
    }	

	/**
	 * Excluded names are lowercased so matching is case-insensitive; a null or empty array
	 * excludes nothing.
	 */
	public Map<String, String> GetRequestHeaders(String[] arrExcludedHeaders)
	{
        if (null == arrExcludedHeaders || arrExcludedHeaders.length < 1)
        {
        	return GetRequestHeaders((Hashtable<String, String>) null);
        }
        else
        {
            Hashtable<String, String> htExcludedHeaders = new Hashtable<String, String>();
            for (int i = 0; i < arrExcludedHeaders.length; i++)
            {
                String strNormalizedHeader = arrExcludedHeaders[i].toLowerCase();
                htExcludedHeaders.put(strNormalizedHeader, strNormalizedHeader);
            }        
            return GetRequestHeaders(htExcludedHeaders);
        }
	}

	
    /**
     * Names in htExcludedHeaders are compared with each header name lowercased, so its keys must
     * be lowercase.
     */
    public Map<String,String> GetRequestHeaders(Map<String,String> htExcludedHeaders)
    {
        Hashtable<String,String> headersToReturn = new Hashtable<String,String>(); 
        List<String> runnerHeadersToFilter = new LinkedList<String>();
        
        Enumeration<String> enumRunnerHeaderFilterNames = m_htAdditionalHeaders.keys();
        
        while(enumRunnerHeaderFilterNames.hasMoreElements())
        {
            runnerHeadersToFilter.add(enumRunnerHeaderFilterNames.nextElement().toLowerCase());
        }
        // Null stands for "nothing to filter" in the checks below.
        if(runnerHeadersToFilter.size() == 0)
        {
            runnerHeadersToFilter = null;
        }
        
        //Add header from browser request before for runner headers
        Enumeration enumHeadernamesFromBrowser = m_servletRequest.getHeaderNames();
        m_logger.Debug("Going through the browser request headers.");
        
        while (enumHeadernamesFromBrowser.hasMoreElements())
        {
            String strHeaderName = (String) enumHeadernamesFromBrowser.nextElement();
            
            if (null != htExcludedHeaders && 
                htExcludedHeaders.containsKey(strHeaderName.toLowerCase()))
            {
                 m_logger.Debug("Filtering out request header [{0}]", strHeaderName);                
            }
            else if(null != runnerHeadersToFilter && runnerHeadersToFilter.contains(strHeaderName.toLowerCase()) )
            {
                 m_logger.Debug("Overwriting browser request header [{0}] with a proxy header. ", strHeaderName);                 
            }
            else
            {
                String strCombinedHeaderValue = GetCombinedHeaderValue(strHeaderName);             
                m_logger.Debug("Passing through request header [{0}: {1}]", strHeaderName, strCombinedHeaderValue);
                headersToReturn.put(strHeaderName, strCombinedHeaderValue);
            }
        }
        m_logger.Debug("Finished going through the browser request headers.");
        m_logger.Debug("Going through the runner request headers.");

        //add headers in from the puma request which do not cause conflicts
        Enumeration<String> enumRunnerHeaderNames = m_htAdditionalHeaders.keys();
        
        // Added headers go in after the browser headers and are dropped only when excluded.
        while (enumRunnerHeaderNames.hasMoreElements())
        {
            String strHeaderName = enumRunnerHeaderNames.nextElement();
            String strHeaderValue = (String) m_htAdditionalHeaders.get(strHeaderName);
            if (null != htExcludedHeaders && 
                htExcludedHeaders.containsKey(strHeaderName.toLowerCase()))
            {
               m_logger.Debug("Filtering out request header [{0}]", strHeaderName);                
            }
            else
            { 
                m_logger.Debug("Adding custom header [{0}: {1}]", strHeaderName, strHeaderValue);    
                headersToReturn.put(strHeaderName, strHeaderValue);
            }
        }
        m_logger.Debug("Finished going through the runner request headers.");
        return headersToReturn;
        
    }

    
	
	
	
	/**
	 * The method set by SetMethod takes precedence; otherwise the servlet request's own method is
	 * used.
	 */
	public String GetMethod()
	{
	    String strMethod = 
	        (String) m_servletRequest.getAttribute(REQUEST_HTTP_METHOD);
	    
	    if (null != strMethod)
	    {
	        return strMethod;
	    }
	    else
	    {
	        return m_servletRequest.getMethod();
	    }
	}
	
	/**
	 * A null method clears the override under the servlet rule that setting a null attribute
	 * removes it.
	 */
	public void SetMethod(String strMethod, byte[] arrBody)
	{
		m_servletRequest.setAttribute(REQUEST_HTTP_METHOD, strMethod);
        if (null != arrBody && arrBody.length > 0)
        {
            m_servletRequest.setAttribute(REQUEST_BODY,arrBody);
        }
        else
        {
        	// With no body the forwarded request is marked as having an empty body, and the empty
        	// cached array stops the real input stream from being read later.
        	this.SetHeader("Content-Length", "0");
        	this.SetHeader("Content-Type", "");
            m_servletRequest.setAttribute(REQUEST_BODY, new byte[0]);
        }		
	}

	/**
	 * This will return the map of Parameters parsed from the post data and the query string.
	 * @return the map of parsed Parameters, or null if nothing has been parsed.
	 */
	public Map GetRequestParameterMap(){
				
		Map parameterMap = null;
		
		if (m_servletRequest.getAttribute(PTWrappedRequest.PARSED_PARAMETERS_FROM_POSTDATA_AND_QUERYSTRING) == null) {
			return null;
			
		} else {
			parameterMap = (Map) m_servletRequest.getAttribute(PTWrappedRequest.PARSED_PARAMETERS_FROM_POSTDATA_AND_QUERYSTRING);
		} 
		
		
		return parameterMap;
	}
	
	public Enumeration GetRequestParameterNames() {
		Enumeration parameterNames = null;
		
		if (m_servletRequest.getAttribute(PTWrappedRequest.PARSED_PARAMETERS_FROM_POSTDATA_AND_QUERYSTRING) == null){
			return null;
		} else {
			parameterNames = ((Hashtable) m_servletRequest.getAttribute(PTWrappedRequest.PARSED_PARAMETERS_FROM_POSTDATA_AND_QUERYSTRING)).keys();
		}
			return parameterNames;
	}
	
	/**
	 * Returns the stored array itself, or null before any parameter is stored or when the name is
	 * absent.
	 */
	public String[] getParameterValues(String name){
		String[] result = null;
		if (m_servletRequest.getAttribute(PTWrappedRequest.PARSED_PARAMETERS_FROM_POSTDATA_AND_QUERYSTRING) == null){
			return null;
		} else {
			result = (String []) ((Hashtable) m_servletRequest.getAttribute(PTWrappedRequest.PARSED_PARAMETERS_FROM_POSTDATA_AND_QUERYSTRING)).get(name);
		}
		
		return (String []) result;
	}
	
	/**
	 * Gives the first stored value, "" for an empty array, null when absent.
	 */
	public String getParameter(String name){
		String[] values = this.getParameterValues(name);
		if (values != null){
			if(values.length == 0){
				return ("");
			}else{
				return values[0];
			}
		}else{
			return null;
		}
		
	}
	

    /**
     * Each call wraps the cached body, or the body read now, in a new stream, so it can be read
     * many times.
     */
    public InputStream GetRequestBody() throws IOException{


        byte[] arrBody = (byte[]) m_servletRequest.getAttribute(REQUEST_BODY);
        if (null != arrBody)
        {
        	return new ByteArrayInputStream(arrBody);
        }
        else
        {
        	arrBody = this.GetBodyFromInputStream();
        	return new ByteArrayInputStream(arrBody);
        }
    }
    
    /**
     * Returns the cached array itself, so changes to it change the body seen by later calls.
     */
    public byte[] GetRequestBodyAsByteArray() throws IOException
    {
        byte[] arrBody = (byte[]) m_servletRequest.getAttribute(REQUEST_BODY);
        if (null != arrBody)
        {
        	return arrBody;
        }
        else
        {
        	arrBody = GetBodyFromInputStream();
        }       
        return arrBody;
    }
	
    /**
     * Reads the request body from the input stream and caches it in the request.
     * @return the request body, or an empty array if there is none
     * @throws IOException
     */
    protected byte[] GetBodyFromInputStream() throws IOException
    {
        // The cache is checked first because the servlet input stream can only be consumed once.
        byte[] arrBody = (byte[]) m_servletRequest.getAttribute(REQUEST_BODY);
        if (null != arrBody)
        {
        	return arrBody;
        }
        else
        {
            InputStream streamBody = m_servletRequest.getInputStream();
            
            int contentLength = m_servletRequest.getContentLength();
            // A body sent without a declared length is treated as empty and is not read.
            if(-1 == contentLength)
            {
                contentLength = 0;
            }
            
            if(contentLength > 0)
            {
                ByteArrayOutputStream bodyOut = new ByteArrayOutputStream(Math.min(contentLength, READ_CHUNK_SIZE));
                
                // Read the reqest body. Read contentLength bytes!
                int remaining = contentLength;
                while (remaining > 0)
                {
                    byte[] chunk = new byte[Math.min(remaining, READ_CHUNK_SIZE)];
                    int iBytesRead = readInputStream(streamBody, chunk);
                    if (iBytesRead < 0)
                    {
                        break;
                    }
                    bodyOut.write(chunk, 0, iBytesRead);
                    remaining -= iBytesRead;
                    // A short chunk means the stream ended before the declared length, so reading
                    // stops with what was read.
                    if (iBytesRead < chunk.length)
                    {
                        break;
                    }
                }
                // An empty or missing body is reported and not cached, so a later call reads the
                // stream again.
                if (bodyOut.size() == 0)
                {
                    m_logger.Error("Failed to read request input stream.");
                    return new byte[0];
                }
                byte[] result = bodyOut.toByteArray();
                m_servletRequest.setAttribute(REQUEST_BODY, result);
                return result;
            }
            else
            {
                return new byte[0];
            }
        }
    }
    
    
    /**
     * Fills the buffer one byte at a time until it is full or the stream ends; gives -1 only when
     * not even the first byte is there, otherwise the count read.
     */
    protected int readInputStream(InputStream streamBody, byte[] bytesRead) throws IOException
    {

        int c = 0;
        if (bytesRead == null)
        {
            throw new NullPointerException();
        }
        c = streamBody.read();
        if (c == -1)
        {
            return -1;
        }
        bytesRead[0] = (byte) c;
    
        int i = 1;
    
        for (; i < bytesRead.length; i++)
        {
            c = streamBody.read();
            if (c == -1)
            {
                break;
            }
            bytesRead[i] = (byte) c;
        }
        return i;
    }

	public void SetURL(IOKUrl requestURL)
	{
		m_servletRequest.setAttribute(REQUEST_URL, requestURL);
	}
	
	/**
	 * The URL override wins; otherwise the URL is rebuilt from the request URL and the cached
	 * query string, for example ".../page" plus "x=1" gives ".../page?x=1".
	 */
	public IOKUrl GetURL()
	{
		IOKUrl rval = (IOKUrl) m_servletRequest.getAttribute(REQUEST_URL);
		
		if(null != rval)
		{
			return rval;
		}
		
		String urlStr = m_servletRequest.getRequestURL().toString();
		String qs = this.getQueryString();
		if(null != qs)
		{
		  urlStr = urlStr + "?"+qs;
		}
		return (m_application.createURL(urlStr));
	}
	
	/**
	 * Prefers the cached or overridden body's length; otherwise the declared content length, which
	 * can be -1.
	 */
	public int GetRequestLength()
	{
		byte[] arrBody = (byte[]) m_servletRequest.getAttribute(REQUEST_BODY);
		if(null != arrBody)
		{
			return arrBody.length;
		}
		return m_servletRequest.getContentLength();
	}

	/**
	 * Captures merged headers, URL, method and body in a standalone copy; any exception gives
	 * null.
	 */
	public IPTWrappedRequest Backup() 
	{
        try
        {
	        return new PTStandaloneWrappedRequest(
					m_application,
					GetRequestHeaders(), 
					GetURL(), 
					GetMethod(), 
					GetRequestBodyAsByteArray());
        }
        catch (Exception e)
        {
            return null;
        }
	}

	/**
	 * Replaces the added-header table with the backup's headers, so those headers override browser
	 * headers afterwards. Method and body come back only from a standalone backup; otherwise the
	 * state left by ClearState remains. Any exception gives false, and the steps already done stay
	 * applied.
	 */
	public boolean Restore(IPTWrappedRequest backup) 
	{
        try
        {
    		ClearState();
    		SetURL(backup.GetURL());
    		m_servletRequest.setAttribute(ADDITIONAL_REQUEST_HEADERS_KEY, backup.GetRequestHeaders());
    		m_htAdditionalHeaders = (Hashtable<String, String>) m_servletRequest.getAttribute(ADDITIONAL_REQUEST_HEADERS_KEY);
    		if (backup instanceof PTStandaloneWrappedRequest)
    		{	
    		    PTStandaloneWrappedRequest standaloneBackup = (PTStandaloneWrappedRequest)backup;
    		    SetMethod(backup.GetMethod(), standaloneBackup.GetRequestBodyAsBytearray());
    		}
    		
    		return true;
        }
        catch (Exception e)
        {
            return false;
        }
	}	

}
