package com.lansadex.runner.retriever;

import com.lansadex.runner.IRunnerApplication;

/**
 * Each call builds a new Retriever; nothing is cached or shared between calls.
 */
public class RetrieverFactory implements IRetrieverFactory
{

  /**
   * Construct a retriever using the supplied application.
   * @param _application - an application
   */
  public IRetriever CreateRetriever(IRunnerApplication _application)
  {
    return new Retriever(_application);
  }

}
