package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/********************************************************************************** 
 This class is the view implementation responsible for rendering
 the visual interface for a single page error control.
 ***********************************************************************************/
public class SinglePageErrorView extends AErrorView implements IView {
	// public methods///////////////////////////////////////////////
	/********************************************************************************** 
	 Default constructor for the SinglePageErrorView().
	
	 ***********************************************************************************/
    public SinglePageErrorView()
    {
    }//** end of ctor() method

    /********************************************************************************** 
	 Retrieves the necessary memory for the class.
	
	
	 @return A generic Object that can be cast to a
	 SinglePageErrorView.
	 @see SinglePageErrorView#SinglePageErrorView
	 ***********************************************************************************/
    public Object Create() {
        return (new SinglePageErrorView());
    }//** end of Create() method

    /********************************************************************************** 
	
	 Renders the visual interface for the error view. The parent's errors
	 are wrapped in a form that also enables the user to
	 return to the AS where the error occurred.
	
	 @return An HTMLElement that can be rendered to a page filled in with
	 the correct error information, or null if rendering failed.
	 @see AErrorView#Display
	 ***********************************************************************************/
    @Override
    public HTMLElement Display() {

        HTMLElement eParentErrors;

        // Called outside the try block, so an exception from the parent's rendering goes to the
        // caller instead of being logged here.
        eParentErrors = super.Display();
        HTMLForm myForm = null;
        HTMLInput myInput = null;
        try {
        	myForm = new HTMLForm(SinglePageErrorView.sFormName);
            // Posts back to the owning AS. Every owner call here needs m_asOwner to be set; if it
            // is null, the NullPointerException is caught and logged below.
            myForm.SetAction(ConfigHelper.GetApplicationBaseURLToAS(m_asOwner.GetCurrentNormalizedBaseURL(), m_asOwner.GetName(), m_asOwner.IsSubSpace()));
            myForm.SetMethod("post"); // always post
            // The form name must equal sFormName, because the generated script finds the form as
            // document.singlePageErrorForm.
            myForm.SetName(SinglePageErrorView.sFormName);

            // input type 4 is a hidden input
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_space", "in_hi_space", "This is an input");
            myInput.SetValue(m_asOwner.GetName());
            myForm.AddInnerHTMLElement(myInput);
            
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_spaceID", "in_hi_spaceID", "This is an input");
            myInput.SetValue(m_asOwner.GetSpaceID());
            myForm.AddInnerHTMLElement(myInput);

            myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_control", "in_hi_control", "This is an input");
            myInput.SetValue("SinglePageErrorControl");
            myForm.AddInnerHTMLElement(myInput);

            myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_clearandreturn", "in_hi_clearandreturn", "This is an input");
            // Submitted as false unless the script below rewrites it to the literal "true". The
            // script finds this input by the name in_hi_clearandreturn, so the two names must stay
            // in step.
            myInput.SetValue(XPConvert.ToString(false));
            myForm.AddInnerHTMLElement(myInput);
            
            //set up the script function
            HTMLScript myScript = new HTMLScript("text/javascript");
            XPStringBuilder sb = new XPStringBuilder();
            sb.Append("function clearAndReturn()\n");
            sb.Append("{\n");
            sb.Append("var myForm = document.");
            sb.Append(SinglePageErrorView.sFormName);
            sb.Append(";\n");
            sb.Append("var car = myForm.");
            sb.Append("in_hi_clearandreturn");
            sb.Append(";\n");
            sb.Append("car.value = \"true\";\n");
            sb.Append("myForm.submit();\n");
            sb.Append("}\n");
            
            myScript.AddInnerHTMLString(sb.ToString());
            myForm.AddInnerHTMLElement(myScript);
            // Order inside the form is the hidden inputs, then the script, then the parent's
            // errors, then the return link.
            myForm.AddInnerHTMLElement(eParentErrors);
            
            
            HTMLAnchor aReturn = new HTMLAnchor("#");
            // Returning false keeps the browser from following the "#" href, so only the scripted
            // post happens.
            aReturn.SetOnClick("clearAndReturn(); return false;"); 
            aReturn.AddInnerHTMLString(m_asOwner.GetString(52, "ptmsgs_portalcommonmsgs"));
            myForm.AddInnerHTMLElement(aReturn);
        } 
        catch (Exception ex) {
            // The exception is logged and not rethrown, so Display still returns below.
            log.Error(ex, "Unable to display single page error view.");
        }
        
        
        
        // If an exception occurs after the form is constructed, the partly built form is returned.
        // Null comes back only when the HTMLForm constructor itself throws.
        return myForm;

    }//** end of Display() method

    /********************************************************************************** 
	
	 Used to retrieve the name of the view. The name is the file
	 type used to instantiate the correct class (in this case
	 SinglePageErrorView).
	
	 @return A STRING containing the class name.
	 ***********************************************************************************/
    public String GetName() {
        return (SinglePageErrorView.STR_MVC_CLASS_NAME);
    }//** end of GetName() method

    // constants////////////////////////////////////////////////////
    public static final String STR_MVC_CLASS_NAME = "SinglePageErrorView"; ///< constant containing the class name.
    private static final String sFormName = "singlePageErrorForm"; ///<constant containing the form name
    private static OpenLogger log=OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), SinglePageErrorView.class.getCanonicalName());
}//** end SinglePageErrorView
