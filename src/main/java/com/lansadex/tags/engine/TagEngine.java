package com.lansadex.tags.engine;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.engine.helper.TagStateHelper;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagEngine;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayTreeFactory;
import com.lansadex.tags.engine.interfaces.helper.IHelperObjectFactory;
import com.lansadex.tags.engine.interfaces.libservice.ITagLibService;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class TagEngine implements ITagEngine, ITagsObject
{
  /////////////////////////////////////////////////
  // BEGIN CONSTRUCTORS
  /////////////////////////////////////////////////
  
	/**
	 * TagEngine constructor.
	 */
	public TagEngine()
  {
	}

  /////////////////////////////////////////////////
  // END CONSTRUCTORS
  /////////////////////////////////////////////////
  
  /////////////////////////////////////////////////
  // BEGIN INTERFACE ITagsObject
  /////////////////////////////////////////////////
  
  public void Init(ITagApplication _application)
  {
    // Init must run before any other method, or the fields stay null and the delegating calls
    // throw. The tag library service is shared through the application, while the helper and
    // display factories are new for each engine.
    m_tagLibService = _application.RetrieveTagLibManagerService();    
    m_helperFactory = _application.CreateHelperObjectFactory();
    m_displayFactory = _application.CreateDisplayTreeFactory();
  }
  
  /////////////////////////////////////////////////
  // END INTERFACE ITagsObject
  /////////////////////////////////////////////////
	
	/////////////////////////////////////////////////
  // BEGIN INTERFACE ITagEngine
  /////////////////////////////////////////////////

  public void PreprocessHead( XPArrayList _markupList
                            , ISessionManager _SubSession
                            , IEnvironment _Environment
                            , boolean _bForceHead )
  {
    // A new head preprocessor is created on every call.
    m_displayFactory.CreateHeadPreprocessor().PreprocessHead(_markupList, _SubSession, _Environment, _bForceHead);
  }
  
	public String ProcessTagMarkupSingleAsText( XPArrayList _markupList
                                            , IApplication _app
                                            , ISessionManager _SubSession
                                            , IEnvironment _Environment )
  {
    // Head preprocessing is included through ProcessTagMarkupSingleAsElement, with _bForceHead
    // false.
    HTMLElement outputNode = ProcessTagMarkupSingleAsElement(_markupList, _app, _SubSession, _Environment);
    
    String strText = GetHTMLElementDisplayString(outputNode, _Environment);
    
		return strText; 
	}
  
  public HTMLElement ProcessTagMarkupSingleAsElement( XPArrayList _markupList
                                                    , IApplication _app
                                                    , ISessionManager _SubSession
                                                    , IEnvironment _Environment )
  {
    // The head is preprocessed before the body is built. Calling ProcessTagMarkupMultipleAsElement
    // directly skips this step.
    PreprocessHead(_markupList, _SubSession, _Environment, false);
    HTMLElement outputNode = ProcessTagMarkupMultipleAsElement(_markupList, _app, _SubSession, _Environment);
    
    return outputNode;
  }
  
	public HTMLElement ProcessTagMarkupMultipleAsElement( XPArrayList _markupList
                                                      , IApplication _app
                                                      , ISessionManager _SubSession
                                                      , IEnvironment _Environment )
  {
    // A new display tree is created for each call, so no tree state carries over between calls.
    HTMLElement outputNode = m_displayFactory.CreateDisplayTree().ProcessTagMarkup(_markupList, _app, _SubSession, _Environment);
    return outputNode;
	}

	/**
	 * Resets all variables stored in page-scope.
   *
	 * @param _SubSession The subsession.
	 * @param _Environment The environment.
	 */
	public void ResetRequestScope(ISessionManager _SubSession, IEnvironment _Environment) {
		// This uses only the static helper and no engine fields, so it works even before Init.
		TagStateHelper.ResetPageRequestData(_SubSession, _Environment);
	}


  /**
   * Loads the tag libraries into the tag library service.
   *
   * @param _strLibDir The directory from which to 
   *                   load the tag libs.
   * @param _libNames The names of the libraries to load. 
   */
  public void LoadTagLibraries(String _strLibDir, XPArrayList _libNames) 
  {
    // The service is the application's shared one, so these libraries become visible to every
    // engine from the same application.
    m_tagLibService.LoadTagLibraries(_strLibDir, _libNames);
  }

  /**
   * Loads the custom tag libraries into the tag library service.
   *
   * @param _strLibDir The directory from which to 
   *                   load the tag libs.
   * @param _libNames The names of the libraries to load. 
   */
  public void LoadCustomTagLibraries(String _strLibDir, XPArrayList _libNames) 
  {
    m_tagLibService.LoadCustomTagLibraries(_strLibDir, _libNames);
  }


  /**
   * Loads the tag classes into the tag library service.
   * @param _strDir The library name.
   * @param _strClassPathElements The class names. 
   * @param _strParsersClassEntry The tag library class name. 
   */
  public void LoadTagClasses(String _strDir, XPArrayList _strClassPathElements, String _strParsersClassEntry)
  {
    m_tagLibService.LoadTagClasses(_strDir, _strClassPathElements, _strParsersClassEntry);
  }

  /**
   * Loads custom tag classes into the tag library service.
   * @param _strDir The library name.
   * @param _strClassPathElements The class names. 
   * @param _strParsersClassEntry The tag library class name. 
   */
  public void LoadCustomTagClasses(String _strDir, XPArrayList _strClassPathElements, String _strParsersClassEntry)
  {
    m_tagLibService.LoadCustomTagClasses(_strDir, _strClassPathElements, _strParsersClassEntry);
  }
  
  /**
   * Resets any counters used in numbering custom tags.
   */
  public void ResetCustomTagCounters() 
  {
    // This resets the counters on the shared service, which affects all engines of the
    // application.
    m_tagLibService.ResetCustomTagCounters();
  }

	/**
	 * Renders the element to its display string.
	 *
   * @param _element The element to render.
   * @param _Environment The environment.
   */
	public String GetHTMLElementDisplayString(HTMLElement _element, IEnvironment _Environment)
  {    
    // The image base URL is overwritten on every render, discarding any value the element already
    // carried.
    _element.SetImgBaseUrl("");
    
    // A current HTTP request is required here. A null request from the environment throws a
    // NullPointerException.
    BrowserType browserType = new BrowserType(_Environment.GetCurrentHTTPRequest().GetHeader("User-Agent"));

    // The browser flag must be set before GetDisplayString, because rendering happens in that
    // call.
    _element.SetIsNetscape(browserType.IsNetscape());
    String stringTemp = _element.GetDisplayString();
		return stringTemp;
	}
  
  /////////////////////////////////////////////////
  // END INTERFACE ITagEngine
  /////////////////////////////////////////////////
  
  /////////////////////////////////////////////////
  // BEGIN DATA
  /////////////////////////////////////////////////

  /**
   * Handle for parsing tag libraries. 
   */
  protected ITagLibService m_tagLibService;  
  
  /**
   * Handle to helper object factory
   */
  protected IHelperObjectFactory m_helperFactory;

  /**
   * Handle to display tree factory
   */
  protected IDisplayTreeFactory m_displayFactory;
  
  /////////////////////////////////////////////////
  // END DATA
  /////////////////////////////////////////////////
}
