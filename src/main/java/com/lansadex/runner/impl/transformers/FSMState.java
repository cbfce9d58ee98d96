package com.lansadex.runner.impl.transformers;

import java.util.HashSet;
import java.util.Set;

// Define a state of a finite state machine. This class is used in conjunction
// with the FSMTransition class to implement the case insensitive look ups.
public class FSMState
{
	/**
	 * Characters that all map to the next state of a TokenSeparator transition. Adding one above
	 * '}' grows the lookup arrays, since their size is taken from the largest of these.
	 */
	private static final char[] tokenSeparators = { '=', '>', '<', '(', ')', '{', '}', '!',
			',', '+', '*', '/', '%', '?', ':', '&', '|', '^', ';', '#', '.' };
	private FSMState[] destinationStates; // case sensitive look up
	private FSMState[] destinationStatesCaseInsensitive;
	private FSMState defaultState; // default state a transition can return
	/**
	 * Cached result of CheckState. Once true it is never cleared, so later changes to destination
	 * states are not rechecked.
	 */
	private boolean m_bValid = false;
	/**
	 * Zero until Set runs; after that at least 1, taken from the shared counter.
	 */
	private int fingerprint = 0;
	private static int fingerprintCounterMax = 1;
	private String fingerprintStr = ""; // fingerprint string used to uniquely identify class states
	private int ID = -1;

	public FSMState()
	{
	}

	// Optional identifier; only non-negative values are stored.
	public FSMState(int id)
	{
		if (id >= 0)
			ID = id;
	}

	// Public function that takes the state transition table and the default
	// state.
	// The transition table is an array of FSMTransition.
	public void Set(final FSMTransition arrFsmTrans[], FSMState defState)
	{
		// Assigned before building the tables, because initLookupToDefault fills every slot with
		// it. Set must run before any NextState call, which otherwise finds null arrays.
		defaultState = defState;
		initTransitionLookup(arrFsmTrans, defState);
	}

	// Has the state been correctly set
	public boolean CheckState()
	{
		Set<FSMState> checked = new HashSet<FSMState>();
		if (!CheckState(checked)) return false;
		// Every state reached is marked valid only once the whole walk has succeeded.
		for (FSMState state : checked) state.m_bValid = true;
		return true;
	}

	private boolean CheckState(Set<FSMState> checked)
	{
		if (null == defaultState) return false;
		if (null == destinationStates) return false; // Set has not been called
		if (null == destinationStatesCaseInsensitive) return false; // Set has not been called

		// m_bValid is set after the first successful call; from then on, when in a valid
		// state, avoid the expensive recursive call to all destination states.
		if (!m_bValid && checked.add(this))
		{
			// A state already in the set returns true, so a cycle back to it does not recurse
			// forever. Flags are set only by the public call after the whole walk succeeds.
			for (int i = 0; i < destinationStates.length; ++i)
			{
				if (null == destinationStates[i] || !destinationStates[i].CheckState(checked))
				{
					m_bValid = false;
					return false;
				}
			}

			for (int i = 0; i < destinationStatesCaseInsensitive.length; ++i)
			{
				if (null == destinationStatesCaseInsensitive[i]
						|| !destinationStatesCaseInsensitive[i].CheckState(checked))
				{
					m_bValid = false;
					return false;
				}
			}
		}
		return true;
	}

	// Build the arrays of destination states for case sensitive and case
	// insensitive transitions.
	private void initTransitionLookup(final FSMTransition arrFsmTrans[], FSMState defState)
	{
		char largest = 0;
		char largestCaseIns = 0;

		// Initialize the fingerprint information. This is a string with all
		// transitions input values + the fingerprint number of the current state.
		for (int i = 0; i < arrFsmTrans.length; ++i)
		{
			char myChRule = arrFsmTrans[i].m_chRule;
			fingerprintStr += myChRule;
			if (myChRule > largest)
				largest = myChRule;
			char myChRuleCaseIns = getLower(myChRule); // transition is the same
			// independent of case
			if (myChRuleCaseIns > largestCaseIns)
				largestCaseIns = myChRuleCaseIns;

			if (arrFsmTrans[i].m_chRule == FSMTransition.WhiteSpace)
			{
			}

			// Make the length even bigger for the largest token separator
			if (arrFsmTrans[i].m_chRule == FSMTransition.TokenSeparator)
			{
				// A TokenSeparator rule writes every separator char, so the arrays must reach '}'.
				// For example, a table with only that rule gives arrays of length 126.
				char largestToken = getLargestToken();
				if (largestToken > largest)
					largest = largestToken;
				if (largestToken > largestCaseIns)
					largestCaseIns = largestToken;
			}
		}

		// Generate the fingerprint value
		setFingerprint();
		fingerprintStr += fingerprint; // The numeric dependent on the class
										// instance creation

		destinationStates = new FSMState[largest + 1];
		// Sized by the largest lowercase rule. An uppercase letter's code is below its lowercase
		// one, so both indexes fit.
		destinationStatesCaseInsensitive = new FSMState[largestCaseIns + 1];
		// Defaults go in first so that any char not named by a rule maps to defaultState rather
		// than null.
		initLookupToDefault(destinationStates);
		initLookupToDefault(destinationStatesCaseInsensitive);
		initLookupNormalTransitions(arrFsmTrans);
	}

	// Initialize the destination states for a given FSM table. The transitions
	// are processed in reverse order, so for a given input character the
	// earliest transition rule in the table wins.
	private void initLookupNormalTransitions(final FSMTransition[] arrFsmTrans)
	{
		char myToken;
		// Go over all states and fill the ascii table with correct next state.
		for (int i = arrFsmTrans.length - 1; i >= 0; --i)
		{
			FSMTransition myTransition = arrFsmTrans[i];

			if (myTransition.m_chRule != FSMTransition.TokenSeparator && myTransition.m_chRule != FSMTransition.WhiteSpace)
			{
				destinationStates[myTransition.m_chRule] = myTransition.m_stateNext;
				// Assume only lower case latin characters for case sensitivity
				// independence
				destinationStatesCaseInsensitive[myTransition.m_chRule] = myTransition.m_stateNext;
				// An uppercase rule also matches the lowercase input. A lowercase rule does not
				// fill the uppercase slot, so uppercase input falls to the default.
				destinationStatesCaseInsensitive[getLower(myTransition.m_chRule)] = myTransition.m_stateNext;
			}

			// Insert the token separator behavior. Set all the token characters
			// to the next state of the token separator transition.
			if (arrFsmTrans[i].m_chRule == FSMTransition.TokenSeparator)
			{
				for (int j = 0; j < tokenSeparators.length; ++j)
				{
					myToken = tokenSeparators[j];
					destinationStates[myToken] = myTransition.m_stateNext;
					destinationStatesCaseInsensitive[myToken] = myTransition.m_stateNext;
				}
			}

			// Insert the white space behavior. Set all the white space
			// characters to the next state of the
			// white space transition.
			if (myTransition.m_chRule == FSMTransition.WhiteSpace || myTransition.m_chRule == FSMTransition.TokenSeparator)
			{
				// A TokenSeparator rule also maps white space. The loop bound uses the case
				// sensitive table, which is never longer than the case insensitive one.
				for (int k = 0; k < destinationStates.length; ++k)
					if (IsWhiteSpace((char) k))
					{
						destinationStates[k] = myTransition.m_stateNext;
						destinationStatesCaseInsensitive[k] = myTransition.m_stateNext;
					}
			}
		} // for number of transitions
	} // method init look up transitions

	// Initialize the destinations states array elements to the default state
	private void initLookupToDefault(FSMState[] fsmStateArray)
	{
		for (int i = 0; i < fsmStateArray.length; ++i)
			fsmStateArray[i] = defaultState;
	}

	// return the character value of the largest token separator char, i.e. the
	// char value that is the numerically largest
	// is useful to find the size of internal arrays
	private char getLargestToken()
	{
		char largest = 0;
		for (int i = 0; i < tokenSeparators.length; ++i)
			if (tokenSeparators[i] > largest)
				largest = tokenSeparators[i];
		return largest;
	}

	// Return the lower case of the given input letter
	private char getLower(char inCh)
	{
		// Only ASCII A-Z are folded; every other char is returned unchanged.
		if (inCh >= 'A' && inCh <= 'Z')
			return (char) (inCh + 'a' - 'A');
		else
			return inCh;
	}

	// Check whether the given char is a white space
	private boolean IsWhiteSpace(char chInput)
	{
		// Covers tab, line feed, vertical tab, form feed, carriage return and space.
		return '\t' <= chInput && '\r' >= chInput
				|| ' ' == chInput;
	}

	// This method implement a view the states as array and use the lookup of an
	// array to perform the transition in the state machine.
	// return the next state for a given input character.
	// The transition is case insensitive
	public FSMState NextStateCaseInsensitive(char chInput)
	{
		// Chars past the table have no rule and go to the default state.
		if (chInput >= destinationStatesCaseInsensitive.length) // Out of bounds
			return defaultState;
		return destinationStatesCaseInsensitive[chInput];
	}

	// This method implement a view the states as array and use the lookup of an
	// array to perform the transition in the state machine.
	// return the next state for a given input character, the transition is case
	// sensitive
	public FSMState NextStateCaseSensitive(char chInput)
	{
		if (chInput >= destinationStates.length) // Out of bounds
			return defaultState;
		return destinationStates[chInput];
	}

	/**
	 * Overloads rather than overrides Object.equals and compares fingerprints only. Before Set
	 * both sides are 0.
	 */
	public boolean equals(FSMState inState)
	{
		return fingerprint == inState.getFingerprint();
	}

	// Assign the fingerprint of the state from a counter shared by all
	// instances of the class.
	private void setFingerprint()
	{
		// Implement a synchronized way to ensure that the instance counter
		// inside the fingerprint is exclusive to a particular instance of the
		// class.
		synchronized (getClass())
		{
			// The post-increment keeps 0 unused, so fingerprints start at 1.
			fingerprint = fingerprintCounterMax++;
		}
	}

	public int getFingerprint()
	{
		return fingerprint;
	}

	public int getID()
	{
		return ID;
	}
}
