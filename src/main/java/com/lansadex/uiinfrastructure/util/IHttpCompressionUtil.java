package com.lansadex.uiinfrastructure.util;

/**
 * Decides whether and how one response is compressed, from the request, the browser, the
 * response's content type and the compression settings.
 */
public interface IHttpCompressionUtil
{
	/**
	 * Sets the content type of the response; call it before any of the Is* queries.
	 */
	public void SetContentType(String contentType);

	/**
	 * @return -1 until decided, 0 for none, 1 for GZIP, 2 for Deflate, 3 for wrapped Deflate
	 */
	public int GetCompressionType();

	/**
	 * Turns compression off for this response.
	 */
	public void DisableCompression();

	public boolean IsCompressionDisabled();

	public boolean IsCompressionDeflate();

	public boolean IsCompressionDeflateWrapped();

	public boolean IsCompressionGZIP();

	/**
	 * @return the size a response body must reach before it is compressed
	 */
	public int GetMinCompressionBytes();

	/**
	 * @return the compression level, 1 (fastest) to 9 (smallest)
	 */
	public int GetCompressionLevel();
}
