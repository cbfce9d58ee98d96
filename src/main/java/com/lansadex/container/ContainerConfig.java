package com.lansadex.container;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.config.IOKSetting;
import com.lansadex.openkernel.exceptions.OKConfigException;
import com.lansadex.openkernel.factory.OKConfigFactory;

/**
 * Copies connector settings from configuration onto a ContainerDescriptor. Anything not read keeps
 * the descriptor's current value.
 */
public class ContainerConfig  {

	private static final String ADDITIONAL_SETTING = "Additional";

	private static final String URIENCODING_SETTING = "URIEncoding";

	private static final String MAX_HEADER_SIZE_SETTING = "MaxHeaderSize";

	private static final String MAX_SAVEPOST_SIZE_SETTING = "MaxSavePostSize";

	private static final String DEBUG_SETTING = "Debug";

	private static final String USE_BODY_ENCODING_FOR_URI_SETTING = "UseBodyEncodingForURI";

	private static final String DISABLE_UPLOAD_TIMEOUT_SETTING = "DisableUploadTimeout";

	private static final String CONNECTION_TIMEOUT_SETTING = "ConnectionTimeout";

	private static final String ACCEPT_COUNT_SETTING = "AcceptCount";

	private static final String ENABLE_LOOKUPS_SETTING = "EnableLookups";

	private static final String MIN_SPARE_THREADS_SETTING = "MinSpareThreads";

	private static final String MAX_SPARE_THREADS_SETTING = "MaxSpareThreads";

	private static final String MAX_THREADS_SETTING = "MaxThreads";

	private static final String AUTH_SETTING = "Authentication";

	private static String COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/containerdesc";

	/**
	 * Each key is settingPrefix followed by the setting name, e.g. prefix "Http" gives
	 * "HttpMaxThreads". The descriptor is updated in place, and only for settings read without an
	 * exception.
	 */
	public static void LoadContainerConfig(String configLocation,
			String openConfigContextName, String settingPrefix,
			ContainerDescriptor descriptor) {

		IOKContext openEASContainerContext = null;
		IOKComponent containerSettings = null;

		// If the context cannot be opened or the component cannot be found, this returns before
		// any field is touched.
		try {
			openEASContainerContext = OKConfigFactory.createInstance(
					configLocation, openConfigContextName);

			containerSettings = openEASContainerContext
					.getComponentByType("http://www.lansadex.com/config/component/types/appconfig");

		} catch (OKConfigException oke) {

			//If the container settings could not be retrieved this means the default values are used
			return;
		}

		IOKSetting settingItem = null;

		// Each setting has its own try, so an exception on one does not stop the rest from
		// loading. If containerSettings is null, every lookup throws and is caught, and all values
		// stay as they were.
		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ MAX_THREADS_SETTING);

			descriptor.setMaxThreads(settingItem.getIntValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}

		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ MAX_SPARE_THREADS_SETTING);

			descriptor.setMaxSpareThreads(settingItem.getIntValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}

		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ MIN_SPARE_THREADS_SETTING);

			descriptor.setMinSpareThreads(settingItem.getIntValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}

		try {
			settingItem = containerSettings.getSetting(settingPrefix
					+ ENABLE_LOOKUPS_SETTING);

			descriptor.setEnableLookups(settingItem.getBooleanValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}

		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ ACCEPT_COUNT_SETTING);

			descriptor.setAcceptCount(settingItem.getIntValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}

		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ CONNECTION_TIMEOUT_SETTING);

			descriptor.setConnectionTimeout(settingItem.getIntValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}

		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ DISABLE_UPLOAD_TIMEOUT_SETTING);

			descriptor.setDisableUploadTimeout(settingItem.getBooleanValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}

		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ USE_BODY_ENCODING_FOR_URI_SETTING);

			descriptor.setUseBodyEncodingForURI(settingItem.getBooleanValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}

		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ DEBUG_SETTING);

			// Debug is read as an integer, unlike the boolean flags around it.
			descriptor.setDebug(settingItem.getIntValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}

		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ MAX_HEADER_SIZE_SETTING);

			descriptor.setMaxHeaderSize(settingItem.getIntValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}
		
		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ MAX_SAVEPOST_SIZE_SETTING);

			descriptor.setMaxSavePostSize(settingItem.getIntValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}

		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ URIENCODING_SETTING);

			// The URIEncoding key fills connectorEncoding; the key name and the field name differ.
			descriptor.setConnectorEncoding(settingItem.getStringValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}
		
		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ ADDITIONAL_SETTING);

			// Read as one string and stored as is, without parsing.
			descriptor.setConnectorAdditionalParams(settingItem.getStringValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}
		
		try {
			
			settingItem = containerSettings.getSetting(settingPrefix
					+ AUTH_SETTING);

			descriptor.setAuth(settingItem.getBooleanValue());

		} catch (Exception e) {
			//If the value could not be retrieved then the default value is used
		}
		
		
	}
}
