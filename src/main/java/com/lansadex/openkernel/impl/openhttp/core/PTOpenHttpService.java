package com.lansadex.openkernel.impl.openhttp.core;

import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.openkernel.http.IOKRedirectSpace;
import com.lansadex.openkernel.http.IOKRequestWaiter;
import com.lansadex.openkernel.http.IOKUrl;

import java.net.http.HttpClient;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP client over the JDK's java.net.http.HttpClient (HTTP/1.1, redirects left to the
 * requests' redirect spaces). Requests and streamed bodies run on daemon threads of its own.
 */
public class PTOpenHttpService implements IOKHttpService
{
	private final HttpClient m_client;
	private final ExecutorService m_executor;

	public PTOpenHttpService()
	{
		m_client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).followRedirects(HttpClient.Redirect.NEVER).build();
		m_executor = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "openhttp-request");
			thread.setDaemon(true);
			return thread;
		});
	}

	public IOKUrl CreateUrl(String strUrl)
	{
		return new PTHttpUrl(strUrl);
	}

	public IOKUrl CreateUrl(String strBaseUrl, String strUrl)
	{
		return new PTHttpUrl(strBaseUrl).Resolve(strUrl);
	}

	public IOKRedirectSpace CreateRedirectSpace()
	{
		return new PTHttpRedirectSpace(this);
	}

	public IOKRequestWaiter GetWaiterObject()
	{
		return new PTRequestWaiter();
	}

	public IOKHttpSession CreateHttpSession()
	{
		return new PTHttpSession(this);
	}

	HttpClient GetClient()
	{
		return m_client;
	}

	ExecutorService GetExecutor()
	{
		return m_executor;
	}
}
