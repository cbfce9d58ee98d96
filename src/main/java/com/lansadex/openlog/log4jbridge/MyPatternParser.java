/*
 * Maps the conversion letter P to a LansadexPatternConverter and passes every other letter to
 * log4j's standard parsing.
 */
package com.lansadex.openlog.log4jbridge;

import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.helpers.PatternParser;

public class MyPatternParser extends PatternParser {
    public MyPatternParser(String strPattern) {
        super(strPattern);
    }

    protected void finalizeConverter(char c) {
        PatternConverter pc = null;
        switch (c) {
            case 'P':
                pc = new LansadexPatternConverter(formattingInfo);
                break;
        }
        if (pc != null) {
            // Clears the buffered specifier text, as the base parser does, so it is not written
            // out as a literal.
            currentLiteral.setLength(0);
            addConverter(pc);
        } else {
            // Other letters are not reached through MyPatternLayout, which only passes "%P".
            super.finalizeConverter(c);
        }
    }
}
