/*
 * Abstract base for form activity spaces. It writes JavaScript globals holding image and help
 * server URLs read from ConfigHelper, adds a help script include, and registers the header and
 * footer views that form pages later display.
 */
package com.lansadex.uiinfrastructure.form;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public abstract class AFormAS extends AActivitySpace implements IFormAS
{

    public static final String JAVASCRIPT_GVAR_PTIMGSVRIMGSURL = "g_PTImgSvrImgsURL";
    public static final String JAVASCRIPT_GVAR_SHAREDIMGSVRIMGSURL = "g_SharedImgSvrImgsURL";
    public static final String JAVASCRIPT_GVAR_PTHELPSVRBASEURL = "g_HelpSvrBaseURL";

    @Override
    public abstract String GetName();

    public HTMLScriptCollection DisplayCommonJavaScript()
    {
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        HTMLScript myScript = new HTMLScript("text/javascript");
        scripts.AddInnerHTMLElement(myScript);
        // The first string ends in a semicolon without a newline, so the help variable from the
        // next call follows on the same line and still parses.
        myScript.AddInnerHTMLString("var " + JAVASCRIPT_GVAR_PTIMGSVRIMGSURL + " = \"" + ConfigHelper.GetPortalImageServerImagesURL(this) + "\";\n" +
                                    "var " + JAVASCRIPT_GVAR_SHAREDIMGSVRIMGSURL + " = \"" + ConfigHelper.GetSharedImageServerImagesURL(this) + "\";");
        myScript.AddInnerHTMLString("var " + JAVASCRIPT_GVAR_PTHELPSVRBASEURL + " = \"" + ConfigHelper.GetImageServerBaseURL(this) + "\";\n");

        // The include is added after the variable script, so the globals exist before it loads.
        scripts.AddInnerHTMLElement(ConfigHelper.GetJSIncluderJSComponentInclude("jsrobohelp", this));

        return scripts; 
    }

    /**
     * Null means no control is named.
     */
    public String GetRepostControlName()
    {
        //By default, a FormActivitySpace doesn't have a control, but polymorphic way to use PostToParent.
        return null;
    }
    
    @Override
    public void Init() 
    {
        // Base initialisation runs before the views are registered.
        super.Init();

        // These names must match the ones AFormDP passes to GetView.
        RegisterView("FormHeader",null);
        RegisterView("MediumFormHeader",null);
        RegisterView("FormFooter",null);
    }

}
