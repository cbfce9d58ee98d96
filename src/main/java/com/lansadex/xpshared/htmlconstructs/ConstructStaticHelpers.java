package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLException;

/**
 * Static helper methods for HTML constructs.
 */
public class ConstructStaticHelpers
{
    /**
     * The href is a placeholder. The "return false" added to the click handler keeps the browser
     * from following it.
     */
    public static final String BLANK_URL = "#";
    private static final String STR_RETURN = "return";
    private static final String STR_SEMICOLON = ";";
    private static final String STR_SPACE = " ";
    private static final String STR_TRUE = "true";
    private static final String STR_FALSE = "false";
    
    /**
     * Returns an anchor without text that calls the given javascript when
     * clicked and then returns false.
     * 
     * @see #GetJavascriptAnchor(String, String)
     */
    public static HTMLAnchor GetJavascriptAnchor(String strJavascript)
    {
        // check to make sure 'return' wasn't passed in by mistake
        if (strJavascript.indexOf(STR_RETURN) != -1)
            throw new HTMLException("Javascript parameter in GetJavascriptAnchor has " +
                    "return, but it will be added automatically.");
        
        // Any semicolon is rejected, not just a trailing one, so only a single expression can be
        // passed. The "return" check above also matches inside names such as doReturn(). A null
        // script throws NullPointerException at the first check.
        if (strJavascript.indexOf(STR_SEMICOLON) != -1)
            throw new HTMLException("Javascript parameter in GetJavascriptAnchor has " +
                    "trailing semi-colon, but it will be added automatically.");
        
        HTMLAnchor result = new HTMLAnchor(BLANK_URL);
        StringBuilder sb = new StringBuilder();

        // Input "alert('hi')" becomes the handler "alert('hi'); return false;".
        sb.append(strJavascript);
        sb.append(STR_SEMICOLON);
        sb.append(STR_SPACE);
        sb.append(STR_RETURN);
        sb.append(STR_SPACE);
        sb.append(STR_FALSE);
        sb.append(STR_SEMICOLON);
        result.SetOnClick(sb.toString());
        
        return(result);
    }

    /**
     * Returns an anchor for the specified buffer text that calls the given 
     * javascript when clicked and then returns false. strJavascript must not
     * contain 'return' or a semi-colon; both are added automatically, and an
     * HTMLException is thrown otherwise.
     * 
     * @param strText     Buffer text to wrap with anchor tag
     * @param strJavascript The actual code to execute (eg, "alert('hello')")
     */
    public static HTMLAnchor GetJavascriptAnchor(String strText, String strJavascript)
    {
        // check to make sure 'return' wasn't passed in by mistake
        if (strJavascript.indexOf(STR_RETURN) != -1)
            throw new HTMLException("Javascript parameter in GetJavascriptAnchor has " +
                    "return, but it will be added automatically. (" + strText + ")");

        // The same rules as the one-argument overload apply. The text is only used to identify the
        // caller in the message.
        if (strJavascript.indexOf(STR_SEMICOLON) != -1)
            throw new HTMLException("Javascript parameter in GetJavascriptAnchor has " +
                    "trailing semi-colon, but it will be added automatically. (" 
                    + strText + ")");
        
        HTMLAnchor result = new HTMLAnchor(BLANK_URL);
        StringBuilder sb = new StringBuilder();

        result.AddInnerHTMLString(strText);
        sb.append(strJavascript);
        sb.append(STR_SEMICOLON);
        sb.append(STR_SPACE);
        sb.append(STR_RETURN);
        sb.append(STR_SPACE);
        sb.append(STR_FALSE);
        sb.append(STR_SEMICOLON);
        // Input "openWin()" becomes "openWin(); return false;", so the browser does not follow
        // "#".
        result.SetOnClick(sb.toString());
        
        return(result);
    }
    
    /**
     * Returns an anchor for the specified buffer text that calls the given 
     * javascript when clicked. strJavascript must not contain 'return' or a
     * semi-colon; both are added automatically, and an HTMLException is
     * thrown otherwise.
     * <p>
     * This method differs from the GetJavascriptAnchor method in this class
     * that it appends 'return true;' (with the appropriate alterations) to 
     * the javascript call. 
     * 
     * @param strText     Buffer text to wrap with anchor tag
     * @param strJavascript The actual code to execute (eg, "alert('hello')")
     */
    public static HTMLAnchor GetJavascriptAnchorReturnTrue(String strText, String strJavascript)
    {
        // check to make sure 'return' wasn't passed in by mistake
        if (strJavascript.indexOf(STR_RETURN) != -1)
            throw new HTMLException("Javascript parameter in GetJavascriptAnchor has " +
                    "return, but it will be added automatically. (" + strText + ")");
  
        // The same single-expression rule applies: no "return" and no semicolon anywhere.
        if (strJavascript.indexOf(STR_SEMICOLON) != -1)
            throw new HTMLException("Javascript parameter in GetJavascriptAnchor has " +
                    "trailing semi-colon, but it will be added automatically. (" 
                    + strText + ")");
        
        HTMLAnchor result = new HTMLAnchor(BLANK_URL);
        StringBuilder sb = new StringBuilder();

        result.AddInnerHTMLString(strText);
        sb.append(strJavascript);
        sb.append(STR_SEMICOLON);
        sb.append(STR_SPACE);
        sb.append(STR_RETURN);
        sb.append(STR_SPACE);
        // "return true;" lets the browser go on to follow "#" after the script runs.
        sb.append(STR_TRUE);
        sb.append(STR_SEMICOLON);
        result.SetOnClick(sb.toString());
        
        return(result);
    }
    
    /**
     * Returns an anchor for the specified buffer text that calls the given 
     * javascript when clicked. This method differs from the 
     * GetJavascriptAnchor method in the fact that it returns the value
     * from the JS function.
     * 
     * @param strText      Buffer text to wrap with anchor tag
     * @param strJavascript The actual code to execute (eg, "alert('hello')")
     */
    public static HTMLAnchor GetJavascriptAnchorReturnFunctionValue(String strText, String strJavascript)
    {
        // check to make sure 'return' wasn't passed in by mistake
        if (strJavascript.indexOf(STR_RETURN) != -1)
            throw new HTMLException("Javascript parameter in GetJavascriptAnchor has " +
                    "return, but it will be added automatically. (" + strText + ")");

        // The same checks apply, so the script must be one expression whose value the handler
        // returns.
        if (strJavascript.indexOf(STR_SEMICOLON) != -1)
            throw new HTMLException("Javascript parameter in GetJavascriptAnchor has " +
                    "trailing semi-colon, but it will be added automatically. (" 
                    + strText + ")");
        
        HTMLAnchor result = new HTMLAnchor(BLANK_URL);
        result.AddInnerHTMLString(strText);
        // The script's own result decides navigation. "confirmDel()" becomes "return
        // confirmDel();", so a false result cancels following "#".
        result.SetOnClick(STR_RETURN + STR_SPACE + strJavascript + STR_SEMICOLON);
        
        return(result);
    } 
}
