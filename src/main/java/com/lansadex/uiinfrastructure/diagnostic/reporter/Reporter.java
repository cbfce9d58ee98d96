package com.lansadex.uiinfrastructure.diagnostic.reporter;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.startup.messages.IMessage;
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.application.startup.messages.StartupTaskMessage;
import com.lansadex.uiinfrastructure.util.Platform;

public class Reporter
{
  private static OpenLogger logger = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.diagnostic.reporter.Reporter");

  public static final int LINEWIDTH = 60;
  public static final int INDENT1 = 4;

  /**
   * Static, so the logs gather output from every caller in the process until setEventLogReport
   * replaces them.
   */
  private static XPArrayList m_reportLog = new XPArrayList();
  private static XPArrayList m_eventLog = new XPArrayList();

  /** formats and reports a ReturnValue, based upon the errors that can occur from the doStep call that.
   *  returned it.
   *  @param bSystemOut	V=print out to system out.
   *  @param stepID		the current step being reported.
   *  @param retval		the retval from the doStep call.
   *  @param msgClass		the object to use to generate the messages.
   */
  public static void report(boolean bSystemOut, int taskID, int stepID, String taskName, Platform platform, ReturnValue retval, IMessage msgClass)
  {
    String errorMessage = "";
    String errorDescription = "";
    String exceptionDetail = "";

                                            // get recommendations from the message class.
    if (msgClass != null)
    {
      // Only the first entry of the returned list is used.
      XPArrayList msgs = msgClass.getMsg(stepID, platform, retval);

      if (msgs != null)                     // if there's recommendations, print it out.
      {
        IXPEnumerator walker = msgs.GetEnumerator();

        String msg = "Recommendations follow:";

        if (walker.MoveNext())
        {
          logNoIndent(bSystemOut, msg);

          StartupTaskMessage elt = (StartupTaskMessage)walker.GetCurrent();
          errorMessage = elt.getErrMessage();
          // These two lines are written with true rather than bSystemOut.
          linewrap(true, errorMessage, LINEWIDTH, INDENT1);

          errorDescription = elt.getErrDescription();
          linewrap(true, errorDescription, LINEWIDTH, INDENT1);
        }

        // retval must be non-null here and again at the result-code check below.
        if (retval.getException() != null)
        {
                                                                    // decode the exception and add the recommendation.
          exceptionDetail = RecommendationHelper.ConvertExceptionToRecommendation(retval.getException());
          msg = "More Detail:";
          logNoIndent(bSystemOut, msg);

          linewrap(bSystemOut, exceptionDetail, LINEWIDTH, INDENT1);
        }
      }
      else
      {
        Integer i = new Integer(stepID);
        errorMessage = "No further details for step #" + i.toString();
        logNoIndent(bSystemOut, errorMessage);
      }
    }

    // Only results at or above the ERROR code become events. The platform recorded is the current
    // one, not the platform argument.
    if(retval.getResultCode().getID() >= PT_STARTUP_RESULTCODES.ERROR.getID()) {
      Platform thisPlatform = Platform.getCurPlatform();
      logEvent(taskID, stepID, taskName, thisPlatform.getName(), errorMessage, errorDescription, exceptionDetail, retval);
    }
  }

  /**
   * output a line onto stdout.
   * @param bSystemOut T=output to system out. F=do not write; just pass through linewrap to log.
   * @param line the line to be output.
   */
  public static void logNoIndent(boolean bSystemOut, String line)
  {
    // No indent: wrapped lines also start at column 0.
    linewrap(bSystemOut, line, LINEWIDTH, 0);
  }
  public static void log(boolean bSystemOut, String line)
  {
    linewrap(bSystemOut, line, LINEWIDTH, INDENT1);
  }

  /**
   * Write out an event to the event log
   * @param stepID the ID of the log entry
   * @param errorMessage the message to be associated with the log item
   * @param errorDescription the description to be appended
   */
  public static void logEvent(int taskID, int stepID, String taskName, String platformName, String errorMessage, String errorDescription, String exceptionRecommendation, ReturnValue retVal)
  {
     EventLog eventItem = new EventLog();

     eventItem.taskID = taskID;
     eventItem.taskStep = stepID;
     eventItem.taskName = taskName;
     eventItem.platformName = platformName;
     eventItem.errorMessage = errorMessage;
     eventItem.errorDescription = errorDescription;
     eventItem.exceptionRecommendation = exceptionRecommendation;
     eventItem.retVal = retVal;

     Reporter.m_eventLog.Add(eventItem);
  }


  /** print to system out, only stepping out with width chars printed per line.
   *  per line, starting with a certain fixed indentation.
   *  @param bSystemOut	T=also print to Stdout. F=do not write; just pass through this routine to log.
   *  @param line			text to print.
   *  @param width		number of chars to print per line.
   *  @param indent		indent the line...
   */
  public static void linewrap(boolean bSystemOut, String line, int width, int indent)
  {
    int linePos = 0;
    XPStringTokenizer strTok;
    String word;
    String indentStr = "";
    String currentLine = "";

                                                // sanity
    if (line == null || line.length() < 2)
      return;

    if (bSystemOut) {
        logger.Info(line);
    }

                                        // create the indent, and output, if applicable.
    for (int loop = 0; loop < indent; loop++)
      indentStr = indentStr + " ";

    if (bSystemOut)
      XPSystem.Out.Write(indentStr);
    currentLine = currentLine + indentStr;
    linePos = indentStr.length();

    strTok = new XPStringTokenizer(line, " ", false);
    if (strTok == null)                                      // no tokens.
    {
      if (bSystemOut)
        XPSystem.Out.WriteLine(line);

      m_reportLog.Add(line);
      return;
    }

                                                    // process each token.
                                                    // if line exceeds width, wrap.
                                                    // if linewrap, add indent.
                                                    // else add a space and continue.
    while (strTok.HasMoreTokens())
    {
      word = strTok.GetNextToken();

      if (word != null && word.length() > 0)
      {
        linePos += word.length() + 1;

        if (linePos > width)
        {
          if (bSystemOut)
          XPSystem.Out.WriteLine(" ");

          // The report log gets every wrapped line, with its indent and a trailing space, whether
          // or not anything was printed.
          m_reportLog.Add(currentLine);
          currentLine = "";
          linePos = word.length() + 1;

          if (bSystemOut)
          {
            XPSystem.Out.Write(indentStr);
          }
          linePos += indentStr.length();
          currentLine = currentLine + indentStr;
        }

        if(bSystemOut)
          XPSystem.Out.Write(word + " ");
          currentLine = currentLine + word;
          currentLine = currentLine + " ";
          }
        }

        if (bSystemOut)
          XPSystem.Out.WriteLine(" ");

        m_reportLog.Add(currentLine);

        return;
    }

    /**
     * frontMsg, if given, replaces the indent on the first line only. Later lines get indentStr.
     */
    public static void SystemReport(String line, int width, int indent, String frontMsg)
    {
        boolean bSystemOut		= true;
        String currentLine		= "";
        String indentStr 		= "";
        int linePos = 0;
        XPStringTokenizer strTok;
        String word;

                                                // sanity
        if (line == null || line.length() < 2)
          return;

       logger.Info(line);

                                            // create the indent, and output, if applicable.
        for (int loop = 0; loop < indent; loop++)
          indentStr = indentStr + " ";

        if (bSystemOut)
        {
          if(frontMsg != null)
          {
            XPSystem.Out.Write(frontMsg);
            linePos += frontMsg.length(); //  tallieing preliminary message.
            currentLine = currentLine + frontMsg;
          }
          else
          {
            XPSystem.Out.Write(indentStr);
            linePos += indentStr.length(); //  tallieing indent.
            currentLine = currentLine + indentStr;
          }
        }

        strTok = new XPStringTokenizer(line, " ", false);
        if (strTok == null)							// no tokens.
        {
          if (bSystemOut)
          XPSystem.Out.WriteLine(line);

          currentLine = currentLine + line;
          return;
        }


      // process each token.
      // if line exceeds width, wrap.
      // if linewrap, add indent.
      // else add a space and continue.

          while (strTok.HasMoreTokens())
          {
            word = strTok.GetNextToken();

            if (word != null && word.length() > 0)
            {
              // The trailing space is counted. With width 60, linePos 52 and an 8-character word,
              // the total is 61, so it wraps. The new linePos is 9 plus the 4-character indent,
              // giving 13.
              linePos += word.length() + 1;

              if (linePos > width)
              {
                if (bSystemOut)
                XPSystem.Out.WriteLine(" ");

                m_reportLog.Add(currentLine);
                currentLine = "";
                linePos = word.length() + 1;

                if (bSystemOut)
                {
                  XPSystem.Out.Write(indentStr);
                  linePos += indentStr.length();
                }
                currentLine = currentLine + indentStr;
              }

            if (bSystemOut)
              XPSystem.Out.Write(word + " ");
              currentLine = currentLine + word;
              currentLine = currentLine + " ";
            }
          }

          if (bSystemOut)
            XPSystem.Out.WriteLine(" ");

          m_reportLog.Add(currentLine);

    return;
  }

  public static String[] getReport()
  {
    String[] resultList;
    int loop = 0;

    try
    {
      Object[] arr = m_reportLog.ToArray();

                                            // allocate enough storage.
      resultList = new String[arr.length];

                                            // copy in the data.
      for (loop = 0; loop < arr.length; loop++)
        resultList[loop] = (String)arr[loop];

      return resultList;
    }
    catch (Exception e)
    {
      LogAndWriteError("Could not convert report log to array.");
      // A null return means the conversion failed, which is different from an empty log.
      return null;
    }
  }

  public static EventLog[] getEventLogReport()
  {
     EventLog[] resultList;
     int loop = 0;

     try
     {
       Object[] arr = m_eventLog.ToArray();

                                             // allocate enough storage.
       resultList = new EventLog[arr.length];

                                             // copy in the data.
       for (loop = 0; loop < arr.length; loop++)
         resultList[loop] = (EventLog)arr[loop];

       return resultList;
     }
     catch (Exception e)
     {
       LogAndWriteError("Could not convert event log to array.");
       return null;
     }
  }

  public static void LogAndWrite(String msg) {
    LogNoCarriageReturns(msg);
    // The logger gets the stripped text, while stdout gets the original with its line breaks.
    XPSystem.Out.WriteLine(msg);
  }

  public static void LogAndWriteError(String msg) {
    LogNoCarriageReturnsError(msg);
    XPSystem.Out.WriteLine(msg);
  }

  public static void LogAndWriteFatal(String msg) {
    LogNoCarriageReturnsFatal(msg);
    XPSystem.Out.WriteLine(msg);
  }

  private static void LogNoCarriageReturns(String msg) {
    logger.Action(StripCarriageReturns(msg));
  }

  private static void LogNoCarriageReturnsError(String msg) {
    logger.Error(StripCarriageReturns(msg));
  }

  private static void LogNoCarriageReturnsFatal(String msg) {
    logger.Fatal(StripCarriageReturns(msg));
  }

  /**
   * CR and LF are removed without a replacement, so "a\r\nb" becomes "ab". msg must be non-null.
   */
  private static String StripCarriageReturns(String msg) {
    String stripped = "";
    for (int loop = 0; loop < msg.length(); loop++)
    {
      char c = msg.charAt(loop);
      if ((c != '\r') && (c != '\n'))
        stripped = stripped + c;
    }
    return stripped;
  }

  public static void setEventLogReport(EventLog[] eventVector, XPArrayList reportLog)
  {
    int loop = 0;

    // The old event log is discarded before copying, so if eventVector is null the event log ends
    // up empty.
    m_eventLog = new XPArrayList();

    try
    {
      // Entries are copied as given, including any nulls.
      for (loop = 0; loop < eventVector.length; loop++)
        m_eventLog.Add(eventVector[loop]);

      // The passed list is used directly, so later changes by either side are shared. It is left
      // unchanged if the copy above throws.
      m_reportLog = reportLog;
     }
     catch (Exception e)
     {
       LogAndWriteError("Could not convert event log vector to array list.");
     }
  }
}
