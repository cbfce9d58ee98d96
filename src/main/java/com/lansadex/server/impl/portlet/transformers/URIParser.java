package com.lansadex.server.impl.portlet.transformers;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTRunnerObject;

/**
 * This parser is a basic URI parser implementation, it parses
 * the URI suppied and makes the component parts available
 * for access.
 * 
 * <p>TODO: more to do to align completely with RFC 3986
 * 
 *	The idea for building this class is to allows us 
 * to use a stream parsing model to process complex URI
 * including unprocessed URI that may be only part way to
 * being fully qualified 
 * 
 * It currently supports the following details:
 * <br> - URI Reference parse and make available if present
 * <br> - URI Scheme parsed and made available is present
 * <br> - URI relative part (heir part and opaque part) parsed
 * <br> - URI Path component parsed and made available
 * <br> - URI query component parsed and made available
 * <br> - URI fragment identifier parsed and made available a
 * <br> relative part is always implicitly present
 */
public class URIParser extends PTRunnerObject {

	/** The URI we are working with */
	private String		m_strURI = null;
	/** Zero-based index of the beginning of the scheme component */
	private int			m_intSchemeStart		= -1;
	/** Zero-based index of the end of the scheme component */
	private int			m_intSchemeEnd			= -1;
	/** Zero-based index of the beginning of the authority component of the URI */
	private int			m_intAuthStart			= -1;
	/** Zero-based index of the end of the authority component of the URI */
	private int			m_intAuthEnd			= -1;
	/** Zero-based index of the beginning of the path component of the URI */
	private int			m_intPathStart			= -1;
	/** Zero-based index of the end of the path component of the URI */
	private int			m_intPathEnd			= -1;
	/** Zero-based index of the beginning of the query component of the URI */
	private int			m_intQueryStart			= -1;
	/** Zero-based index of the end of the query component of the URI */
	private int			m_intQueryEnd			= -1;
	/** Zero-based index of the beginning of the fragment identifier of the URI */
	private int			m_intFragStart			= -1;
	/** Zero-based index of the end of the fragment identifier of the URI */
	private int			m_intFragEnd			= -1;

	// finite URI state machine for the OKUriParser class
    private static final int FAUEState_Begin          = 0x01;    // default, beginning state
    private static final int FAUEState_Scheme         = 0x02;    // parsing scheme
    private static final int FAUEState_HierPartBegin  = 0x03;    // start of hierarchical part
    private static final int FAUEState_Authority      = 0x04;    // parsing authority component
    private static final int FAUEState_Path           = 0x05;    // parsing path component
    private static final int FAUEState_Query          = 0x06;    // parsing query component
    private static final int FAUEState_Fragment       = 0x07;    // parsing fragment identifier


	/**
	 * Only stores the URI. Every position stays -1 until FindURIReferenceEnd runs.
	 */
	public URIParser(IRunnerApplication application, String uri)
	{
		super(application, TransformerMap.LOG_COMPONENT_NAME);
		m_strURI = uri;
	}
	
	
    /**
     * Determines the end of a URI-reference. Parses the URI-reference within the string
     * specified by using a finite state automaton which keeps track of each component of
     * the URI
     * 
     * <p>Manipulates the member variables which record the start and end index of each of
     * the URI components parsed
     * 
     * <p>Overview of an URI parsed by the state machine:
     * <br> [ scheme ":" ] relative-part [ "?" query ] [ "#" fragment ]
     */
	public void FindURIReferenceEnd()
	{
		int fsState = FAUEState_Begin;			// default start state
		int nCursorPosition = 0;				// current parse position in the URI string

		// sanity checks - paranoid :-)
		if (m_strURI == null)
			throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "OKUriParser.FindURIReferenceEnd() called with a null URL.");

		while (nCursorPosition < m_strURI.length())
		{
			switch (fsState)
			{
			case FAUEState_Begin:
				String toCheck = null;
				// Only one character is taken when one remains, so a one-character URI cannot
				// match "//".
				if (m_strURI.length() - nCursorPosition >= 2)
				{
					toCheck = XPStringUtility.Substring(m_strURI,nCursorPosition,nCursorPosition+2);
				}
				else
				{
					toCheck = XPStringUtility.Substring(m_strURI, nCursorPosition);
				}
				// A leading "//" is a network-path reference: there is no scheme, and the
				// authority starts right after the slashes.
				if (0 == XPStringUtility.Compare(toCheck, "//"))
				{
					nCursorPosition+=2;
					m_intAuthStart = nCursorPosition;
					fsState = FAUEState_Authority;
				} else if ('/' == XPStringUtility.CharAt(m_strURI, nCursorPosition))
				{
					m_intPathStart = nCursorPosition;
					nCursorPosition++;
					fsState = FAUEState_Path;
				} else if ('#' == XPStringUtility.CharAt(m_strURI, nCursorPosition))
				{
					m_intFragStart = nCursorPosition+1;
					nCursorPosition++;
					fsState = FAUEState_Fragment;
				}
			    else 
				{
					// we don't need to save the scheme start - it is always index 0 and the
					// scheme runs from there to the ":" recorded as schemeEnd
					fsState = FAUEState_Scheme;
				}
				// The fallback branch does not advance the cursor, so Scheme re-reads this first
				// character. A leading '?' therefore becomes an empty path at 0..0.
				break;
			case FAUEState_Scheme:
				if (':' == XPStringUtility.CharAt(m_strURI, nCursorPosition))
				{
					m_intSchemeStart = 0;
					m_intSchemeEnd = nCursorPosition;
					fsState = FAUEState_HierPartBegin;
				} else if ('/' == XPStringUtility.CharAt(m_strURI, nCursorPosition) 
						|| '#' == XPStringUtility.CharAt(m_strURI, nCursorPosition) 
						|| '?' == XPStringUtility.CharAt(m_strURI, nCursorPosition))
				{
					// relative-ref where first character is not ':'
					// save current position as start of path; we use a dummy scheme start position of 0
					m_intPathStart = 0;
					// Breaking without advancing lets Path re-read this delimiter. For "a/b?x" the
					// path is 0..3 and the query starts at 4.
					fsState = FAUEState_Path;
					break;
				}
				// Ordinary characters and the ':' both reach this step, so HierPartBegin starts
				// just past the colon.
				nCursorPosition++;
				break;
			case FAUEState_HierPartBegin:
				//I might need to know if it starts with "//" because that might determine how we treat
				//the rest of the path
				toCheck = null;
				if (m_strURI.length() - nCursorPosition >= 2)
				{
					toCheck = XPStringUtility.Substring(m_strURI,nCursorPosition,nCursorPosition+2);
				}
				else
				{
					toCheck = XPStringUtility.Substring(m_strURI, nCursorPosition);
				}
				if (0 == XPStringUtility.Compare(toCheck, "//"))
				{
					nCursorPosition+=2;
					m_intAuthStart = nCursorPosition;
					fsState = FAUEState_Authority;
				} else if ('/' == XPStringUtility.CharAt(m_strURI, nCursorPosition))
				{
					m_intPathStart = nCursorPosition;
					nCursorPosition++;
					fsState = FAUEState_Path;
				}
			    else 
				{
					// Anything else is an opaque path starting right after the colon. "mailto:a@b"
					// has its path at 7..10.
					m_intPathStart = nCursorPosition;
					fsState = FAUEState_Path;
					m_logger.Debug("URIParser.FindURIReferenceEnd : Looks like we are in an opaque path");
				}
				break;
			case FAUEState_Authority:
				// a '/' ends the authority and starts the path
				if ('/' == XPStringUtility.CharAt(m_strURI, nCursorPosition))
				{
					// The path start is the slash itself, so the path keeps its leading '/'.
					m_intAuthEnd = nCursorPosition;
					m_intPathStart = nCursorPosition;
					fsState = FAUEState_Path;
				} else if ('?' == XPStringUtility.CharAt(m_strURI, nCursorPosition))
				{
					// no path specified, the authority is terminated by a '?'
					m_intAuthEnd = nCursorPosition;
					// With no '/' before the '?', the path start and end stay -1.
					m_intQueryStart = nCursorPosition+1;
					fsState = FAUEState_Query;
				} else if ('#' == XPStringUtility.CharAt(m_strURI, nCursorPosition))
				{
					// no path and no query specified here (but a fragment is), the authority is terminated by a '#'
					m_intAuthEnd =  nCursorPosition;
					m_intFragStart = nCursorPosition+1;
					fsState = FAUEState_Fragment;
				}
				// The cursor moves on in every branch, so each delimiter is consumed exactly once.
				nCursorPosition++;
				break;
			case FAUEState_Path:
				// save the path end position and shift cursor
				if ('?' == XPStringUtility.CharAt(m_strURI, nCursorPosition))
				{
					m_intPathEnd = nCursorPosition;
					m_intQueryStart=nCursorPosition+1;
					fsState = FAUEState_Query;
				} else if ('#' == XPStringUtility.CharAt(m_strURI, nCursorPosition))
				{
					// no query specified here but fragment starts here ...
					m_intPathEnd = nCursorPosition;
					m_intFragStart = nCursorPosition+1;
					fsState = FAUEState_Fragment;
				}
				nCursorPosition++;
				break;
			case FAUEState_Query:
				// save the query end position
				if ('#' == XPStringUtility.CharAt(m_strURI, nCursorPosition))
				{
					// A second '?' stays inside the query. Only '#' ends it.
					m_intQueryEnd = nCursorPosition;
					m_intFragStart = nCursorPosition+1;
					fsState = FAUEState_Fragment;
				}
				nCursorPosition++;
				break;
			case FAUEState_Fragment:
				// The fragment runs to the end, and '?' or '#' inside it are not delimiters.
				nCursorPosition++;
				break;
			}
		}
		// set the end of the component still open when the input ran out
		switch (fsState)
		{
		// Begin survives only on an empty string, giving path 0..0. Scheme survives when no ':',
		// '/', '#' or '?' appeared, so "index.html" becomes path 0..10.
		case FAUEState_Begin:
		case FAUEState_Scheme:
			// we haven't succeeded in determining the path so
			// we will do it now to at least provide a positon
			m_intPathStart = 0;
			m_intPathEnd = nCursorPosition;
			break;
		case FAUEState_Authority:
			// URIs like http://host.example with no path: the empty path starts and ends at the end
			m_intAuthEnd = nCursorPosition;
			m_intPathStart = nCursorPosition;
			m_intPathEnd = nCursorPosition;
			break;
		case FAUEState_Path:
			m_intPathEnd = nCursorPosition;
			break;
		case FAUEState_Query:
			m_intQueryEnd = nCursorPosition;
			break;
		case FAUEState_Fragment:
			m_intFragEnd = nCursorPosition;
			break;
		// Input ending right after the colon, as in "mailto:", stops in HierPartBegin, so the path
		// start and end stay -1.
		default:
			break;
		}
	}


	/**
	 * Returns m_intAuthEnd
	 * @return	int the end position for the authority of the URI, -1
	 * if the value is not currently available
	 */
	public int getAuthEnd() {
		return m_intAuthEnd;
	}


	/**
	 * Returns m_intAuthStart
	 * @return	int the start position for the authority of the URI -1
	 * if the value is not currently available
	 */
	public int getAuthStart() {
		return m_intAuthStart;
	}


	/**
	 * Returns m_intFragEnd
	 * @return int The end position for the fragment component of the URI -1
	 * if the value is not currently available
	 */
	public int getFragEnd() {
		return m_intFragEnd;
	}


	/**
	 * Returns m_intFragStart
	 * @return int the start position for the fragment component of the URI -1
	 * if the value is not currently available
	 */
	public int getFragStart() {
		return m_intFragStart;
	}


	/**
	 * Returns m_intPathEnd
	 * @return int the end position for the path component of the URI -1
	 * if the value is not currently available
	 */
	public int getPathEnd() {
		return m_intPathEnd;
	}


	/**
	 * Returns m_intPathStart
	 * @return the int the start position of the path component for the URI -1
	 * if the value is not currently available
	 */
	public int getPathStart() {
		return m_intPathStart;
	}


	/**
	 * Returns m_intQueryEnd
	 * @return int the end position for the query getQueryEnd component for the
	 * URI -1 if the value is not currently available
	 * 
	 */
	public int getQueryEnd() {
		return m_intQueryEnd;
	}


	/**
	 * Returns m_intQueryStart
	 * @return int the start position for the query component of the URI -1
	 * if the value is not currently available
	 */
	public int getQueryStart() {
		return m_intQueryStart;
	}


	/**
	 * Returns m_intSchemeEnd
	 * @return int the end position for the scheme component fopr the URI,
	 * -1 if the value is not currently available
	 */
	public int getSchemeEnd() {
		return m_intSchemeEnd;
	}


	/**
	 * Returns m_intSchemeStart
	 * @return int the start position for the scheme component of the URI,
	 * -1 if the value is not currently available
	 */
	public int getSchemeStart() {
		return m_intSchemeStart;
	}


	/**
	 * Returns m_strURI
	 * @return String the URI that we are parsing
	 */
	public String getM_strURI() {
		return m_strURI;
	}
}
