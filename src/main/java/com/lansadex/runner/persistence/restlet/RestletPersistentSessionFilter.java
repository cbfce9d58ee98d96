/*
 * Servlet filter that wraps each request passing through it in a persistence session taken from
 * the application-wide persistence service. The session is opened before the rest of the chain
 * runs and is closed in the finally block, whether the chain returns or throws. A RunnerException
 * also aborts the session and is logged before it is rethrown.
 */
package com.lansadex.runner.persistence.restlet;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistenceSessionManager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class RestletPersistentSessionFilter implements Filter {

	public void destroy() {
	}

	public void init(FilterConfig arg0) throws ServletException {	
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		
		IPersistenceSessionManager sessionMgr = ApplicationService.getInstance().getPersistenceService().getPersistenceSessionManager();
		sessionMgr.openPersistenceSession();
		try {
			chain.doFilter(request, response);
		} catch (RunnerException e) {
			// The abort runs before the finally block's close, so a failed request's session is
			// first aborted and then closed. IOException and ServletException skip the abort and
			// only reach the close.
			sessionMgr.abortPersistenceSession();
			ApplicationService.getInstance().getLogger("PTApplication", this).Warn(e,
					"Exception was thrown");
			// A RunnerException that is a RuntimeException is rethrown unchanged. Any other is
			// wrapped, since doFilter declares only IOException and ServletException.
			if (e instanceof RuntimeException)
				throw e;
			throw new RuntimeException(e);
		} finally {
			sessionMgr.closePersistenceSession();
		}
	}

}
