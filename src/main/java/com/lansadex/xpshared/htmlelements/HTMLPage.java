/*
 * Renders a whole HTML document: an optional static doctype, then an html element whose children
 * are rebuilt as the head alone or the head followed by the body or the frameset. Direct
 * AddInnerHTMLElement calls are refused, so all child changes go through SetHead, SetBody,
 * SetFrameSet and ClearBody. ValidateHTML writes the rendered page to a file, runs an external
 * validator on it and throws if the validator's report shows errors.
 */
package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.io.XPBufferedReader;
import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.io.XPFileReader;
import com.lansadex.openfoundation.io.XPFileWriter;
import com.lansadex.openfoundation.util.XPProcess;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * This class represents the parent of an HTML document.  It renders the doctype
 * and the html tag itself.  Otherwise its primary role is to enforce putting an HTML
 * head and an HTML body at the same level of abstraction.  It also has convenience
 * functions to clear the body and validate the page.
 */

public class HTMLPage extends HTMLElement 
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),HTMLPage.class.getName());
	private HTMLHead myHead=null;
	private HTMLBody myBody=null;
	private HTMLFrameSet myFrameSet = null;
	
	public static final String DOCTYPE_4_0_STRICT="<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">";
	public static final String DOCTYPE_4_0_TRANSITIONAL="<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">";	
	public static final String DOCTYPE_4_0_FRAMESET="<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Frameset//EN\" \"http://www.w3.org/TR/REC-html40/frameset.dtd\">";
	public static final String DOCTYPE_3_2="<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">";
	
	/**
	 * Shared by every page; null by default, in which case no doctype is written. Set it to one of
	 * the constants above to prefix the output.
	 */
	public static String DOCTYPE_RENDERED=null;
	private static final byte[] BEGINTAG = ToByteArray("<html");
	private static final byte[] ENDTAG = ToByteArray("</html>");
	static int iNextID=0;
	
	/**
	 * When true, every GetDisplayString call on any page first runs the default validation.
	 */
	public static boolean bAlwaysValidateHTMLOnDisplay=false;
	
	protected XPStringBuilder GetStringBuilder()
	{
		return new XPStringBuilder(10000);
	}
	
	public String GetDisplayString()
	{
		// Validation failures, including the HTMLException for invalid HTML, are only logged, and
		// the page is still rendered.
		if(HTMLPage.bAlwaysValidateHTMLOnDisplay)
		{
			try
			{
				ValidateHTML();
			}
			catch(Exception e)
			{
				log.Error(e, "Unable to validate HTML.");
			}
		}
		return super.GetDisplayString();
	}
	
	String GetNextID()
	{
		String s="page"+iNextID;
		iNextID++;
		return s;
	}

	protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) 
	{
		if (DOCTYPE_RENDERED!=null) {
			WriteNugget(DOCTYPE_RENDERED,sb,response);
		}			
		if (bFormat) {
			WriteNugget(sNewLine,sb,response);
		}
		WriteNugget(BEGINTAG,sb,response);	
	}
	
	protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) 
	{
		WriteNugget(ENDTAG,sb,response);	
	}

	protected boolean ProvidesClosingTag() 
	{
		return true;
	}
			
	//validates the page with an external validator, optionally keeping the html and validator output files
	public void ValidateHTML(boolean bSaveResults, boolean bSaveOnlyErrors, String sFileName, String sPathName) throws Exception 
	{
		boolean hasErrors = false;
		String sPage = null;
		sPage = this.GetDisplayString(true);	
		XPFile htmlFile = null;
		// Names are joined by plain concatenation, so sPathName needs its own trailing separator:
		// "out/" and "page" give out/page.html.
		htmlFile = new XPFile(sPathName+sFileName+".html");
		
		XPFileWriter myWriter=htmlFile.CreateText();
		myWriter.Write(sPage);
		myWriter.Close();
		String sPath = htmlFile.GetFullPath();
		XPSystem.Out.WriteLine("sPath:["+sPath+"]");
		String sCommand = "cmdlineprocessor.exe " + sPath;
		
		XPProcess myProcess=XPProcess.Start(sCommand);
		myProcess.WaitForExit();
		
		String htmlFileName= htmlFile.GetFullPath();
		XPSystem.Out.WriteLine("htmlFileName:["+htmlFileName+"]");
		// The report is expected beside the page, with ".val" appended to its full path, e.g.
		// out/page.html.val.
		XPFile resultFile = new XPFile(htmlFileName+".val");
		
		String sResultPath = resultFile.GetFullPath();
		XPSystem.Out.WriteLine("sResultPath:["+sResultPath+"]");
		
		XPFileReader myReader=resultFile.OpenText();
		XPBufferedReader myBufferedReader=new XPBufferedReader(myReader);
		
		String sLine=null;
		int i;
		sLine=myBufferedReader.ReadLine();
		// look for the line containing the error count
		while (sLine!=null)  {
			// Only the first line containing "Number of errors:" is checked; it counts as an error
			// unless it contains "Number of errors: 0". If no such line exists, the page counts as
			// valid.
			i=sLine.indexOf("Number of errors:");
			if (i!=-1) {
				i=sLine.indexOf("Number of errors: 0");
				if (i==-1) {
					myReader.Close();
					hasErrors=true;
				}
				break;
			}
			if(hasErrors)
				break;
			
			sLine=myBufferedReader.ReadLine();
		}
		myReader.Close();
		
		
		// Files are kept only when bSaveResults is set, and then only on failure if
		// bSaveOnlyErrors is also set; otherwise both are deleted before any exception is thrown.
		if(bSaveResults)
		{
			if(bSaveOnlyErrors && !hasErrors)
			{	
				htmlFile.Delete();
		        resultFile.Delete();
			}
		}
		else
		{
			htmlFile.Delete();
			resultFile.Delete();
		}
        
        if(hasErrors)
        	throw new HTMLException("Invalid HTML!\nValidator output can be found at: "+sResultPath);
	}
	
	//defaults to not saving results
	public void ValidateHTML() throws Exception
	{
		// Writes temp.html relative to the working directory, then deletes it and its report.
		ValidateHTML(false,false,"temp","");
	}

	/**
	 * Leaves myHead as the only child; a frameset set earlier leaves the output too, though
	 * GetFrameSet still returns it.
	 */
	public void ClearBody() 
	{
		myBody=null;
		ClearInnerHTMLElements();
		try
		{
			super.AddInnerHTMLElement(myHead);
		}
		catch(HTMLException he)
		{
			log.Error(he, "Unable to clear body.");
		}
	}
	
	public void AddInnerHTMLElement(HTMLElement e) {
		throw new HTMLException("Use the SetHead(), SetBody(), and SetFrameSet() methods instead of the addInnerHTMLElement method on HTMLPage.");
	}
	
	/**
	 * Children become head then the stored body, so calling this after SetFrameSet drops the
	 * frameset from the output; a null head fails at SetLevel.
	 */
	public void SetHead(HTMLHead h) {
		myHead=h;
		myHead.SetLevel(0);
		ClearInnerHTMLElements();
		try
		{
			super.AddInnerHTMLElement(h);
			super.AddInnerHTMLElement(myBody);
		}
		catch(HTMLException e)
		{
			log.Error(e, "Unable to set head.");
		}
	}
	
	public HTMLHead GetHead()
	{
		return myHead;
	}
	
	public HTMLFrameSet GetFrameSet()
	{
		return myFrameSet;
	}
	
	/**
	 * Replaces the body with the frameset among the children, but myBody is kept and GetBody still
	 * returns it.
	 */
	public void SetFrameSet(HTMLFrameSet fs) 
	{
		myFrameSet = fs;
		myFrameSet.SetLevel(0);
		ClearInnerHTMLElements();
		
		try
		{
			super.AddInnerHTMLElement(myHead);
			super.AddInnerHTMLElement(myFrameSet);
		}
		catch(HTMLException he)
		{
			log.Error(he, "Unable to set frameset.");
		}
	}
	
	/**
	 * The head goes first, then the new body; any frameset leaves the children.
	 */
	public void SetBody(HTMLBody b) {
		myBody=b;
		myBody.SetLevel(0);
		ClearInnerHTMLElements();
		try
		{
			super.AddInnerHTMLElement(myHead);
			super.AddInnerHTMLElement(b);
		}
		catch(HTMLException he)
		{
			log.Error(he, "Unable to set body.");
		}
	}
	
	public HTMLBody GetBody() {
		return myBody;
	}
}
