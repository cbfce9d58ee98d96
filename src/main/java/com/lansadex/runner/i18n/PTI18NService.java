/*
 * Implements the internationalization service on one resource manager, through which every message
 * set it creates reads its strings. Message sets are built fresh on each request for one. The
 * user's locale is resolved from the request's accept-language header and cached as a request
 * attribute; the language is then derived from that locale and cached the same way, so after the
 * first call in a request both are read from the attributes. Mapping failures are logged and
 * replaced by defaults instead of being thrown.
 */
package com.lansadex.runner.i18n;

import com.lansadex.openfoundation.internationalization.IXPResourceManager;
import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public class PTI18NService implements II18NService
{
    public static final String COMPONENT_I18N = "I18NService";
    
    public static final String LANGUAGE_ATTRIBUTE = "com.bea.runner.i18n.language";
    public static final String LOCALE_ATTRIBUTE = "com.bea.runner.i18n.locale";
    public static final String DEFAULT_LOCALE = "en-us";
    public static final String ACCEPTS_HEADER = "accept-language";
    /**
     * Static, so each constructor call replaces the resource manager seen by every instance of
     * this class.
     */
    private static IXPResourceManager m_resourceManager = null;

    protected IOKLogger         m_logger = null;
    protected IOKLogService     m_logservice = null;

    public PTI18NService(IOKLogService logservice, IXPResourceManager resourceManager)
    {
        m_logservice = logservice;
        
        // Logs under the I18N component, scoped to this class.
        m_logger = logservice.GetLogger(logservice.GetComponent(COMPONENT_I18N), getClass());
        m_resourceManager = resourceManager;
    }
    
    public IOKLogService GetLogService()
    {
        return m_logservice;
    }
    
    public String[] GetSupportedLanguages()
    {
        // Casts to the concrete XPResourceManager, so an injected manager of another class throws
        // ClassCastException here and in the locale methods.
        return ((XPResourceManager)m_resourceManager).GetSupportedLanguages();
    }
    
    public IXPResourceManager GetResourceManager()
    {
        return m_resourceManager;
    }
    
    public IPTMessageSet GetMessageSet(II18NMessageSets _messageSet)
    {
        return new PTMessageSet(this, _messageSet);
    }
    
    public IPTMessageSet GetMessageSet(String _strFileName)
    {
        return new PTMessageSet(this, _strFileName);
    }
    
    public String GetMessage(IMessage _message, String _strLanguage)
    {
    	// Builds a set for the message's own message set and looks up its ID there; e.g.
    	// DefaultNames.DEFAULT_ROLE reads ID 13 from the ptmsgs_core file.
    	return GetMessageSet(_message.getMessageSet()).GetString(_message, _strLanguage);
    }
    
    public String GetUserLanguage(HttpServletRequest _request, IProxyUserSession _user)
    {
        String strLanguage = (String) _request.getAttribute(LANGUAGE_ATTRIBUTE);                    
        // Computed only when the request has no cached language yet.
        if (strLanguage == null)
        {
            try
            {
                //the language is derived from the user's locale, mapped to a supported UI language
                String strUserLocale = GetUserLocale(_request, _user);
                strLanguage = ((XPResourceManager)this.GetResourceManager()).MapLocaleToSupportedUILangID(strUserLocale);                
            }
            catch (Exception e)
            {
                m_logger.Error(e,"Unable to get user language/locale.  Using default language.");
                // Any failure, including one from GetUserLocale or the cast, falls back to "en".
                strLanguage = "en";  //the default
            }
            
            // Caches the result, fallback included, so later calls for this request skip the
            // mapping.
            _request.setAttribute(LANGUAGE_ATTRIBUTE, strLanguage);
        }
        
        return strLanguage;
    }
    
    public String GetUserLocale(HttpServletRequest _request, IProxyUserSession _user)
    {                
        String sLocale = (String) _request.getAttribute(LOCALE_ATTRIBUTE);        
        // Set by an earlier call for the same request.
        if (sLocale != null) {
            return sLocale;
        }
        
        XPResourceManager rm = (XPResourceManager)this.GetResourceManager();
        String sBrowserLocaleList = _request.getHeader(ACCEPTS_HEADER);
        // A missing or empty header goes straight to DEFAULT_LOCALE without calling the resource
        // manager.
        if (sBrowserLocaleList == null || 0 == sBrowserLocaleList.length()) {
            m_logger.Warn("Unable to find browser locale list to map locale to ui supported locale from accept-language header " + sBrowserLocaleList + ". Using default system locale.");
            sLocale = DEFAULT_LOCALE;
        } else {
            //should return one of the supported locales
            try {
                // Passes the whole header list with DEFAULT_LOCALE as the manager's own fallback.
                sLocale = rm.MapLocaleToUISupportedLocaleID(sBrowserLocaleList,DEFAULT_LOCALE);
            } catch (Exception e) {
                m_logger.Error(e,"Unable to map locale to ui supported locale from accept-language header " + sBrowserLocaleList +".");
                // Cleared so the check below substitutes DEFAULT_LOCALE.
                sLocale = null;
            }
            if ((null == sLocale) || (0 == sLocale.length())) {
                m_logger.Warn("Unable to map locale to ui supported locale from accept-language header " + sBrowserLocaleList + ". Using default system locale.");
                sLocale = DEFAULT_LOCALE;
            }
        }
        
        // Caches the locale, which GetUserLanguage then maps to a language.
        _request.setAttribute(LOCALE_ATTRIBUTE, sLocale);
        m_logger.Debug("User's locale is " + sLocale);
        return sLocale;   
    }
}
