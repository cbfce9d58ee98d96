/*
 * Bootstraps the runner application when the web context starts. The listener's own PTApplication
 * is registered as the shared instance and initialized as a runner proxy. Its security service is
 * then published as a servlet context attribute keyed by the ISecurityConfig class name. Any
 * startup failure is logged when a logger can be found and rethrown as a RunnerException, so the
 * context fails to start.
 */
package com.lansadex.runner.impl.servlet;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTApplication;
import com.lansadex.security.ISecurityConfig;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * The ServletContextListener for Ensemble
 */
public class RunnerContextListener implements ServletContextListener
{
	protected IRunnerApplication m_application = new PTApplication();
	
	public void contextDestroyed(ServletContextEvent contextEvent) {
		System.out.println("Shutting down Ensemble...");
	}

	/*
	 * (non-Javadoc) called at context startup
	 *
	 * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
	 */
	public void contextInitialized(ServletContextEvent contextEvent) {
		try {
			// This runs before init so that the logger lookup in the catch block, which goes
			// through ApplicationService, reaches this same instance.
			ApplicationService.setInstance(m_application);
			m_application.init(IRunnerApplication.APPLICATION_TYPE.RUNNERPROXY);
			contextEvent.getServletContext().setAttribute(ISecurityConfig.class.getName(), m_application.getSecurityService());
		}
		catch(Exception e){
			{
				// log the error before rethrowing
				IOKLogger LOG = RunnerServlet.GetLogger();
				if (LOG != null) {
					LOG.Fatal(e, "Initializing Application object failed.");
				}
			}

			throw new RunnerException(RunnerErrorCode.GENERIC, "Initializing Application object failed.", e);
		}
	}	
}
