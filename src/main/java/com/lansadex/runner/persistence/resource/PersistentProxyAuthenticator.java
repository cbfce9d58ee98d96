/*
 * Persists one proxy authenticator setting: an authenticator class name, an enabled flag, a
 * non-negative authentication level and an interactive flag. The class name and the interactive
 * flag are linked. The no-argument setInteractiveAuthenticator sets the flag and clears the name,
 * while setIntegratedAuthenticatorClassName requires a non-null name and clears the flag.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;

public class PersistentProxyAuthenticator extends PersistentObject implements IProxyAuthenticator
{
  protected String authenticatorClassName = null;
  protected boolean enabled = false;
  protected int authenticationLevel = 0;
  protected boolean interactiveAuthenticator = false;

  /**
   * Returns the same field as getAuthenticatorClassName.
   */
  public String getIntegratedAuthenticatorClassName()
  {
    return authenticatorClassName;
  }

  public String getAuthenticatorClassName()
  {
    return authenticatorClassName;
  }

  /**
   * Unlike setIntegratedAuthenticatorClassName, this accepts null and leaves the interactive flag
   * unchanged.
   */
  public void setAuthenticatorClassName(String integratedAuthenticatorClassName)
  {
    authenticatorClassName = integratedAuthenticatorClassName;
  }

  public void setIntegratedAuthenticatorClassName(String integratedAuthenticatorClassName)
  {
    RunnerAssert.assertNotNull("The class name of the integrated authenticator cannot be null.",
        integratedAuthenticatorClassName);
    authenticatorClassName = integratedAuthenticatorClassName;
    interactiveAuthenticator = false;
  }

  @Override
  public String getName()
  {
    return super.getName();
  }

  // **********************************************************************
  // public getters and setters
  // **********************************************************************

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public int getAuthenticationLevel()
  {
    return authenticationLevel;
  }

  public void setAuthenticationLevel(int authenticationLevel)
  {
    // Zero is accepted; a negative level fails the assertion before the field is changed.
    RunnerAssert
        .assertTrue(
            "The authentication level must be >= 0. Note that that minimum authentication level is equivalent to anonymous access. In general you should use larger values.",
            authenticationLevel >= 0);
    this.authenticationLevel = authenticationLevel;
  }

  public boolean isInteractiveAuthenticator()
  {
    return interactiveAuthenticator;
  }

  /*
   * Marks this authentication mode as interactive and clears the authenticator class name.
   * 
   * setIntegratedAuthenticatorClassName can be used to turn interactive authentication off and set a specific
   * authenticator class name instead; it also alters the state of this interactive flag.
   */
  public void setInteractiveAuthenticator()
  {
    interactiveAuthenticator = true;
    authenticatorClassName = null;
  }

  /**
   * Sets only the flag and keeps the class name, so a name and a true flag can coexist through
   * this setter.
   */
  public void setInteractiveAuthenticator(boolean interactiveAuthenticator)
  {
    this.interactiveAuthenticator = interactiveAuthenticator;
  }

}
