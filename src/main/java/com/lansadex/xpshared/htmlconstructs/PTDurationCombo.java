package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

public class PTDurationCombo {

    public static final String _ui_ViewMilliseconds = "Millisecond(s)";
    public static final String _ui_ViewSeconds = "Second(s)";
    public static final String _ui_ViewMinutes = "Minute(s)";
    public static final String _ui_ViewHours = "Hour(s)";
    public static final String _ui_ViewDays = "Day(s)";
    public static final String _ui_ViewWeeks = "Week(s)";
    public static final String _ui_ViewMonths = "Month(s)";
    public static final String _ui_ViewYears = "Year(s)";
    
    // what duration Option Values to put in the Pulldown list
    public static final int DISPLAYMILLISECONDS = 1, DISPLAYSECONDS = 2,
        DISPLAYMINUTES = 4, DISPLAYHOURS = 8, DISPLAYDAYS = 16, DISPLAYWEEKS = 32,
        DISPLAYMONTHS = 64, DISPLAYYEARS = 128;

    /**
    * \fn      public int BestDurationTypeForMilliseconds(int nAvailableDurations, long lMilliseconds)
    * \brief   Depending on the Value of Milliseconds, what is the easiest user readable interval
    * \brief   -- Do we really want to call this a duration?
    * \param   nAvailableDurations is used to limit the above
    * \param   lMilliseconds from which to derive the duration
    * \return  duration time interval in "human" used units
    */
    public static int BestDurationTypeForMilliseconds(int nAvailableDurations, long lMilliseconds) {
    
        long l = 0;
        // Months are fixed at 4 weeks (28 days) and years at 12 such months (336 days). A year is
        // 29,030,400,000 ms and a month is 2,419,200,000 ms. Both exceed the int range, hence the
        // 12L and 4L literals forcing long arithmetic.
        l = 12L * 4 * 7 * 24 * 60 * 60 * 1000;  // years
        // Units are tried from largest to smallest, and the first available unit that divides the
        // value exactly wins. For example, 7,200,000 ms with HOURS|MINUTES gives HOURS (2). 90,000
        // ms with MINUTES|SECONDS gives SECONDS (90). Zero divides evenly, so 0 ms returns the
        // largest available unit.
        if (0 != (PTDurationCombo.DISPLAYYEARS & nAvailableDurations)
            && 0 == lMilliseconds % l) {
            return(PTDurationCombo.DISPLAYYEARS);
        }
        l = 4L * 7 * 24 * 60 * 60 * 1000;       // months
        if (0 != (PTDurationCombo.DISPLAYMONTHS & nAvailableDurations)
            && 0 == lMilliseconds % l) {
            return(PTDurationCombo.DISPLAYMONTHS);
        }
        // 604,800,000 still fits in an int, so no long literal is needed here and below.
        l = 7 * 24 * 60 * 60 * 1000;            // weeks
        if (0 != (PTDurationCombo.DISPLAYWEEKS & nAvailableDurations)
            && 0 == lMilliseconds % l) {
            return(PTDurationCombo.DISPLAYWEEKS);
        }
        l = 24 * 60 * 60 * 1000;                // days
        if (0 != (PTDurationCombo.DISPLAYDAYS & nAvailableDurations)
            && 0 == lMilliseconds % l) {
            return(PTDurationCombo.DISPLAYDAYS);
        }
        l = 60 * 60 * 1000;                     // hours
        if (0 != (PTDurationCombo.DISPLAYHOURS & nAvailableDurations)
            && 0 == lMilliseconds % l) {
            return(PTDurationCombo.DISPLAYHOURS);
        }
        l = 60 * 1000;                          // minutes
        if (0 != (PTDurationCombo.DISPLAYMINUTES & nAvailableDurations)
            && 0 == lMilliseconds % l) {
            return(PTDurationCombo.DISPLAYMINUTES);
        }
        l = 1 * 1000;                           // seconds
        if (0 != (PTDurationCombo.DISPLAYSECONDS & nAvailableDurations)
            && 0 == lMilliseconds % l) {
            return(PTDurationCombo.DISPLAYSECONDS);
           }
        // milliseconds
        if (0 != (PTDurationCombo.DISPLAYMILLISECONDS & nAvailableDurations)) {
            return(PTDurationCombo.DISPLAYMILLISECONDS);
        }
        
        // Reached only when no available unit divides the value, e.g. 90,000 ms with only HOURS
        // available, or when nAvailableDurations is 0.
        return 0;   // no duration selected
    }

    /**
    * \fn      public long DurationFromMilliseconds(long lMilliseconds, int nDurationType)
    * \brief   Derive the length of the Duration in "human" units from Miliseconds
    * \brief   -- Question: what are we going to do with truncated time (<minute or even <second)
    * \brief   -- Do we really want to call this a duration?
    * \param   lMilliseconds from which to derive the duration
    * \param   nDurationType if we already know, "human readable" interval Interface Specification 
    * \return  length of the duration time interval in "human" used units
    */
    public static long DurationFromMilliseconds(long lMilliseconds, int nDurationType) {
        // The cases below fall through on purpose. Each case divides by its own factor and then
        // continues into every smaller case. For example, DISPLAYHOURS with 7,200,000 divides by
        // 60, 60 and 1000 to give 2. Each step uses integer division, so remainders are dropped.
        // DISPLAYMILLISECONDS or an unknown type returns the input unchanged.
        long nTimeoutMilliseconds = lMilliseconds;

        // convert from db to UI formats
        switch (nDurationType) {
            case DISPLAYYEARS:
                nTimeoutMilliseconds /= 12;
            case DISPLAYMONTHS:
                nTimeoutMilliseconds /= 4 /* weeks */;
            case DISPLAYWEEKS:
                nTimeoutMilliseconds /= 7 /* days */;
            case DISPLAYDAYS:
                nTimeoutMilliseconds /= 24 /* hours */;
            case DISPLAYHOURS:
                nTimeoutMilliseconds /= 60 /* minutes */;
            case DISPLAYMINUTES:
                nTimeoutMilliseconds /= 60 /* seconds */;
            case DISPLAYSECONDS:
                nTimeoutMilliseconds /= 1000 /* milliseconds */;
            default:
        }
        return nTimeoutMilliseconds;
    }
    
    /**
    * \fn      public long DurationToMilliseconds(long nDuration, int nDurationType)
    * \brief   calculate and return unit interval Value in Milliseconds
    * \param   nDuration
    * \param   nDurationType "human readable" interval Interface Specification 
    * \return  number of milliseconds
    */        
    public static long DurationToMilliseconds(long nDuration, int nDurationType) {
        // Inverse of DurationFromMilliseconds, using the same deliberate fall-through, but each
        // case multiplies. For example, 2 with DISPLAYWEEKS gives 2*7*24*60*60*1000 =
        // 1,209,600,000. DISPLAYMILLISECONDS or an unknown type returns nDuration unchanged.
        long nTimeoutMilliseconds = nDuration;

        switch (nDurationType) {
            case DISPLAYYEARS:
                nTimeoutMilliseconds = 12 * nTimeoutMilliseconds;
            case DISPLAYMONTHS:
                nTimeoutMilliseconds = 4 /* weeks */ * nTimeoutMilliseconds;
            case DISPLAYWEEKS:
                nTimeoutMilliseconds = 7 /* days */ * nTimeoutMilliseconds;
            case DISPLAYDAYS:
                nTimeoutMilliseconds = 24 /* hours */ * nTimeoutMilliseconds;
            case DISPLAYHOURS:
                nTimeoutMilliseconds = 60 /* minutes */ * nTimeoutMilliseconds;
            case DISPLAYMINUTES:
                nTimeoutMilliseconds = 60 /* seconds */ * nTimeoutMilliseconds;
            case DISPLAYSECONDS:
                nTimeoutMilliseconds = 1000 /* milliseconds */ * nTimeoutMilliseconds;
            default:
        }
        return nTimeoutMilliseconds;
    }

    public static HTMLElement GetDurationCombo(String strDurationElemName,
                                 String strUnitsElemName,
                                 int intDisplayFlags,
                                 String strSetDuration,
                                 int intSetUnits,
                                 AActivitySpace as) {

        HTMLElementCollection result = new HTMLElementCollection();

        try {
            HTMLInput myInput = new HTMLInput((int)10,strDurationElemName,strDurationElemName);
            myInput.SetSize(3);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            
            // strSetDuration must not be null. An empty string leaves the input without a value.
            if (!strSetDuration.equals("")) {
                myInput.SetValue(strSetDuration);
            }
            
            result.AddInnerHTMLElement(myInput);
            result.AddInnerHTMLString("&nbsp;");            // HTML non breaking space
            
            HTMLSelect mySelect = new HTMLSelect(strUnitsElemName,strUnitsElemName);
            mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
            
            // Append all the required <Option> elements to the list
            
            if( 0 != (intDisplayFlags & PTDurationCombo.DISPLAYMILLISECONDS)) {
                HTMLOption myOption = new HTMLOption(as.GetString(113,"ptmsgs_infrastructure"));
                myOption.SetValue(XPConvert.ToString(PTDurationCombo.DISPLAYMILLISECONDS)); //STRING with no ending newline
                // Only the option whose flag equals intSetUnits is marked selected. If intSetUnits
                // names no displayed unit, no option is selected.
                if ( PTDurationCombo.DISPLAYMILLISECONDS == intSetUnits ) {
                    myOption.SetSelected(true);
                }
                HTMLSpan mySpan = new HTMLSpan();
                myOption.AddInnerHTMLElement(mySpan);
                mySpan.AddInnerHTMLString(as.GetString(113,"ptmsgs_infrastructure"));
                mySelect.AddInnerHTMLElement(myOption);
            }
            
            if( 0 != (intDisplayFlags & PTDurationCombo.DISPLAYSECONDS)) {
                HTMLOption myOption = new HTMLOption(as.GetString(114,"ptmsgs_infrastructure"));
                myOption.SetValue(XPConvert.ToString(PTDurationCombo.DISPLAYSECONDS)); //STRING with no ending newline
                if ( PTDurationCombo.DISPLAYSECONDS == intSetUnits ) {
                    myOption.SetSelected(true);
                }
                HTMLSpan mySpan = new HTMLSpan();
                myOption.AddInnerHTMLElement(mySpan);
                mySpan.AddInnerHTMLString(as.GetString(114,"ptmsgs_infrastructure"));
                mySelect.AddInnerHTMLElement(myOption);
            }
            
            if( 0 != (intDisplayFlags & PTDurationCombo.DISPLAYMINUTES)) {
                HTMLOption myOption = new HTMLOption(as.GetString(115,"ptmsgs_infrastructure"));
                myOption.SetValue(XPConvert.ToString(PTDurationCombo.DISPLAYMINUTES)); //STRING with no ending newline
                if ( PTDurationCombo.DISPLAYMINUTES == intSetUnits ) {
                    myOption.SetSelected(true);
                }
                HTMLSpan mySpan = new HTMLSpan();
                myOption.AddInnerHTMLElement(mySpan);
                mySpan.AddInnerHTMLString(as.GetString(115,"ptmsgs_infrastructure"));
                mySelect.AddInnerHTMLElement(myOption);
            }
            
            if( 0 != (intDisplayFlags & PTDurationCombo.DISPLAYHOURS)) {
                HTMLOption myOption = new HTMLOption(as.GetString(116,"ptmsgs_infrastructure"));
                myOption.SetValue(XPConvert.ToString(PTDurationCombo.DISPLAYHOURS)); //STRING with no ending newline
                if ( PTDurationCombo.DISPLAYHOURS == intSetUnits ) {
                    myOption.SetSelected(true);
                }
                HTMLSpan mySpan = new HTMLSpan();
                myOption.AddInnerHTMLElement(mySpan);
                mySpan.AddInnerHTMLString(as.GetString(116,"ptmsgs_infrastructure"));
                mySelect.AddInnerHTMLElement(myOption);
            }
            
            if( 0 != (intDisplayFlags & PTDurationCombo.DISPLAYDAYS)) {
                HTMLOption myOption = new HTMLOption(as.GetString(117,"ptmsgs_infrastructure"));
                myOption.SetValue(XPConvert.ToString(PTDurationCombo.DISPLAYDAYS)); //STRING with no ending newline
                if ( PTDurationCombo.DISPLAYDAYS == intSetUnits ) {
                    myOption.SetSelected(true);
                }
                HTMLSpan mySpan = new HTMLSpan();
                myOption.AddInnerHTMLElement(mySpan);
                mySpan.AddInnerHTMLString(as.GetString(117,"ptmsgs_infrastructure"));
                mySelect.AddInnerHTMLElement(myOption);
            }
            
            if( 0 != (intDisplayFlags & PTDurationCombo.DISPLAYWEEKS)) {
                HTMLOption myOption = new HTMLOption(as.GetString(118,"ptmsgs_infrastructure"));
                myOption.SetValue(XPConvert.ToString(PTDurationCombo.DISPLAYWEEKS)); //STRING with no ending newline
                if ( PTDurationCombo.DISPLAYWEEKS == intSetUnits ) {
                    myOption.SetSelected(true);
                }
                HTMLSpan mySpan = new HTMLSpan();
                myOption.AddInnerHTMLElement(mySpan);
                mySpan.AddInnerHTMLString(as.GetString(118,"ptmsgs_infrastructure"));
                mySelect.AddInnerHTMLElement(myOption);
            }
            
            if( 0 != (intDisplayFlags & PTDurationCombo.DISPLAYMONTHS)) {
                HTMLOption myOption = new HTMLOption(as.GetString(119,"ptmsgs_infrastructure"));
                myOption.SetValue(XPConvert.ToString(PTDurationCombo.DISPLAYMONTHS)); //STRING with no ending newline
                if ( PTDurationCombo.DISPLAYMONTHS == intSetUnits ) {
                    myOption.SetSelected(true);
                }
                HTMLSpan mySpan = new HTMLSpan();
                myOption.AddInnerHTMLElement(mySpan);
                mySpan.AddInnerHTMLString(as.GetString(119,"ptmsgs_infrastructure"));
                mySelect.AddInnerHTMLElement(myOption);
            }
            
            if( 0 != (intDisplayFlags & PTDurationCombo.DISPLAYYEARS)) {
                HTMLOption myOption = new HTMLOption(as.GetString(120,"ptmsgs_infrastructure"));
                myOption.SetValue(XPConvert.ToString(PTDurationCombo.DISPLAYYEARS)); //STRING with no ending newline
                if ( PTDurationCombo.DISPLAYYEARS == intSetUnits ) {
                    myOption.SetSelected(true);
                }
                HTMLSpan mySpan = new HTMLSpan();
                myOption.AddInnerHTMLElement(mySpan);
                mySpan.AddInnerHTMLString(as.GetString(120,"ptmsgs_infrastructure"));
                mySelect.AddInnerHTMLElement(myOption);
            }
            result.AddInnerHTMLElement(mySelect);
            return result;
        }
        catch (Exception e) {
            // The error text also comes from the activity space, so as must be usable even on the
            // failure path.
            throw new XPException(as.GetString(121,"ptmsgs_infrastructure"), e);
        }
    }
}
