/*
 * Typed accessors for the standard fields of one portal search hit; the wrapper returns native
 * values unchanged but converts dates to java.util.Date.
 */
package com.lansadex.remote.prc.search;

import java.util.Date;

public interface IPortalSearchResult
extends ISearchResult
{

  public abstract String getName();

  public abstract String getExcerpt();

  public abstract String getURL();

  public abstract Date getCreated();

  public abstract Date getLastModified();

  public abstract int getObjectID();

  public abstract int getClassID();

  public abstract int getRank();

  public abstract String getIconURL();

}
