package com.lansadex.uiinfrastructure.web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import com.lansadex.openfoundation.io.XPIOException;
import com.lansadex.openfoundation.io.XPOutputStream;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.uiinfrastructure.httpcompression.HttpCompressionUtil;

/**
 * A response that compresses its body. The body is kept until the output stream is closed;
 * then, when the compression util chooses GZIP or Deflate for the content type and the body has
 * at least the configured number of bytes, the compressed body goes out with its
 * Content-Encoding header, else the body as written. Headers, cookies, status and redirects go
 * to the wrapped response at once.
 */
public class XPCompressionResponse implements IXPResponse
{
	/** The servlet default when the content type names no charset. */
	private static final String DEFAULT_CHARSET = "ISO-8859-1";

	private IXPResponse m_response;
	private final HttpCompressionUtil m_compressionUtil;
	private final ByteArrayOutputStream m_body = new ByteArrayOutputStream();
	private final XPOutputStream m_outputStream;
	private String m_strCharset = DEFAULT_CHARSET;
	private boolean m_bContentTypeSet = false;
	private boolean m_bSent = false;

	public XPCompressionResponse(IXPResponse _response, HttpCompressionUtil _compressionUtil)
	{
		m_response = _response;
		m_compressionUtil = _compressionUtil;
		m_outputStream = new XPOutputStream(new OutputStream()
		{
			public void write(int b)
			{
				m_body.write(b);
			}

			public void write(byte[] b, int off, int len)
			{
				m_body.write(b, off, len);
			}

			public void close()
			{
				Send();
			}
		});
	}

	public void SetStatus(int nStatusCode)
	{
		m_response.SetStatus(nStatusCode);
	}

	public void SetContentType(String strContentType)
	{
		m_bContentTypeSet = true;
		m_compressionUtil.SetContentType(strContentType);
		int nCharset = (null == strContentType) ? -1 : strContentType.toLowerCase().indexOf("charset=");
		if (-1 != nCharset)
		{
			m_strCharset = strContentType.substring(nCharset + "charset=".length()).trim();
		}
		m_response.SetContentType(strContentType);
	}

	public void AddHeader(String strName, String strValue)
	{
		m_response.AddHeader(strName, strValue);
	}

	public void SetDateHeader(String strName, long lDate)
	{
		m_response.SetDateHeader(strName, lDate);
	}

	public void AddCookie(XPCookie cookie)
	{
		m_response.AddCookie(cookie);
	}

	public void Redirect(String strURL)
	{
		m_bSent = true;
		m_response.Redirect(strURL);
	}

	public void Write(String s)
	{
		try
		{
			m_outputStream.Write(s.getBytes(m_strCharset));
		}
		catch (UnsupportedEncodingException e)
		{
			throw new XPIOException(e);
		}
	}

	/**
	 * Does nothing: the body is sent whole when the output stream is closed, so that its
	 * Content-Encoding header can still be set.
	 */
	public void Flush()
	{
	}

	public XPOutputStream GetOutputStream()
	{
		return m_outputStream;
	}

	public void ClearUnderlyingObject()
	{
		Send();
		if (null != m_response)
			m_response.ClearUnderlyingObject();
		m_response = null;
	}

	/**
	 * Writes the kept body to the wrapped response, compressed when that is chosen, and closes
	 * its stream. Runs once.
	 */
	private void Send()
	{
		if (m_bSent || null == m_response)
			return;
		m_bSent = true;
		byte[] body = m_body.toByteArray();
		boolean bCompress = m_bContentTypeSet && body.length >= m_compressionUtil.GetMinCompressionBytes()
			&& !m_compressionUtil.IsCompressionDisabled();
		try
		{
			if (bCompress)
			{
				ByteArrayOutputStream compressed = new ByteArrayOutputStream(body.length / 2 + 16);
				DeflaterOutputStream stream;
				Deflater deflater = null;
				if (m_compressionUtil.IsCompressionGZIP())
				{
					final int nLevel = m_compressionUtil.GetCompressionLevel();
					stream = new GZIPOutputStream(compressed)
					{
						{
							def.setLevel(nLevel);
						}
					};
					m_response.AddHeader("Content-Encoding", HttpCompressionUtil.GZIP_STR);
				}
				else
				{
					// plain Deflate is the raw stream, wrapped Deflate has the zlib header
					boolean bRaw = !m_compressionUtil.IsCompressionDeflateWrapped();
					deflater = new Deflater(m_compressionUtil.GetCompressionLevel(), bRaw);
					stream = new DeflaterOutputStream(compressed, deflater);
					m_response.AddHeader("Content-Encoding", HttpCompressionUtil.DEFLATE_STR);
				}
				stream.write(body);
				stream.close();
				if (null != deflater)
					deflater.end();
				body = compressed.toByteArray();
				m_response.AddHeader("Vary", "Accept-Encoding");
			}
			XPOutputStream out = m_response.GetOutputStream();
			out.Write(body);
			out.Close();
		}
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
	}
}
