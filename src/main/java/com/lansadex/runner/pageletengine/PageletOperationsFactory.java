/*
 * Supplies pagelet operations to the runner: each call to createPageletOperations builds a new
 * PageletOperations for the given application, with nothing cached.
 */
package com.lansadex.runner.pageletengine;

import com.lansadex.runner.impl.core.PTApplication;
import com.lansadex.runner.pagelets.IPageletOperations;
import com.lansadex.runner.pagelets.IPageletOperationsFactory;

public class PageletOperationsFactory
  implements IPageletOperationsFactory
{
  public IPageletOperations createPageletOperations(PTApplication application)
  {
    return new PageletOperations(application);
  }
}
