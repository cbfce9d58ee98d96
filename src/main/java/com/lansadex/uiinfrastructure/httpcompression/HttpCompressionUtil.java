package com.lansadex.uiinfrastructure.httpcompression;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.util.IHttpCompressionUtil;

/**
 * The utility for determining if HTTP Compression should be used on a request.  If it is used,
 *  this utility also determines what type of compression should be used.
 */
public class HttpCompressionUtil implements IHttpCompressionUtil {

	private static OpenLogger log = 
		 OpenLogService.GetLogger(
				 OpenLogService.GetComponent(
						 "UI_Infrastructure"),
				 "com.lansadex.uiinfrastructure.httpcompression.HttpCompressionUtil");

	public static final int UNINITIALIZED = -1;
	
	public static final int NO_COMPRESSION = 0;
	
	public static final int GZIP = 1;
	
	public static final int DEFLATE = 2;
	
	public static final int DEFLATE_WRAPPED = 3;
	
	public static final String GZIP_STR = "gzip";
	
	public static final String DEFLATE_STR = "deflate";
	
	private int m_nCompressionType;
	
	private String m_strAcceptEncoding;
	
	private BrowserType m_btBrowser;
	
	private String m_strContentType;
	
	/**
	 * This constructor takes the request as an input and examines the accept-encoding header
	 *  to determine if the client can accept a compressed page.
	 *  
	 * @param xpRequest the request
	 * @param browserType the user's browser type
	 */
	public HttpCompressionUtil( IXPRequest xpRequest, BrowserType browserType ){
		m_strAcceptEncoding = xpRequest.GetHeader( "accept-encoding" );
		m_btBrowser = browserType;
		// The decision is deferred until the first Is* query, so SetContentType must be called
		// before any of IsCompressionDisabled, IsCompressionDeflate, IsCompressionDeflateWrapped
		// or IsCompressionGZIP.
		m_nCompressionType = UNINITIALIZED;
	}
	
	/** {@inheritDoc} */
	public void SetContentType( String contentType ){
		m_strContentType = contentType;
	}
	
	/**
	 * This method takes the accept-encoding header, the current page's content
	 *  type, the current browser's name, and the settings for the HTTP
	 *  Compression feature to determine if the page should be compressed and
	 *  with which compression method.
	 */
	private void DetermineCompression(){
		if ( null != m_strAcceptEncoding ){
			boolean bCompressible = IsCompressible();
			String strCompression = "no compression";
			// Deflate is picked first, and GZIP then replaces it when GZIP is favored or nothing
			// was picked. For example, "gzip, deflate" gives DEFLATE with favorGZIP false and GZIP
			// with it true, while "gzip" alone gives GZIP. Both tests are plain substring matches
			// on the header.
			if ( -1 != m_strAcceptEncoding.indexOf( DEFLATE_STR ) && bCompressible ){
				m_nCompressionType = DEFLATE;
				strCompression = DEFLATE_STR;
			}
			if ( -1 != m_strAcceptEncoding.indexOf( GZIP_STR ) 
			         && ( CompressionSettings.INSTANCE.IsGZIPFavored() || UNINITIALIZED == m_nCompressionType )
			         && bCompressible ){
				m_nCompressionType = GZIP;
				strCompression = GZIP_STR;
			}
			log.Debug( "HttpCompressionUtil::DetermineCompression Using compression method: " + strCompression );
		}
		else{
			log.Debug( "HttpCompressionUtil::DetermineCompression accept-encoding setting was not found in the request header." );
		}	
		// This also covers a missing accept-encoding header and content that is not compressible.
		if ( UNINITIALIZED == m_nCompressionType ){
			// No usable compression method was chosen, so compression is turned off.
			log.Debug( "HttpCompressionUtil::DetermineCompression Disabling compression." );
			m_nCompressionType = NO_COMPRESSION;
		}
	}
	
	/**
	 * This method determines if the the current page's content type
	 *  can be ever hypothetically compressed. It also determines if
	 *  it can be compressed with the current browser and the default settings
	 *  are modified by any exceptions found in the configured settings.
	 * @return true if it can compress, false otherwise
	 */
	private boolean IsCompressible(){
		String strBrowserGroupKey = null;
		// Order matters: the IE version 6 test must come before the version 5 test, which would
		// otherwise also catch IE6 and later.
		if ( m_btBrowser.IsIE() 
				 && m_btBrowser.GetBrowserVersion() >= 6 ){
			strBrowserGroupKey = CompressionSettings.IE6_CONTEXT;
		}
		else if ( m_btBrowser.IsIE() 
					  && m_btBrowser.GetBrowserVersion() >= 5 ){
			if ( m_btBrowser.IsMac() ){
				strBrowserGroupKey = CompressionSettings.IE5_MAC_CONTEXT;
			}
			else{
				strBrowserGroupKey = CompressionSettings.IE5_CONTEXT;
			}
		}
		else if ( m_btBrowser.IsNetscape67() 
					  || m_btBrowser.IsMozilla()
					  || m_btBrowser.IsFirefox() ){
			strBrowserGroupKey = CompressionSettings.GECKO_CONTEXT;
		}
		else if ( m_btBrowser.IsOpera() 
					  && m_btBrowser.GetBrowserVersion() >= 5 ){
			strBrowserGroupKey = CompressionSettings.OPERA5PLUS_CONTEXT;
		}
		else if ( m_btBrowser.IsSafari() ){
			strBrowserGroupKey = CompressionSettings.SAFARI_CONTEXT;
		}
		else{
			// Anything not matched above, including IE and Opera below version 5, uses the Unknown
			// settings.
			strBrowserGroupKey = CompressionSettings.UNKNOWN_CONTEXT;
		}
		log.Debug( "HttpCompressionUtil::IsCompressible The current browser has been determined to belong to browser group: " +
				   strBrowserGroupKey );
		String strContentGroupKey = null;
		String strContentTypeKey = null;
		// For example, in "text/html; charset=UTF-8" nEnd is 9 and the key starts at 0 + 5 = 5,
		// giving "html". Without a ";" the key runs to the end of the string.
		int nEnd = m_strContentType.indexOf( ";" );
		// The first group whose prefix appears anywhere in the string wins, checked in this order.
		// A content type matching no group is never compressed.
		if ( -1 != m_strContentType.indexOf( "text/" ) ){
			strContentGroupKey = CompressionSettings.TEXT_TYPE;
			strContentTypeKey = GetContentTypeKey( m_strContentType.indexOf( "text/" ) + 5, nEnd );
		}
		else if ( -1 != m_strContentType.indexOf( "image/" ) ){
			strContentGroupKey = CompressionSettings.IMAGE_TYPE;
			strContentTypeKey = GetContentTypeKey( m_strContentType.indexOf( "image/" ) + 6, nEnd );			
		}
		else if ( -1 != m_strContentType.indexOf( "audio/" ) ){
			strContentGroupKey = CompressionSettings.AUDIO_TYPE;
			strContentTypeKey = GetContentTypeKey( m_strContentType.indexOf( "audio/" ) + 6, nEnd );			
		}		
		else if ( -1 != m_strContentType.indexOf( "video/" ) ){
			strContentGroupKey = CompressionSettings.VIDEO_TYPE;
			strContentTypeKey = GetContentTypeKey( m_strContentType.indexOf( "video/" ) + 6, nEnd );			
		}	
		else if ( -1 != m_strContentType.indexOf( "application/" ) ){
			strContentGroupKey = CompressionSettings.APP_TYPE;
			strContentTypeKey = GetContentTypeKey( m_strContentType.indexOf( "application/" ) + 12, nEnd );			
		}	
		else if ( -1 != m_strContentType.indexOf( "multipart/" ) ){
			strContentGroupKey = CompressionSettings.MULT_TYPE;
			strContentTypeKey = GetContentTypeKey( m_strContentType.indexOf( "multipart/" ) + 10, nEnd );			
		}	
		else if ( -1 != m_strContentType.indexOf( "message/" ) ){
			strContentGroupKey = CompressionSettings.MESS_TYPE;
			strContentTypeKey = GetContentTypeKey( m_strContentType.indexOf( "message/" ) + 8, nEnd );			
		}	
		else if ( -1 != m_strContentType.indexOf( "model/" ) ){
			strContentGroupKey = CompressionSettings.MODEL_TYPE;
			strContentTypeKey = GetContentTypeKey( m_strContentType.indexOf( "model/" ) + 6, nEnd );			
		}	
		else{
			return false;
		}
		log.Debug( "HttpCompressionUtil::IsCompressible The current content's type is " +
				   m_strContentType );
		boolean bDefaultSetting = CompressionSettings.INSTANCE.GetDefaultCompressionSetting( strBrowserGroupKey, 
																							strContentGroupKey );
		log.Debug( "HttpCompressionUtil::IsCompressible Default compression setting for content type group is " +
				   XPConvert.ToString( bDefaultSetting ) );
		if ( bDefaultSetting ){
			XPHashtable htContentTypes = CompressionSettings.INSTANCE.GetDisableCompressionTypes( strBrowserGroupKey,
																									strContentGroupKey );
			if ( htContentTypes.ContainsKey( strContentTypeKey ) ){
				log.Debug( "HttpCompressionUtil::IsCompressible An exception was found. Overriding default setting returning false." );
				return false;
			}
		}
		else{
			XPHashtable htContentTypes = CompressionSettings.INSTANCE.GetForceCompressionTypes( strBrowserGroupKey,
																								strContentGroupKey );
			if ( htContentTypes.ContainsKey( strContentTypeKey ) ){
				log.Debug( "HttpCompressionUtil::IsCompressible An exception was found. Overriding default setting returning true." );
				return true;
			}
		}
		// No exception matched, so the group default stands.
		return bDefaultSetting;
	}
	
	/**
	 * This method returns the sub portion of a content type that is used in the settings
	 *  (for instance, html in text/html).
	 * @return the sub portion of a content type
	 */
	private String GetContentTypeKey( int nStart, int nEnd ){
		if ( -1 != nEnd ){
			return m_strContentType.substring( nStart, nEnd );
		}
		else{
			return m_strContentType.substring( nStart );
		}
	}
	
	/**
	 * This method returns the compression type. 
	 * @return the compression type, -1 means determine compression, 0 means no compression,
	 *   1 means GZIP, 2 means Deflate, 3 means Deflate wrapped.
	 */
	public int GetCompressionType(){
		// Returns -1 until an Is* query or DisableCompression has run.
		return m_nCompressionType;
	}
	
	/** 
	 * This method disables HTTP Compression for one page.
	 */
	public void DisableCompression(){
		// Called before any Is* query, this keeps DetermineCompression from ever running for this
		// page.
		m_nCompressionType = NO_COMPRESSION;
	}
	
	/** 
	 * This method returns true if HTTP Compression is disabled for a page. If
	 *  the compression type has not been determined yet, it will be determined
	 *  prior to returning.
	 * @return true if HTTP Compression is disabled, false otherwise
	 */
	public boolean IsCompressionDisabled(){
		if ( m_nCompressionType == UNINITIALIZED ){
			DetermineCompression();
		}
		return m_nCompressionType == NO_COMPRESSION;
	}

	/**
	 * This method returns true if the content should be compressed with Deflate.
	 * @return true if the content should be compressed with Deflate,
	 *   false otherwise.
	 */
	public boolean IsCompressionDeflate(){
		if ( m_nCompressionType == UNINITIALIZED ){
			DetermineCompression();
		}
		return m_nCompressionType == DEFLATE;
	}

	/** 
	 * This method returns true if the content should be compressed with wrapped Deflate.
	 * @return true if the content should be compressed with wrapped Deflate,
	 *   false otherwise.
	 */
	public boolean IsCompressionDeflateWrapped(){
		if ( m_nCompressionType == UNINITIALIZED ){
			DetermineCompression();
		}
		return m_nCompressionType == DEFLATE_WRAPPED;
	}
	
	/** 
	 * This method returns true if the content should be compressed with GZIP.
	 * @return true if the content should be compressed with GZIP,
	 *   false otherwise.
	 */
	public boolean IsCompressionGZIP(){
		if ( m_nCompressionType == UNINITIALIZED ){
			DetermineCompression();
		}
		return m_nCompressionType == GZIP;
	}
	
	/**
	 * This method returns the minimum bytes a request's body must
	 *  be before it is to be compressed.
	 * @return the minimum bytes the content must be to be compressed
	 */
	public int GetMinCompressionBytes(){
		return CompressionSettings.INSTANCE.GetMinCompressionBytes();
	}

	/** 
	 * This method returns the configured compression level.
	 * @return the compression level
	 */
	public int GetCompressionLevel(){
		return CompressionSettings.INSTANCE.GetCompressionLevel();
	}	
}
