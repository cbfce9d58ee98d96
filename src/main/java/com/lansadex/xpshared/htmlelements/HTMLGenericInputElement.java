package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openfoundation.web.XPHttpUtility;

/**
 * Base class for all form input elements
 */
public abstract class HTMLGenericInputElement extends HTMLElement
{
    private static final byte VALUE_ATTR[] = ToByteArray(" value=\"");
    private static final byte ONBLUR_ATTR[] = ToByteArray(" onblur=\"");
    private static final byte ONCHANGE_ATTR[] = ToByteArray(" onchange=\"");
    private static final byte ONFOCUS_ATTR[] = ToByteArray(" onfocus=\"");
    String sOnBlur;
    String sOnChange;
    String sOnFocus;
    String sValue;
    /**
     * Validation is on by default. SetValidateName(false) lets SetName store names that
     * ValidateName would reject.
     */
    private boolean bValidateName = true;

    public HTMLGenericInputElement()
    {
        this.sOnChange = null;
        this.sOnFocus = null;
        this.sOnBlur = null;
        this.sValue = null;
    }

    public void SetValidateName(boolean bValidate)
    {
        this.bValidateName = bValidate;
    }

    /**
     * Gets the JavaScript function to call on blur.
     * @return JavaScript to invoke on blur of this element or null if none.
     */
    public String GetOnBlur()
    {
        return this.sOnBlur;
    }

    /**
     * Gets the JavaScript function to call on change.
     * @return JavaScript to invoke on change of this element or null if none.
     */
    public String GetOnChange()
    {
        return this.sOnChange;
    }

    /**
     * Gets the JavaScript function to call on focus.
     * @return JavaScript to invoke on focus of this element or null if none.
     */
    public String GetOnFocus()
    {
        return this.sOnFocus;
    }

    /**
     * Gets the value of this element.
     * @return the value of this element.
     */
    public String GetValue()
    {
        // This returns the HTML-encoded text stored by SetValue, not the original argument.
        return this.sValue;
    }

    /**
     * Sets the name of this element.  By default, this will validate the name
     * with ValidateName first.
     * @param sName the name to assign to this field.
     */
    @Override
    public void SetName(String sName)
    {
        // Validation runs before the name is stored, so a rejected name leaves the previous name
        // in place.
        if (bValidateName)
            ValidateName(sName);
        super.SetName(sName);
    }

    /**
     * Validates the name given against the internal rules for the specific
     *   class type. Used during SetName() operations.
     * @param sName The specification name to validate.
     * @exception Exception if the name does not match the simple string patterns appropriate
     *          for that class.
     */
    public abstract void ValidateName(String sName);

    /**
     * Sets a JavaScript function to be called when this element loses focus.
     * @param sFunction the JavaScript function to invoke on blur.
     */
    public void SetOnBlur(String sFunction)
    {
        this.sOnBlur = sFunction;
    }

    /**
     * Sets a JavaScript function to be called when this element has its value changed.
     * @param sFunction The JavaScript function to invoke on value change.
     */
    public void SetOnChange(String sFunction)
    {
        this.sOnChange = sFunction;
    }

    /**
     * Sets a JavaScript function to be called when this element is focused on.
     * @param sFunction The JavaScript function to invoke on focus.
     */
    public void SetOnFocus(String sFunction)
    {
        this.sOnFocus = sFunction;
    }

    /**
     * Sets the value of this element.
     * @param sValue the value to set on this element.
     */
    public void SetValue(String sValue)
    {
        // encode the value to escape the quotes
        this.sValue = XPHttpUtility.HtmlEncode(sValue);
    }

    /**
     * Appends the common attributes of this HTMLGenericInputElement to a local
     *   string buffer
     * @param response tied to the stringbuilder sb.
     * @param sb local string buffer.
     */
    @Override
    void AppendCommonAttributes(XPStringBuilder sb, IXPResponse response)
    {
        // The base attributes come first, followed by value, onblur, onchange and onfocus, each
        // only when non-null.
        super.AppendCommonAttributes(sb, response);
        if (this.sValue != null)
        {
            WriteNugget(VALUE_ATTR, sb, response);
            // The value was already encoded in SetValue and is not encoded again here. The event
            // handlers below are written exactly as given.
            WriteNugget(this.sValue, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        if (this.sOnBlur != null)
        {
            WriteNugget(ONBLUR_ATTR, sb, response);
            WriteNugget(this.sOnBlur, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        if (this.sOnChange != null)
        {
            WriteNugget(ONCHANGE_ATTR, sb, response);
            WriteNugget(this.sOnChange, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
        if (this.sOnFocus != null)
        {
            WriteNugget(ONFOCUS_ATTR, sb, response);
            WriteNugget(this.sOnFocus, sb, response);
            WriteNugget(QUOTE, sb, response);
        }
    }
}
