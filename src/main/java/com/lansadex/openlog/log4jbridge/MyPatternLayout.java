/*
 * A layout fixed to the "%P" pattern, so each event is formatted only by the converter that
 * MyPatternParser creates.
 */
package com.lansadex.openlog.log4jbridge;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.PatternParser;

public class MyPatternLayout extends PatternLayout {

    public static final String LANSADEX_LAYOUT_PATERN = "%P";

    public MyPatternLayout() {
        super(LANSADEX_LAYOUT_PATERN);
    }

    public MyPatternLayout(String pattern) {
        // The given pattern is ignored.
        super(LANSADEX_LAYOUT_PATERN);
    }

    protected PatternParser createPatternParser(String pattern) {
        // Ignores the pattern passed in and parses "%P" with MyPatternParser.
        return new MyPatternParser(LANSADEX_LAYOUT_PATERN);
    }
}
