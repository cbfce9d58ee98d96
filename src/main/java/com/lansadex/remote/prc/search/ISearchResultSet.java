/*
 * Gives the hits of a response as an untyped Enumeration.
 */
package com.lansadex.remote.prc.search;

import java.util.Enumeration;

public interface ISearchResultSet
{

  public abstract Enumeration getResults();

}
