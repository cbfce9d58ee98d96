/*
 * After the base module initializes, reads a file location from the resource-populator component
 * of the sample module context. It streams that file through a SAX parser, with XMLResourceParser
 * receiving the events and creating resources as elements arrive. A null setting skips parsing and
 * init still succeeds; any exception from the lookup or the parse is logged and makes init return
 * false.
 */
package com.lansadex.runner.samples.modules;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTProcessingModule;

import org.apache.xerces.parsers.SAXParser;

/**
 * Creates resources when the module is initialized, using an XML file.
 * The XML file is named by the ResoureceXMLFile setting of the sample module configuration.
 */
public class PTResourcePopulator extends PTProcessingModule
{
	public boolean init(IRunnerApplication application)
	{
		Exception cause = null;
		try
		{
			if (super.init(application))
			{
				String resourceXMLFile = this.getXMLFile();
				if (resourceXMLFile != null)
				{
					XMLResourceParser rp = new XMLResourceParser(getApplication());
					SAXParser p = new SAXParser();
					// External general and parameter entities are switched off before parsing, so
					// entity declarations pointing outside the document are not loaded.
					p.setFeature("http://xml.org/sax/features/external-general-entities", false);
					p.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					p.setContentHandler(rp);
					p.parse(resourceXMLFile);
				}
				return true;
			}	
		}
		catch (Exception anyException)
		{
			cause = anyException;
		}
		safeLogMessage(cause, "Failed to initialize module.");
		return false;
	}

	private String getXMLFile()
	{
		IOKContext applicationContext = m_application.getConfigurationContext();
		IOKConfig applicationConfig = applicationContext.getConfig();
		IOKContext sampleModuleContext = applicationConfig.getContext("samplemodulecontext");
		IOKComponent component = sampleModuleContext.getComponentByType("http://www.lansadex.com/config/component/type/samplemodule/resourcepopulator");
		return component.getSettingValue("ResoureceXMLFile", (String)null);
	}
}
