/*
 * Builds one log4j appender from an XML appender element by calling DOMConfigurator's protected
 * parseAppender on a new instance.
 */
package com.lansadex.openlog.log4jbridge;

import org.apache.log4j.Appender;
import org.apache.log4j.xml.DOMConfigurator;
import org.w3c.dom.Element;

public class MyDomConfigurator extends DOMConfigurator {
    public static final String APPENDER_ELEMENT = "appender";

    public static Appender getAppender(Element appenderElement) {
        // A new configurator is made on each call, so calls share no parser state.
        MyDomConfigurator dom = new MyDomConfigurator();

        Appender appender = dom.parseAppender(appenderElement);

        return appender;
    }
}
