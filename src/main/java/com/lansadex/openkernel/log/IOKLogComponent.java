package com.lansadex.openkernel.log;

/**
 * A named log component. Receivers filter messages by component and level.
 */
public interface IOKLogComponent
{
	public String GetName();
}
