package com.lansadex.uiinfrastructure.validators;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.activityspace.IValidator;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AValidator;

/**
 * Validates the length of a String. If the input String is not within the
 * legal range, a UIError is returned, otherwise the null result is returned.
 * For multiline text input, remember that the end-of-line character gets counted towards the length of the string.
 */
public class LengthValidator extends AValidator implements IValidator
{
    //all inputs of given class expected to be in this form
    public String m_strFormName;
    public String m_strInputName;
    private int m_intMax;
    private int m_intMin;
    public String VALIDATOR_NAME = "LengthValidator";

    /**
     * The maximum comes before the minimum, as in IntRangeValidator.
     */
    public LengthValidator(String _sFormName, String _sInputName, int _iMax, int _iMin)
    {
        m_strFormName = _sFormName;
        m_strInputName = _sInputName;
        m_intMax = _iMax;
        m_intMin = _iMin;
    }

    /**
     * Bounds are inclusive. With min 1 and max 5, "abcde" passes and "abcdef" fails. Null input
     * and a failed conversion also return the error.
     */
    public UIError Validate(Object _oObject)
    {
        UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,
                                        this.GetErrorMessage(), this.GetErrorMessage());
        String myString;

        if(null == _oObject)
        {
            return myError;
        }
        try
        {
            myString = XPConvert.ToString(_oObject);
            // length() counts UTF-16 chars, so a character outside the Basic Multilingual Plane
            // counts as two.
            if((myString.length() > m_intMax) || (myString.length() < m_intMin))
            {
                return myError;
            }
        }
        catch(Exception e)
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
        sb.Append("function validateLength(inputName)\n");
        sb.Append("{\n");
        // The client check applies the same inclusive bounds to the length of the field's value.
        sb.Append("    if (inputName.value.length > " + m_intMax +
                " || inputName.value.length < " + m_intMin + ")\n");
        sb.Append("    {\n");
        sb.Append("        alert(\"" + this.GetErrorMessage() + "\");\n");
        sb.Append("        return false;\n");
        sb.Append("    }\n");
        sb.Append("    else");
        sb.Append("    {\n");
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
            return "validateLength(" + _sParameters + ")";
        }
        // With no parameters the call targets form.input, e.g. "validateLength(myForm.title)".
        return "validateLength(" + m_strFormName + "." + m_strInputName + ")";
    }

    public String GetName()
    {
        return VALIDATOR_NAME;
    }
}
