/*
 * Presents one ISecurityConfig object that forwards every call to a configuration registered
 * through init. Only the first non-null registration takes effect. The forwarding methods read the
 * shared static target, so init must run before any of them is called.
 */
package com.lansadex.runner.securityservice;

import com.bea.security.css.CSS;
import com.lansadex.security.ISecurityConfig;
import com.lansadex.security.ISecuritySession;

public class SecurityServiceProxy implements ISecurityConfig {
  /**
   * Volatile, so a target set by init is visible to threads that later call the forwarding
   * methods.
   */
  private static volatile ISecurityConfig priv_inst = null;

  public static SecurityServiceProxy INST = new SecurityServiceProxy();

  private SecurityServiceProxy() {
  }

  public ISecuritySession authenticate(String userName) {
    return getUnderlyingObject().authenticate(userName);
  }

  public ISecuritySession authenticate(String userName, String password) {
    return getUnderlyingObject().authenticate(userName, password);
  }

  public ISecuritySession authenticate(int authType, Object credentials) {
    return getUnderlyingObject().authenticate(authType, credentials);
  }

  public ISecuritySession authenticateAsTrustedClient(String clientId, String remoteAddress) {
    return getUnderlyingObject().authenticateAsTrustedClient(clientId, remoteAddress);
  }

  public ISecuritySession getAnonymousSession() {
    return getUnderlyingObject().getAnonymousSession();
  }

  public CSS getCss() {
    return getUnderlyingObject().getCss();
  }

  public boolean isServiceAvailable(int service) {
    return getUnderlyingObject().isServiceAvailable(service);
  }

  private ISecurityConfig getUnderlyingObject() {
    return SecurityServiceProxy.priv_inst;
  }

  public static boolean isInitialized() {
    if (SecurityServiceProxy.priv_inst == null) {
      return false;
    }
    return true;
  }

  /**
   * A null obj leaves the proxy uninitialized, so a later call can still set it; once a non-null
   * target is set, further calls are ignored.
   */
  public static void init(ISecurityConfig obj) {
    if (!isInitialized()) {
      SecurityServiceProxy.priv_inst = obj;
    }
  }

  /**
   * Gives the proxy itself, which exists even before init; only its forwarding calls need a
   * target.
   */
  public static ISecurityConfig getInst() {
    return SecurityServiceProxy.INST;
  }
}
