package com.lansadex.openlog.spy;

public class MessageSearching 
{
	// No storage below.
	public MessageSearching()
	{
		;
	}

	/**
	 * Answers 'true' if the substring of 'aString' starting at 'indexOfSubstring'
	 * with length 'substringLength' is bounded by word-delimiters on both sides.
	 */
	private static boolean isWholeWordSubstring( String aString, int indexOfSubstring, 
												  int substringLength )
	{
		int stringLength = aString.length();
		//chk an optimal case.
		if( stringLength == substringLength )
		{
			//we know that indexOfSubstring will be zero.
			return true;
		}
		else
		{
			//
			// Need to check whether the boundaries around the
			// string constitute word-breaks or not.
			//
			boolean isDelimiterToLeft = isWordDelimiter( aString, stringLength, indexOfSubstring - 1 );
			if( !isDelimiterToLeft )
			{
				return false;
			}
			
			boolean isDelimiterToRight = isWordDelimiter( aString, stringLength, indexOfSubstring + substringLength );
			return isDelimiterToRight;
		}
	}
	private static boolean isWordDelimiter( String aString, int stringLength, int pos)
	{
		//
		// If pos outside the bounds of the string, then we're either at the right-hand
		// end of the String (pos too high), or we've gone too far to the left (pos too low).
		//
		if( pos < 0 || pos >= stringLength)
		{
			// Positions outside the string count as delimiters, so a match at the very start or
			// end can still be a whole word.
			return true;
		}
		//
		// May or may not be delimiter, based on ordinary rules.
		//
		
		char c = aString.charAt( pos );
		// Any character that is not a letter or digit breaks a word, including '_' and
		// punctuation; "foo" is a whole word in "a.foo,b".
		return !(Character.isLetterOrDigit( c ) );
	}

    
    /**
     *	Performs a circular search through 'buffer', starting after 'startPosition',
     *  looking for substring in the given field, possibly with case-insensitivity set on.
     * @return position of message in which find was successful, -1 if not found.
     */
    public int search( SpyLogMessage[] buffer, int startPosition, FindState state )
    {
        try
        {
            // A null or empty buffer means not found.
            int numItems = (null == buffer ) ? 0 : buffer.length;
            if( 0 == numItems )
            {
                return -1;
            }
            // Values interesting to search settings.
            boolean     matchCase      = state.getSearchMatchCase();
            boolean		matchWholeWord = state.getSearchMatchWholeWord();
            boolean     searchUp       = state.getSearchUp();

            int         fieldIndex     = state.getLastSearchColumn();
            //
            // Compensate for a start position outside the list.
            
            if( (startPosition < 0) || (startPosition >= numItems ) )
            {
                //
                // substitute in with legal search positions.
                //
                startPosition = (searchUp) ? 0 : (numItems-1);
            }

            String searchString = state.getLastSearchText();
            int searchStringLength = (null == searchString) ? 0 : searchString.length();
            // nothing searched for ..
            if( 0 == searchStringLength )
            {
                return -1;
            }
            //convert to lower-case ready for matching.
            if( ! matchCase )
            {
            	searchString = searchString.toLowerCase();
            }
            
            //If 'searchUp' is true, the loop proceeds from high to low, wrapping around.
            //for numItems = 5, and start-pos = 2, searchUp matching goes 1, 0, 4, 3, 2;
            //otherwise it goes 3, 4, 0, 1, 2.
            int n = 1;
            // n runs from 1 to numItems, so every message is visited once and the start position
            // itself is checked last.
            while( n <= numItems )
            {
                // Adding numItems keeps the dividend non-negative, since Java's % on a negative
                // value is negative. With numItems 5, start 2 and n 3: (5+2-3)%5 = 4.
                int pos = ( !searchUp ) ? ((startPosition + n)%numItems) : ( ((numItems+startPosition)-n)%numItems );
                SpyLogMessage msg = buffer[ pos ];
                
                
                // A null field is treated as a non-match.
                String aString = msg.GetFieldByIndex( fieldIndex );
                if( null != aString )
                {
                	
	                if( !matchCase )
	                {
	                    // The field is lowercased the same way as the search string, so matching
	                    // ignores case.
	                    aString = aString.toLowerCase();
	                }
                    //
                    // Check that the string contains the search-string.
                    //

	                int indexOfSubstring = aString.indexOf( searchString );
	                boolean containsSubstring= 	indexOfSubstring >= 0;
	                boolean foundMatch = false;
                	if( containsSubstring )
                	{
                		if( matchWholeWord )
                		{
                			//
                			// Substring may be somewhere in 'aString'. Any occurrence of 'searchString' 
                			// preceded by a word-delimiter, and followed by a word-delimiter constitutes
                			// a "whole word" match.
                			//
                			while( !foundMatch && indexOfSubstring >= 0 )
                			{
                				foundMatch = 
                					isWholeWordSubstring( aString, indexOfSubstring, searchStringLength );
                				// Restarting one past the previous hit also finds overlapping
                				// occurrences; "aa" in "aaa" is tried at 0 and then at 1.
                				indexOfSubstring = aString.indexOf( searchString, indexOfSubstring + 1 );
                			}
                		}
                		else
                		{
                			//
                			// When 'matchWholeWord' isn't selected, we're allowed to match wherever
                			// the search-string may appear within the text.
                			//
                			foundMatch = true;
                		}
					}
                	
                	if( foundMatch )
                	{
                		//
                		// Found a match at index 'pos' ...
                		//
                		return pos;
                	}
                }
                n++;
            }
        }
        catch(Throwable tt)
        {
            // Any error ends the search and reports not found (-1).
            tt.printStackTrace();
        }
        return -1;
    }
    
    public static void main( String[] args )
    {
    	String aString = "The woods are lovely dark and deep.";
    	String substring = "and deep";
    	int indexOfSubstring = aString.indexOf( substring );
    	int substringLength = substring.length();
    	// "and deep" sits between a space and '.', so this prints true.
    	System.out.println(isWholeWordSubstring( aString, indexOfSubstring, substringLength ) );
	}
}
