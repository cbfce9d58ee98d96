package com.lansadex.openkernel.impl.openhttp.core;

import com.lansadex.openkernel.http.IOKRedirectSpace;
import com.lansadex.openkernel.http.IOKUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * A redirect space of PTOpenHttpService: URL prefixes, compared by canonical form.
 */
public class PTHttpRedirectSpace implements IOKRedirectSpace
{
	private final List<String> m_prefixes = new ArrayList<String>();

	public PTHttpRedirectSpace(PTOpenHttpService service)
	{
	}

	public void AddPrefix(IOKUrl prefix)
	{
		m_prefixes.add(prefix.GetCanonicalForm());
	}

	public boolean Match(IOKUrl url)
	{
		String strUrl = url.GetCanonicalForm();
		for (String strPrefix : m_prefixes)
		{
			if (strUrl.startsWith(strPrefix))
			{
				return true;
			}
		}
		return false;
	}
}
