/*
 * Wraps a style class name, which GetStyleName returns unchanged.
 */
package com.lansadex.xpshared.htmlelements;

public class StyleClass {
    /**
     * Static, so setting it false makes the constructor throw for every StyleClass created
     * afterwards.
     */
    protected static boolean bAllowPublicCreation = true;

    protected String sClass;

    public StyleClass(String strStyleClass) {

        if (!bAllowPublicCreation) {
            throw new HTMLException(
                    "This class may not be created publicly.  You must use a pre-instantiated StyleClass object.");
        }

        sClass = strStyleClass;
    }

    public String GetStyleName() {
        return sClass;
    }
}
