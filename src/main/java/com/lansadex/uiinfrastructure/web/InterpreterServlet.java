package com.lansadex.uiinfrastructure.web;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.lansadex.openfoundation.web.XPRequest;
import com.lansadex.openfoundation.web.XPResponse;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.interpreter.Interpreter;

/**
 * The UI host in a servlet container: init runs the application's startup tasks once
 * (AppWarmUp.Init), then each request goes to the Interpreter with the user's session and the
 * application. The application's name is the init parameter ApplicationName ("portal"); the
 * startup reports a missing or other name.
 */
public class InterpreterServlet extends HttpServlet
{
	public static final String PARAM_APPLICATION_NAME = "ApplicationName";

	private final IXPPage m_page = new Interpreter();
	private String m_strApplicationName;

	public void init()
	{
		m_strApplicationName = getInitParameter(PARAM_APPLICATION_NAME);
		AppWarmUp.Init(m_strApplicationName);
	}

	protected void service(HttpServletRequest _request, HttpServletResponse _response)
	{
		IApplication application = (null == m_strApplicationName) ? null : ApplicationManager.GetInstance().GetApplication(m_strApplicationName);
		m_page.DoService(new XPRequest(_request, false), new XPResponse(_response),
			SessionManagerFactory.GetSessionManager(_request.getSession(true)), application);
	}
}
