/*
 * Turns startup diagnostics into text for the user. getList filters an array of StartupTaskMessage
 * entries by task step, platform and result code. The two short-string converters split exception
 * or stack-trace text at carriage returns and extract a short class name, the text after the first
 * colon, and a meaningful second line. ConvertExceptionToRecommendation runs the exception
 * converter three times and passes the pieces to ConvertExceptionToRecommendationFromShortName.
 * That method first looks for native-library markers in the exception message and otherwise maps
 * the short name to fixed advice text. All methods are static, and no state is kept between calls.
 */
package com.lansadex.uiinfrastructure.application.startup.messages;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.util.Platform;

/** This is a helper class for looking up a specific recommendation or a set of recommendations */

public class RecommendationHelper 
{
	/**
	 * @param taskstepid
	 * @param platformid
	 * @param retval
	 * @return a list of the matching StartupTaskMessage entries
	 */
	public static XPArrayList getList(int taskstepid, Platform platformid, PT_STARTUP_RESULTCODES retval, StartupTaskMessage[] m_diag)
	{
		// A fresh list is built on each call and returned to the caller. An empty m_diag array, or
		// one with no matching entries, yields an empty list rather than null.
		XPArrayList recommendations = new XPArrayList();

		// Search for a matching recommendation and add to the return list
		if (m_diag.length > 0)
			for(int loop=0; loop<m_diag.length; loop++)
			{ 
				// m_diag itself must be non-null, because its length is read before the loop. Each
				// element must also be non-null, because getStepID is called on it directly.
				// Entries are added in array order, and each entry is added at most once because
				// the tests below form an else-if chain. An entry that appears twice in the array
				// therefore appears twice in the result.
				StartupTaskMessage elt = m_diag[loop];
				
				// The step ID must match exactly. An entry for any other step is ignored whatever
				// its platform or result code.
				if (elt.getStepID() == taskstepid)
				{
					// The result code filters entries only when the platforms are identical, and
					// an entry with a null result code acts as a wildcard there. When the
					// platforms differ, an entry is still added in three cases: its platform is
					// JAVA and Platform.isPlatformAnyJava(platformid) holds; its platform is
					// DOTNET and isPlatformAnyDotnet holds; or its platform is ALL. These
					// fallbacks ignore the result code. Example: for a request (step 3, platform
					// P, code R), the entry (3, P, S) is skipped, but (3, ALL, S) is added.
					if (elt.getPlatform() == platformid)
					{
						// Both platform and result code are compared with ==, so identity decides
						// the match, not equals.
						if (elt.getRetval() == retval)
							recommendations.Add(elt);
						else if (elt.getRetval() == null)
							recommendations.Add(elt);						
					}
					else if (elt.getPlatform() == Platform.JAVA && Platform.isPlatformAnyJava(platformid))
						recommendations.Add(elt);					
					else if (elt.getPlatform() == Platform.DOTNET && Platform.isPlatformAnyDotnet(platformid))
						recommendations.Add(elt);
					else if (elt.getPlatform() == Platform.ALL)
						recommendations.Add(elt);
				}
			}

		// The list holds the same StartupTaskMessage objects that are in m_diag.
		return recommendations;		
	}
	
/**
    * Converts an exception into a very short description string for display in the GUI.
    *
    * @param te An XPException (or subclass thereof) containing the exception of interest
    * @returns String The 1-2 line ID giving the essential function of the exception.
    */
 public static final String ConvertExceptionToShortString (XPException te,
                                                              boolean getMessage,
                                                              boolean getSecondLine){
     // This stays empty whenever the first line is one character or shorter, or when the dot test
     // below fails. Callers then receive an empty string.
     String exceptionName = "";
     // This is the whole exception rendered as text. Its first line is expected in the form "Name:
     // message". Later lines supply the second-line result.
     String fullexception = XPException.ExceptionToString(te);
     // This holds the text after the first colon of the first line. It is returned only when
     // getMessage is set and getSecondLine is not.
     String message = "";
     String firstLine = "";
     // This stays empty when there is no usable second token. The return value is therefore never
     // null.
     String secondLine = "";
     String cr = "";

       Platform curPlatform = Platform.getCurPlatform();
       if (curPlatform ==  Platform.WIN32_JAVA ||
           curPlatform ==  Platform.WIN32_DOTNET)
           cr = "\r\n";
       else
           cr = "\n";

       // Non-empty text is parsed line by line. Empty text goes to the else branch below.
       if (fullexception.length() > 0)
         {
           // This builds the separator string for the tokenizer: a carriage return followed by two
           // NUL characters. With "\r\n" line ends, every token after the first therefore starts
           // with the leftover '\n'.
           char eol[] = new char[3];
           eol[0] = '\r';
           eol[1] = '\0';
           eol[2] = '\0';

           XPStringTokenizer tok = new XPStringTokenizer(fullexception,new String(eol),false);

           if (tok.HasMoreTokens())
             {
               // The first token is the head line carrying the exception class name and message.
               // It keeps no leading character, so it is not trimmed.
               firstLine = tok.GetNextToken();
               // A first line of one character or less is treated as carrying nothing. In that
               // case all three results stay empty, including the second line.
               if (firstLine != null && firstLine.length() > 1)
                 {
                   String str2;
                   if (tok.HasMoreTokens())
                     {
                        // Only the token directly after the first line is considered at first.
                        // Later tokens are read only to skip lines that name XPException.
                        str2 = tok.GetNextToken();
                         // The length check ensures that substring(1) still leaves at least one
                         // character after dropping the leading '\n'.
                         if (str2 != null && str2.length() > 1)
                           {
                             secondLine = str2.substring(1,str2.length());  // strip off the \n (for java)
                             // we read two lines of the exception message in and check
                             // to see if the second line is XPException...which is well ..
                             // not interesting.  if it is, read the next line. Not bulletproof, but ...

                             while (secondLine.indexOf("com.lansadex.openfoundation.util.XPException") != -1 &&
                                    tok.HasMoreTokens() )
                               {
                                 // Keeps advancing while the chosen second line still names
                                 // com.lansadex.openfoundation.util.XPException. If the tokens run
                                 // out first, the last such line is kept as it is.
                                 str2 = tok.GetNextToken();
                                 // A token of one character or less does not replace secondLine.
                                 // The loop simply reads on while tokens remain.
                                 if (str2 != null && str2.length() > 1)
                                   {
                                     secondLine = str2.substring(1,str2.length());  // strip off the \n (for java)
                                   }
                               }
                           }
                     }

               // indexOf finds the first colon, not the last. Example: "com.x.FooException: bad"
               // splits into exceptionOnly "com.x.FooException", and message gets the text after
               // that colon. When the colon is the final character, message stays empty.
               int iLastColon = firstLine.indexOf(":");
               String exceptionOnly = firstLine;
               if (iLastColon != -1)
                 {
                   exceptionOnly = firstLine.substring(0,iLastColon);
                   if (iLastColon + 1 < firstLine.length())
                     message = XPStringUtility.Substring( firstLine, iLastColon + 1);
               }

               // The last dot separates the class name from its package. The name is kept only if
               // the first line's length minus the dot index minus one exceeds the dot index plus
               // one. For "com.x.FooException: bad" (length 23, dot at 5), 17 > 6, so the name is
               // "FooException". For a bare "com.lansadex.openfoundation.util.XPException" (length
               // 44, dot at 32), 11 > 33 is false, so the name stays empty unless a long message
               // lengthens the line.
               int iLastDot = exceptionOnly.lastIndexOf(".");
               if (iLastDot != -1 &&
                   iLastDot < exceptionOnly.length() &&
                   firstLine.length() - iLastDot - 1 > iLastDot+1)
                 {
                   // The part after the dot is the short class name. A result of one character or
                   // less is not used, so exceptionName stays empty.
                   String subStr = exceptionOnly.substring(iLastDot + 1, exceptionOnly.length());
                   int colon = subStr.indexOf(":");
                   if (colon != -1)
                       exceptionName = subStr.substring(0,colon);
                   else if (subStr != null && subStr.length() > 1)
                       exceptionName = subStr;
                 }
               }
             }
         }
       else
         {
           // This is reached only for empty text, so the substring is empty and exceptionName
           // stays "".
           exceptionName =  fullexception.substring(0,Math.min(50, fullexception.length()));
         }
       // getSecondLine takes priority over getMessage. With both flags false, the short class name
       // is returned.
       if (getSecondLine)
         return secondLine;
       else
         if (getMessage)
           return message;
         else
           return exceptionName;

 }

/**
    * Converts a stack trace into a very short description string for display in the GUI.
    *
    * @param stackTrace A stack trace containing the exception of interest
    * @returns String The 1-2 line ID giving the essential function of the exception.
    */
 public static final String ConvertStackTraceToShortString (String stackTrace, boolean getSecondLine)
 {
     // The parsing matches ConvertExceptionToShortString except that the first line is not split
     // at its colon first. This method also cannot return the message text.
     String exceptionName = "";
     // stackTrace must be non-null, since its length is read at once.
     String fullexception = stackTrace;
     String firstLine = "";
     String secondLine = "";
     String cr = "";

       Platform curPlatform = Platform.getCurPlatform();
       if (curPlatform ==  Platform.WIN32_JAVA ||
           curPlatform ==  Platform.WIN32_DOTNET)
           cr = "\r\n";
       else
           cr = "\n";

       // An empty trace goes to the else branch, which leaves the name empty.
       if (fullexception.length() > 0)
         {
           char eol[] = new char[3];
           eol[0] = '\r';
           eol[1] = '\0';
           eol[2] = '\0';

           // The separator is the same carriage return plus two NUL characters used by the
           // exception converter. Lines are therefore split the same way.
           XPStringTokenizer tok = new XPStringTokenizer(fullexception,new String(eol),false);

           if (tok.HasMoreTokens())
             {
               firstLine = tok.GetNextToken();
               // As in the exception converter, a first line of one character or less leaves both
               // results empty.
               if (firstLine != null && firstLine.length() > 1)
                 {
                   String str2;
                   if (tok.HasMoreTokens())
                     {
                        str2 = tok.GetNextToken();
                         if (str2 != null && str2.length() > 1)
                           {
                             // The first character of the second token, the '\n' left by the
                             // split, is dropped. What remains becomes the candidate second line.
                             secondLine = str2.substring(1,str2.length());  // strip off the \n (for java)
                             // we read two lines of the exception message in and check
                             // to see if the second line is XPException...which is well ..
                             // not interesting.  if it is, read the next line. Not bulletproof, but ...

                             while (secondLine.indexOf("com.lansadex.openfoundation.util.XPException") != -1 &&
                                    tok.HasMoreTokens() )
                               {
                                 str2 = tok.GetNextToken();
                                 if (str2 != null && str2.length() > 1)
                                   {
                                     // Replacement lines that still name XPException keep the loop
                                     // going. A short token keeps the previous second line.
                                     secondLine = str2.substring(1,str2.length());  // strip off the \n (for java)
                                   }
                               }
                           }
                     }

               // The last dot is searched for across the whole first line, so a dot inside the
               // message text moves the split point. Example: "java.lang.IllegalStateException:
               // bad" has length 36 and its last dot at 9. Since 26 > 10, subStr becomes
               // "IllegalStateException: bad", and the colon test below cuts it to
               // "IllegalStateException".
               int iLastDot = firstLine.lastIndexOf(".");
               if (iLastDot != -1 &&
                   iLastDot < firstLine.length() &&
                   firstLine.length() - iLastDot - 1 > iLastDot+1)
                 {
                   String subStr = firstLine.substring(iLastDot + 1, firstLine.length());
                   // Here the colon is still part of subStr, so the name is cut off at the colon.
                   // Without a colon, the whole tail is used if it is longer than one character.
                   int colon = subStr.indexOf(":");
                   if (colon != -1)
                       exceptionName = subStr.substring(0,colon);
                   else if (subStr != null && subStr.length() > 1)
                       exceptionName = subStr;
                 }
               }
             }
         }
       else
         {
           // This is reached only when the trace is empty, so the name stays empty.
           exceptionName =  fullexception.substring(0,Math.min(50, fullexception.length()));
         }
       // The result is either the second line or the short class name. Both default to "" and are
       // never null.
       if (getSecondLine)
         return secondLine;
       else
           return exceptionName;

 }
 
 /**
     * converts an exception into a useful recommendation which can displayed to the client
     * Only the first line of the exception is considered relevant and returned. Multiline recommendation
     * could be done if needed.
     * @param te An XPException (or subclass thereof) containing the exception of interest
     * @return String The 1-2 line recommendation describing what steps the user should take
     * to avoid or resolve the exception.
     */    
	public static final String ConvertExceptionToRecommendation(XPException te)
    {
        String message = null;
        // Each of these three calls renders and tokenizes the same exception again. Each call
        // picks one of its three outputs: the short class name, the text after the colon, or the
        // second line.
        String exceptionName = ConvertExceptionToShortString( te, false, false);
        String messageStr = ConvertExceptionToShortString( te, true, false);
        String secondLine = ConvertExceptionToShortString( te, false, true);

        // te is passed along too, because the native-library check and the wrapper-exception
        // branch read its message and stack trace directly.
        message = ConvertExceptionToRecommendationFromShortName(exceptionName, messageStr, secondLine, te);
        return message;
   }

 /**
  * The advice is chosen in a fixed order. Native-library markers in the exception message come
  * first and override everything else. Next comes a case-insensitive match of exceptionName
  * against a fixed table. Wrapper exception names are answered with the exception's own message
  * and a stack summary. Any other name is returned unchanged. A non-empty result longer than one
  * character ends with the platform line separator.
  */
 public static final String ConvertExceptionToRecommendationFromShortName(String exceptionName,
                                                                          String messageStr,
                                                                          String secondLine,
                                                                          XPException te)
    {
       // message starts empty, so an empty exceptionName that matches nothing ends as an empty
       // string. That string has no separator appended.
       String message = "";
       String cr = "";

       Platform curPlatform = Platform.getCurPlatform();

       // This message text is only searched for marker substrings. It is separate from the
       // messageStr argument.
       String exceptionMsg = XPException.GetInstance(te).GetMessage();

       boolean bNative = false;
       boolean bOKSearch = false;

       // On Java platforms, "Native library" marks a native-library load problem and
       // "openkernelsearch" marks the search component.
       if (curPlatform.isJava())
         {
           if (exceptionMsg.indexOf("Native library") != -1)
               bNative = true;
           if (exceptionMsg.indexOf("openkernelsearch") != -1)
               bOKSearch = true;
         }
       else // .NET
         {
           // Every non-Java platform takes this branch. A "File or assembly" message counts as a
           // native problem only when it does not also name System.IO.FileNotFoundException.
           if (exceptionMsg.indexOf("File or assembly") != -1 &&
               exceptionMsg.indexOf("System.IO.FileNotFoundException") == -1)
               bNative = true;
           // The search marker alone changes nothing. It matters only together with bNative, where
           // it selects the wider text naming the search libraries.
           if (exceptionMsg.indexOf("openkernelsearch") != -1)
               bOKSearch = true;
         }

       // Only WIN32_JAVA and WIN32_DOTNET join lines with "\r\n". Every other platform uses "\n".
       // This separator joins the stack summary and ends the final message.
       if (curPlatform == Platform.WIN32_JAVA ||
           curPlatform == Platform.WIN32_DOTNET)
           cr = "\r\n";
       else
           cr = "\n";

       boolean bDevastating = false; // set when a native library problem was found; skips the per-exception lookup

       // The combined native-plus-search case is tested first, so it wins over the plain native
       // case below. Within each case, the platform decides which environment variable the text
       // names.
       if (bNative && bOKSearch)
         {
           // .NET platforms are told to check PATH.
           if (curPlatform.isDotnet())
             {
               message = "TDE: Portal or Search native libraries are not on your PATH.  Normally, the installer sets up your PATH correctly. Please verify all native libraries have been installed and that your system PATH correctly points to them. The installer sets up the following environment variables, and then uses them on your PATH: PORTALLIB_PATH; PTHREADS_PATH; OUTSIDEIN_PATH; INXIGHT_PATH; ICU_PATH. Please manually tune and verify each entry on your PATH and run again.";
               bDevastating = true;
             }
           else
           if  (curPlatform.isSolaris() ||
                curPlatform.isHPUX() ||
                curPlatform.isAIX() ||
                curPlatform.isLinux() )
             {
               // Solaris, HP-UX, AIX and Linux get LD_LIBRARY_PATH wording. That text also asks
               // the user to source the environment script.
               message = "TDE: Portal or Search native libraries are not on your LD_LIBRARY_PATH.  Normally, the installer sets up your LD_LIBRARY_PATH correctly. Please verify all native libraries have been installed and that your system PATH correctly points to them. The installer sets up the following environment variables, and then uses them on your LD_LIBRARY_PATH: PORTALLIB_PATH; PTHREADS_PATH; OUTSIDEIN_PATH; INXIGHT_PATH; ICU_PATH.  Typically, this problem occurs on Unix platforms because you have not sourced the pthome.sh environement configuring shell script (run '. ./pthome.sh' in your PT_HOME directory).  Please manually tune and verify each entry on your LD_LIBRARY_PATH and run again.";
               bDevastating = true;
             }
           else
             {
               // Any other Java platform falls here and is told to check PATH.
               message = "TDE: Portal or Search native libraries are not on your PATH.  Normally, the installer sets up your PATH correctly. Please verify all native libraries have been installed and that your system PATH correctly points to them. The installer sets up the following environment variables, and then uses them on your PATH: PORTALLIB_PATH; PTHREADS_PATH; OUTSIDEIN_PATH; INXIGHT_PATH; ICU_PATH.  Please manually tune and verify each entry on your PATH and run again.";
               bDevastating = true;
             }
         }
       else
       if (bNative)
         {
           // Same platform split as above, but the text covers only the portal libraries and omits
           // the list of environment variables.
           if (curPlatform.isDotnet())
             {
               message = "TDE: Portal native libraries are not in your PATH.  Normally, the installer sets up your PATH correctly. Please verify that all native libraries have been installed and that your system PATH correctly points to the libraries. Please manually tune and verify each entry on your PATH and run again.";
               bDevastating = true;
             }
           else
           if  (curPlatform.isSolaris() ||
                curPlatform.isHPUX() ||
                curPlatform.isAIX() ||
                curPlatform.isLinux() )
             {
               message = "TDE: Portal native libraries are not on your LD_LIBRARY_PATH.  Normally, the installer sets up your LD_LIBRARY_PATH correctly. Please verify all native libraries have been installed and that your system PATH correctly points to them. Typically, this problem occurs on Unix platforms because you have not sourced the pthome.sh environement configuring shell script (run '. ./pthome.sh' in your PT_HOME directory).  Please manually tune and verify each entry on your LD_LIBRARY_PATH and run again.";
               bDevastating = true;
             }
           else
             {
               message = "TDE: Portal native libraries are not on your PATH.  Normally, the installer sets up your PATH correctly. Please verify that all native libraries have been installed and that your system PATH correctly points to the libraries. Please manually tune and verify each entry on your PATH and run again.";
               bDevastating = true;
             }
         }


       // The table is checked only when no native-library text was chosen. Comparison is
       // case-insensitive and must match the whole name, so "okdbexception" matches OKDBException.
       // The first match wins. A name matching no entry ends in the final else, which returns the
       // name itself as the message.
       if (!bDevastating)
         {
         if (exceptionName.compareToIgnoreCase("OKConfigException") == 0)
          {
            // A name that only starts with an entry, such as "OKConfigExceptionX", does not match
            // here. It continues down the chain.
            message = "OpenKernel configuration failure. This usually means INVALID DATABASE SETTINGS. Run ptconfig to verify your database connection.  If this fails, check the web application server user's access rights to the file system.  Finally, verify the XML settings files are not corrupt." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("OKConfigIllegalAccessException") == 0)
          {
            message = "OpenKernel configuration illegal access exception. Check the web application server user's access rights to the file system.";
          }
         else
          if (exceptionName.compareToIgnoreCase("OKConfigInvalidNameException") == 0)
          {
            message = "OpenKernel configuration invalid name exception. You have an error in one of your XML configuration files under PT_HOME/settings, perhaps because you have two components with identical names or types.  Note that OpenConfig requires unique names acrosss *all* XML files in the settings directory." ;
          }
          else
           if (exceptionName.compareToIgnoreCase("OKConfigItemNotFoundException") == 0)
          {
            message = "OpenKernel configuration item not found. This means the OpenKernel XML Configuration file CANNOT BE FOUND.  This means either a bad install, or the value of the environment variable PT_HOME is invalid.  Verify the XML settings files for the portal are properly installed and configured." ;
          }
         else
           if (exceptionName.compareToIgnoreCase("OKConfigNullValueException") == 0)
          {
            message = "OpenKernel configuration null value exception. Check the XML settings files for corruption." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("OKConfigProviderReadException") == 0)
          {
            message = "OpenKernel configuration provider read exception. Check network access." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("OKConfigUninitializedSettingException") == 0)
          {
            message = "OpenKernel configuration uninitialized setting. Check the XML settings files for corruption." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("OKCounterInitException") == 0)
          {
            message = "OpenKernel counter initialization exception. Check that the web application server user's rights allow counter creation." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("OKCountersException") == 0)
          {
            message = "OpenKernel counter exception. Check that the web application server user's rights allow counter creation." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("OKCryptoException") == 0)
          {
            message = "OpenKernel cryptography exception. Check for corruption in the database or XML files.  Check the classpath and PATH for accidental upgrade errors." ;
          }
         else
         if (exceptionName.compareToIgnoreCase("OKDataLengthException") == 0)
          {
            message = "OpenKernel database data length exception. Check the database for errors and report the errors to Oracle Support." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("OKDBException") == 0)
          {
            message = "OpenKernel database exception. Try running ptconfig verify your database connectivity; you may need to report this error to Oracle Support." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("OKDBTxnInconsistent") == 0)
          {
            message = "OpenKernel inconsistent database transaction exception. Try running ptconfig and verify your database connectivity; you may need to report this error to Oracle Support." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("OKException") == 0)
          {
            message = "OpenKernel exception with no further data. This is an unusually bad error.  Check your classpath, PATH, and installation.  This may be a JNI error because you've mixed old and new versions of the WebCenter Interaction on your PATH." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("OKFactoryException") == 0)
          {
            message = "OpenKernel factory exception. Check for available memory.  This could mean that the OpenKernel factory is unable to create new objects because there is not enough memory available." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("OKHttpException") == 0)
          {
            // The HTTP entries differ only in the extra hint they add about DNS, proxy or state
            // problems.
            message = "OpenKernel HTTP exception. Check network access to the affected resource or remote server." ;
          }
         else
         if (exceptionName.compareToIgnoreCase("OKHttpHostResolutionException") == 0)
          {
            message = "OpenKernel HTTP host resolution exception. Check network access to the affected resource or remote server.  Check DNS name resolution." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("OKHttpInvalidStateException") == 0)
          {
            message = "OpenKernel HTTP invalid state exception. Check network access to the affected resource or remote server.  This may indicate an unusual HTTP error." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("OKHttpUnknownProxyHostException") == 0)
          {
            message = "OpenKernel HTTP unknown proxy host exception. Check network access to the affected resource or remote server.  Check DNS name resolution to the remote host or proxy server." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("OKInvalidAlgorithmParameterException") == 0)
          {
            message = "OpenKernel invalid cryptography algorithm parameter exception. An incorrect cryptography algorithm was selected. Report this error to Oracle Support." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("OKInvalidCipherTextException") == 0)
          {
            message = "OpenKernel invalid cipher text exception. Check the secret key stored in the database. Try to regenerate a new secret key on the server settings utility page.";
          }
          else
           if (exceptionName.compareToIgnoreCase("OKInvalidMethodCallException") == 0)
          {
            message = "OpenKernel invalid method call exception. Check the classpath and PATH to insure you are not mixing references to two versions of WebCenter Interaction." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("OKInvalidParamException") == 0)
          {
            message = "OpenKernel invalid parameter exception. Report this error to Oracle Support." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("OKJMXConfigException") == 0)
          {
            message = "OpenKernel JMX (Java Management Extensions) config exception. Check the JMX configuration data for your web application server.  This is usually related to the JMX host server rather than the WebCenter Interaction server." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("OKJMXException") == 0)
          {
            message = "OpenKernel JMX (Java Management Extensions) exception. Check the JMX configuration data for your web application server.  This is usually related to the JMX host server rather than the WebCenter Interaction server." ;
          }
         else
         if (exceptionName.compareToIgnoreCase("OKJNICounterException") == 0)
          {
            message = "OpenKernel JNI (Java Native Interface) Counter. Check the PATH to insure the right binaries are accessible.  Check that the user running the web application has appropriate counter access rights." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("OKMustBeOverriddenException") == 0)
          {
            message = "OpenKernel MustBeOverridden exception. Report this error to Oracle Support." ;
          }
          else
         if (exceptionName.compareToIgnoreCase("OKNoSuchAlgorithmException") == 0)
          {
            message = "OpenKernel  no such algorithm exception. Cryptography error.  Report this error to Oracle Support." ;
    }
    else
         if (exceptionName.compareToIgnoreCase("OKNoSuchPaddingException") == 0)
          {
            message = "OpenKernel cryptography No Such Padding exception. Cryptography error.  Report this error to Oracle Support." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("OKNoSuchProviderException") == 0)
          {
            message = "OpenKernel no such provider exception. May be an incomplete installation. Report this error to Oracle Support.";
          }
          else
           if (exceptionName.compareToIgnoreCase("OKNotImplementedException") == 0)
           {
             message = "OpenKernel Not Implemented exception.  Report this error to Oracle Support.";
           }
         else
         if (exceptionName.compareToIgnoreCase("OKObjectNotInitializedException") == 0)
          {
            message = "OpenKernel object not initialized exception. Report this error to Oracle Support.";
          }
          else
          if (exceptionName.compareToIgnoreCase("OKSoapException") == 0)
          {
            message = "OpenKernel SOAP (Simple Object Access Protocol) exception. Verify remote server connections and network access to your SOAP provider remote hosts.";
          }
          else
          if (exceptionName.compareToIgnoreCase("OKSQLBindParamInconsistent") == 0)
          {
            message = "OpenKernel SQL Bind Parameter Inconsistency exception. Verify your database is not corrupt. Report this error to Oracle Support." ;
          }
         else
         if (exceptionName.compareToIgnoreCase("OKSQLDupKeyException") == 0)
          {
            message = "OpenKernel SQL duplicate key exception. Verify your database is not corrupt.  Try rebuilding your indexes. Report this error to Oracle Support." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("OKSQLException") == 0)
          {
            message = "OpenKernel SQL exception. Verify your database is not corrupt.  Try rebuilding your indexes. Report this error to Oracle Support." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("OKThreadInterruptedException") == 0)
          {
            message = "OpenKernel Interrupted Thread exception. An interrupted thread is usually a recoverable error.  If this prevents startup, report this error to Oracle Support." ;
          }
         else
         if (exceptionName.compareToIgnoreCase("OKUnhandledNativeException") == 0)
          {
            message = "OpenKernel unhandled native exception. Check your PATH; this usually indicates a JNI error due to incorrect installation.  Check that the user running your web application server has rights to access the native libraries." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("XPSecurityException") == 0)
          {
            message = "OpenFoundation security exception. Check that the user running this application has the rights to access the settings and library files." ;
          }
          else
         if (exceptionName.compareToIgnoreCase("XPDirectoryNotFoundException") == 0)
          {
            message = "OpenFoundation Directory Not Found exception. Check that you have a successful installation.  Verify the directories pointed to by the PT_HOME and PORTAL_HOME environment variables." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("XPIllegalAccessException") == 0)
          {
            message = "OpenFoundation Illegal Access exception. Usually means an application security problem of some kind.  Verify the security requirements of your application server.  On .NET, verify that the correct strongly-named dlls are being used." ;
          }
          else
         if (exceptionName.compareToIgnoreCase("XPInvocationTargetException") == 0)
          {
            message = "OpenFoundation InvocationTarget exception. Quite rare and usually indicates an invalid install, or a reinstall on top of an older server that does not have matching signatures.  Contact Oracle support." ;
          }
          else
         if (exceptionName.compareToIgnoreCase("XPNoSuchMethodException") == 0)
          {
            message = "OpenFoundation NoSuchMethod exception. Quite rare and usually indicates an invalid install, or a reinstall on top of an older server that does not have matching signatures.  Contact Oracle support." ;
          }
          else
         if (exceptionName.compareToIgnoreCase("XPArrayTypeMismatchException") == 0)
          {
            message = "OpenFoundation ArrayTypeMismatch exception. Quite rare and usually indicates an invalid install, or a reinstall on top of an older server that does not have matching signatures.  Contact Oracle support." ;
          }
          else
         if (exceptionName.compareToIgnoreCase("XPClassNotFoundException") == 0)
          {
            message = "OpenFoundation ClassNotFound exception. This can occur with custom dynamically-loaded code when there is a mismatch between libraries located in the two library directories.  " +
                "This can sometimes occur when a library is present in both locations, but one is out of date compared to the other; you must be careful to update both. " +
                "Check that the files located in the %PORTAL_HOME%/lib/java or %PORTAL_HOME%/bin/assemblies directory exactly matches the library files included in the WAR file or the %PORTAL_HOME%/webapp/portal/web/bin directory.  " +
                "This may also indicate a bad install." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("XPIndexOutOfBoundsException") == 0)
          {
            message = "OpenFoundation IndexOutOfBounds exception. This can occur through a variety of ways; it usually indicates either an improper install or a settings file is missing.  " +
                "Verify the settings files are present in the correct location (I.E. alui\\settings\\portal).  If this occurs during a web crawl, the original error may be very difficult to locate, and you should contact Oracle Support." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("XPMalformedURLException") == 0)
          {
            message = "OpenFoundation MalformedURL exception. May indicate a bad URL on a web service, remote server, or activity space.  Try to isolate what caused the exception. Somewhat rare, since much of the portal does URL validation." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("XPNotImplementedException") == 0)
          {
            message = "OpenFoundation NotImplemented exception. Indicates you've called either a portal server or openkernel API call that is not yet implemented on the specific platform you are running on." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("XPParseException") == 0)
          {
            message = "OpenFoundation Parse exception. Usually indicates corruption of an XML file, a setting within that file, or corruption of a database persisted property bag.  Try to determine the root cause, and then contact Oracle Support." ;
          }
         else
          if (exceptionName.compareToIgnoreCase("XPThreadInterruptedException") == 0)
          {
            message = "OpenFoundation Thread Interrupted exception. Thread interrupts may occur during long web or document crawls, or due to a browser being terminated in the middle of uploading a document or while receiving a web page response.  Try to determine the root cause of the exception.  May not necessarily be serious." ;
          }
          else
          if (exceptionName.compareToIgnoreCase("XPFileNotFoundException") == 0 ||
              exceptionName.compareToIgnoreCase("XPNullPointerException") == 0 ||
              exceptionName.compareToIgnoreCase("XPIllegalArgumentException") == 0 ||
              exceptionName.compareToIgnoreCase("XPIOException") == 0 ||
              exceptionName.compareToIgnoreCase("XPException") == 0  )

           // a so-called "meta" message -- these exceptions are quite frequent wrappers of more important errors
           {
             // bHandled records whether te carried its own message. If it did not, the stack
             // summary or the bare name is used instead.
             boolean bHandled = false;
             // A non-empty message from te replaces the table text. secondLine is cleared so that
             // only the stack summary built below can follow the message.
             if (te.GetMessage() != null && te.GetMessage().length() > 0)
               {
                 message = te.GetMessage();
                 secondLine = "";
                 bHandled = true;

		 // if inner exception exists, display the stack traces
		 // top level (caught) exception stack trace will be first and nested (inner) exception stack trace will be second
		 if(te.GetInnerException() != null)
		 {
			 // The summary is built from te's own GetStackTrace text, and it is parsed twice.
			 String innerMsg = te.GetStackTrace();
		 
			 // The first parse gives the short class name from the trace's first line. The second
			 // gives its next line, skipping lines that name XPException.
			 String firstStack = ConvertStackTraceToShortString (innerMsg, false);
			 String secondStack = ConvertStackTraceToShortString (innerMsg, true);

			 // Example result: "Stack Trace: IllegalStateException", then the separator, then the
			 // chosen second trace line.
			 secondLine = "Stack Trace: " + firstStack;
			 // ConvertStackTraceToShortString returns at least an empty string. So the separator
			 // and second line are always appended, even when the second line is empty.
			 if (secondStack != null)
				secondLine += cr + secondStack;
			 // The final text is te's message, then the separator, then the stack summary.
			 message += cr + secondLine;
		 }
               }

             // With no message of its own, te is described only by the stack summary when it has
             // an inner exception. Otherwise it is described by the short name.
             if (!bHandled)
              {
                // this is ugly in the GUI, since it contains a newline.  however, it is important.
                if (te.GetInnerException() != null)
                  {
                    String innerMsg = te.GetStackTrace();

                    String firstStack = ConvertStackTraceToShortString (innerMsg, false);
                    String secondStack = ConvertStackTraceToShortString (innerMsg, true);

                    // Unlike the handled case, the summary here is the whole message, with nothing
                    // before it.
                    message = "Stack Trace: " + firstStack;
                    if (secondStack != null)
                        message += cr + secondStack;
                  }
                else
                  message = exceptionName;
              }
          }
          else
               message = exceptionName;
    }

    // A trailing separator is added only to messages longer than one character. An empty or
    // one-character result is returned unchanged.
    if (message.length() > 1)
        message += cr;

    // The result is never null. It may be empty when both the name lookup and the native check
    // yield nothing.
    return message;
 }

}
