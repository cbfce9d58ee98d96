/*
 * Form activity space contract: shared page JavaScript plus the repost control's name.
 */
package com.lansadex.uiinfrastructure.form;

import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public interface IFormAS
{
    public HTMLScriptCollection DisplayCommonJavaScript();
    public String GetRepostControlName();
}
