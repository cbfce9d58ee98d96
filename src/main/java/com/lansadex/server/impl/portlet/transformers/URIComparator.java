package com.lansadex.server.impl.portlet.transformers;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Canonicalizes and combines URIs by plain string scanning. Results are always appended to a
 * caller-supplied builder, so callers should pass an empty one.
 */
public class URIComparator extends PTRunnerObject
{
		
	private static final String STR_COLON = ":"; 
	private static final String STR_SLASH = "/"; 
	private static final String STR_POUND = "#";
	private static final String STR_QUESTIONMARK = "?";
	private static final String STR_SCHEME_HTTP = "http";
	private static final String STR_SCHEME_HTTP_PORT = "80";
	private static final String STR_SCHEME_HTTPS = "https";
	private static final String STR_SCHEME_HTTPS_PORT = "443";	
	private static final char CHAR_PERCENT = '%'; 
	private static final char CHAR_SLASH = '/';
	private static final String STR_SAMEDIR = "./"; 
	private static final String STR_PERIOD = "."; 
	private static final String STR_UPDIR = "../"; 
	private static final String STR_DOUBLEPERIOD = ".."; 
	private static final String STR_DOUBLESLASH = "//"; 
	private static final String STR_QUERYMARK = "?";
	
	

	/**
	 * Holds the single shared instance. The application given on the first GetInstance call is the
	 * one kept; arguments to later calls are ignored.
	 */
	private static volatile URIComparator m_comparator = null;
	
	private URIComparator(IRunnerApplication app)
	{
		super(app, "Transformer");
	}
	
	/*
	 * Lazily created singleton, using double-checked locking
	 */
	public static URIComparator GetInstance(IRunnerApplication application)
	{
		if (null == m_comparator)
		{
			synchronized (URIComparator.class)
			{
				if (null == m_comparator)
				{
					m_comparator = new URIComparator(application);
				}
			}
		}
		return m_comparator;
	}

	
	public boolean CanonicalizeURI(String strURI, XPStringBuilder strResult)
	{
		int lngSchemeColon = strURI.indexOf(STR_COLON);
		if (-1 == lngSchemeColon)
		{
			// Not an absolute URI!
			return false;
		}
		String strScheme = strURI.substring(0, lngSchemeColon);
		int lngPathStart = strURI.indexOf(STR_SLASH, lngSchemeColon + 3);
	
		String strNetLoc;
		String strPath;
		// If there isn't a path, i.e. /
		if (-1 == lngPathStart)
		{
			// lngPathStart set to -1, check for a ? or #.
			int lngQueryStart = strURI.indexOf(STR_QUESTIONMARK, lngSchemeColon + 3);
			int lngFragmentStart = strURI.indexOf(STR_POUND, lngSchemeColon + 3);
	
			// If both are absent, set netloc to the start after the scheme colon:
			if ((-1 == lngQueryStart) && (-1 == lngFragmentStart))
			{
				// The netloc keeps the leading "//" from after the colon, and a missing path
				// becomes "/".
				strNetLoc = strURI.substring(lngSchemeColon + 1);
				strPath = STR_SLASH;
			}		
			else
			{
				// Query is before Fragment: ie: 'os://server:port/?query#fragment'
				if (((-1 != lngQueryStart) && (-1 != lngFragmentStart)) && lngQueryStart < lngFragmentStart)
				{
					lngPathStart = lngQueryStart;
				}
				// Only query: ie 'os://server:port?query'
				else if (-1 == lngFragmentStart)
				{
					lngPathStart = lngQueryStart;
				}
				// Only Fragment, or Fragment before query: ie: 'os://server:port#fragment'
				else 
				{
					lngPathStart = lngFragmentStart;
				}
				strNetLoc = strURI.substring(lngSchemeColon + 1, lngPathStart);
				strPath = STR_SLASH + strURI.substring(lngPathStart);
			}			
		}
		else
		{
			strNetLoc = strURI.substring(lngSchemeColon + 1, lngPathStart);
			// The path runs to the end of the string, so any query and fragment go through
			// CanonicalizeURIPath too. Their '?', '&', '=' and '#' are percent-escaped like path
			// characters.
			strPath = strURI.substring(lngPathStart);
		}
	
		// Lowercase the scheme and netloc.
		strScheme = XPStringUtility.ToLowerCase(strScheme);
		strNetLoc = XPStringUtility.ToLowerCase(strNetLoc);
	
		// Canonicalize the port:
		int lngPortColon = strNetLoc.indexOf(STR_COLON);
		// Fills in a default port both when none is given and when the netloc ends in an empty
		// ":". An explicit port is kept as written.
		if ((-1 == lngPortColon) || (((strNetLoc.length() - 1) == lngPortColon)))
		{
			// If no port is given, add the default port number of the scheme:
			if (-1 == lngPortColon)
			{
				strNetLoc += STR_COLON;
			}
			
			if (XPStringUtility.EqualsIgnoreCase(strScheme, STR_SCHEME_HTTP))
			{
				strNetLoc += STR_SCHEME_HTTP_PORT;
			}
			else if (XPStringUtility.EqualsIgnoreCase(strScheme, STR_SCHEME_HTTPS))
			{
				strNetLoc += STR_SCHEME_HTTPS_PORT;
			}
			else
			{
				// If there is no default port available:
				return false;
			}
		}
		XPStringBuilder strCanonicalPath = new XPStringBuilder();
		if (!CanonicalizeURIPath(strPath, strCanonicalPath))
		{
			return false;
		}
	
		strResult.Append(strScheme);
		strResult.Append(STR_COLON);
		strResult.Append(strNetLoc);
		strResult.Append(strCanonicalPath);
	
		return true;
	}

	/**
	 * Helper to canonicalize a URI path
	 * 
	 * Algorithm:
	 * 1. Valid escape sequences are decoded, unless the decoded character is reserved or unsafe;
	 *    in that case the escape is kept with its hex digits in lower case.
	 * 2. Reserved and unsafe characters are converted to their escape sequences.
	 * 3. "./" and "/." segments are removed.
	 * 4. "../" and "/.." segments remove the preceding part of the result.
	 */
	public boolean CanonicalizeURIPath(String l_strURIPath, XPStringBuilder strResult)
	{
		String strHexValue;
		// Scans the input once, never re-reading output, so a character decoded from an escape is
		// not itself treated as a '/' or '%'.
		for (int i = 0; i < l_strURIPath.length();)
		{
			//Process the URI Path one character at at time
			char curr = XPStringUtility.CharAt(l_strURIPath, i);
			switch(curr)
			{
				case CHAR_PERCENT:
				{
					//If it is an escape sequence and is a valid one then
					if (IsEscape(l_strURIPath, i))
					{
						strHexValue = XPStringUtility.Substring(l_strURIPath, i + 1, i + 3);
						char chEncodedChar = GetStrCode(strHexValue);
						// "%41" is decoded to "A", while "%2F" stays "%2f" because '/' is
						// reserved. This keeps an encoded slash distinct from a path separator in
						// the result.
						if (IsCharReserved(chEncodedChar) || IsCharUnSafe(chEncodedChar))
						{
							strResult.Append(CHAR_PERCENT);
							strResult.Append(XPStringUtility.ToLowerCase(strHexValue));
						}
						else
						{
							strResult.Append(chEncodedChar);
						}
						//Skip the percent and the two characters after it
						i = i + 3;
					}
					else
					{	//Just copy the percent and move onto the next character
						strResult.Append(CHAR_PERCENT);
						i++;
					}
					break;
				}
				
				case CHAR_SLASH:
				{
					String toCheck;
					// Looks ahead of the slash three ways. toCheck is the next two characters,
					// toCheck2 is the whole rest, and toCheck3 is the next three; each is shorter
					// when the input ends sooner. The tests below run in this order.
					if ((l_strURIPath.length() - i) >= STR_SAMEDIR.length() + 1)
					{
						toCheck = XPStringUtility.Substring(l_strURIPath, i + 1, i + STR_SAMEDIR.length() + 1);
					}
					else
					{
						toCheck = XPStringUtility.Substring(l_strURIPath, i + 1);
					}
					
				
					String toCheck2 =  XPStringUtility.Substring(l_strURIPath, i + 1);
										
					String toCheck3;
					if ((l_strURIPath.length()-i) >= STR_UPDIR.length() + 1)
					{
						toCheck3 = XPStringUtility.Substring(l_strURIPath, i + 1, i + STR_UPDIR.length() + 1);
					}
					else
					{
						toCheck3 = XPStringUtility.Substring(l_strURIPath, i + 1);
					}
					
					// Skipping "/." lands on the following '/', which is then processed normally,
					// so "/a/./b" gives "/a/b".
					if (0 == (XPStringUtility.Compare(toCheck, STR_SAMEDIR)))
					{
						//Skip the SAMEDIR
						i = i + STR_SAMEDIR.length();
					}
					else if (0 == (XPStringUtility.Compare(toCheck2, STR_PERIOD)))
					{
						//Keep the slash, skip the trailing period
						strResult.Append(CHAR_SLASH);
						// Matches only a final "/.", so "/a/." gives "/a/".
						i = i + 2;
					}
					else if (0 == (XPStringUtility.Compare(toCheck3, STR_UPDIR)))
					{						
						String tempStr = strResult.ToString();
						int indexOfLastSlash = XPStringUtility.LastIndexOf(tempStr, CHAR_SLASH);						
						if(-1 == indexOfLastSlash)
						{
							strResult.Append(CHAR_SLASH);
							++i;
						}
						else
						{
							// Given "/a/b/../c", at the second '/' the result "/a/b" is cut back
							// to "/a". The index then lands on the '/' before "c", giving "/a/c".
							// When the result has no slash yet, the ".." is copied literally, so
							// "/../c" stays "/../c".
							strResult.Remove(indexOfLastSlash, tempStr.length()); //Remove the last segment of the result, including its slash
							//Skip the UPDIR
							i = i + STR_UPDIR.length();
						}
					}
					else if (0 == (XPStringUtility.Compare(toCheck2, STR_DOUBLEPERIOD)))
					{
						String tempStr = strResult.ToString();
						int indexOfLastSlash = XPStringUtility.LastIndexOf(tempStr, CHAR_SLASH);						
						if(-1 == indexOfLastSlash)
						{
							strResult.Append(CHAR_SLASH);
							++i;
						}
						else
						{
							// A final "/.." keeps the trailing slash, so "/a/b/.." gives "/a/".
							strResult.Remove(indexOfLastSlash + 1, tempStr.length()); //Remove the last segment of the result, keeping its slash
							//Skip the DOUBLEPERIOD	
							i = i + STR_DOUBLEPERIOD.length() + 1;
						}			
					}
					else
					{
						strResult.Append(curr);
						i++;
					}
					break;
				}
								
				default:
				{
					if (IsCharReserved(curr) || IsCharUnSafe(curr))
					{
						strResult.Append(CHAR_PERCENT);
						if (curr < 0x10)
						{
							strResult.Append('0');
						}
						strResult.Append(XPConvert.ToHexString(curr));
						
					}
					else
					{
						strResult.Append(curr);
					}
					i++;
				}
			}
		}
		return true;
	}

	/**
	 * Handles dot segments exactly as CanonicalizeURIPath does. Other characters are escaped only
	 * when bShouldEscape is true and ShouldEscape matches. That set, unlike
	 * IsCharReserved/IsCharUnSafe, includes '*', '|' and '\' and leaves out '#' and the reserved
	 * characters.
	 */
	public boolean CanonicalizeURIPathShouldEscape(String l_strURIPath, XPStringBuilder strResult, boolean bShouldEscape)
	{
		String strHexValue;
		for (int i = 0; i < l_strURIPath.length();)
		{
			//Process the URI Path one character at at time
			char  curr = XPStringUtility.CharAt(l_strURIPath, i);
			switch(curr)
			{
				// Escape sequences are handled the same way whatever bShouldEscape is.
				case CHAR_PERCENT:
				{
					//If it is an escape sequence and is a valid one then
					if (i + 2 < l_strURIPath.length())
					{
						strHexValue = XPStringUtility.Substring(l_strURIPath, i + 1, i + 3);
						char chEncodedChar = GetStrCode(strHexValue);
						if (ShouldEscape(curr))
						{
							strResult.Append(CHAR_PERCENT);
							strResult.Append(XPStringUtility.ToLowerCase(strHexValue));
						}
						else
						{							
							strResult.Append(chEncodedChar);
						}
						
						//Skip the percent and the two characters after it.
						i = i + 3;
					}
					else
					{	//Just copy the percent and move onto the next character
						strResult.Append(CHAR_PERCENT);
						i++;
					}
					break;
				}
				
				
				case CHAR_SLASH:
				{
					String toCheck;
					if ((l_strURIPath.length() - i) >= STR_SAMEDIR.length() + 1)
					{
						toCheck = XPStringUtility.Substring(l_strURIPath, i + 1, i + STR_SAMEDIR.length() + 1);
					}
					else
					{
						toCheck = XPStringUtility.Substring(l_strURIPath, i + 1);
					}
					
				
					String toCheck2 =  XPStringUtility.Substring(l_strURIPath, i + 1);
										
					String toCheck3;
					if ((l_strURIPath.length()-i) >= STR_UPDIR.length() + 1)
					{
						toCheck3 = XPStringUtility.Substring(l_strURIPath, i + 1, i + STR_UPDIR.length() + 1);
					}
					else
					{
						toCheck3 = XPStringUtility.Substring(l_strURIPath, i + 1);
					}
					
					if (0 == (XPStringUtility.Compare(toCheck, STR_SAMEDIR)))
					{
						//Skip the SAMEDIR
						i = i + STR_SAMEDIR.length();
					}
					else if (0 == (XPStringUtility.Compare(toCheck2, STR_PERIOD)))
					{
						//Keep the slash, skip the trailing period
						strResult.Append(CHAR_SLASH);
						i = i + 2;
					}
					else if (0 == (XPStringUtility.Compare(toCheck3, STR_UPDIR)))
					{						
						String tempStr = strResult.ToString();
						int indexOfLastSlash = XPStringUtility.LastIndexOf(tempStr, CHAR_SLASH);						
						if(-1 == indexOfLastSlash)
						{
							strResult.Append(CHAR_SLASH);
							++i;
						}
						else
						{
							strResult.Remove(indexOfLastSlash, tempStr.length()); //Remove the last segment of the result, including its slash
							//Skip the UPDIR
							i = i + STR_UPDIR.length();
						}
					}
					else if (0 == (XPStringUtility.Compare(toCheck2, STR_DOUBLEPERIOD)))
					{
						String tempStr = strResult.ToString();
						int indexOfLastSlash = XPStringUtility.LastIndexOf(tempStr, CHAR_SLASH);						
						if(-1 == indexOfLastSlash)
						{
							strResult.Append(CHAR_SLASH);
							++i;
						}
						else
						{
							strResult.Remove(indexOfLastSlash + 1, tempStr.length()); //Remove the last segment of the result, keeping its slash
							//Skip the DOUBLEPERIOD	
							i = i + STR_DOUBLEPERIOD.length() + 1;
						}			
					}
					else
					{
						strResult.Append(curr);
						i++;
					}
					break;
				}
				
								
				default:
				{
					if (bShouldEscape && ShouldEscape(curr))
					{
						strResult.Append(CHAR_PERCENT);
						String strHexStr = XPConvert.ToHexString(curr);
						// The hex string is padded to two digits, so a tab (0x09) becomes "%09".
						if (strHexStr.length() < 2)
						{
							strResult.Append('0'); // XPConvert.ToHexString doesnt append a leading 0!
						}
						strResult.Append(strHexStr);
					}
					else
					{
						strResult.Append(curr);
					}
					i++;
				}
			}
		}
		
		return true;
	}


	/**
	 * Returns true for null, empty or whitespace-only input. Otherwise the first character must be
	 * '.', '?', '#', ';', '/', '<' or a \w character (ASCII letter, digit or underscore by
	 * default). So "%2F", "-x" and " x" are rejected.
	 */
	public boolean isFirstCharValidForRelativeURL(String relativeUri) {
		if (null == relativeUri || relativeUri.trim().length() == 0 || relativeUri.equals(""))
		{
			return true;
		}
		
		Character firstChar = XPStringUtility.CharAt(relativeUri,0);
		String firstCharAsString = firstChar.toString();
		// The pattern is compiled on every call.
		Pattern validUrlPattern = Pattern.compile("[.\\?#;\\w/<]"); // contains . ? # ; word characters / <
		// valid relative url must begin with . ? # ; / a word character or < character
		
		Matcher validUrlPatternMatcher = validUrlPattern.matcher(firstCharAsString);
		boolean isValidRelativeURL = validUrlPatternMatcher.matches();
		if(!isValidRelativeURL) return false;
		return true;
	}
		
	/**
	 * Helper function used to combine two URIs
	 * 
	 * Algorithm:
	 *  1. Check if the reference URI is a fully qualified URI
	 *  2. If not combine the two URIs
	 *   a. If the base URI cannot be parsed or if it is not a fully qualified URI
	 *   return false. This input value should be fixed  	 
	 */
	public boolean CombineURIs(String lpctstrBaseURI, String lpctstrURIReference, XPStringBuilder strResult)
	{
		// Escaping is on by default.
		return CombineURIs(lpctstrBaseURI,lpctstrURIReference,strResult,true);
	}
	
	public boolean CombineURIs(String lpctstrBaseURI, String lpctstrURIReference, XPStringBuilder strResult, boolean bShouldEscape)
	{
		// A null or blank reference returns the base unchanged. This check comes before the base
		// is checked for being absolute.
		if(null == lpctstrURIReference || lpctstrURIReference.trim().length() == 0)
		{
			strResult.Append(lpctstrBaseURI);
			return true;
		}		
		boolean validRelativeURL = false;
		validRelativeURL = isFirstCharValidForRelativeURL(lpctstrURIReference);
		if(!validRelativeURL) return false;
		
		//Break the base URI into components
		URIParser l_baseParsedURI = new URIParser(m_application, lpctstrBaseURI);
		l_baseParsedURI.FindURIReferenceEnd();
		
		//1. If the base URI is not a fully qualified URI, return false
		if (-1 == l_baseParsedURI.getSchemeStart())
		{
			m_logger.Warn("Error in URIComparator.CombineURIs() : The base URI " + lpctstrBaseURI + " was not an absolute URI.");
			return false;
		}
	
		//Break the ref URI into components
		URIParser l_refParsedURI = new URIParser(m_application, lpctstrURIReference);
		l_refParsedURI.FindURIReferenceEnd();
		
		//If the path, scheme, authority and query parts of reference are blank,
		//keep the base scheme, authority and path
		if((l_refParsedURI.getPathStart() == l_refParsedURI.getPathEnd()) && 
		    (-1 == l_refParsedURI.getAuthStart()) && 
		    (-1 == l_refParsedURI.getSchemeStart()) &&
		    (-1 == l_refParsedURI.getQueryStart()) )
		{			
			String lpctstrBaseScheme = XPStringUtility.Substring(lpctstrBaseURI, l_baseParsedURI.getSchemeStart(), l_baseParsedURI.getSchemeEnd());
			String lpctstrBaseAuthority = XPStringUtility.Substring(lpctstrBaseURI, l_baseParsedURI.getAuthStart(), l_baseParsedURI.getAuthEnd());
			
			String lpctstrBasePath = GetURIPathFromParser(l_baseParsedURI, lpctstrBaseURI);
			
			if (lpctstrBasePath.equals(""))
			{
				lpctstrBasePath = "/";
			}
			
			String sRefQuery = null;
			if((l_refParsedURI.getQueryStart() != -1) && (l_refParsedURI.getQueryEnd() != -1))
			{
				sRefQuery  = XPStringUtility.Substring(lpctstrURIReference, l_refParsedURI.getQueryStart(), l_refParsedURI.getQueryEnd());
			}
			
			String sRefFragment = null;
			if((l_refParsedURI.getFragStart() != -1) && (l_refParsedURI.getFragEnd() != -1))
			{
				sRefFragment = XPStringUtility.Substring(lpctstrURIReference, l_refParsedURI.getFragStart(), l_refParsedURI.getFragEnd());
			}
			
			CreateURI(lpctstrBaseScheme, lpctstrBaseAuthority, lpctstrBasePath,
					sRefQuery, sRefFragment, strResult);	
	
			return true;
		}
		
		String lpctstrResultScheme = null;
		String lpctstrResultAuthority = null;
		XPStringBuilder strResultPath = new XPStringBuilder();
	
		
		//If the reference URI contains a scheme specification, use that as the result.
		if (-1 != l_refParsedURI.getSchemeStart())
		{		
			// A reference with a scheme is returned verbatim, without canonicalizing or escaping.
			strResult.Append(lpctstrURIReference);		
			return true;		
		}
		else
		{
			//The reference has no scheme, so take it from the base.
			lpctstrResultScheme = XPStringUtility.Substring(lpctstrBaseURI, l_baseParsedURI.getSchemeStart(), l_baseParsedURI.getSchemeEnd());
		}
	
		//If the reference URI contains an authority specification, use that in the result.
		if (-1 != l_refParsedURI.getAuthStart())
		{
			lpctstrResultAuthority = XPStringUtility.Substring(lpctstrURIReference, l_refParsedURI.getAuthStart(), l_refParsedURI.getAuthEnd());
			strResultPath.Append(GetURIPathFromParser(l_refParsedURI, lpctstrURIReference));
		}
		else
		{
			//The reference has no authority, so take it from the base.
			lpctstrResultAuthority = XPStringUtility.Substring(lpctstrBaseURI, l_baseParsedURI.getAuthStart() , l_baseParsedURI.getAuthEnd());
					
			//Compute the path for the result URI.
			//If the reference URI begins with a '/', use this as the path.
			
			if (CHAR_SLASH == lpctstrURIReference.charAt(l_refParsedURI.getPathStart()))
			{		
				// A path starting with '/' is used as given; dot segments in it are not resolved.
				String strRefPath = XPStringUtility.Substring(lpctstrURIReference, l_refParsedURI.getPathStart() , l_refParsedURI.getPathEnd());			
				strResultPath.Append(strRefPath);
			}
			else
			{		
				String strBasePath = GetURIPathFromParser(l_baseParsedURI, lpctstrBaseURI);
				String strRefPath = GetURIPathFromParser(l_refParsedURI, lpctstrURIReference);					
				
				//Remove the current directory (anything in the base after the last '/') 
				//from the base path, and append the reference path to this to produce the result path on URI creation.
				//intLastSlashIndex refers to the last occurance of '/'. 			
				int intLastSlashIndex = XPStringUtility.LastIndexOf(strBasePath, '/');
				
				//Append the paths
				if(-1 == intLastSlashIndex)
				{
					m_logger.Warn("Error in URIComparator.CombineURIs() : the base path " + strBasePath + " did not have a slash");
	
					// A base with no path is treated as "/", so a relative reference "x" gives the
					// path "/x".
					strBasePath = STR_SLASH;
				}
				else
				{			
					strBasePath = XPStringUtility.Substring(strBasePath, 0, intLastSlashIndex + 1);
				}		
				
				XPStringBuilder strBaseAndRefPath = new XPStringBuilder(strBasePath);
				strBaseAndRefPath.Append(strRefPath);
	
				//Canonicalize the path.
				CanonicalizeURIPathShouldEscape(strBaseAndRefPath.ToString(), strResultPath, bShouldEscape);
			}
		}
		
		//lpctstrRefQuery and lpctstrRefFragment are simply the query and fragment components of the reference URI, if present.
		String lpctstrRefQuery = null;
		if((l_refParsedURI.getQueryStart() != -1) && (l_refParsedURI.getQueryEnd() != -1))
		{
			lpctstrRefQuery = XPStringUtility.Substring(lpctstrURIReference, l_refParsedURI.getQueryStart(), l_refParsedURI.getQueryEnd());
		}
		
		String lpctstrRefFragment = null;
		if((l_refParsedURI.getFragStart() != -1) && (l_refParsedURI.getFragEnd() != -1))
		{
			lpctstrRefFragment = XPStringUtility.Substring(lpctstrURIReference, l_refParsedURI.getFragStart(), l_refParsedURI.getFragEnd());
		}
							
		//Create a URI from the components. This involves adding the separator characters '//', etc.
		return CreateURI(lpctstrResultScheme, lpctstrResultAuthority, strResultPath.ToString(),lpctstrRefQuery, lpctstrRefFragment, strResult);	
	}
	
	/**
	 * Returns "" when the parser found no path or an empty one.
	 */
	private String GetURIPathFromParser(URIParser pURIParser, String strURI)
	{
		String strPath = "";
    	int nPathStart = pURIParser.getPathStart();
    	int nPathEnd = pURIParser.getPathEnd();
    	if((nPathStart != -1) && (nPathStart != nPathEnd))
    	{    		
    		strPath = XPStringUtility.Substring(strURI, nPathStart , nPathEnd);
    	}		
    	return strPath;
	}
	
	//Creates a URI from the parts provided.
	private boolean CreateURI(String lpctstrScheme, String lpctstrAuthority, String lpctstrPath,
                         String lpctstrQuery, String lpctstrFragment, XPStringBuilder strResult)
	{
		
		if( null != lpctstrScheme )
		{
			strResult.Append(lpctstrScheme);
			strResult.Append(STR_COLON);
		}
	
		if( null != lpctstrAuthority)
		{
			strResult.Append(STR_DOUBLESLASH);
			strResult.Append(lpctstrAuthority);
		}
	
		strResult.Append(lpctstrPath);
	
		if( null != lpctstrQuery)
		{
			strResult.Append(STR_QUERYMARK);
			strResult.Append(lpctstrQuery);
		}
	
		if( null != lpctstrFragment)
		{
			strResult.Append(STR_POUND);
			strResult.Append(lpctstrFragment);
		}
	
		return true;
	}

	
	/**
	 * This function decodes all the escape sequences so that the rest of the functions can operate on them
	 * 
	 * @param strString - The string to be decoded
	 * 
	 * @return - a new string is returned
	 */
	public String RemoveEscapeSequences(String strString)
	{
		// Null, empty and whitespace-only strings are returned as they are.
		if(null == strString || strString.trim().length() == 0)
		{
			return strString;
		}
		int nStrLen = strString.length();
		XPStringBuilder strbResult = new XPStringBuilder(nStrLen + 1);
		
		for(int i = 0 ; i < nStrLen ; i++)
		{			
			// Only valid %XX sequences are decoded; others are copied. Decoding is not repeated,
			// so "a%41%2541%zz" gives "aA%41%zz".
			if(IsEscape(strString, i))
			{
				strbResult.Append(GetStrCode(strString, i));
				// Together with the loop's i++ this moves past all three characters of the escape.
				i = i + 2;
			}
			else
			{
				char c = XPStringUtility.CharAt(strString, i); 
				strbResult.Append(c);
			}
		}		
		return strbResult.toString();
	}
	

	/**
	 * This function decodes all the escape sequences in place so that the rest of the functions can operate on them
	 * 
	 * @param strbString - The string to be decoded
	 * 
	 */
	public void RemoveEscapeSequences(XPStringBuilder strbString)
	{
		if(null == strbString || strbString.GetLength() == 0)
		{
			return;
		}
		
		for(int i = 0 ; i < strbString.GetLength() ; i++)
		{
			
			// Each decode shortens the builder by two. The loop's i++ then steps past the inserted
			// character, so a decoded '%' is never read again as the start of an escape.
			if(IsEscape(strbString, i))
			{
				char cSafeChar = GetStrCode(strbString, i);				
				strbString.Replace(i, i + 3, "");
				strbString.Insert(i, cSafeChar);
			}
		}		
	}
	/*************************************************************
	Helper functions for working with ASCII characters and URIs
	**************************************************************/
	/**
	 * Checks whether a character needs an escape sequence:
	 * control characters (0-31), DEL (127), space, ", *, %, <, >, | and \
	 */
	public boolean ShouldEscape(char ch)
	{
		
		return ( ((ch >= 0x00 ) && (ch <= 0x1F)) || 
				 (0x7F == ch) || 
				 (' ' == ch) || 
				 ('"' == ch) || 
				 ('*' == ch) || 
				 ('%' == ch) || 
				 ('<' == ch) || 
				 ('>'== ch) ||
				 ('|' == ch) || 
				 ('\\' == ch) );

	}

	/**
	 * Helper to check for a valid escape sequence (% followed by two hex digits)
	 * at the given position of a string
	 */

	public boolean IsEscape(String strTest, int pos)
	{
		// Checking the length first keeps the two digit reads within the string. The ranges are
		// '0'-'9', 'A'-'F' and 'a'-'f', so "%2g" is rejected.
		if(strTest.length() - pos < 3)
		{
			return false;
		}
		if(XPStringUtility.CharAt(strTest, 0 + pos) != CHAR_PERCENT)
		{
			return false;
		}
		char cFirst = XPStringUtility.CharAt(strTest, 1 + pos);
		if(!(((cFirst >= (char)0x30) && (cFirst <= (char)0x39)) || 
				((cFirst >= (char)0x41) && (cFirst <= (char)0x46)) ||
				((cFirst >= (char)0x61) && (cFirst <= (char)0x66))))
		{
			return false;
		}
		char cSecond = XPStringUtility.CharAt(strTest, 2 + pos);
		if(!(((cSecond >= (char)0x30) && (cSecond <= (char)0x39)) || 
				((cSecond >= (char)0x41) && (cSecond <= (char)0x46)) ||
				((cSecond >= (char)0x61) && (cSecond <= (char)0x66))))
		{
			return false;
		}
		return true;
	}
	
	public boolean IsEscape(XPStringBuilder strbTest, int pos)
	{
		if(strbTest.GetLength() - pos < 3)
		{
			return false;
		}
		if(strbTest.CharAt(0 + pos) != CHAR_PERCENT)
		{
			return false;
		}
		char cFirst = strbTest.CharAt(1 + pos);
		if(!(((cFirst >= (char)0x30) && (cFirst <= (char)0x39)) || 
				((cFirst >= (char)0x41) && (cFirst <= (char)0x46)) ||
				((cFirst >= (char)0x61) && (cFirst <= (char)0x66))))
		{
			return false;
		}
		char cSecond = strbTest.CharAt(2 + pos);
		if(!(((cSecond >= (char)0x30) && (cSecond <= (char)0x39)) || 
				((cSecond >= (char)0x41) && (cSecond <= (char)0x46)) ||
				((cSecond >= (char)0x61) && (cSecond <= (char)0x66))))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * This function returns the decoded character from a string that contains two hex digits
	 * 
	 * a string like "20" will return a space
	 */
	public char GetStrCode(String tstrHexString)
	{
		char result = GetCharHexCode(XPStringUtility.CharAt(tstrHexString, 0));
		result = (char)(result * 16);
		result = (char)(result + GetCharHexCode(XPStringUtility.CharAt(tstrHexString, 1)));
		return result;
	}
	
	/**
	 * nPos points at the '%' and the digits are read from nPos+1 and nPos+2. For example, ("a%7E",
	 * 1) gives 7*16+14 = 126, '~'. Callers must make sure both positions exist.
	 */
	public char GetStrCode(String tstrHexString, int nPos)
	{
		char result = GetCharHexCode(XPStringUtility.CharAt(tstrHexString, 1 + nPos));
		result = (char)(result * 16);
		result = (char)(result + GetCharHexCode(XPStringUtility.CharAt(tstrHexString, 2 + nPos)));
		return result;
	}
	
	public char GetStrCode(XPStringBuilder strbHexString, int nPos)
	{
		char result = GetCharHexCode(strbHexString.CharAt(1 + nPos));
		result = (char)(result * 16);
		result = (char)(result + GetCharHexCode(strbHexString.CharAt(2 + nPos)));
		return result;
	}
	
	/**
	 * This function returns the value of a single hex digit, or 0 if it is not one
	 * 
	 * Multiple character strings should use the function GetStrCode();
	 */
	public char GetCharHexCode(char tchrHexChar)
	{
		if((tchrHexChar >= 'a') && (tchrHexChar <= 'f'))
		{
			char result = (char)10;
			result = (char)(tchrHexChar + result - ((char)'a'));
			return result;
		}
		else if((tchrHexChar>= 'A') && (tchrHexChar <= 'F'))
		{
			char result = (char)10;
			result = (char)(tchrHexChar + result - ((char)'A'));
			return result;
		}
		else if((tchrHexChar >= '0') && (tchrHexChar <= '9'))
		{
			char result = tchrHexChar;
			result = (char)(result - ((char)'0'));
			return result;
		}
		return (char)0;

	}

	/**
	 *  These are the reserved characters 
	    ';' | '/' | '?' | ':' | '@' | '&' | '=' | '+'
	 */
	public boolean IsCharReserved(char ch)
	{		
		return ((';' == ch) || ('/' == ch) || ('?' == ch) || (':' == ch) || ('@' == ch) || ('&' == ch) || ('=' == ch) || ('+' == ch)) ;

	}
	
	/**
	 *  These are the unsafe characters 
		control characters (0-31), DEL (127), space, ", #, %, < and >
	 */
	public boolean IsCharUnSafe(char ch)
	{
		return (((ch >= 0x00 ) && (ch <= 0x1F)) || 
				 (0x7F == ch) || 
				 (' ' == ch) || 
				 ('"' == ch) || 
				 ('#' == ch) || 
				 ('%' == ch) || 
				 ('<' == ch) || 
				 ('>'== ch));

	}	
	
	/**
	 * Matches ASCII letters only.
	 */
	public boolean isalpha(char c)
	{
		if(((c >= 'A') && (c <= 'Z')) || ((c >= 'a') && (c <= 'z')))
		{
			return true ; 
		}
		return false;
	}
	
	public boolean isdigit(char c)
	{
		if((c >= '0') && (c <= '9'))
		{
			return true;
		}
		return false;
	}
	

	
	/* 
	 * Algorithm:
	 * 
	 * The result URL is initialized to the passed in URL
	 * 1. Parse the result URL
	 * 2. Remove the query parameters from the URL
	 * 3. Remove everything after the last slash.
	 * 4. The special conditions at the boundary are dealt with
	 * 5. If requested, keep or add a trailing slash
	 * 
	*/
	public String GetPathFromURL(String sURL, boolean bTrailingSlash)
	{
		
		String sResultURL = sURL; 
		
		// Parse the URL
		URIParser l_refParsedURI = new URIParser(m_application, sResultURL);
		l_refParsedURI.FindURIReferenceEnd();
		m_logger.Debug("CSPResponse::GetPathFromURL processing url {0}", sResultURL);
		
		
		// Remove the parameters
		int nQueryStart = l_refParsedURI.getQueryStart();
		m_logger.Debug("CSPResponse::GetPathFromURL found query start at index {0}", nQueryStart);
		
		if (-1 != nQueryStart)
		{
			sResultURL = XPStringUtility.Substring(sResultURL,0,nQueryStart - 1);
			m_logger.Debug("CSPResponse::GetPathFromURL removed query from url {0} to get {1}", sURL, sResultURL);				
		
		}
		// Look for the last slash in the resultant
		int nPos = XPStringUtility.LastIndexOf(sResultURL, '/');
		m_logger.Debug("CSPResponse::GetPathFromURL found last slash at index {0}", nPos);
		
		
		// Special cases on the boundary here - At the beginning and the end
		if (0 == nPos)
		{
			if (bTrailingSlash)
			{
				sResultURL = "/";
			}
			else
			{
				sResultURL = "";
				
			}
		}	
		else if (-1 != nPos && CHAR_SLASH != XPStringUtility.CharAt(sResultURL,nPos- 1) )
		{
			// If it is not -1 and the char previous to the slash is not a slash			
			if (bTrailingSlash)
			{
				nPos++;
			}
			sResultURL = XPStringUtility.Substring(sResultURL,0,nPos);
		}
		else if (bTrailingSlash)
		{
			
			sResultURL = sResultURL + '/';
		}		
		m_logger.Debug("CSPResponse::GetPathFromURL found base URL to be {0}", sResultURL);
		return sResultURL;
	}
	
	
}
