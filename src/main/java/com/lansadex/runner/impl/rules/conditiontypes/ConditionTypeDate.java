/*
 * Compares the current moment with a calendar day, held as a Calendar set to the start of that
 * day. The day is stored as text with a colon in its zone offset. convertFromString removes the
 * colon so the Z pattern of SimpleDateFormat can parse it, and convertToString formats the day and
 * puts the colon back. evaluate picks a helper by operator, and the or-equal operators combine two
 * helpers. Each helper treats the day as the span from its start up to the start of the next day.
 */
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

public class ConditionTypeDate extends ConditionTypeBase
{

	/**
	 * Used only for parsing. Its Z letter reads the offset from the text, so the parsed instant
	 * does not depend on the default time zone.
	 */
	protected DateFormat m_dateFormat = null;

	public ConditionTypeDate()
	{
		m_dateFormat = new SimpleDateFormat("yyyy-MM-ddZ");// format: "2006-08-30+0000"
	}

	public int getConditionTypeID()
	{
		return ConditionTypeConstants.CONDITION_TYPE_ID_DATE;
	}

	public int getConditionValueCount(ConditionOperator op)
	{
		return 1;
	}

	public EnumSet getSupportedConditionOperators()
	{
		EnumSet ops = null;
		ops = EnumSet.of(ConditionOperator.EQUAL, ConditionOperator.GREATER_THAN, ConditionOperator.GREATER_THAN_OR_EQUAL, ConditionOperator.LESS_THAN, ConditionOperator.LESS_THAN_OR_EQUAL);
		return ops;
	}

	protected boolean isEqual(Calendar now, Calendar condition)
	{
		// True when now is at or after the day's start and before the next day's start. The
		// condition is moved forward one day for the second comparison and then moved back, so the
		// caller's Calendar ends as it began.
		int cmp = now.compareTo(condition);
		condition.add(Calendar.DATE, 1);
		int cmp2 = now.compareTo(condition);
		condition.add(Calendar.DATE, -1);
		if (0 <= cmp && 0 > cmp2)
		{
			return true;
		}
		return false;
	}

	protected boolean isGreaterThan(Calendar now, Calendar condition)
	{
		// True only once the whole day is over: now must reach the start of the next day, not just
		// pass the start of this one.
		condition.add(Calendar.DATE, 1);
		int cmp = now.compareTo(condition);
		condition.add(Calendar.DATE, -1);
		if (0 <= cmp)
		{
			return true;
		}
		return false;
	}

	protected boolean isLessThan(Calendar now, Calendar condition)
	{
		int cmp = now.compareTo(condition);
		if (0 > cmp)
		{
			return true;
		}
		return false;
	}

	public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger)
	{
		if (null == conditionValue)
		{
			logErrorMessage(ruleDebugger, "Condition on Date returns false because the condition value is null.");
			return false;
		}
		Calendar now = Calendar.getInstance();
		Calendar condition = (Calendar) conditionValue;
		boolean result = false;

		switch (op)
		{
			case GREATER_THAN:
				if (isGreaterThan(now, condition))
				{
					result = true;
				}
				else
				{
					result = false;
				}
				break;
			case LESS_THAN:
				if (isLessThan(now, condition))
				{
					result = true;
				}
				else
				{
					result = false;
				}
				break;
			case EQUAL:
				if (isEqual(now, condition))
				{
					result = true;
				}
				else
				{
					result = false;
				}
				break;
			case GREATER_THAN_OR_EQUAL:
				// Combined, these hold from the day's start onward.
				if (isGreaterThan(now, condition) || isEqual(now, condition))
				{
					result = true;
				}
				else
				{
					result = false;
				}
				break;
			case LESS_THAN_OR_EQUAL:
				// Combined, these hold until the start of the next day.
				if (isLessThan(now, condition) || isEqual(now, condition))
				{
					result = true;
				}
				else
				{
					result = false;
				}
				break;
			default:
				logErrorMessage(ruleDebugger, "Condition on Time returns false because of unsupported condition operator: " + op.name());
				return false;
		}

		if (null != ruleDebugger)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("Condition on Date returns ");
			sb.append(result);
			sb.append(" because current time is ");
			sb.append(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG).format(now.getTime()));
			sb.append(" and the condition's start of day is ");
			sb.append(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG).format(condition.getTime()));
			sb.append(" and the condition operator is ");
			sb.append(op.name());
			sb.append(".");

			logMessage(ruleDebugger, sb.toString());
		}
		return result;
	}

	public Object convertFromString(String conditionValueStr)
	{
		// conditionValueStr format: "2006-08-30+00:00"
		try
		{
			StringBuffer sb = new StringBuffer();
			int len = conditionValueStr.length();
			// Drops the colon third from the end. A 16-character value shaped yyyy-MM-dd+HH:mm
			// keeps characters 0 to 12 and 14 to 15, which gives yyyy-MM-dd+HHmm. A value shorter
			// than three characters throws StringIndexOutOfBoundsException, which is not wrapped.
			sb.append(conditionValueStr.substring(0, len - 3));
			sb.append(conditionValueStr.substring(len - 2));

			Date date = m_dateFormat.parse(sb.toString());
			Calendar result = new GregorianCalendar();
			result.setTime(date);
			return result;
		}
		catch (ParseException pe)
		{
			throw new RunnerException(RunnerErrorCode.PARSE_ERROR, pe);
		}
	}

	public String convertToString(Object conditionValue)
	{
		String result = null;
		Calendar cal = (Calendar) conditionValue;
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-ddZ");// format: "2006-08-30+0000"
		// Formatting in the calendar's own zone keeps the written day and offset in step with the
		// stored zone rather than the default zone. A colon then goes in before the last two
		// offset digits.
		dateFormat.setTimeZone(cal.getTimeZone());
		result = dateFormat.format(cal.getTime());
		StringBuffer sb = new StringBuffer();
		int len = result.length();
		sb.append(result.substring(0, len - 2));
		sb.append(":");
		sb.append(result.substring(len - 2));
		return sb.toString();
	}
}
