package com.lansadex.openkernel.http;

/**
 * A response body read in chunks as it arrives.
 */
public interface IOKHttpInputStream
{
	/** False once the end of the body was read or the stream closed. */
	public boolean IsOpen();

	/**
	 * The next chunk of the body, waiting at most iTimeoutMilliseconds; null when nothing came in
	 * that time or the body ended (then IsOpen is false).
	 */
	public byte[] Read(int iTimeoutMilliseconds);

	/** Closes the stream and the connection under it. */
	public void Close();
}
