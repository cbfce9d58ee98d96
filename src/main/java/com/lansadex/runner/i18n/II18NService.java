/*
 * Declares the internationalization service: supported languages, message sets by set or file
 * name, resolving one message in a language, and finding a request's user language and locale.
 */
package com.lansadex.runner.i18n;

import com.lansadex.openfoundation.internationalization.IXPResourceManager;
import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public interface II18NService 
{
    public String[] GetSupportedLanguages();

    public IXPResourceManager GetResourceManager();
    
    public IPTMessageSet GetMessageSet(II18NMessageSets messageSet);
    
    public IPTMessageSet GetMessageSet(String strFileName);
    
    public String GetMessage(IMessage message, String strLanguage);
    
    public String GetUserLanguage(HttpServletRequest _request, IProxyUserSession _User);
    
    public String GetUserLocale(HttpServletRequest _request, IProxyUserSession _User);

}
