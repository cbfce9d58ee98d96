/*
 * Checks on both the server and the browser that a form input holds an integer within an inclusive
 * range. Validate converts the submitted object and returns null or a friendly, current-user
 * UIError. GetJSValidationCode emits an isIntInRange script with the bounds, error message and
 * default value written in as literals, and GetJSFunction returns the call expression for one
 * input. Bounds and default are fixed at construction, so both sides test the same numbers.
 */
package com.lansadex.uiinfrastructure.validators;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.activityspace.IValidator;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AValidator;

/**
 * Checks that a value converts to an int between the minimum and maximum, both ends included in
 * both checks. Returns null when valid and a friendly error otherwise.
 */
public class IntRangeValidator extends AValidator implements IValidator
{
    public String m_strFormName;
    public String m_strInputName;
    private String m_strDefaultValue;
    private int m_intMax;
    private int m_intMin;
    public String VALIDATOR_NAME = "IntRangeValidator";

    /**
     * Maximum comes before minimum; if they are swapped so that min > max, every value fails one
     * of the two checks.
     */
    public IntRangeValidator(String _sFormName, String _sInputName, String _sDefaultValue,
                                int _iMax, int _iMin)
    {
        m_strFormName = _sFormName;
        m_strInputName = _sInputName;
        m_strDefaultValue = _sDefaultValue;
        m_intMax = _iMax;
        m_intMin = _iMin;
    }

    public UIError Validate(Object _oObject)
    {
        //request is ill-formed if it doesn't have an input
        String strErrorMsg=this.GetErrorMessage();
        int myInt = 0;
        // One error object is built up front and returned from each failure path, with the message
        // used for both text arguments.
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
                                        strErrorMsg,strErrorMsg);

        if(null == _oObject)
        {
            return myError;
        }
        try
        {
            myInt = XPConvert.ToInteger(_oObject);
        }
        catch(Exception e)
        {
            // not convertible to an integer
            return myError;
        }
        // Both ends are inclusive: with min 1 and max 10, values 1 and 10 pass while 0 and 11
        // return the error.
        if((myInt > m_intMax) || (myInt < m_intMin))
        {
            return myError;
        }
        return null;
    }

    public String GetJSValidationCode()
    {
        // construct his validation code
        XPStringBuilder sb = new XPStringBuilder(1250);
        sb.Append("<script type=\"text/javascript\">\n");
        sb.Append("function isIntInRange(inputName)\n");
        sb.Append("{\n");
        sb.Append("    if (PTNumberUtil.isInteger(parseInt(inputName.value)) && " +
                        "inputName.value <= " + m_intMax + " " +
                        "&& inputName.value >= " + m_intMin + ")\n");
        sb.Append("    {\n");
        sb.Append("        return true;\n");
        sb.Append("    }\n");
        sb.Append("    else");
        sb.Append("    {\n");
        sb.Append("        alert(\"" + this.GetErrorMessage() + "\");\n");
        // On failure the script also writes the configured default value back into the field.
        sb.Append("        inputName.value = \"" + m_strDefaultValue + "\";\n");
        sb.Append("        return false;\n");
        sb.Append("    }\n");
        sb.Append("}\n");
        sb.Append("</script>\n");
        return sb.toString();
    }

    public String GetJSFunction(String _sParameters)
    {
        if(null!=_sParameters)
        {
            return "isIntInRange(" + _sParameters + ")";
        }
        // A null argument falls back to addressing the field as formName.inputName, e.g.
        // isIntInRange(myForm.age).
        return "isIntInRange(" + m_strFormName + "." + m_strInputName + ")";
    }

    public String GetName()
    {
        return VALIDATOR_NAME;
    }
}
