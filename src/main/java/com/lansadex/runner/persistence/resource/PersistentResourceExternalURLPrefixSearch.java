/*
 * Searches the persisted external URL prefixes and initializes each result with the application
 * before returning it.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.resource.IExternalUrlPrefix;

import java.util.List;

public class PersistentResourceExternalURLPrefixSearch extends PersistentSearch
{
  public PersistentResourceExternalURLPrefixSearch(IRunnerApplication app)
  {
    super(app, PersistentExternalUrlPrefix.class);
  }

  public List<IExternalUrlPrefix> performSearch()
  {
    List<IExternalUrlPrefix> externalUrlPrefixes = super.getResultList();
    // Every result gets init with _app, so callers can use the prefixes right away.
    for (IExternalUrlPrefix externalUrlPrefix : externalUrlPrefixes)
    {
      externalUrlPrefix.init(_app);
    }
    return externalUrlPrefixes;
  }
}
