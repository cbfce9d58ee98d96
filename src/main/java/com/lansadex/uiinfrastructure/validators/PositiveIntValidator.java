/*
 * Checks that a form input holds an integer of at least 1, both when the value reaches the server
 * and before submit in the browser. Validate returns null for a passing value and otherwise a
 * friendly current-user UIError carrying the inherited error message. GetJSValidationCode emits an
 * isPositiveInt script with that message and the default value as literals, and GetJSFunction
 * returns the expression that calls it for one input.
 */
package com.lansadex.uiinfrastructure.validators;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.activityspace.IValidator;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AValidator;

/**Verifies that an input's value is a +'ve integer: i.e., between 1 and 2147483647,
 * inclusive. 2147483647 is the maximum value of a Java integer.
 */
public class PositiveIntValidator extends AValidator implements IValidator
{
    //all inputs of given class expected to be in this form
    public String m_strFormName;
    public String m_strInputName;
    /**
     * Written back into the field by the generated script when the check fails; the shown code
     * uses it for nothing else.
     */
    private String m_strDefaultValue;
    public String VALIDATOR_NAME = "PositiveIntValidator";

    public PositiveIntValidator(String _sFormName, String _sInputName, String _sDefaultValue)
    {
        m_strFormName = _sFormName;
        m_strInputName = _sInputName;
        m_strDefaultValue = _sDefaultValue;
    }

    public UIError Validate(Object _oObject)
    {
        //request is ill-formed if it doesn't have an input
        String strErrorMsg=this.GetErrorMessage();
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
                                        strErrorMsg,strErrorMsg);

        if(null == _oObject)
        {
            return myError;
        }
        try
        {
            // Only the lower bound is checked here: 0 and -3 return the error, 1 passes, and a
            // value whose conversion throws is caught below.
            if(XPConvert.ToInteger(_oObject) < 1)
            {
                return myError;
            }
        }
        catch(Exception e)
        {
            // not convertible to an integer
            return myError;
        }

        return null;
    }

    public String GetJSValidationCode()
    {
        // construct his validation code
        XPStringBuilder sb = new XPStringBuilder(1250);
        sb.Append("<script type=\"text/javascript\">\n");
        sb.Append("function isPositiveInt(inputName)\n");
        sb.Append("{\n");
        // The test is handed to PTNumberUtil, applied to the parsed value, so that script must be
        // loaded in the page before this function runs.
        sb.Append("    if (!PTNumberUtil.isPositiveInteger(parseInt(inputName.value)))\n");
        sb.Append("    {\n");
        sb.Append("        alert(\"" + this.GetErrorMessage() + "\");\n");
        sb.Append("        inputName.value = \"" + m_strDefaultValue + "\";\n");
        sb.Append("        return false;\n");
        sb.Append("    }\n");
        sb.Append("    return true;\n");
        sb.Append("}\n");
        sb.Append("</script>\n");
        return sb.toString();
    }

    public String GetJSFunction(String _sParameters)
    {
        if(null!=_sParameters)
        {
            return "isPositiveInt(" + _sParameters + ")";
        }
        // A null argument falls back to formName.inputName as the field reference.
        return "isPositiveInt(" + m_strFormName + "." + m_strInputName + ")";
    }

    public String GetName()
    {
        return VALIDATOR_NAME;
    }
}
