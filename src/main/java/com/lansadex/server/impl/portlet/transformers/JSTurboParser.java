/*
 * Handles JavaScript content by forwarding every transform to the TurboParser instance for the
 * same application, keeping no parsing state of its own. The overloads differ only in the two
 * flags they forward. The six-argument form passes true for both flags, the seven-argument form
 * passes true for the JS-file flag plus the caller's refresh flag, and the eight-argument form
 * forwards both as given.
 */
package com.lansadex.server.impl.portlet.transformers;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openkernel.http.IOKRedirectSpace;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.transformers.ITransformer;
import com.lansadex.runner.transformers.TransformerTypes;

public class JSTurboParser  extends PTRunnerObject implements ITransformer {

	private JSTurboParser(IRunnerApplication app) {
		super(app, "Transformer");
	}
	
	/**
	 * Lazy singleton built under the class lock. Only the application from the first call is kept,
	 * and later arguments are not used.
	 */
	private static JSTurboParser m_parser = null;
	public static JSTurboParser GetInstance(IRunnerApplication app) {
		if (null == m_parser) {
			synchronized (JSTurboParser.class) {
				if (null == m_parser)
					m_parser = new JSTurboParser(app);
			}
		}
		return m_parser;
	}

	
	public XPArrayList Transform(String sMarkup, String sSourceURL, String sUniqueID, final String sStartFunction, 		
            IOKRedirectSpace spRedirectSpace, IOKRedirectSpace spRefreshSpace,
            boolean pageletRefreshMode)
    {
	    return Transform(sMarkup, sSourceURL, sUniqueID, sStartFunction, spRedirectSpace, spRefreshSpace, true, pageletRefreshMode);
    }
	public XPArrayList Transform(String sMarkup, String sSourceURL, String sUniqueID, final String sStartFunction, 		
								IOKRedirectSpace spRedirectSpace, IOKRedirectSpace spRefreshSpace)
	{
		return TurboParser.GetInstance(m_application).Transform(sMarkup, sSourceURL, sUniqueID, sStartFunction, spRedirectSpace, spRefreshSpace, true, true);
	}
	public XPArrayList Transform(String sMarkup, String sSourceURL, String sUniqueID, final String sStartFunction, 		
								IOKRedirectSpace spRedirectSpace, IOKRedirectSpace spRefreshSpace,
								boolean bJSFile, boolean pageletRefreshMode)
	{
		return TurboParser.GetInstance(m_application).Transform(sMarkup, sSourceURL, sUniqueID, sStartFunction, spRedirectSpace, spRefreshSpace, bJSFile, pageletRefreshMode);
	}

	public TransformerTypes GetType() {
		return TransformerTypes.JS;
	}

}
