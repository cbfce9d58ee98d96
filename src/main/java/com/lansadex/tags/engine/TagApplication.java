package com.lansadex.tags.engine;

import com.lansadex.openkernel.log.IOKLogComponent;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.tags.engine.displaytree.DisplayTreeFactory;
import com.lansadex.tags.engine.helper.HelperObjectFactory;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagEngineFactory;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayTreeFactory;
import com.lansadex.tags.engine.interfaces.helper.IHelperObjectFactory;
import com.lansadex.tags.engine.interfaces.libservice.ITagLibService;
import com.lansadex.tags.engine.libservice.TagLibService;

public class TagApplication implements ITagApplication {

	/**
	 * Construct a tag application object.
	 * @param _component - the current log component associated
	 *                     with this application.
	 * @param _logService - the log service used to create loggers.
	 */
	public TagApplication(IOKLogComponent _component, IOKLogService _logService)
  {
    m_component = _component;
    m_logService = _logService;
    
		// The service's Init receives this object while the constructor is still running. The log
		// fields are already set at that point, but m_tagLibManagerService is still null. Keep the
		// assignments above this call.
		TagLibService tagLibManager = new TagLibService();
    tagLibManager.Init(this);
    
		// This one service instance is shared by every engine the application creates, so loaded
		// libraries are visible to all of them.
		m_tagLibManagerService = tagLibManager;
	}

	/**
	 * Gets a logger based on the class of the calling object.
	 * @param _callingObject the object that requires a logger. Generally, "this".
	 *
	 * @return The logger.
	 */
	public IOKLogger GetLogger(Object _callingObject)
  {
		// Loggers are chosen by the caller's runtime class. A null caller throws a
		// NullPointerException.
		return m_logService.GetLogger(m_component, _callingObject.getClass());
	}

	/**
	 * Factory for producing a tag engine.
	 *
	 * @return tag engine factory
	 */
	public ITagEngineFactory CreateTagEngineFactory()
  {
    // Each call builds and initialises a new factory; nothing is cached.
    TagEngineFactory engineFactory = new TagEngineFactory();
    engineFactory.Init(this);
    
		return engineFactory;
	}

	/**
	 * Factory for producing a display tree factory
	 *
	 * @return display tree factory
	 */
	public IDisplayTreeFactory CreateDisplayTreeFactory()
  {
    DisplayTreeFactory displayTreeFactory = new DisplayTreeFactory();
    displayTreeFactory.Init(this);

		return displayTreeFactory;
	}	
  
  /**
   * Factory for producing a helper object factory.
   *
   * @return helper factory
   */
  public IHelperObjectFactory CreateHelperObjectFactory()
  {
    HelperObjectFactory helperObjectFactory = new HelperObjectFactory();
    helperObjectFactory.Init(this);

    return helperObjectFactory;
  }	

	/**
	 * Retrieves a handle to the tag library service.
	 *
   * @return tag library service
	 */
	public ITagLibService RetrieveTagLibManagerService() {
		return m_tagLibManagerService;
	}

	protected IOKLogService m_logService;
  protected IOKLogComponent m_component;
  protected ITagLibService m_tagLibManagerService;
 
}
