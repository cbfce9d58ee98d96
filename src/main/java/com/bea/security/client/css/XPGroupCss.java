/*
 * Principal subclass whose constructor runs the superclass constructor, then passes GROUP (2) to
 * setClassId.
 */
package com.bea.security.client.css;

public class XPGroupCss extends XPPrincipalCss {

    public XPGroupCss() {
        super();
        setClassId(XPCssConstants.GROUP);
    }

}
