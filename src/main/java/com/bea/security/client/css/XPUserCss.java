/*
 * Principal subclass whose constructor runs the superclass constructor, then passes USER (1) to
 * setClassId.
 */
package com.bea.security.client.css;

public class XPUserCss extends XPPrincipalCss {

    public XPUserCss() {
        super();
        setClassId(XPCssConstants.USER);
    }

}
