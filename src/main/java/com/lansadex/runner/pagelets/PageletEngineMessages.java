/*
 * Pagelet-engine message keys, each holding a numeric id and all belonging to the MODULES message
 * set. The two static getDisplayMessage helpers ask the i18n service for the user's language from
 * the request and user, then look up the text for the message in that language in the given
 * message set, optionally passing one argument along.
 */
package com.lansadex.runner.pagelets;

import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.II18NMessageSets;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.i18n.IMessage;
import com.lansadex.runner.i18n.IPTMessageSet;
import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * Runner Module messages
 */

public enum PageletEngineMessages implements IMessage {
    
  /**
   * Ids run from 1 to 8 in declaration order; getMessageID reports this stored id, not the enum
   * ordinal.
   */
  NO_CURRENT_PAGELET_ACCESS(1),
  
  PAGELET_ACCESS_DENIED(2),
  
  LOGIN(3),
  
  LOWER_LEVEL_LOGIN(4),
  
  BASIC_AUTH_FAILURE(5),
  
  ACCESS_PAGELET_DIRECTLY(6),
  
  PAGELET_TIMEOUT(7),
  
  UNABLE_TO_ACCESS_PAGELET(8);
    
    
  protected int m_nID;
    
  PageletEngineMessages(int _nID)
  {
  	m_nID = _nID;
  }
  
  public int getMessageID()
  {
  	return m_nID;
  }
  
	public II18NMessageSets getMessageSet()
	{
		return I18NMessageSets.MODULES;
	}
  
	public static String getDisplayMessage(PageletEngineMessages _message, 
                               			   HttpServletRequest _request, 
                               			   IProxyUserSession _user, 
                               			   IPTMessageSet messageSet,
                               			   II18NService i18Service)
	{
		// The language is resolved on every call, and nothing is cached between calls.
		String strLanguage = i18Service.GetUserLanguage(_request, _user);
		return messageSet.GetString(_message, strLanguage);
	}
	
   public static String getDisplayMessage(PageletEngineMessages _message, 
          			   HttpServletRequest _request, 
          			   IProxyUserSession _user, 
          			   IPTMessageSet messageSet,
          			   II18NService i18Service,
          			   Object _oArg)
   {
      String strLanguage = i18Service.GetUserLanguage(_request, _user);
      // _oArg is handed unchanged to the message set's three-argument GetString.
      return messageSet.GetString(_message, strLanguage, _oArg);
   }
}
