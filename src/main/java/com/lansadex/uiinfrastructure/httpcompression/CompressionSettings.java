package com.lansadex.uiinfrastructure.httpcompression;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.application.AppWarmUp;

/**
 * This class is responsible for retrieving the HTTP Compression feature settings
 *  from before any requests for a page are processed.
 */
public class CompressionSettings {

	private static OpenLogger log = 
		 OpenLogService.GetLogger(
				 OpenLogService.GetComponent(
						 "UI_Infrastructure"),"com.lansadex.uiinfrastructure.httpcompression.CompressionSettings");
	
	public static final String HTTPCOMPRESSION_CONTEXT = "httpCompression";
		
	public static final String IE5_CONTEXT = "IE5";
	
	public static final String IE5_MAC_CONTEXT = "IE5-Mac";
	
	public static final String IE6_CONTEXT = "IE6";
	
	public static final String GECKO_CONTEXT = "Gecko";
	
	public static final String SAFARI_CONTEXT = "Safari";
	
	public static final String OPERA5PLUS_CONTEXT = "Opera5+";
	
	public static final String UNKNOWN_CONTEXT = "Unknown";
	
	public static final String COMPRESSION_TYPE = "http://www.lansadex.com/config/component/types/httpcompression";
	
	public static final String TEXT_TYPE = "http://www.lansadex.com/config/component/types/httpcompression/text";

	public static final String IMAGE_TYPE = "http://www.lansadex.com/config/component/types/httpcompression/image";

	public static final String APP_TYPE = "http://www.lansadex.com/config/component/types/httpcompression/application";

	public static final String AUDIO_TYPE = "http://www.lansadex.com/config/component/types/httpcompression/audio";

	public static final String VIDEO_TYPE = "http://www.lansadex.com/config/component/types/httpcompression/video";

	public static final String MULT_TYPE = "http://www.lansadex.com/config/component/types/httpcompression/multipart";

	public static final String MESS_TYPE = "http://www.lansadex.com/config/component/types/httpcompression/message";

	public static final String MODEL_TYPE = "http://www.lansadex.com/config/component/types/httpcompression/model";

	public static final String ENABLE_COMPRESSION_SETTING = "enableHttpCompression";
	
	public static final String MIN_COMPRESSION_BYTES_SETTING = "minCompressBytes";
	
	public static final String FAVOR_GZIP_SETTING = "favorGZIP";
	
	public static final String COMPRESSION_LEVEL_SETTING = "compressionLevel";
	
	public static final String DEFAULT_COMPRESSION_SETTING = "default";
	
	public static final String FORCE_COMPRESSION_SETTING = "forceCompression";
	
	public static final String DISABLE_COMPRESSION_SETTING = "disableCompression";
	
	/**
	 * The single shared instance. Init must run once before the getters return configured values.
	 * Until then, every getter falls back to its built-in default.
	 */
	public static final CompressionSettings INSTANCE = new CompressionSettings();
	
	private IOKComponent m_okCompressionComponent;
	
	private XPHashtable m_htBrowserContextsMap;
	
	/**
	 * Set only after a successful Init. An early return for a missing httpCompression context
	 * leaves it false, so a later Init call tries again.
	 */
	private boolean m_bInitialized = false;
	
	/** The default constructor. */
	private CompressionSettings(){
		m_htBrowserContextsMap = new XPHashtable();
	}
	
	/** This method loads all the settings for the HTTP Compression feature. */
	public void Init(){
		if ( m_bInitialized ){
			log.Error( "CompressionSettings::Init Init attempted twice.  Ignoring second attempt." );
			return;
		}
		// The compression settings are loaded in two parts.  The first part is the actual parameters
		//  for the compression feature (such as, is the compression feature enabled, what is the minimum
		//  bytes used to GZIP the content, etc.).  The second part is a series of exceptions to 
		//  the default compression settings.
		
		IOKContext okCompresseionContext = null;
		try{
			okCompresseionContext = AppWarmUp.GetOKConfigContext().getConfig().getContext( HTTPCOMPRESSION_CONTEXT );
		}
		catch ( Exception e ){
			// Returning here leaves the compression component null, so IsCompressionEnabled
			// reports false and the other getters return their defaults: 512 bytes, level 5 and no
			// GZIP preference.
			log.Warn( "CompressionSettings::Init httpcompression.xml was not found. Compression will be disabled.", e );
			return;
		}
		m_okCompressionComponent = okCompresseionContext.getComponentByType( CompressionSettings.COMPRESSION_TYPE );
		// Browser contexts are loaded only when compression is enabled; otherwise the map stays
		// empty and every per-browser lookup takes its not-found branch.
		if ( IsCompressionEnabled() ){
			// A different set of compression settings exist for every browser context ( IE5, Gecko, etc. )
			LoadBrowserContext( IE5_CONTEXT );
			LoadBrowserContext( IE5_MAC_CONTEXT );
			LoadBrowserContext( IE6_CONTEXT );
			LoadBrowserContext( GECKO_CONTEXT );
			LoadBrowserContext( SAFARI_CONTEXT );
			LoadBrowserContext( OPERA5PLUS_CONTEXT );
			LoadBrowserContext( UNKNOWN_CONTEXT );
		}
		else{
			log.Debug( "CompressionSettings::Init Global Compression has been configured to be disabled. Compression Settings will not be loaded." );
		}
		m_bInitialized = true;
	}

	/**
	 * This method loads all the settings for every content type group for a specific
	 *  browser context. A browser context is any of the following - IE5, IE5-Mac, IE6, Gecko,
	 *  Safari, Opera5+, and Unknown.
	 *  
	 * @param strBrowserContextKey the name of the browser context
	 */
	private void LoadBrowserContext( String strBrowserContextKey ){
		log.Debug( "CompressionSettings::LoadBrowserContext Loading browser context " + strBrowserContextKey );
		XPHashtable htBrowserContextMap = new XPHashtable();
		// The map is registered before the context lookup, so a browser context missing from the
		// config still leaves an empty entry under its key.
		m_htBrowserContextsMap.PutElement( strBrowserContextKey, htBrowserContextMap );
		IOKContext okBrowserContext = null;
		try{
			okBrowserContext = AppWarmUp.GetOKConfigContext().getConfig().getContext( strBrowserContextKey );
		}
		catch ( Exception e ){
			log.Warn( "CompressionSettings::LoadBrowserContext Browser context " + strBrowserContextKey + " was not found." +
				" Compression for browsers in this context is disabled.", e );
			return;
		}
		LoadCompressionSettings( TEXT_TYPE, htBrowserContextMap, okBrowserContext );
		LoadCompressionSettings( IMAGE_TYPE, htBrowserContextMap, okBrowserContext );
		LoadCompressionSettings( APP_TYPE, htBrowserContextMap, okBrowserContext );
		LoadCompressionSettings( AUDIO_TYPE, htBrowserContextMap, okBrowserContext );
		LoadCompressionSettings( VIDEO_TYPE, htBrowserContextMap, okBrowserContext );
		LoadCompressionSettings( MULT_TYPE, htBrowserContextMap, okBrowserContext );
		LoadCompressionSettings( MESS_TYPE, htBrowserContextMap, okBrowserContext );
		LoadCompressionSettings( MODEL_TYPE, htBrowserContextMap, okBrowserContext );
	}
	
	/**
	 * This method loads the compression settings for a specific content type group
	 *  (for example, text/*).
	 * @param strContentGroupKey content type group (for example, text/*)
	 * @param htBrowserContextMap the browser context to which the compression
	 *  settings belong to
	 * @param okBrowserContext the name of the browser context
	 */
	private void LoadCompressionSettings( String strContentGroupKey, 
			  							  XPHashtable htBrowserContextMap, IOKContext okBrowserContext ){
		log.Debug( "CompressionSettings::LoadCompressionSettings Loading compression settings " + strContentGroupKey + 
				   " for browser context " + okBrowserContext.getName() );
		IOKComponent okContentTypeComponent;
		try{
			okContentTypeComponent = okBrowserContext.getComponentByType( strContentGroupKey );
		}
		catch ( Exception e ){
			log.Warn( "CompressionSettings::LoadCompressionSettings Compression settings " + strContentGroupKey + 
					  " for browser context " + okBrowserContext.getName() + " was not found." + 
					  " Compression for this group of content type for this browser group is disabled.", e );
			// A group that cannot be read gets a false default and an empty force list, so a
			// caller that checks the force list of a non-compressed group finds a table.
			htBrowserContextMap.PutElement( strContentGroupKey + DEFAULT_COMPRESSION_SETTING, Boolean.FALSE);
			htBrowserContextMap.PutElement( strContentGroupKey + FORCE_COMPRESSION_SETTING,  new XPHashtable() );
			return;
		}
		// Only one exception list is stored per content group: the disable list when the default
		// is on, and the force list when it is off. Keys are the group type string with the
		// setting name appended, for example the text group type followed by "forceCompression".
		boolean bDefault = okContentTypeComponent.getSettingValue( DEFAULT_COMPRESSION_SETTING, false );
		htBrowserContextMap.PutElement( strContentGroupKey + DEFAULT_COMPRESSION_SETTING, bDefault );
		String strExceptionSettingKey;
		if ( bDefault ){
			strExceptionSettingKey = DISABLE_COMPRESSION_SETTING;
		}
		else{
			strExceptionSettingKey = FORCE_COMPRESSION_SETTING;
		}
		XPHashtable htContentTypes = new XPHashtable();
		htBrowserContextMap.PutElement( strContentGroupKey + strExceptionSettingKey, htContentTypes );
		String strExceptions = okContentTypeComponent.getSettingValue( strExceptionSettingKey, "" );
		// Exceptions are semicolon-separated subtypes; for example "html;xml" stores the keys
		// "html" and "xml". The false flag keeps the delimiters out of the tokens, and an empty
		// setting yields an empty table.
		XPStringTokenizer stExceptionTokens = new XPStringTokenizer( strExceptions, ";", false );
		while ( stExceptionTokens.HasMoreElements() ){
			String strContentType = stExceptionTokens.GetNextElement();
			// Key and value are the same string because only membership is tested; a duplicate
			// entry just replaces itself.
			htContentTypes.PutElement( strContentType, strContentType );
		}
	}
	
	/**
	 * This method returns default setting for a content type group.
	 * @param strBrowserGroupKey the browser context's name
	 * @param strContentGroupKey the content type group's name (for example, text/*)
	 * @return the default setting where true means to use compression and false means to not use
	 */
	public boolean GetDefaultCompressionSetting( String strBrowserGroupKey, 
												 String strContentGroupKey ){
		XPHashtable htBrowserContextMap = (XPHashtable)m_htBrowserContextsMap.GetElement( strBrowserGroupKey );
		if ( null == htBrowserContextMap ){
			// A browser context that has no entry counts as "do not compress".
			return false;
		}
		Boolean bDefault = (Boolean)htBrowserContextMap.GetElement( strContentGroupKey + DEFAULT_COMPRESSION_SETTING );
		return XPConvert.ToBoolean( bDefault );
	}

	/**
	 * This method returns a list of exceptions to the default setting. These exceptions
	 *  are to be used when the default setting is to not use compression.
	 * @param strBrowserGroupKey the browser context's name
	 * @param strContentGroupKey the content type group's name (for example, text/*)
	 * @return the list of exceptions to the default setting
	 */
	public XPHashtable GetForceCompressionTypes( String strBrowserGroupKey, 
												 String strContentGroupKey ){
		XPHashtable htBrowserContextMap = (XPHashtable)m_htBrowserContextsMap.GetElement( strBrowserGroupKey );
		if ( null == htBrowserContextMap ){
			// Only the list matching the stored default is kept. Call this only when
			// GetDefaultCompressionSetting is false for the same keys; otherwise the lookup finds
			// no entry.
			return new XPHashtable();
		}
		XPHashtable htContentTypes = (XPHashtable)htBrowserContextMap.GetElement( strContentGroupKey + FORCE_COMPRESSION_SETTING );
		// A browser context missing from the configuration has an empty map: nothing is forced.
		return null == htContentTypes ? new XPHashtable() : htContentTypes;
	}

	/**
	 * This method returns a list of exceptions to the default setting. These exceptions
	 *  are to be used when the default setting is to use compression.
	 * @param strBrowserGroupKey the browser context's name
	 * @param strContentGroupKey the content type group's name (for example, text/*)
	 * @return the list of exceptions to the default setting
	 */
	public XPHashtable GetDisableCompressionTypes( String strBrowserGroupKey, 
												   String strContentGroupKey ){
		XPHashtable htBrowserContextMap = (XPHashtable)m_htBrowserContextsMap.GetElement( strBrowserGroupKey );
		if ( null == htBrowserContextMap ){
			// Only the list matching the stored default is kept. Call this only when
			// GetDefaultCompressionSetting is true for the same keys.
			return new XPHashtable();
		}
		XPHashtable htContentTypes = (XPHashtable)htBrowserContextMap.GetElement( strContentGroupKey + DISABLE_COMPRESSION_SETTING );
		return htContentTypes;
	}
	
	/**
	 * This method returns the setting where true means to use compression
	 *  and false means to not use compression.
	 * @return the setting where true means to use compression and false means to not use
	 */
	public boolean IsCompressionEnabled(){
		if ( null == m_okCompressionComponent ){
			return false;
		}
		// Read from the component on every call rather than cached; a missing setting means
		// disabled.
		boolean val = m_okCompressionComponent.getSettingValue( ENABLE_COMPRESSION_SETTING , false );
		return val;
	}
		
	/**
	 * This method returns the minimum size a response must be before compression is to be used.
	 * @return the minimum bytes for a response to be compressed
	 */
	public int GetMinCompressionBytes(){
		if ( null == m_okCompressionComponent ){
			// 512 bytes is used both when no config was loaded and when the setting is absent.
			return 512;
		}
		int val =  m_okCompressionComponent.getSettingValue( MIN_COMPRESSION_BYTES_SETTING, 512  );
		return val;
	}
		
	/**
	 * This method returns the settings where true means to favor GZIP over Deflate
	 *  when a client can accept both.
	 * @return the GZIP favored setting
	 */
	public boolean IsGZIPFavored(){
		if ( null == m_okCompressionComponent ){
			return false;
		}
		boolean val = m_okCompressionComponent.getSettingValue( FAVOR_GZIP_SETTING, false );
		return val;
	}
		
	/**
	 * This method returns the configured compression level.
	 * @return the compression level
	 */
	public int GetCompressionLevel(){
		if ( null == m_okCompressionComponent ){
			// Level 5 is used both when no config was loaded and when the setting is absent.
			return 5;
		}
		int val =  m_okCompressionComponent.getSettingValue( COMPRESSION_LEVEL_SETTING, 5 );
		return val;
	}
}
