/*
 * Creates the security configuration and the CSS service, both shared across the process. The
 * first call to either method builds the configuration from the application's configuration
 * context and registers it with SecurityServiceProxy, and later calls reuse it.
 */
package com.lansadex.runner.securityservice;

import com.bea.security.css.CSS;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.css.CSSSingletonService;
import com.lansadex.runner.css.ICSSService;
import com.lansadex.security.ISecurityConfig;
import com.lansadex.security.SecurityFactory;

public class SecurityServiceFactory implements ISecurityServiceFactory {
  private static CSSSingletonService singleton = null;

  public ISecurityConfig createSecurityService(IRunnerApplication app) {
    return doGetSecurityService(app);
  }

  public ICSSService createCSSService(IRunnerApplication app) {
    // CSSSingletonService must receive the CSS instance before its singleton is read; once cached,
    // this block is skipped and the app argument goes unused.
    if (SecurityServiceFactory.singleton == null) {
      ISecurityConfig securityConfig = doGetSecurityService(app);
      CSS css = securityConfig.getCss();
      CSSSingletonService.setCSSInstance(css);
      SecurityServiceFactory.singleton = CSSSingletonService.getSingleton();
    }
    return SecurityServiceFactory.singleton;
  }

  /**
   * Returns the proxy rather than the configuration it built, so callers always go through
   * SecurityServiceProxy; app is read only while the proxy is uninitialized.
   */
  private ISecurityConfig doGetSecurityService(IRunnerApplication app) {
    if (!SecurityServiceProxy.isInitialized()) {
      ISecurityConfig config = SecurityFactory.createSecurity(app.getConfigurationContext());
      SecurityServiceProxy.init(config);
    }
    return SecurityServiceProxy.getInst();
  }
}
