package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.util.IXPEnumerator;

/**
 * Defines a search result set interface.
 * An IXPSearchResultSet is just a enumerator of web service search results.
 *
 */
public interface IXPSearchResultSet {
  /**
   * The enumerator walks results in the order the converter added them.
   */
  public IXPEnumerator getResults();
}
