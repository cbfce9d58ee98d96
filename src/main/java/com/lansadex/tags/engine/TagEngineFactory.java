/*
 * Builds tag engines on demand for the application passed to Init, which must run before
 * GetTagEngine. TagApplication.CreateTagEngineFactory calls Init for you. Each engine takes its
 * tag library service and its helper and display tree factories from that application.
 */
package com.lansadex.tags.engine;

import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagEngine;
import com.lansadex.tags.engine.interfaces.ITagEngineFactory;
import com.lansadex.tags.engine.interfaces.ITagsObject;

/**
 * Factory class for producing tag engines.
 */
public class TagEngineFactory implements ITagEngineFactory, ITagsObject 
{
  public TagEngineFactory()
  {
  }
  
  /////////////////////////////////////////////////
  // BEGIN INTERFACE ITagsObject
  /////////////////////////////////////////////////
  
  public void Init(ITagApplication _application)
  {
    // A null application is accepted here and only fails later, inside the engine's Init.
    m_application = _application;
  }
  
  /////////////////////////////////////////////////
  // END INTERFACE ITagsObject
  /////////////////////////////////////////////////

  /////////////////////////////////////////////////
  // BEGIN INTERFACE ITagEngineFactory
  /////////////////////////////////////////////////

  /**
   * Returns a tag engine object.
   */
	public ITagEngine GetTagEngine()
  {
    // A new engine is built on every call; none is cached or reused.
    TagEngine tagEngine = new TagEngine();
    // Without this call, the engine's library service and factories stay null.
    tagEngine.Init(m_application);
    
    return tagEngine;
	}

  /////////////////////////////////////////////////
  // END INTERFACE ITagEngineFactory
  /////////////////////////////////////////////////
   
  /////////////////////////////////////////////////
  // BEGIN DATA
  /////////////////////////////////////////////////

  protected ITagApplication m_application;
  
  /////////////////////////////////////////////////
  // END DATA
  /////////////////////////////////////////////////
  
}
