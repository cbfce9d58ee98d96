/*
 * Passes markup through unchanged: both Transform overloads return a one-element list holding a
 * single MarkupFragment of the input, and GetType reports TEXT. One shared instance is created
 * lazily by GetInstance.
 */
package com.lansadex.server.impl.portlet.transformers;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openkernel.http.IOKRedirectSpace;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.impl.transformers.MarkupFragment;
import com.lansadex.runner.transformers.ITransformer;
import com.lansadex.runner.transformers.TransformerTypes;

public class PlainTextParser extends PTRunnerObject implements ITransformer {

	public static PlainTextParser GetInstance(IRunnerApplication application)
	{
		// The outer check skips locking once the instance exists; the inner check stops racing
		// threads from each building one. Only the first caller's application is kept.
		if (null == m_parser)
		{
			synchronized (PlainTextParser.class)
			{
				if (null == m_parser)
					m_parser = new PlainTextParser(application);
			}
		}
		return m_parser;
	}

	private static PlainTextParser m_parser = null;
	private PlainTextParser(IRunnerApplication application)
	{
		super(application, TransformerMap.LOG_COMPONENT_NAME);
	}

	public XPArrayList Transform(
		String sMarkup,
		String sSourceURL,
		String sUniqueID,
		String sStartFunction,
		IOKRedirectSpace spRedirectSpace,
		IOKRedirectSpace spRefreshSpace,
		boolean pageletRefreshMode)
	{
		// The refresh-mode flag is ignored, so the result equals the six-argument form.
		return Transform(sMarkup, sSourceURL, sUniqueID, sStartFunction, spRedirectSpace, spRefreshSpace);
	}

	public XPArrayList Transform(
		String sMarkup,
		String sSourceURL,
		String sUniqueID,
		String sStartFunction,
		IOKRedirectSpace spRedirectSpace,
		IOKRedirectSpace spRefreshSpace)
	{
		// Capacity 1 since exactly one fragment, the whole markup, is added.
		XPArrayList arChunks = new XPArrayList(1);
		arChunks.Add(new MarkupFragment(sMarkup));
		return arChunks;
	}

	public TransformerTypes GetType()
	{
		return TransformerTypes.TEXT;
	}

}
