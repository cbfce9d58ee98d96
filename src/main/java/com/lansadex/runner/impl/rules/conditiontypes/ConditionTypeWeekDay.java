/*
 * Evaluates a day-of-the-week rule condition. The condition value is a TZWeekDay holding a
 * Calendar day constant and a time zone, and the condition is true when the current day in that
 * zone equals the stored day. Values are stored as strings made of a three-letter day name and an
 * RFC 822 offset, such as MON+0530. convertFromString parses that form and convertToString
 * produces it. getDaysEnum maps Calendar constants to the Days names used by both conversions and
 * by the debug message in evaluate.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.util.RuleDebugger;
import com.lansadex.runner.rules.util.TZWeekDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Map;
import java.util.TimeZone;

public class ConditionTypeWeekDay extends ConditionTypeBase {
    /**
     * Constant names double as the three-letter prefix of the string form, so Days.valueOf in
     * convertFromString needs an exact, case-sensitive match.
     */
    protected enum Days { MON, TUE, WED, THU, FRI, SAT, SUN };
    
    public int getConditionTypeID() {
        return ConditionTypeConstants.CONDITION_TYPE_ID_WEEKDAY;
    }
    
    /**
     * Equality against a single day is the only comparison, so every operator takes one value.
     */
    public int getConditionValueCount(ConditionOperator op) {
        return 1;
    }
    
    public EnumSet getSupportedConditionOperators() {
        EnumSet ops = EnumSet.of(ConditionOperator.EQUAL);
        return ops;
    }
    
    /**
     * Returns false for a null value or for any operator other than EQUAL, adding an error message
     * when a debugger is given. Otherwise the value must be a TZWeekDay or the cast throws
     * ClassCastException.
     */
    public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger) {

        if (null == conditionValue) {
            if (null != ruleDebugger) {
                ruleDebugger.addErrorMsg("Condition on Day of the Week returns false because the condition value is null.");
            }
            return false;
        }
        
        if (ConditionOperator.EQUAL != op) {
            if (null != ruleDebugger) {
                ruleDebugger.addErrorMsg("Condition on Day of the Week returns false because of unsupported condition type: " + op.name());
            }
            return false;
        }
         
        TZWeekDay condition = (TZWeekDay)conditionValue;
        
        // Set the date time in the correct timezone based on value of TZWeekDay
        Calendar now = Calendar.getInstance(condition.getTimeZone());
        boolean result = false;
        // Both sides are Calendar constants, from SUNDAY as 1 to SATURDAY as 7, so an int
        // comparison suffices. For example, a zone at GMT+14:00 can already be on Tuesday while
        // GMT still reads Monday.
        if (now.get(Calendar.DAY_OF_WEEK) == condition.getDayOfWeek()) {
            result = true;
        } else {
            result = false;
        }
        
        // The explanatory message is only built when a debugger is attached.
        if (null != ruleDebugger) {
            
            String strToday = getDaysEnum(now.get(Calendar.DAY_OF_WEEK)).toString();
            String strConditionDay = getDaysEnum(condition.getDayOfWeek()).toString();
            StringBuffer sb = new StringBuffer();
            sb.append("Condition on Day of the Week returns ");
            sb.append(result);
            sb.append(" because today is ");
            sb.append(strToday);
            sb.append(" and the condition requires ");
            sb.append(strConditionDay);
            sb.append(".");
            ruleDebugger.addMsg(sb.toString());
        }
        
        return result;
    }
    
    public Object convertFromString(String conditionValueStr) {
        TZWeekDay result = new TZWeekDay();

        // Get the day of week
        String dayName = conditionValueStr.substring(0, 3);
        Days dayOfWeek = (Days)Days.valueOf(Days.class, dayName);
        switch(dayOfWeek) {
            case MON:
                result.setDayOfWeek(Calendar.MONDAY);
                break;
            case TUE:
                result.setDayOfWeek(Calendar.TUESDAY);
                break;
            case WED:
                result.setDayOfWeek(Calendar.WEDNESDAY);
                break;
            case THU:
                result.setDayOfWeek(Calendar.THURSDAY);
                break;
            case FRI:
                result.setDayOfWeek(Calendar.FRIDAY);
                break;
            case SAT:
                result.setDayOfWeek(Calendar.SATURDAY);
                break;
            case SUN:
                result.setDayOfWeek(Calendar.SUNDAY);
                break;
        }
        
        // Get the timezone
        StringBuffer sb = new StringBuffer();
        sb.append("GMT");
        sb.append(conditionValueStr.substring(3, 6));
        sb.append(":");
        sb.append(conditionValueStr.substring(6));
        TimeZone tz = TimeZone.getTimeZone(sb.toString());
        result.setTimeZone(tz);
        return result;
    }
    
    /**
     * The value must be a TZWeekDay, and a day that is not a Calendar constant throws
     * RuntimeException.
     */
    public String convertToString(Object conditionValue) {
        String result = null;
        
        TZWeekDay weekday = (TZWeekDay)conditionValue;
        StringBuffer sb = new StringBuffer();
        
        // Set the day name
        Days day = getDaysEnum(weekday.getDayOfWeek());
        
        if (null == day) {
            // Invalid day value found
            throw new RuntimeException("Invalid day-of-week value found: " + weekday.getDayOfWeek() + ". " +
                                       "Day-of-week value should use java Calendar constants for Monday, etc.");
        }
        
        sb.append(day.name());
        
        // Set the timezone as an RFC 822 offset; it is the offset in effect at the current time.
        DateFormat timeZoneFormat = new SimpleDateFormat("Z");
        timeZoneFormat.setTimeZone(weekday.getTimeZone());
        String strTz = timeZoneFormat.format(new Date());
        sb.append(strTz);

        result = sb.toString();
        return result;
    }
    
    /**
     * Returns null for any int outside Calendar.SUNDAY to Calendar.SATURDAY, which convertToString
     * checks for.
     */
    protected Days getDaysEnum(int dayOfWeek) {
        switch(dayOfWeek) {
            case Calendar.MONDAY:
                return Days.MON;
            case Calendar.TUESDAY:
                return Days.TUE;
            case Calendar.WEDNESDAY:
                return Days.WED;
            case Calendar.THURSDAY:
                return Days.THU;
            case Calendar.FRIDAY:
                return Days.FRI;
            case Calendar.SATURDAY:
                return Days.SAT;
            case Calendar.SUNDAY:
                return Days.SUN;
        }
        
        return null;
    }
}
