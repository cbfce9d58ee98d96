/*
 * Contract for reaching the security services object, its challenge identity assertion service, a
 * logger service, and negotiate token wrappers built from a token string and a logger.
 */
package com.lansadex.runner.css;

import com.bea.common.logger.service.LoggerService;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.ChallengeIdentityAssertionService;
import com.bea.security.css.CSS;

public interface ICSSService
{
    public CSS getCSS();
	  
    public LoggerService getCSSLoggerService();
      
    public ChallengeIdentityAssertionService getCSSChallengeIdentityAssertionService();  
	
    public ICSSNegotiateToken getCSSNegotiateToken(String sToken, LoggerSpi logger);
}
