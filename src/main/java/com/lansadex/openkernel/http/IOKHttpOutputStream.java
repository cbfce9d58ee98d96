package com.lansadex.openkernel.http;

/**
 * The body of a request, written after Submit; Close sends the request.
 */
public interface IOKHttpOutputStream
{
	public void Write(byte[] arrData, int iOffset, int iLength);

	public void Close();
}
