package com.lansadex.openkernel.impl.openhttp.core;

import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.openkernel.http.IOKUrl;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A session of PTOpenHttpService: its requests share one cookie store.
 */
public class PTHttpSession implements IOKHttpSession
{
	private final PTOpenHttpService m_service;
	private final CookieManager m_cookies = new CookieManager();

	PTHttpSession(PTOpenHttpService service)
	{
		m_service = service;
	}

	public IOKHttpRequest CreateRequest(IOKUrl url)
	{
		PTHttpUrl okurl = (url instanceof PTHttpUrl) ? (PTHttpUrl) url : new PTHttpUrl(url.GetCanonicalForm());
		PTHttpRequest request = new PTHttpRequest(this, okurl);
		request.GetRequestHeaders().SetHeader("Host", okurl.GetAuthority());
		return request;
	}

	PTOpenHttpService GetService()
	{
		return m_service;
	}

	/** The "name=value" of each cookie of the session that goes with a request of the URI. */
	List<String> GetCookies(URI uri) throws IOException
	{
		Map<String, List<String>> cookies = m_cookies.get(uri, new HashMap<String, List<String>>());
		List<String> values = cookies.get("Cookie");
		return (values == null) ? List.of() : values;
	}

	/** Keeps the cookies a response of the URI sets. */
	void StoreCookies(URI uri, Map<String, List<String>> responseHeaders)
	{
		try
		{
			m_cookies.put(uri, responseHeaders);
		}
		catch (IOException e)
		{
			// CookieManager.put throws only for a null argument.
		}
	}
}
