/*
 * Gives the runner access to a security services object held in a static field. setCSSInstance has
 * to run once before any getter, because getCSSInstance asserts the field is set and
 * setCSSInstance asserts it is still unset. The singleton then hands out the challenge identity
 * assertion service, a logger service and negotiate token wrappers.
 */
package com.lansadex.runner.css;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.ServiceNotFoundException;
import com.bea.common.logger.service.LoggerService;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.ChallengeIdentityAssertionService;
import com.bea.security.css.CSS;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;

public class CSSSingletonService implements ICSSService
{
	/**
	 * Static, so one value is shared by every caller; it stays null until setCSSInstance assigns
	 * it.
	 */
	private static CSS css = null;
	private static CSSSingletonService singleton = new CSSSingletonService();
	
	private CSSSingletonService() 
	{
	}
	
	public static CSSSingletonService getSingleton()
	{
		return singleton;
	}
	
	public static CSS getCSSInstance()
	{
		RunnerAssert.assertNotNull("CSSSingletonService::getCSSInstance: css object is null, singleton service is not properly initialized ", css);
		
		return css;
	}
	
	public CSS getCSS()
	{
		return getCSSInstance();
	}
        
	public static void setCSSInstance(CSS cssInstance)
	{
		RunnerAssert.assertEquals("CSSSingletonService::setCSSInstance: css object is not null, singleton service has already been initialized ", css, null);
		
		css = cssInstance;
	}

	  /**
	   * Looks the service up by name on the CSS object and casts the result. Any Throwable raised
	   * while doing so, including a failed cast, is rethrown as a RunnerException with the generic
	   * error code, and the final assertion rejects a null result.
	   */
	  public ChallengeIdentityAssertionService getCSSChallengeIdentityAssertionService() 
	  {
		ChallengeIdentityAssertionService serv = null;
		
		try
		{
			serv = (ChallengeIdentityAssertionService) getCSSInstance().getService("ChallengeIdentityAssertionService");
		}
		catch (ServiceNotFoundException e)
		{
			throw new RunnerException(RunnerErrorCode.GENERIC, "ServiceNotFoundException: Cannot find ChallengeIdentityAssertionService in CSS object: ", e);
		}
		catch (ServiceInitializationException e)
		{
			throw new RunnerException(RunnerErrorCode.GENERIC, "ServiceInitializationException: CSS object not initialized: ", e);
		}
		catch (Throwable t)
		{
			throw new RunnerException(RunnerErrorCode.GENERIC, "Exception while getting ChallengeIdentityAssertionService from CSS object: ", t);
		}
		RunnerAssert.assertNotNull("CSSSingletonService::getCSSChallengeIdentityAssertionService: ChallengeIdentityAssertionService cannot be null ", serv);
		return serv;
	  }

	  public LoggerService getCSSLoggerService() 
	  {
		  return CSSLoggerService.getInstance();
	  }
	  
	  public ICSSNegotiateToken getCSSNegotiateToken(String sToken, LoggerSpi logger)
	  {
	    return new CSSNegotiateTokenWrapper(sToken, logger);
	  }
}
