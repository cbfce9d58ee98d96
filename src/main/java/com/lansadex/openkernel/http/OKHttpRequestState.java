package com.lansadex.openkernel.http;

/**
 * The state of a request.
 */
public enum OKHttpRequestState
{
	/** Made, not yet submitted. */
	NEW,
	/** Submitted, running. */
	PENDING,
	/** The response is in (for a streamed response: its headers). */
	DONE,
	/** Failed; IOKHttpRequest.GetErrorInfo tells why. */
	ERROR,
	/** Timed out, or canceled by a waiter whose time ran out. */
	CANCELED;

	public boolean IsTerminalState()
	{
		return this == DONE || this == ERROR || this == CANCELED;
	}
}
