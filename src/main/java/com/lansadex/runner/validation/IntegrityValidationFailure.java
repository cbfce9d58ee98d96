package com.lansadex.runner.validation;

import com.lansadex.runner.i18n.II18NService;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * One failed integrity check: the property, what is wrong with it, the limits the check used (may
 * be null) and the value that failed.
 */
public class IntegrityValidationFailure
{
    private final IntegrityValidationObjectProperty m_property;
    private final IntegrityValidationObjectPropertyViolation m_error;
    private final String[] m_checkValues;
    private final Object m_offendingValue;

    public IntegrityValidationFailure(IntegrityValidationObjectProperty property,
                                      IntegrityValidationObjectPropertyViolation error, String[] checkValues,
                                      Object offendingValue)
    {
        m_property = property;
        m_error = error;
        m_checkValues = checkValues;
        m_offendingValue = offendingValue;
    }

    public IntegrityValidationObjectProperty getProperty()
    {
        return m_property;
    }

    public IntegrityValidationObjectPropertyViolation getError()
    {
        return m_error;
    }

    public Object getOffendingValue()
    {
        return m_offendingValue;
    }

    /**
     * The violation's message in the language (English when null) from the i18n service, or its
     * English text when the service is null or has no such string.
     */
    public String getDisplayMessage(String strLanguage, II18NService i18n)
    {
        String text = null;
        if (null != i18n)
        {
            try
            {
                text = i18n.GetMessageSet(m_error.getMessageSet())
                           .GetString(m_error, null == strLanguage ? "en" : strLanguage, m_property.name());
            }
            catch (RuntimeException e)
            {
                text = null;
            }
        }
        if (null == text || text.length() == 0)
        {
            text = MessageFormat.format(m_error.getDefaultText(), m_property.name());
        }
        return text;
    }

    /** property:error, the limits when there are any, and the value that failed. */
    public String getNonLocalizedDisplayMessage()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(m_property).append(':').append(m_error);
        if (null != m_checkValues && m_checkValues.length > 0)
        {
            sb.append(' ').append(Arrays.toString(m_checkValues));
        }
        sb.append(" value=[").append(m_offendingValue).append(']');
        return sb.toString();
    }

    @Override
    public String toString()
    {
        return getNonLocalizedDisplayMessage();
    }
}
