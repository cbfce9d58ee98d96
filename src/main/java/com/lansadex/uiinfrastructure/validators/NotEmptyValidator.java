/*
 * Checks that a form input is not empty, on the server through Validate and in the browser through
 * a generated script. Validate returns null for content and a friendly current-user UIError
 * otherwise. GetJSValidationCode emits an isEmpty function that alerts the same inherited error
 * message, and GetJSFunction builds the call that runs it for one input.
 */
package com.lansadex.uiinfrastructure.validators;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.uiinfrastructure.activityspace.IValidator;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AValidator;

/**Verifies that an object's string representation is non-empty. An error is
 * returned for a null input, for an empty string, and for an input that cannot
 * be converted to a string.
 */
public class NotEmptyValidator extends AValidator implements IValidator
{
    private String VALIDATOR_NAME = "NotEmptyValidator";
    //all inputs of given class expected to be in this form
    public String m_strFormName;
    public String m_strInputName;

    public NotEmptyValidator(String _sFormName, String _sInputName)
    {
        m_strFormName = _sFormName;
        m_strInputName = _sInputName;
    }

    public UIError Validate(Object _oObject)
    {
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
                                        this.GetErrorMessage(),this.GetErrorMessage());

        if(null == _oObject)
        {
            return myError;
        }

        String strInput;
        try
        {
            strInput = XPConvert.ToString(_oObject);
            // A nonzero comparison result means the converted string differs from the empty string
            // and is accepted; no trimming is done first.
            int iCompare = XPStringUtility.Compare(strInput, "");
            if(iCompare != 0)
            {
                // valid
                return null;
            }
            return myError;
        }
        catch(Exception e)
        {
            return myError;
        }
    }

    public String GetJSValidationCode()
    {
        // construct his validation code
        XPStringBuilder sb = new XPStringBuilder(1250);
        sb.Append("<script type=\"text/javascript\">\n");
        sb.Append("function isEmpty(elem)\n");
        sb.Append("{\n");
        sb.Append("    var str = elem.value;\n");
        // The regex needs at least one character other than a line terminator, so a value made
        // only of newlines fails in the browser.
        sb.Append("    var re = /.+/;\n");
        sb.Append("    if (!str.match(re))\n");
        sb.Append("    {\n");
        // Returns false after the alert when the value has no match, and true when it has content.
        sb.Append("        alert(\"" + this.GetErrorMessage() + "\");\n");
        sb.Append("        return false;");
        sb.Append("    }\n    else\n    {\n");
        sb.Append("        return true;\n");
        sb.Append("    }\n");
        sb.Append("}\n");
        sb.Append("</script>\n");
        return sb.toString();
    }
    public String GetJSFunction(String _sParameters)
    {
        if(null!=_sParameters)
        {
            return "isEmpty(" + _sParameters + ")";
        }
        // Without parameters the call addresses the field as formName.inputName.
        return "isEmpty(" + m_strFormName + "." + m_strInputName + ")";
    }

    public String GetName()
    {
        return VALIDATOR_NAME;
    }
}
