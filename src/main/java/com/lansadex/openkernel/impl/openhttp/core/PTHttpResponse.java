package com.lansadex.openkernel.impl.openhttp.core;

import com.lansadex.openkernel.http.IOKHttpHeaders;
import com.lansadex.openkernel.http.IOKHttpInputStream;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKUrl;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The response of a PTHttpRequest: its body read whole, or a stream of it.
 */
public class PTHttpResponse implements IOKHttpResponse
{
	private final PTHttpHeaders m_headers;
	private byte[] m_arrBody;
	private final IOKHttpInputStream m_stream;

	PTHttpResponse(PTHttpHeaders headers, byte[] arrBody, IOKHttpInputStream stream)
	{
		m_headers = headers;
		m_arrBody = arrBody;
		m_stream = stream;
	}

	public int GetResponseCode()
	{
		return m_headers.GetStatusCode();
	}

	public IOKUrl GetUrl()
	{
		return m_headers.GetUrl();
	}

	public IOKHttpHeaders GetResponseHeaders()
	{
		return m_headers;
	}

	public String GetBodyAsString()
	{
		return new String(GetBodyAsBinary(), GetCharset());
	}

	public synchronized byte[] GetBodyAsBinary()
	{
		if (m_arrBody == null)
		{
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			while (m_stream.IsOpen())
			{
				byte[] arrData = m_stream.Read(Integer.MAX_VALUE);
				if (arrData != null)
				{
					buffer.write(arrData, 0, arrData.length);
				}
			}
			m_arrBody = buffer.toByteArray();
		}
		return m_arrBody;
	}

	public IOKHttpInputStream GetResponseStream()
	{
		return m_stream;
	}

	/** The charset the Content-Type names, else UTF-8. */
	private Charset GetCharset()
	{
		String strType = m_headers.GetHeader("Content-Type");
		if (strType != null)
		{
			for (String strParam : strType.split(";"))
			{
				String[] pair = strParam.trim().split("=", 2);
				if (pair.length == 2 && pair[0].trim().toLowerCase(Locale.ENGLISH).equals("charset"))
				{
					try
					{
						return Charset.forName(pair[1].trim().replace("\"", ""));
					}
					catch (IllegalArgumentException e)
					{
						break;
					}
				}
			}
		}
		return StandardCharsets.UTF_8;
	}
}
