package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.jsutil.JSRegistry;

public class PTDatePicker {

    private static String _ui_DisplayHTMLError = "Unable to render DatePicker Control.";
    /**
     * Used both as a path segment in the image URL and as the key for the JSRegistry lookup, so
     * the two always refer to the same component build.
     */
    public static final int DATE_PICKER_CHANGE_LIST = 81555;
    /**
     * \fn    public static HTMLElement GetCalDiv()
     * \brief This method displays the div which contains the datepicker HTML
     */
    public static HTMLElement GetCalDiv() {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            // create the html div, this is the div in which the datepicker is displayed
            HTMLDiv myDiv = new HTMLDiv();
            // This id must match the first argument passed to PTDatepicker in GetDatePicker.
            myDiv.SetID("calDiv");
            myDiv.SetStyleClass(PTStyleClass.CAL_DIV);

            result.AddInnerHTMLElement(myDiv);
            return result;
        } catch (Exception e) {
            throw new XPException(_ui_DisplayHTMLError, e);
        }
    }

    /**
     * \fn    public static HTMLElement GetDatePicker(String strImageServerURL, String strVarName, String strFormName, String strInputName, String strButtonName, String strStartDate)
     * \brief This method displays the HTML which creates the datepicker
     * \param strImageServerURL The URL where this server is running
     * \param strVarName The name of the variable which will contain our date picker
     * \param strFormName The name of the form on the calling page which contains our textbox and date picker button
     * \param strInputName The name of the textbox on the calling page
     * \param strButtonName The name of the date picker button on the calling page
     * \param strStartDate The date from which the date picker should start
     */
    public static HTMLElement GetDatePicker(String strImageServerURL, String strVarName, String strFormName,
                    String strInputName, String strButtonName, String strStartDate) {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            HTMLScript myScript;

            myScript = new HTMLScript("text/javascript");

            // content of div which appears when date picker button is pressed
            XPStringBuilder strFunction = new XPStringBuilder("var " + strVarName + " = new PTDatepicker(");
            // Refers to the div created by GetCalDiv, which the page must also include.
            strFunction.Append("\"calDiv\",");
            strFunction.Append("\"" + strVarName + "\",");
            strFunction.Append("\"" + strFormName + "\",");
            strFunction.Append("\"" + strInputName + "\",");
            strFunction.Append("\"" + strButtonName + "\",");
            strFunction.Append("\"" + strStartDate + "\",");
            // Passed to the script as the format it uses for the date text.
            strFunction.Append("\"MMM d, yyyy\",");
            strFunction.Append("0,");
            // The base URL is joined directly to the relative path, so it must end with a slash.
            strFunction.Append("\"" + strImageServerURL + "common/private/js/jsdatepicker/" + DATE_PICKER_CHANGE_LIST + "/images/"
                            + "\"");
            strFunction.Append(");");

            myScript.AddInnerHTMLString(strFunction.toString());

            result.AddInnerHTMLElement(myScript);

            // A separate script runs writeControl after the first script has defined the variable.
            // The order within the collection matters.
            myScript = new HTMLScript("text/javascript");
            myScript.AddInnerHTMLString(strVarName + ".writeControl();");

            result.AddInnerHTMLElement(myScript);

            return result;
        } catch (Exception e) {
            throw new XPException(_ui_DisplayHTMLError, e);
        }
    }

    /**
     * \fn     public static HTMLElement GetDatePickerIncludes( String strLangID, JSRegistry _jsRegistry )
     * \brief  This method displays the HTML includes necessary to use the datepicker
     * \param  strLangID The language ID which the user's browser is set to
     */
    public static HTMLElement GetDatePickerIncludes(String strLangID, JSRegistry _jsRegistry) {
        HTMLElementCollection retVal = null;

        try {
            // The language id is turned into an XPLocale. Otherwise this is identical to the
            // XPLocale overload.
            XPLocale locale = new XPLocale(strLangID);

            String strHTMLLinks = _jsRegistry.GetJSComponent("jsdatepicker", DATE_PICKER_CHANGE_LIST).GenIncludes(locale);

            retVal = new HTMLElementCollection();
            retVal.AddInnerHTMLString(strHTMLLinks);

            return retVal;
        } catch (Exception e) {
            // Any failure is rethrown as an XPException with the cause's message, including a
            // missing registry or component.
            throw new XPException("PTDatePicker::GetDatePickerIncludes " + "The following error occured when trying to display the HTML: " + e.getMessage(), e);
        }
    }

    /**
     * \fn     public static HTMLElement GetDatePickerIncludes( XPLocale locale, JSRegistry _jsRegistry )
     * \brief  This method displays the HTML includes necessary to use the datepicker
     * \param  locale The locale which the user's browser is set to
     */
    public static HTMLElement GetDatePickerIncludes(XPLocale locale, JSRegistry _jsRegistry) {
        HTMLElementCollection retVal = null;

        try {
            String strHTMLLinks = _jsRegistry.GetJSComponent("jsdatepicker", DATE_PICKER_CHANGE_LIST).GenIncludes(locale);
            
            retVal = new HTMLElementCollection();
            retVal.AddInnerHTMLString(strHTMLLinks);

            return retVal;
        } catch (Exception e) {
            throw new XPException("PTDatePicker::GetDatePickerIncludes " + "The following error occured when trying to display the HTML: " + e.getMessage(), e);
        }
    }
}
