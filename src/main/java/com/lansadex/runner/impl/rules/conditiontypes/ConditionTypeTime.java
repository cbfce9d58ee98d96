package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.util.RuleDebugger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implementation of a condition type to check current time compared to a specific time (MAN:2)
 * 
 */
public class ConditionTypeTime extends ConditionTypeBase
{
    /**
     * Only the time part, "HH:mm:ss'Z'", is written out by convertToString.
     */
    protected DateFormat m_timeFormat = null;

    protected DateFormat m_dateFormat = null;

    protected DateFormat m_dateTimeFormat = null;

    /**
     * Constructor
     * 
     */
    public ConditionTypeTime()
    {
        // All three formats use GMT, so "14:30:00Z" means 14:30 UTC whatever the server zone is.
        m_timeFormat = new SimpleDateFormat("HH:mm:ss'Z'");
        m_timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0")); // TODO: find a class for constants GMT+0
        m_dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        m_dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        m_dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        m_dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.rules.IConditionType#getConditionTypeID()
     */
    public int getConditionTypeID()
    {
        // Fixed identifier for this condition type.
        return ConditionTypeConstants.CONDITION_TYPE_ID_TIME;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.rules.IConditionType#getConditionValueCount(com.lansadex.runner.rules.ConditionOperator)
     */
    public int getConditionValueCount(ConditionOperator op)
    {
        return 1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.rules.IConditionType#getSupportedConditionOperators()
     */
    public EnumSet getSupportedConditionOperators()
    {
        // Only the ordering operators are offered. EQUAL has a case in evaluate but is not listed
        // here.
        EnumSet ops = EnumSet.of(ConditionOperator.GREATER_THAN, ConditionOperator.GREATER_THAN_OR_EQUAL, ConditionOperator.LESS_THAN,
                ConditionOperator.LESS_THAN_OR_EQUAL);
        return ops;
    }

    /*
     * This  method sets to 0 the milliseconds of the two arguments (comparison 
     * is done on seconds) and also assures that the comparison between the two 
     * objects is done on the hours, minutes, and seconds: the date of the second 
     * argument is copied into the first
     */
    protected void prepare(Calendar cal1, Calendar cal2)
    {
        // compare in GMT, the zone the condition is written in
        cal1.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        cal2.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        // remove the milliseconds
        cal1.set(Calendar.MILLISECOND, 0);
        // Comparison is to the second, so 14:30:00.750 and 14:30:00.000 compare equal.
        cal2.set(Calendar.MILLISECOND, 0);

        // assigns the same d-m-y in order to not influence the comparison
        cal1.set(Calendar.YEAR, cal2.get(Calendar.YEAR));
        // Copying year, month and day from the condition onto now leaves only the time of day to
        // compare. Both calendars are changed in place.
        cal1.set(Calendar.MONTH, cal2.get(Calendar.MONTH));
        cal1.set(Calendar.DAY_OF_MONTH, cal2.get(Calendar.DAY_OF_MONTH));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.rules.IConditionType#evaluate(java.util.Map, com.lansadex.runner.rules.ConditionOperator, java.lang.Object,
     * com.lansadex.runner.rules.util.RuleDebugger)
     */
    public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger)
    {
        if (null == conditionValue)
        {
            if (null != ruleDebugger)
            {
                ruleDebugger.addErrorMsg("Condition on Time returns false because the condition value is null.");
            }

            return false;
        }

        // compareTo works on instants, so the default zone of now does not skew the GMT condition.
        Calendar now = Calendar.getInstance();
        // The value must be a Calendar, as convertFromString produces; any other type throws
        // ClassCastException.
        Calendar condition = (Calendar) conditionValue;

        // prepare the two calendars for proper comparison
        prepare(now, condition);

        // perform comparison / calc result
        int cmp = now.compareTo(condition);
        // cmp is negative when now is earlier in the day. At 09:00 UTC, LESS_THAN "12:00:00Z" is
        // true.
        boolean result = false;
        switch (op)
        {
        case GREATER_THAN:
            if (cmp > 0)
                result = true;
            else
                result = false;
            break;
        case LESS_THAN:
            if (cmp < 0)
                result = true;
            else
                result = false;
            break;
        case EQUAL:
            if (cmp == 0)
                result = true;
            else
                result = false;
            break;
        case GREATER_THAN_OR_EQUAL:
            if (cmp >= 0)
                result = true;
            else
                result = false;
            break;
        case LESS_THAN_OR_EQUAL:
            if (cmp <= 0)
                result = true;
            else
                result = false;
            break;
        // Reached only for operators with no case above.
        default:
            // this part should never be reached
            if (null != ruleDebugger)
            {
                ruleDebugger.addErrorMsg("Condition on Time returns false because of unsupported condition operator: "
                        + op.name());
            }
            return false;
        }

        // assemble debug message
        if (null != ruleDebugger)
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Condition on Time returns ");
            sb.append(result);
            sb.append(" because current time is ");
            // Debug times use the default locale and zone, so they may not read like the stored
            // GMT string.
            sb.append(DateFormat.getTimeInstance(DateFormat.LONG).format(now.getTime()));
            sb.append(" and the condition is ");
            sb.append(DateFormat.getTimeInstance(DateFormat.LONG).format(condition.getTime()));
            sb.append(" and the condition operator is ");
            sb.append(op.name());
            sb.append(".");
            ruleDebugger.addMsg(sb.toString());
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.rules.IConditionType#convertFromString(java.lang.String)
     */
    public Object convertFromString(String conditionValueStr)
    {
        try
        {
            Date date = null;

            // instead of getting next/previous/current day of month, 
            // we can assign a "random" day/month/year; we set the date
            // to current date
            Calendar now = Calendar.getInstance();
            // Today's GMT date is prefixed so the full date-time format can parse a time-only
            // value. "09:15:00Z" becomes today's date, then "T", then "09:15:00Z". prepare
            // overwrites the date later.
            String datePrefix = m_dateFormat.format(now.getTime());
            StringBuffer dateTimeStr = new StringBuffer(datePrefix);
            dateTimeStr.append("T");
            dateTimeStr.append(conditionValueStr);

            // Text not in "HH:mm:ss'Z'" form throws ParseException, which is rethrown as a
            // RunnerException with PARSE_ERROR.
            date = m_dateTimeFormat.parse(dateTimeStr.toString());

            Calendar result = new GregorianCalendar();
            result.setTime(date);

            return result;
        }
        catch (ParseException pe)
        {
            throw new RunnerException(RunnerErrorCode.PARSE_ERROR, pe);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lansadex.runner.rules.IConditionType#convertToString(java.lang.Object)
     */
    public String convertToString(Object conditionValue)
    {
        String result = null;
        // A null or non-Calendar value throws here.
        Calendar cal = (Calendar) conditionValue;
        result = m_timeFormat.format(cal.getTime());
        return result;
    }
}
