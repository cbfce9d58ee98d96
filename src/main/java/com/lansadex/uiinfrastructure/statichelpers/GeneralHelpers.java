/*
 * Static helpers for UI code: normalizing path delimiters, replacing substrings, splitting or
 * truncating long words, escaping text for JavaScript, converting between comma-separated text and
 * int arrays, reporting UI errors and screening input for certain characters. Apart from the
 * shared static logger they keep no state, so calls need no particular order.
 */
package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogComponent;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * Static Helper class for other objects to use.  Consolidates several of the
 * StringUtility functions that are more specific to our package.
 */
public class GeneralHelpers
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers");
    
    /**
     * Collapses each run of backslashes and forward slashes into one _strDelimiter, then adds or
     * strips one trailing delimiter according to _bForceEndsWith. Example with "/": a\\b//c/
     * becomes a/b/c/, and then a/b/c when the flag is false.
     */
    public static final String FormatPath(final String _strPath, final String _strDelimiter, final boolean _bForceEndsWith)
    {
        String strIntermediate;

        // Go through the list and replace any alternate delimiters with the delimiter specified
        XPStringBuilder buf = new XPStringBuilder ( _strPath );

        int nStart = 0;
        int nEnd = 0;
        boolean bAlreadyEndsWith = false;

        for ( int i = 0; i < buf.GetLength (); i++ )
        {
            if (buf.CharAt (i) == '\\' || buf.CharAt (i) == '/')
            {
                nStart = i;
                while (buf.CharAt (i) == '\\' || buf.CharAt (i) == '/')
                {
                    i ++;
                    // Stops at the buffer's end so CharAt is not called past a trailing run of
                    // slashes.
                    if ( i == buf.GetLength ())
                    {
                        break;
                    }
                }
                nEnd = i;
                buf.Replace (nStart, nEnd, _strDelimiter );
                // Puts i on the last character of the inserted delimiter so the loop's i++ resumes
                // after it and the delimiter is not rescanned.
                i = nStart + _strDelimiter.length() - 1;
            }
        }

        strIntermediate = buf.ToString ();
        XPStringBuilder bufIntermediate = new XPStringBuilder ( strIntermediate );
        nEnd = strIntermediate.length ();
        // Math.max keeps nStart at 0 when the path is shorter than the delimiter; the comparison
        // below ignores case.
        nStart = Math.max (0, strIntermediate.length () - _strDelimiter.length ());
        if ( XPStringUtility.CompareIgnoreCase (bufIntermediate.Substring (nStart, nEnd), _strDelimiter) == 0)
        {
            bAlreadyEndsWith = true;
        }

        if (_bForceEndsWith)
        {
            if ( bAlreadyEndsWith )
            {
                return strIntermediate;
            }
            else
            {
                buf.Append ( _strDelimiter );
                return buf.ToString ();
            }
        }
        else // get rid of trailing slashers
        {
            if ( bAlreadyEndsWith )
            {
                // buf holds the same text as strIntermediate, so removing nStart..nEnd drops just
                // the one trailing delimiter.
                buf.Remove (nStart, nEnd);
                return buf.ToString();
            }
            else
            {
                return strIntermediate;
            }
        }
    }


    /**
     * Replaces every non-overlapping occurrence of sub from left to right, returning s itself when
     * there is none. Example: ("a.b.c", ".", "--") appends a--, then b--, then the tail c, giving
     * a--b--c.
     */
    public final static String Replace (String s, String sub, String with) {
    	  int c = 0;
    	  int i = s.indexOf (sub, c);
    	  if ( i == -1 ) {
    	    return s;
    	  }
    	  XPStringBuilder buf = new XPStringBuilder ( s.length() + with.length());
    	  do {
    		buf.Append(s.substring(c,i));
    	    buf.Append( with );
    	    c = i + sub.length();
    	  } while ((i = s.indexOf (sub, c)) != -1);
    	  if  (c < s.length()) {
    	    buf.Append( s.substring (c,s.length()));
    	  }
    	  return buf.ToString ();
    	}

	/**
	 * Cuts each space-separated token longer than maxCharsPerWord into chunks of that length;
	 * every piece gets a trailing space, so non-empty output ends with one. Example with 4:
	 * "abcdefghij x" gives "abcd efgh ij x ".
	 */
	public static String BreakDownLongWordsInString(String strIn, int maxCharsPerWord )
	{
		XPStringTokenizer tokenizer = new XPStringTokenizer(strIn, " " );
		strIn = "";
		while(tokenizer.HasMoreTokens())
		{
			String strToken = tokenizer.GetNextToken();
			if(strToken.length() <= maxCharsPerWord )
			{
				strIn += strToken + " ";
			}
			else 
			{
				while(true)
				{
					if(strToken.length() <=maxCharsPerWord)
					{
						break;
					}
					String strTokenSubstring = strToken.substring(0,maxCharsPerWord);
					strIn+= strTokenSubstring + " ";
					strToken = strToken.substring(maxCharsPerWord,strToken.length());
				}
				strIn += strToken + " ";			
			}
		}
		return strIn;
	}
	
	/**
	 * Over-long input is cut to its first nMaxChars characters, trimmed, with "..." added, so
	 * results can reach nMaxChars + 3 characters.
	 */
	public static String TruncateLongString( String strInput, int nMaxChars, boolean bMaximumWordLength )
	{
		if (strInput.length() <= nMaxChars)
		{
			return strInput;
		}
		else if (bMaximumWordLength)
		{
			// maintain maximum word length
			int nWordLength = 0;
			
			// With bMaximumWordLength set, the cut happens only if some word exceeds nMaxChars
			// characters, and it is still taken from the start of the string. With 5, "ab cdefgh"
			// gives "ab cd..." while "ab cd ef" is returned whole.
			for (int i = 0; i < strInput.length(); i++, nWordLength++)
			{
				// reset word length counter, if we hit a space
				if (' ' == strInput.charAt(i))
				{
					// Set to -1 because nWordLength++ follows, which leaves 0 at the next word's
					// first character.
					nWordLength = -1;
				}
				
				// if we've reached the maximum word length
				if (nWordLength >= nMaxChars)
				{
					return strInput.substring( 0, nMaxChars).trim() + "...";
				}
			}
			
			return strInput;
		}
		else
		{
			// truncate - no matter where in word we are.
			return strInput.substring( 0, nMaxChars).trim() + "...";
		}
	}
	
	public static String EscapeJavascript( String strInput )
	{
		if (strInput == null)
		{
			return "";
		}

		int n = strInput.length();
		XPStringBuilder sb = new XPStringBuilder( n );
				
		for ( int i = 0; i < n; ++ i )
		{
			char c = strInput.charAt(i);
			
			switch ( c )
			{
				case '\r':
					sb.Append( "" );
					break;
					
				case '\n':
					sb.Append( "\\n" );
					break;
					
				case '"':
					sb.Append( "&quot;" );
					break;
					
				case '\'':
					sb.Append( "\\'" );
					break;
					
				case '\\':
					sb.Append( "\\\\" );
					break;
					
				case '\u00A5':
					sb.Append( "&yen;" );
					break;
					
				case '<':
					sb.Append( "\\u003c" );
					break;
					
				case '>':
					sb.Append( "\\u003e" );
					break;
					
				case '\t':
					sb.Append( " " );
					break;

				default:
					
					sb.Append( c );
			}
		}
		
		return sb.ToString();
	}
	
	/**
	 * @param data Integers separated by ','
	 * @return int[] containing the parsed integers
	 */
	public static int[] ConvertToInts(String data)
    {
	   	if ( data == null )
	    {
	    	return new int[0];
	    }
	    
	    XPStringTokenizer st = new XPStringTokenizer(data,",");
	    int[] result = new int[st.GetTokenCount() ];
	    
	   	int i = 0;

	    try 
	    {
			for ( i = 0; st.HasMoreTokens(); i ++ )
		    {
		    	result [i] = XPConvert.ToInteger( st.GetNextToken() );
		    }
	    }
	    catch ( Exception e )
	    {
	    	// Will have LOGGED this stack, and will
	    	// pass back what we got up to the error.
	    	log.Warn( e, "ConvertToInts: Bad data - expected numeric data separated by ','s, got : " + data );
	    	
	    	// From the failing token's index on, entries are set to 0 even if later tokens would
	    	// parse; "1,x,3" gives [1,0,0] when "x" throws.
	    	for ( ; i < result.length; i ++ )
	    	{
		    	result [i] = 0;
	    	}
	    }
	    
	    return result;
    }
	
	/**
	 * Null or empty input gives ""; otherwise the values are joined with commas, so {4,15,9}
	 * becomes "4,15,9".
	 */
	public final static String ConvertToString (int[] nInts) {
    
	    if (nInts == null || nInts.length < 1)
	    {
	        return "";
	    }
	    XPStringBuilder sb = new XPStringBuilder (nInts.length*3);
	    for ( int i = 0; i < nInts.length ; i++ )
	    {
	        sb.Append (nInts[i]);
	        if (i < nInts.length -1 )
	        {
	            sb.Append (",");
	        }
	    }
	    return sb.ToString ();
	}

    /**
     * Raises a CURRENT_USER UIError through asOwner's sub-session and application, then logs it
     * before any throw, so both happen even when bThrow propagates an exception. asOwner must be
     * non-null. XPException is thrown with no throws clause here, so it is unchecked.
     */
    public static void SetUIError (AActivitySpace asOwner,
                                     OpenLogComponent uiComponent, 
                                     String strFunctionName,
                                     Exception e, 
                                     boolean bThrow, 
                                     UIErrorLevel uiErrorLevel,
                                     String strErrorMessage)
    {
        XPStringBuilder sbShortMsg = new XPStringBuilder (100);
        XPStringBuilder sbLongMsg = new XPStringBuilder (150);

        sbShortMsg.Append (strErrorMessage); 
        if (null != e)
        {
            // The long message puts the exception's message straight after strErrorMessage, with
            // no separator.
            sbLongMsg.Append (strErrorMessage).Append (e.getMessage ());
        }
        else
        {
            sbLongMsg.Append (strErrorMessage);
        }

        UIError myError = new UIError ( uiErrorLevel, 
                                         UIErrorScope.CURRENT_USER, 
                                         null, 
                                         sbShortMsg.ToString (), 
                                         sbLongMsg.ToString ());

        UIErrorHandler.RaiseError (myError, asOwner.GetSubSession (), asOwner.GetApplication ());
        if (null != e)
        {
            log.Error (e, strFunctionName + sbShortMsg.ToString ());
        }
        else
        {
            log.Error (strFunctionName + sbShortMsg.ToString ());
        }
        if (bThrow)
        {
            if (null != e)
            {
                throw XPException.GetInstance (strErrorMessage, e);
            }
            else
            {
                throw new XPException (strErrorMessage);
            }
        }
    }

    /**
     * Returns true when the text holds any of < > { } ; ' " or backslash, and logs it at error
     * level if bLogErrors is set; null gives false.
     */
    public static final boolean ContainsUnsafeCharacters(String _strStringIn, boolean bLogErrors )
    {
    	if (null == _strStringIn )
    		return false;
    	
    	if (
    		  (XPStringUtility.IndexOf(_strStringIn,   '<')  == -1)
    		&&
    		  (XPStringUtility.IndexOf(_strStringIn,   '>')  == -1)
    		&&
    		  (XPStringUtility.IndexOf(_strStringIn,   '{')  == -1)
    		&&
    		  (XPStringUtility.IndexOf(_strStringIn,   '}')  == -1)
    		&&
    		  (XPStringUtility.IndexOf(_strStringIn,   ';')  == -1)
    	     &&
    	      (XPStringUtility.IndexOf(_strStringIn,   '\'')  == -1)
  	     &&
  	      (XPStringUtility.IndexOf(_strStringIn,   '"')  == -1)
    	     &&
  	      (XPStringUtility.IndexOf(_strStringIn,   '\\')  == -1)
    	     ) 
    		return false;
    	
    	if( bLogErrors )
    	{
	    	log.Error ( "Query string contained unsafe characters, such as angle braces or curly braces.  Possible hack attempt: " + _strStringIn );
    	}
    	
    	return true;
    }
}
// end GeneralHelpers
