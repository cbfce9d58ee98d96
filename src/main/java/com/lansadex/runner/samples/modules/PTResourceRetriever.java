/*
 * Writes a fixed HTML page as the content stage: a banner, the internal request URL held in the
 * intermodule data, and message 0 of the module's message set in each supported language. It then
 * passes control to the base module's onRetrieveContent. The URL is escaped with htmlEncode before
 * it is written.
 */
package com.lansadex.runner.samples.modules;

import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.httputil.HttpResponseHeaderUtility;
import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PTResourceRetriever extends PTProcessingModule
{

	// RequestAttributes
	public static final String RATTR_MAPPED_URL = "MAPPED_URL";

	// SessionAttributes
	public static final String SATTR_OPENHTTP_SESSION = "OPENHTTP_SESSION";

	public PTModuleReturnCode onRetrieveContent(HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception
	{
		HttpResponseHeaderUtility headerUtil = new HttpResponseHeaderUtility();
		// Runs before the first getWriter call; under the servlet API, a content type or charset
		// set after the writer is obtained does not change the writer's encoding.
		headerUtil.setContentTypeHTMLUTF8(response);
		
		response.getWriter().write("<b>************************ Your Ad Here! *******************</b><br>");
		request.getSession();
		IProxyUserSession s = null;
		if(s != null) {
			response.getWriter().write("You are logged in as: " + htmlEncode(String.valueOf(s.getUsername())) + "<br>");
			response.getWriter().write("From IP address: " + s.getIPAddress() + "<br>");	
		}
		//get the requested resource
		response.getWriter().write("Current requested resource URL: " + htmlEncode(String.valueOf(getIntermoduleData(request).getInternalRequestURL())) + "<br>");	
		
		//write the test message in every supported language
		String[] arrLanguages = this.m_application.getI18NService().GetSupportedLanguages();
		// One line per language; an empty language list writes nothing here.
		for(int i=0; i<arrLanguages.length; i++) {
			response.getWriter().write(this.m_messages.GetString(0, arrLanguages[i]) + "<BR>");
		}

		//call the next module
		return super.onRetrieveContent(request, response);
	}

	/**
	 * Escapes the five HTML-sensitive characters. Example: a<b&"c" becomes
	 * a&lt;b&amp;&quot;c&quot;. Callers pass String.valueOf, so a null value prints as "null".
	 */
	private static String htmlEncode(String text)
	{
		// Sized to the input length; each escaped character grows the builder beyond that.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
