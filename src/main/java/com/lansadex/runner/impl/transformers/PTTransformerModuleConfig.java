/*
 * Reads the transformer module's settings from the configuration component registered under a
 * fixed type and publishes them in public static fields. Creating an instance runs init, so every
 * new instance reloads the shared statics and logs the loaded values. Each getter fetches the
 * component again through GetTransformerComponent.
 */
package com.lansadex.runner.impl.transformers;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;

public class PTTransformerModuleConfig {

	public static final String TRANSFOMER_COMPONENT_TYPE = "http://www.lansadex.com/config/component/type/transformer/pttransformermodule";
	/** Logger. */
	protected IOKLogger logger = null;


	/**
	 * These statics are shared by all code. They hold their initializers until an instance is
	 * created, and then hold whatever the most recent init loaded.
	 */
	public static boolean TRANSFORMATION_LOGGING_ENABLED = false;
	public static String FILE_LOC_MARKUP_UNTRANSFORMED = "";
	public static String FILE_LOC_MARKUP_TRANSFORMED = "";
	/**
	 * True only until init runs. After that it takes the rewriteAJAX setting, read with false
	 * passed alongside the key.
	 */
	public static boolean REWRITE_AJAX = true;


	//Constructor
	public PTTransformerModuleConfig() {
		// Construction needs ApplicationService to already supply a logger and a configuration
		// context, because init uses both right away.
		init();
	}

	public void init(){
		logger = ApplicationService.getInstance().getLogger("Transformer", this);
		logger.Info("Started PTTransformerModule initialization.");

		// The four getters each look the component up again, so one init call performs four
		// lookups of the same component.
		TRANSFORMATION_LOGGING_ENABLED = getLogginEnabled();
		FILE_LOC_MARKUP_UNTRANSFORMED = getFileLocForUntransformedMarkup();
		FILE_LOC_MARKUP_TRANSFORMED = getFileLocForTransformedMarkup();
		REWRITE_AJAX = getRewriteAjax(); 


		logger.Debug("PTTransformerModule logging is enabled = " + TRANSFORMATION_LOGGING_ENABLED);
		logger.Debug("File location to store markup before transformation = " + FILE_LOC_MARKUP_UNTRANSFORMED);
		logger.Debug("File lcation to store markup after it has been transformed = " + FILE_LOC_MARKUP_TRANSFORMED);
	}

	public boolean getLogginEnabled(){
		IOKComponent transformerConfigComponent = GetTransformerComponent();

		boolean result;
		boolean loggingEnabled = transformerConfigComponent.getSettingValue("writeToLogFile", false);
		result = loggingEnabled;
		return result;
	}

	public String getFileLocForUntransformedMarkup(){
		IOKComponent transformerConfigComponent = GetTransformerComponent();

		String result;
		String fileLoc = transformerConfigComponent.getSettingValue("markupBeforeTransformation", "");
		result = fileLoc;
		return result;
	}

	public String getFileLocForTransformedMarkup(){
		IOKComponent transformerConfigComponent = GetTransformerComponent();

		String result;
		String fileLoc = transformerConfigComponent.getSettingValue("markupAfterTransformation", "");
		result = fileLoc;
		return result;
	}

	public boolean getRewriteAjax(){
		IOKComponent transformerConfigComponent = GetTransformerComponent();

		boolean result;
		boolean loggingEnabled = transformerConfigComponent.getSettingValue("rewriteAJAX", false);
		result = loggingEnabled;
		return result;
	}

	/**
	 * The component is located by TRANSFOMER_COMPONENT_TYPE on every call, and the result is
	 * returned without caching.
	 */
	public IOKComponent GetTransformerComponent(){
		IOKContext transformerContext = ApplicationService.getInstance().getConfigurationContext();
		IOKComponent transformerComponent = transformerContext.getComponentByType(TRANSFOMER_COMPONENT_TYPE);
		return transformerComponent;
	}

}
