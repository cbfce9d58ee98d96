/*
 * Declares getting, setting and clearing a tab index held as a string.
 */
package com.lansadex.xpshared.htmlelements;

public interface TabableHTMLElement {
    public String GetTabIndex();
    public void SetTabIndex(String sTabIndex);
    public void ClearTabIndex();
}
