package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * Contains static convenience methods that facilitate HTTP-based operations
 */
public class HTTPHelpers {
    private static OpenLogger log = 
            OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), 
            "com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers");
    
    /**
     * Extracts an int argument from the XPHashtable of arguments or if the requested key is not 
     * found, returns the default int value passed into the function.
     * 
     * @param _htArguments XPHashtable containing arguments to be queried
     * @param _strKey key of element in _htArguments to attempt to return as int
     * @param _nDefault default value to return if key is not found or element for key is unparseable
     * @return Either the element in _htArguments for _strKey as int or _nDefault
     */
    public static final int GetArgumentAsInt(XPHashtable _htArguments, String _strKey, int _nDefault)
    {
        // Arguments are stored as String arrays, and only the first value is used. A null
        // hashtable, a missing key, an empty first value, an empty array or an unparseable number
        // all leave the default, and only the exceptional cases log a warning.
        int nRetVal = _nDefault;
        String[] aStrValues = null;
        try
        {
            aStrValues = (String[])_htArguments.GetElement(_strKey);
            if(null != aStrValues && !(aStrValues[0]).equals(""))
            {
                nRetVal = XPConvert.ToInteger(aStrValues[0]);
            }
        }
        catch(Exception ex)
        {
            log.Warn("Error retrieving int from arguments, using default value.");
        }

        return nRetVal;
    }
    
    /**
     * Extracts a String argument from the XPHashtable of arguments or if the requested key is not 
     * found, returns the default String value passed into the function.
     * 
     * @param _htArguments XPHashtable containing arguments to be queried
     * @param _strKey key of element in _htArguments to attempt to return as String
     * @param _strDefault default value to return if key is not found or element for key is unreadable
     * @return Either the element in _htArguments for _strKey as String or _strDefault
     */
    public static final String GetArgumentAsString(XPHashtable _htArguments, String _strKey, String _strDefault)
    {
        // Unlike the int variant, an empty first value is returned as "" and not replaced by the
        // default. An empty array throws, and the default is kept.
        String strRetVal = _strDefault;
        String[] aStrValues = null;
        try
        {
            aStrValues = (String[])_htArguments.GetElement(_strKey);
            if(null != aStrValues)
            {
                strRetVal = aStrValues[0];
            }
        }
        catch(Exception ex)
        {
            log.Warn("Error retrieving string from arguments, using default value.");
        }
        return strRetVal;
    }
    
    /**
     * Extracts a boolean argument from the XPHashtable of arguments or if the requested key is not 
     * found, returns the default boolean value passed into the function.
     * 
     * @param _htArguments XPHashtable containing arguments to be queried
     * @param _strKey key of element in _htArguments to attempt to return as boolean
     * @param _bDefault default value to return if key is not found or element for key is unparseable
     * @return Either the element in _htArguments for _strKey as boolean or _bDefault
     */
    public static final boolean GetArgumentAsBoolean(XPHashtable _htArguments, String _strKey, boolean _bDefault)
    {
        // Only the first value is converted. Any exception from the lookup, cast or conversion
        // keeps the default.
        boolean bRetVal = _bDefault;
        String[] aStrValues = null;
        try
        {
            aStrValues = (String[])_htArguments.GetElement(_strKey);
            if(null != aStrValues)
            {
                bRetVal = XPConvert.ToBoolean(aStrValues[0]);
            }
        }
        catch(Exception ex)
        {
            log.Warn("Error retrieving boolean from arguments, using default value.");
        }
        return bRetVal;
    }
    
    /**
     * Appends an argument passed as a String to a StringBuilder as a key
     * to be inserted into a query string, or nothing if it is passed a null String.
     * The argument has not '=' appended to it as there is no value included.
     * @param _sbArgs StringBuilder to which to append argument key
     * @param _strArgName key of argument
     */
    public static final void AppendQSArgument(XPStringBuilder _sbArgs, String _strArgName)
    {
        // The name is appended raw with a leading '&' and no '=', giving a flag-style argument
        // such as "&debug".
        if(null != _strArgName)
        {
            _sbArgs.Append("&");
            _sbArgs.Append(_strArgName);
        }
    }
    
    /**
     * Appends an argument passed as a String to a StringBuilder
     * to be inserted into a query string, or nothing if it is passed a null or empty String
     * @param _sbArgs StringBuilder to which to append argument name and value
     * @param _strArgName name or key of argument
     * @param _strArgValue value of argument
     */
    public static final void AppendQSArgument(XPStringBuilder _sbArgs, 
                                        String _strArgName, String _strArgValue)
    {
        AppendQSArgument(_sbArgs, _strArgName, _strArgValue, false);    
    }

    /**
     * Appends an argument passed as a String to a StringBuilder
     * to be inserted into a query string, or nothing if it is passed a null or empty String
     * @param _sbArgs StringBuilder to which to append argument name and value
     * @param _strArgName name or key of argument
     * @param _strArgValue value of argument
     * @param _bLeaveOutAmpersand boolean determining whether to leave out initial ampersand (&)
     */
    public static final void AppendQSArgument(XPStringBuilder _sbArgs, 
        String _strArgName, String _strArgValue, boolean _bLeaveOutAmpersand)
    {
        // A null name, a null value or an empty value appends nothing at all. Name and value are
        // appended without URL-encoding.
        if(null != _strArgName && null != _strArgValue && !(_strArgValue).equalsIgnoreCase(""))
        {
            if(!_bLeaveOutAmpersand)
            {
                // Leaving out the ampersand lets the first argument follow '?' directly.
                _sbArgs.Append("&");
            }
            
            _sbArgs.Append(_strArgName);
            _sbArgs.Append("=");
            _sbArgs.Append(_strArgValue);
        }
    }    
    
    /**
     * Appends an argument passed as an int to a StringBuilder
     * to be inserted into a query string, or nothing if it is passed a null String for the first
     * parameter or a -1 for the second parameter.
     * @param _sbArgs StringBuilder to which to append argument name and value
     * @param _strArgName name or key of argument
     * @param _nArgValue value of argument
     */    
    public static final void AppendQSArgument(XPStringBuilder _sbArgs, 
                                        String _strArgName, int _nArgValue)
    {
        AppendQSArgument(_sbArgs, _strArgName, _nArgValue, false);
    }
    
    /**
     * Appends an argument passed as an int to a StringBuilder
     * to be inserted into a query string, or nothing if it is passed a null String for the first
     * parameter or a -1 for the second parameter.
     * @param _sbArgs StringBuilder to which to append argument name and value
     * @param _strArgName name or key of argument
     * @param _nArgValue value of argument
     * @param _bLeaveOutAmpersand boolean determining whether to leave out initial ampersand (&)
     */  
    public static final void AppendQSArgument(XPStringBuilder _sbArgs, 
                    String _strArgName, int _nArgValue, boolean _bLeaveOutAmpersand)
    {
        // -1 means "no value", so -1 itself can never be sent. Other negatives are appended. For
        // example, ("page", 3) appends "&page=3".
        if(null != _strArgName && -1 != _nArgValue)
        {
            if(!_bLeaveOutAmpersand)
            {
                _sbArgs.Append("&");
            }
    
            _sbArgs.Append(_strArgName);
            _sbArgs.Append("=");
            _sbArgs.Append(_nArgValue);
        }
    }    

    /**
     * Creates a String with the '&' delimeter from a String argument
     * to be appended to a query string or an empty String if it is passed a null String
     * @param _strArgName name or key of argument
     * @return String with & delimeter for argument or "" if the name is null
     */
    public static final String GetQSArgString(String _strArgName)
    {
        if(null != _strArgName)
        {
            return "&" + _strArgName;
        }
        else
        {
            return "";
        }
    }
    
    /**
     * Creates a String with the '&' delimeter from String arguments
     * to be appended to a query string or an empty String if either parameter is null or the value is empty
     * @param _strArgName name or key of argument
     * @param _strArgValue value of argument
     * @return String with & delimeter for argument or "" if either value is null or the value is an empty String
     */    
    public static final String GetQSArgString(String _strArgName, String _strArgValue)
    {
        // These are the same rules as the String AppendQSArgument, but returning the fragment. For
        // example, ("a", "1") gives "&a=1", and ("a", "") gives "".
        if(null != _strArgName && null != _strArgValue && !(_strArgValue).equalsIgnoreCase(""))
        {
            return "&" + _strArgName + "=" + _strArgValue;
        }
        else
        {
            return "";
        }
    }
    
    /**
     * Creates a String with the '&' delimeter from a String and int argument
     * to be appended to a query string or an empty String if the String parameter is null or
     * an int value of -1 is passed.
     * @param _strArgName name or key of argument
     * @param _nArgValue value of argument
     * @return String with & delimeter for argument or "" if either value is null or -1 is passed
     */
    public static final String GetQSArgString(String _strArgName, int _nArgValue)
    {
        // -1 again means "absent". For example, ("n", 0) gives "&n=0", and ("n", -1) gives "".
        if(null != _strArgName && -1 != _nArgValue)
        {
            return "&" + _strArgName + "=" + _nArgValue;
        }
        else
        {
            return "";
        }
    }
    
    /**
     * Simple method to test a String for "unsafe" URL characters:
     * < > ; " ' and \
     * @param _strInput String to be tested for malicious HTML or URL-injected content
     * @return True if unsafe characters have been detected, false otherwise
     */
    public static final boolean StringHasUnsafeURLCharacters(String _strInput)
    {
        // Null input returns false and logs nothing.
        if(null == _strInput) // null strings aren't unsafe
        {
            return false;
        }
        
        // Only these six characters are checked. Any other content returns false.
        if(    (XPStringUtility.IndexOf(_strInput, '<') != -1)
            || (XPStringUtility.IndexOf(_strInput, '>') != -1)
            || (XPStringUtility.IndexOf(_strInput, ';') != -1)
            || (XPStringUtility.IndexOf(_strInput, '"') != -1)
            || (XPStringUtility.IndexOf(_strInput, '\'') != -1)
            || (XPStringUtility.IndexOf(_strInput, '\\') != -1) )
        {
            // The full input is written to the error log whenever one is found.
            log.Error("Unsafe URL characters detected, possible hack attempt: " + _strInput);
            return true;
        }
        
        return false;
    }
    
    /**
     * Takes an XPHashtable of arguments and builds a URL-encoded queryString.
     * For parameters without values (such as aaa is parameter aaa in "http://server.example/abc/abc.jsp?aaa"), 
     * append an '='.
     * @param _htArguments arguments provided from request to build query string
     * @return the query string for a given set of arguments
     */
    public static String GetQueryString(XPHashtable _htArguments)
    {
        XPStringBuilder sb = new XPStringBuilder( );
        IXPEnumerator enumerator = _htArguments.GetKeys( );
        // Key order follows whatever GetKeys yields. It is not sorted.
        while( enumerator.MoveNext( ) )
        {
            // URL-encode the name as UTF-8
            String strKey = (String)enumerator.GetCurrent( );
            // Only keys and values are URL-encoded as UTF-8. The '=' and '&' separators are added
            // literally.
            String strName = XPHttpUtility.UrlEncode(strKey, "UTF-8");

            // Escape values
            String[] arrValues = (String[])_htArguments.GetElement(strKey);
            if( null != arrValues && arrValues.length > 0 ) 
            {
                // A multi-valued key is repeated once per value. For example, a:["1","2"] gives
                // "a=1&a=2". A null element gives just "a=".
                for( int i = 0; i < arrValues.length; i++ )
                {
                    sb.Append(strName).Append('=');
                    if (arrValues[i] != null)
                    {
                        sb.Append(XPHttpUtility.UrlEncode(arrValues[i], "UTF-8"));
                    }
                    
                    sb.Append('&');
                }
            }
            else
            {
                // A null or empty value array still emits the name with an '=', per the method
                // comment.
                sb.Append(strName).Append('=').Append('&');
            }
        }

        // Every pair ends with '&', so the last one is trimmed. An empty hashtable yields "".
        if(sb.GetLength( ) > 0)
        {
            // Remove last & from string
            sb.SetLength( sb.GetLength( ) - 1 );
        }

        return sb.ToString( );
    }
    /**
        * Converts an array of parameters names and their corresponding values 
        * into one string of parameters. BOTH ARRAYS MUST BE THE SAME SIZE and in the same order,
        * i.e. listParamValues[i] is the value of listParamNames[i].
        * The output will be:
        * <p> <br> &listParamNames[0]=listParamValues[0]&listParamNames[1]=listParamValues[1]
        * 
     * @param listParamNames      Array of Strings to build into a HTTP string
     * @param listParamValues      Array of Strings to build into a HTTP string
     */  
    public static String GetParameterArrayAsString(String[] listParamNames, String[] listParamValues) {
        // The check runs first, so a null on only one side, or a length mismatch, throws before
        // the both-null test.
        CheckIntegrityOfParameterArrays(listParamNames, listParamValues) ;
        
        if(null == listParamNames && null == listParamValues)
            return null;
        
        // The capacity is an estimate of 16 characters per pair; the builder grows past it. Names
        // and values are not URL-encoded.
        XPStringBuilder buf = new XPStringBuilder((listParamNames.length*8)*2) ;
        // the result starts with a leading '&'
        buf.Append("&");
        for( int i=0; i< listParamNames.length; i++ )
        {
            buf.Append(listParamNames[i] +"="+listParamValues[i]+"&");            
        }
        // strip off the last '&'
        buf.RemoveCharAt(buf.GetLength() -1);
        return buf.ToString();
    }
    
    /**
        * Checks to make sure that the two array of Strings passed as arguments are the same length.
        * Used by multiple methods to provide sanity check.
        * @throws XPIllegalArgumentException  if lengths of arrays aren't same.
        */
    public static void CheckIntegrityOfParameterArrays(String[] strParamNames, String[] strParamValues ) {
        String errorMsg = null;
        
        // its ok both are null
        if ( null == strParamNames && null == strParamValues)
            return;
            
        if ( null == strParamNames )
        {
            errorMsg = "Length of strParamNames and strParamValues arrays does not match,  strParamNames argument has a null value.";
        }
        else if ( null == strParamValues )
        {
            errorMsg = "Length of strParamNames and strParamValues arrays does not match,  strParamValues argument has a  null value.";
        } 
            
        // This runs only when both are non-null. A one-sided null already has its message set
        // above.
        if ( strParamNames != null && strParamValues != null && strParamNames.length != strParamValues.length)
        {
            errorMsg = "Length of strParamNames and strParamValues arrays does not match,  strParamNames.length = "  + strParamNames.length + " strParamValues.length = " + strParamValues.length;
        } 
            
        if (null != errorMsg) {
            throw new XPIllegalArgumentException (errorMsg);
        }
    }  
    
    /**
        * Converts a list of parameters names and their corresponding values 
        * into one string of parameters. BOTH LISTS MUST BE THE SAME SIZE and in the same order,
        * i.e. listParamValues[i] is the value of listParamNames[i].
        * The output will be:
        * <p> <br> &listParamNames[0]=listParamValues[0]&listParamNames[1]=listParamValues[1]
        * 
     * @param listParamNames      List of Strings to build into a HTTP string
     * @param listParamValues      List of Strings to build into a HTTP string
     */  
    public static String GetParameterListAsString(XPArrayList listParamNames, XPArrayList listParamValues) {
        // The same validation rules as the array overload apply: both null is allowed, and
        // anything else must match in size.
        CheckIntegrityOfParameterArrays(listParamNames, listParamValues) ;
        
        if(null == listParamNames && null == listParamValues)
            return null;
        
        XPStringBuilder buf = new XPStringBuilder((listParamNames.GetSize()*8)*2) ;
        // the result starts with a leading '&'
        buf.Append("&");
        for( int i=0; i< listParamNames.GetSize(); i++ )
        {
            // Elements are joined with string concatenation, so a null element appears as "null".
            // For example, ["x"] and [5] give "&x=5".
            String strBuff = listParamNames.GetElement(i) +"="+listParamValues.GetElement(i)+"&";
            buf.Append(strBuff);            
        }
        // strip off the last '&'
        buf.RemoveCharAt(buf.GetLength() -1);
        return buf.ToString();
    }
    
    /**
        * Checks to make sure that the two lists passed as arguments are the same length.
        * Used by multiple methods to provide sanity check.
        * @throws XPIllegalArgumentException  if lengths of lists aren't same.
        */
    public static void CheckIntegrityOfParameterArrays(XPArrayList strParamNames, XPArrayList strParamValues ) {
        String errorMsg = null;
        
        // its ok both are null
        if ( null == strParamNames && null == strParamValues)
            return;
            
        if ( null == strParamNames )
        {
            errorMsg = "Length of strParamNames and strParamValues arrays does not match,  strParamNames argument has a null value.";
        }
        else if ( null == strParamValues )
        {
            errorMsg = "Length of strParamNames and strParamValues arrays does not match,  strParamValues argument has a  null value.";
        } 
            
        // Sizes are compared only when both lists exist. A message from either branch ends in an
        // XPIllegalArgumentException.
        if ( strParamNames != null && strParamValues != null && strParamNames.GetSize() != strParamValues.GetSize())
        {
            errorMsg = "Length of strParamNames and strParamValues arrays does not match,  strParamNames.length = "  + strParamNames.GetSize() + " strParamValues.length = " + strParamValues.GetSize();
        } 
            
        if (null != errorMsg) {
            throw new XPIllegalArgumentException (errorMsg);
        }
    }
}
