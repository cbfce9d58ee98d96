package com.lansadex.openkernel.impl.openhttp.core;

import com.lansadex.openfoundation.util.IXPDictionary;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openkernel.http.IOKHttpEventProcessor;
import com.lansadex.openkernel.http.IOKHttpHeaders;
import com.lansadex.openkernel.http.IOKHttpOutputStream;
import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.openkernel.http.IOKHttpRequestTimingInfo;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKRedirectSpace;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.http.OKHttpRequestState;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A request of a PTHttpSession, run on the service's threads by Submit.
 */
public class PTHttpRequest implements IOKHttpRequest, Runnable
{
	private static final int MAX_REDIRECTS = 20;

	/** Headers that frame the message: the client writes them itself. */
	private static final Set<String> FRAMING_HEADERS = new HashSet<String>(Arrays.asList(
		"host", "content-length", "transfer-encoding", "connection", "keep-alive", "expect", "upgrade", "te", "trailer"));

	private final PTHttpSession m_session;
	private final PTHttpUrl m_url;
	private final PTHttpHeaders m_headers = new PTHttpHeaders();
	private byte[] m_arrBody;
	private UploadStream m_upload;
	private int m_iTimeout;
	private boolean m_bCookies = true;
	private IOKHttpEventProcessor m_processor;
	private IOKRedirectSpace m_redirectSpace;
	/** Settings collections: request header, then the header the response sets them in. */
	private final Map<String, String> m_settingsHeaders = new HashMap<String, String>();

	private volatile OKHttpRequestState m_state = OKHttpRequestState.NEW;
	private final CountDownLatch m_finished = new CountDownLatch(1);
	private PTHttpResponse m_response;
	private XPException m_error;
	private long m_lStart;
	private long m_lEnd;
	private Future<?> m_future;

	PTHttpRequest(PTHttpSession session, PTHttpUrl url)
	{
		m_session = session;
		m_url = url;
	}

	public IOKUrl GetRequestUrl()
	{
		return m_url;
	}

	public IOKHttpHeaders GetRequestHeaders()
	{
		return m_headers;
	}

	public String GetHttpMethod()
	{
		return m_headers.GetMethod();
	}

	public void SetHttpMethod(String strMethod)
	{
		m_headers.SetMethod(strMethod);
	}

	public void SetBody(byte[] arrBody)
	{
		m_arrBody = arrBody;
		m_headers.RemoveHeader("Content-Length");
		m_headers.SetHeader("Content-Length", String.valueOf(arrBody == null ? 0 : arrBody.length));
	}

	public synchronized IOKHttpOutputStream GetRequestStream()
	{
		if (m_upload == null)
		{
			m_upload = new UploadStream();
		}
		return m_upload;
	}

	public void SetTimeout(int iMilliseconds)
	{
		m_iTimeout = iMilliseconds;
	}

	public void EnableCookieManagement(boolean bEnable)
	{
		m_bCookies = bEnable;
	}

	public void EnableCaching(boolean bEnable)
	{
	}

	public void EnableStreaming(IOKHttpEventProcessor processor)
	{
		m_processor = processor;
	}

	public void SetRedirectSpace(IOKRedirectSpace space)
	{
		m_redirectSpace = space;
	}

	public void AddSettingsCollection(String strHeader, String strSetHeader, IXPDictionary settings)
	{
		m_settingsHeaders.put(strHeader, strSetHeader);
		if (settings == null)
		{
			return;
		}
		StringBuilder sb = new StringBuilder();
		IXPEnumerator keys = settings.GetKeys();
		while (keys.MoveNext())
		{
			if (sb.length() > 0)
			{
				sb.append(',');
			}
			sb.append(XPConvert.ToString(keys.GetCurrent())).append('=').append(XPConvert.ToString(settings.GetElement(keys.GetCurrent())));
		}
		m_headers.RemoveHeader(strHeader);
		if (sb.length() > 0)
		{
			m_headers.SetHeader(strHeader, sb.toString());
		}
	}

	public IXPDictionary GetNewSettings(String strHeader)
	{
		String strSetHeader = m_settingsHeaders.get(strHeader);
		PTHttpResponse response = m_response;
		if (strSetHeader == null || strSetHeader.length() == 0 || response == null)
		{
			return null;
		}
		List<String> values = ((PTHttpHeaders) response.GetResponseHeaders()).Values(strSetHeader);
		if (values.isEmpty())
		{
			return null;
		}
		XPHashtable settings = new XPHashtable();
		for (String strValue : values)
		{
			for (String strPair : strValue.split(","))
			{
				int iEquals = strPair.indexOf('=');
				if (iEquals > 0)
				{
					settings.PutElement(strPair.substring(0, iEquals).trim(), strPair.substring(iEquals + 1).trim());
				}
			}
		}
		return settings;
	}

	public synchronized void Submit()
	{
		if (m_state != OKHttpRequestState.NEW)
		{
			throw new XPIllegalStateException("The request was already submitted: " + m_url);
		}
		m_lStart = System.currentTimeMillis();
		m_state = OKHttpRequestState.PENDING;
		m_future = m_session.GetService().GetExecutor().submit(this);
	}

	public OKHttpRequestState GetRequestState()
	{
		return m_state;
	}

	public IOKHttpResponse GetResponse()
	{
		return m_response;
	}

	public XPException GetErrorInfo()
	{
		return m_error;
	}

	public synchronized IOKHttpRequestTimingInfo GetTimings()
	{
		if (m_lStart == 0)
		{
			return null;
		}
		return () -> {
			synchronized (PTHttpRequest.this)
			{
				return (int) ((m_lEnd != 0 ? m_lEnd : System.currentTimeMillis()) - m_lStart);
			}
		};
	}

	/** Waits at most lMilliseconds for a submitted request to end; false if it still runs. */
	boolean AwaitFinished(long lMilliseconds) throws InterruptedException
	{
		return m_state == OKHttpRequestState.NEW || m_finished.await(lMilliseconds, TimeUnit.MILLISECONDS);
	}

	/** Cancels a submitted request that still runs. */
	synchronized void Cancel()
	{
		if (m_state == OKHttpRequestState.PENDING)
		{
			Finish(OKHttpRequestState.CANCELED, null, null);
			m_future.cancel(true);
		}
	}

	private synchronized boolean Finish(OKHttpRequestState state, PTHttpResponse response, XPException error)
	{
		if (m_state.IsTerminalState())
		{
			return false;
		}
		m_response = response;
		m_error = error;
		m_lEnd = System.currentTimeMillis();
		m_state = state;
		m_finished.countDown();
		return true;
	}

	public void run()
	{
		try
		{
			byte[] arrBody = (m_upload != null) ? m_upload.AwaitBody() : m_arrBody;
			String strMethod = m_headers.GetMethod();
			PTHttpUrl url = m_url;
			for (int iRedirects = 0;; iRedirects++)
			{
				URI uri = url.ToURI();
				HttpRequest.Builder builder = HttpRequest.newBuilder(uri).method(strMethod,
					(arrBody == null || arrBody.length == 0) ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(arrBody));
				if (m_iTimeout > 0)
				{
					long lLeft = m_iTimeout - (System.currentTimeMillis() - m_lStart);
					if (lLeft <= 0)
					{
						throw new HttpTimeoutException("request timed out");
					}
					builder.timeout(Duration.ofMillis(lLeft));
				}
				List<String> cookies = new ArrayList<String>(m_headers.Values("Cookie"));
				for (Map.Entry<String, List<String>> header : m_headers.ToMap().entrySet())
				{
					String strName = header.getKey().toLowerCase(Locale.ENGLISH);
					if (FRAMING_HEADERS.contains(strName) || strName.equals("cookie"))
					{
						continue;
					}
					for (String strValue : header.getValue())
					{
						try
						{
							builder.header(header.getKey(), strValue);
						}
						catch (IllegalArgumentException e)
						{
							// A header the JDK client does not let callers set: it sets it itself.
						}
					}
				}
				if (m_bCookies)
				{
					cookies.addAll(m_session.GetCookies(uri));
				}
				if (!cookies.isEmpty())
				{
					builder.header("Cookie", String.join("; ", cookies));
				}

				final PTHttpUrl urlCurrent = url;
				final int iRedirect = iRedirects;
				final PTHttpUrl[] next = new PTHttpUrl[1];
				final PTHttpHeaders[] responseHeaders = new PTHttpHeaders[1];
				HttpResponse<Object> response = m_session.GetService().GetClient().send(builder.build(), info -> {
					if (m_bCookies)
					{
						m_session.StoreCookies(uri, info.headers().map());
					}
					next[0] = RedirectTarget(urlCurrent, info, iRedirect);
					if (next[0] != null)
					{
						return HttpResponse.BodySubscribers.replacing(null);
					}
					responseHeaders[0] = new PTHttpHeaders(info.statusCode(), urlCurrent, info.headers().map());
					if (m_processor != null && m_processor.ShouldStream(responseHeaders[0], m_headers))
					{
						return HttpResponse.BodySubscribers.mapping(HttpResponse.BodySubscribers.ofInputStream(), in -> (Object) in);
					}
					return HttpResponse.BodySubscribers.mapping(HttpResponse.BodySubscribers.ofByteArray(), b -> (Object) b);
				});
				if (next[0] != null)
				{
					// As browsers do: 303, and 301/302 of a POST, go on with a GET without body.
					int iCode = response.statusCode();
					if ((iCode == 303 && !strMethod.equals("HEAD")) || ((iCode == 301 || iCode == 302) && strMethod.equals("POST")))
					{
						strMethod = "GET";
						arrBody = null;
					}
					url = next[0];
					continue;
				}
				Object body = response.body();
				PTHttpResponse okresponse = (body instanceof InputStream)
					? new PTHttpResponse(responseHeaders[0], null, new PTHttpInputStream((InputStream) body, m_session.GetService().GetExecutor()))
					: new PTHttpResponse(responseHeaders[0], (byte[]) body, null);
				if (!Finish(OKHttpRequestState.DONE, okresponse, null) && okresponse.GetResponseStream() != null)
				{
					okresponse.GetResponseStream().Close();
				}
				return;
			}
		}
		catch (HttpTimeoutException e)
		{
			Finish(OKHttpRequestState.CANCELED, null, null);
		}
		catch (InterruptedException e)
		{
			Finish(OKHttpRequestState.CANCELED, null, null);
		}
		catch (Throwable t)
		{
			Finish(OKHttpRequestState.ERROR, null, XPException.GetInstance("Request of " + m_url + " failed: " + t, t));
		}
	}

	/** Where a redirect response leads, when the request follows it; else null. */
	private PTHttpUrl RedirectTarget(PTHttpUrl url, HttpResponse.ResponseInfo info, int iRedirects)
	{
		int iCode = info.statusCode();
		if (m_redirectSpace == null || iRedirects >= MAX_REDIRECTS
			|| !(iCode == 301 || iCode == 302 || iCode == 303 || iCode == 307 || iCode == 308))
		{
			return null;
		}
		String strLocation = info.headers().firstValue("Location").orElse(null);
		try
		{
			PTHttpUrl target = (strLocation == null) ? null : url.Resolve(strLocation);
			return (target != null && m_redirectSpace.Match(target)) ? target : null;
		}
		catch (XPException e)
		{
			return null;
		}
	}

	/** The request body written after Submit; the request is sent once it is closed. */
	private static class UploadStream implements IOKHttpOutputStream
	{
		private final ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();
		private final CountDownLatch m_closed = new CountDownLatch(1);

		public synchronized void Write(byte[] arrData, int iOffset, int iLength)
		{
			if (m_closed.getCount() == 0)
			{
				throw new XPIllegalStateException("The request body was already closed.");
			}
			m_buffer.write(arrData, iOffset, iLength);
		}

		public void Close()
		{
			m_closed.countDown();
		}

		byte[] AwaitBody() throws InterruptedException
		{
			m_closed.await();
			synchronized (this)
			{
				return m_buffer.toByteArray();
			}
		}
	}
}
