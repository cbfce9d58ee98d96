/*
 * Searches the persisted proxy authenticators through the base search class and initializes each
 * result with the application before returning the list.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.sso.authentication.IProxyAuthenticatorSearch;

import java.util.List;

public class PersistentProxyAuthenticatorSearch extends PersistentSearch implements IProxyAuthenticatorSearch
{

  public PersistentProxyAuthenticatorSearch(IRunnerApplication app)
  {
    super(app, PersistentProxyAuthenticator.class);
  }

  public List<IProxyAuthenticator> performSearch()
  {
    // init runs on every returned authenticator, so callers get objects already bound to _app.
    List<IProxyAuthenticator> authenticators = super.getResultList();
    for (IProxyAuthenticator authenticator : authenticators)
      authenticator.init(_app);
    return authenticators;

  }

}
