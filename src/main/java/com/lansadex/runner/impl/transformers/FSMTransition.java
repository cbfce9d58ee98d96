package com.lansadex.runner.impl.transformers;

import com.lansadex.openfoundation.util.XPConvert;

// Define one transition for the finite state machine. In particular it declares
// one input character, the rule, and the destination state
public class FSMTransition
{
	/**
	 * Marker rule standing for all white space chars, not only the space itself.
	 */
	public static final char WhiteSpace = ' '; // One type of white
	// space char to use as
	// the default
	public static final char TokenSeparator = XPConvert.ToChar(1);
	public char m_chRule;
	public FSMState m_stateNext;

	public FSMTransition(char chRule, FSMState stateNext)
	{
		m_chRule = chRule;
		m_stateNext = stateNext;
	}
}
