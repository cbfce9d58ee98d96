package com.lansadex.tags.engine.helper;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.tags.ATag;
import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayElement;
import com.lansadex.tags.engine.interfaces.helper.IHelperObjectFactory;
import com.lansadex.tags.engine.interfaces.helper.ISharedStateVariable;
import com.lansadex.tags.engine.interfaces.helper.ITagHelper;
import com.lansadex.tags.engine.interfaces.helper.ITagMetaDataHelper;
import com.lansadex.tags.engine.interfaces.helper.ITagStateHelper;
import com.lansadex.tags.engine.interfaces.helper.ITagVisitor;
import com.lansadex.transformer.xml.IXMLFragment;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Builds the engine's helper objects and binds each one to the application given to Init, so
 * callers receive them already initialized.
 */
public class HelperObjectFactory
	implements
		IHelperObjectFactory,
		ITagsObject
{
	protected ITagApplication m_application;

	public HelperObjectFactory()
	{
	}
	
	/**
	 * Must run before any Create method. Otherwise each new object is initialized with a null
	 * application, and TagMetaDataHelper.Init fails when it asks that application for a logger.
	 */
	public void Init(ITagApplication _application)
	{
		m_application = _application;
	}
	
	/**
	 * Construct a new shared state variable holding the passed in start value.
	 */
	public ISharedStateVariable CreateSharedStateVariable(Object _oValue)
	{
		// No owning library, so tags from any library may later replace this variable.
		SharedStateVariable newObject = new SharedStateVariable(_oValue);
		newObject.Init(m_application);
		return newObject;
	}

	/**
	 * Construct a new shared state variable holding the passed in start value
	 * and restricted to the named library.
	 */
	public ISharedStateVariable CreateSharedStateVariable(String _strOwningLibraryName, Object _oValue)
	{	
		// Only tags from the named library pass CheckHasEditAccess for this variable.
		SharedStateVariable newObject = new SharedStateVariable(_strOwningLibraryName, _oValue);
		newObject.Init(m_application);
		return newObject;
	}

	/**
	 * Construct a new TagHelper that represents the relationship between
	 * the attribute data, body data and static tag member data.
	 */
	public ITagHelper CreateTagHelper(IXMLFragment _attributeXMLFragment, IDisplayElement _tagBody, ATag _Tag)
	{
		TagHelper newObject = new TagHelper(_attributeXMLFragment, _tagBody, _Tag);
		newObject.Init(m_application);
		return newObject;
	}

    public ITagMetaDataHelper CreateTagMetaDataHelper()
    {
    	// InitMetaData still has to be called on the result before its meta data getters return
    	// anything.
    	TagMetaDataHelper newObject = new TagMetaDataHelper();
        newObject.Init(m_application);
        return newObject;
    }


	/**
	 * Construct a new tag state helper from the passed in values.
	 */
	public ITagStateHelper CreateTagStateHelper( 
			IApplication _application, 
			ISessionManager _session, 
			XPHashtable _httpRequestData)
	{
		TagStateHelper newObject = new TagStateHelper(_application, _session, _httpRequestData);
		newObject.Init(m_application);
		return newObject;
	}

	/**
	 * Construct a new tag visitor for the passed in tag state, environment
	 * and shared JavaScript.
	 */
	public ITagVisitor CreateTagVisitor(
			ITagStateHelper _tagState, 
			IEnvironment _environment,
        	HTMLElementCollection _sharedJavaScript)
	{
		TagVisitor newObject = new TagVisitor(_tagState, _environment, _sharedJavaScript);
		newObject.Init(m_application);
		return newObject;
	}

}
