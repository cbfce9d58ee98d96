/*
 * Resolves an external URL prefix to the runner resource it maps to. It searches the stored
 * prefixes for an exact match. When the prefix's port is the proxy's listener port for its scheme,
 * it also searches for the same prefix with the port replaced by "*". The result count decides the
 * outcome: no results returns null, one is taken, and two are accepted only in the wildcard case;
 * any other count throws. The chosen prefix must then equal the input and still point to a
 * resource.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.httputil.HttpConstants;
import com.lansadex.runner.persistence.PersistentObjectLoader;
import com.lansadex.runner.persistence.impl.IPersistentResourceMap;
import com.lansadex.runner.resource.IExternalUrlPrefix;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.RunnerSearchProperty;

import java.util.List;

public class PersistentResourceMap implements IPersistentResourceMap
{

  protected IOKLogger _logger;
  protected IRunnerApplication _app = null;
  protected PersistentObjectLoader persistentObjectLoader = null;

  public PersistentResourceMap(IRunnerApplication app)
  {
    _app = app;
    _logger = app.getLogger("Persistence", this);
    persistentObjectLoader = new PersistentObjectLoader(_app.getPersistenceService().getPersistenceSessionManager());
  }

  // **********************************
  // RESOURCE MAP IMPLEMENTATION
  // **********************************

  public IRunnerResource getResourceByExternalURLPrefix(String externalURLPrefix)
  {
    _logger.Debug("getting resource for {0}", externalURLPrefix);

    // search for existing external URL prefixes
    _logger.Debug("Currently defined external URL prefix.");
    PersistentResourceExternalURLPrefixSearch externalURLPrefixSearch = new PersistentResourceExternalURLPrefixSearch(
        _app);
    externalURLPrefixSearch.addSearchPropertyEquals(RunnerSearchProperty.RESOURCE_EXTERNAL_URL_PREFIX,
        externalURLPrefix);
    // Set only when the wildcard alternative was added; only then can a two-result search be
    // resolved.
    boolean wildcardSearch = false;

    // try to add a search for the same prefix with a wildcard port
    try
    {
      _logger.Info("searching for resource with wildcard in external URL prefix.");
      // A prefix without a usable port is expected to make the substring below throw
      // IndexOutOfBoundsException, which is caught so the search keeps only the exact match.
      int startIndex = HttpConstants.getPortStartIndex(externalURLPrefix);
      int endIndex = HttpConstants.getPortEndIndex(externalURLPrefix);
      String portValue = externalURLPrefix.substring(startIndex, endIndex);

      // The scheme test is case-sensitive, and any scheme other than http or https gets no
      // wildcard alternative.
      if (externalURLPrefix.startsWith("http://"))
      {
        // if port value is the listener port
        if (portValue.equals(ApplicationService.getInstance().getProxyServerPort()))
        {
          String wildCardPrefix = externalURLPrefix.substring(0, startIndex) + "*"
              + externalURLPrefix.substring(endIndex);
          externalURLPrefixSearch.addSearchPropertyOr(RunnerSearchProperty.RESOURCE_EXTERNAL_URL_PREFIX,
              wildCardPrefix);
          wildcardSearch = true;
        }
      } else if (externalURLPrefix.startsWith("https://"))
      {
        // if port value is the secure listener port
        if (portValue.equals(ApplicationService.getInstance().getProxyServerSecurePort()))
        {
          String wildCardPrefix = externalURLPrefix.substring(0, startIndex) + "*"
              + externalURLPrefix.substring(endIndex);
          externalURLPrefixSearch.addSearchPropertyOr(RunnerSearchProperty.RESOURCE_EXTERNAL_URL_PREFIX,
              wildCardPrefix);
          wildcardSearch = true;
        }
      } else
      {
        _logger.Info("external URL prefix does not contain wildcard; no protocol.");
      }
    } catch (IndexOutOfBoundsException e)
    {
      _logger.Info("external URL prefix does not contain wildcard; no port value found.");
    }

    // now actually perform the search we set up above
    List<IExternalUrlPrefix> externalURLPrefixes = externalURLPrefixSearch.performSearch();

    IRunnerResource matchedResource;
    IExternalUrlPrefix matchingURLPrefix;
    // check search result
    if (externalURLPrefixes == null)
    {
      // A null result list is treated the same as no match.
      return null;
    }
    if (externalURLPrefixes.size() == 0)
    {
      _logger.Debug("no resource found for {0}", externalURLPrefix);
      return null;
    } else if (externalURLPrefixes.size() == 1)
    {
      matchingURLPrefix = externalURLPrefixes.get(0);
    } else if (wildcardSearch && externalURLPrefixes.size() == 2)
    {
      // exactly one of the two matches must be the wildcard-port prefix
      int numWildcardUrlsFound = 0;
      // Counts results whose raw prefix has "*" in the port position; exactly one must, meaning
      // one exact entry and one wildcard entry matched.
      for (IExternalUrlPrefix prefix : externalURLPrefixes)
      {
        int startIndex = HttpConstants.getPortStartIndex(prefix.getRawExternalUrlPrefix());
        int endIndex = HttpConstants.getPortEndIndex(prefix.getRawExternalUrlPrefix());
        if ((prefix.getRawExternalUrlPrefix().substring(startIndex, endIndex)).equals("*"))
        {
          numWildcardUrlsFound++;
        }
      }
      if (numWildcardUrlsFound == 1)
      {
        // If result 0 reports getIgnorePort as true, result 1 is used; otherwise result 0 is kept.
        if ((externalURLPrefixes.get(0)).getIgnorePort())
        {
          matchingURLPrefix = externalURLPrefixes.get(1);
        } else
        {
          matchingURLPrefix = externalURLPrefixes.get(0);
        }
      } else
      {
        _logger
            .Error(
                "Found {0} matching resources for external url prefix {1}. This should not be possible, since it violates the constraint that external url prefixes can only map to a single resource. This suggests a database schema error.",
                externalURLPrefixes.size(), externalURLPrefix);
        throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "Found "
            + externalURLPrefixes.size() + " matching resources for external url prefix " + externalURLPrefix);
      }
    } else
    {
      // Reached for more than two results, or for two results when no wildcard search was added.
      _logger.Error("Found {0} matching resources for external url prefix {1}. "
          + "This should not be possible, since it violates the constraint that external "
          + "url prefixes can only map to a single resource. This suggests a database schema error.",
          externalURLPrefixes.size(), externalURLPrefix);
      throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "Found "
          + externalURLPrefixes.size() + " matching resources for external url prefix " + externalURLPrefix);
    }

    matchedResource = matchingURLPrefix.getResource();

    // The match passes if the input equals, ignoring case, either the transformed or the raw
    // stored prefix. A wildcard entry can pass only through its transformed form, because its raw
    // form has "*" where the input has a port.
    if (!externalURLPrefix.equalsIgnoreCase(matchingURLPrefix.getTransformedExternalUrlPrefix())
        && !externalURLPrefix.equalsIgnoreCase(matchingURLPrefix.getRawExternalUrlPrefix()))
    {
      _logger.Error("Search returned a supposed match that does not, in fact, match. Search was for "
          + externalURLPrefix + " and returned a single match that was "
          + matchingURLPrefix.getTransformedExternalUrlPrefix());

      throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,
          "Search returned a supposed match that does not, in fact, match. Search was for " + externalURLPrefix
              + " and returned a single match that was " + matchingURLPrefix.getTransformedExternalUrlPrefix());

    }

    // A stored prefix whose resource is null is treated as left over from a deleted resource and
    // raises an exception, unlike the no-match case, which returns null.
    if (matchedResource == null)
    {
      _logger.Error("Found match. External url {0} NOT currently mapped to any "
          + "resource, but exists in table since it used to be mapped but was deleted. ", externalURLPrefix);
      throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT, "Found match. External url "
          + externalURLPrefix + " NOT currently mapped to any "
          + "resource, but exists in table since it used to be mapped but was deleted.");
    }
    _logger.Debug("Found match. External url {0} mapped to resource id {1}", externalURLPrefix, matchedResource
        .getId());
    _logger.Debug("Matched to resource = {0}", matchedResource);

    return matchedResource;
  }

}
