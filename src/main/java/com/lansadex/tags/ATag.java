package com.lansadex.tags;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.constants.TagType;
import com.lansadex.tags.engine.helper.ATagInfrastructure;
import com.lansadex.tags.metadata.ATagAttribute;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * The base class of every tag. The tag library service keeps one instance of each tag as a
 * prototype and makes the instance for each use with Create. While a tag is displayed, the
 * engine's tag helper (GetTagHelper) gives it its attributes, body, state and environment; the
 * methods below hand the tag's calls on to that helper.
 *
 * A tag class declares its metadata as public static fields: exactly one ITagMetaData, and any
 * RequiredTagAttribute, OptionalTagAttribute, RequiredParentTag and RequiredChildTag.
 */
public abstract class ATag extends ATagInfrastructure
{
	public ATag()
	{
	}

	/**
	 * Computes the tag's output. Called once per use, after the engine has checked the tag's
	 * required attributes, children and parents.
	 *
	 * @return the tag's HTML, or null for none
	 */
	public abstract HTMLElement DisplayTag();

	/**
	 * @return a new instance of the same tag class
	 */
	public abstract ATag Create();

	/**
	 * Tags that cannot be shown in some access style say so here; the engine then writes an HTML
	 * comment in place of the tag. By default every style is supported.
	 */
	public boolean SupportsAccessStyle(AccessStyles _accessStyle)
	{
		return true;
	}

	/**
	 * By default a tag displays its body once (SIMPLE). NO_BODY tags may not call ProcessTagBody;
	 * LOOPING tags call it more than once.
	 */
	public TagType GetTagType()
	{
		return TagType.SIMPLE;
	}

	/**
	 * JavaScript that all uses of this tag on a page share. The engine asks for it the first time
	 * the tag is displayed on a request and adds it to the page's shared script collection.
	 *
	 * @return the shared script, or null for none
	 */
	public HTMLScriptCollection DisplaySharedJavascript()
	{
		return null;
	}

	/**
	 * Tags that hold memory between uses free it here; by default there is nothing to free.
	 */
	public void ReleaseTag()
	{
	}

	/////////////////////////////////////////////////
	// Calls handed on to the tag helper
	/////////////////////////////////////////////////

	/**
	 * @return the displayed body of this tag, or null if it has none
	 */
	public HTMLElement ProcessTagBody()
	{
		return GetTagHelper().ProcessTagBody();
	}

	public String GetTagAttributeAsString(ATagAttribute _attribute)
	{
		return GetTagHelper().GetAttributeAsString(_attribute);
	}

	public int GetTagAttributeAsInt(ATagAttribute _attribute)
	{
		return GetTagHelper().GetAttributeAsInt(_attribute);
	}

	public boolean GetTagAttributeAsBoolean(ATagAttribute _attribute)
	{
		return GetTagHelper().GetAttributeAsBoolean(_attribute);
	}

	public Scope GetTagAttributeAsScope(ATagAttribute _attribute)
	{
		return GetTagHelper().GetAttributeAsScope(_attribute);
	}

	/**
	 * @return the names of the tag's pt: attributes
	 */
	public IXPEnumerator GetTagAttributeNames()
	{
		return GetTagHelper().GetAttributeNames();
	}

	/**
	 * @return the value of a plain (non pt:) attribute of the tag, after value replacement
	 */
	public String GetXMLTagAttribute(String _strName)
	{
		return GetTagHelper().GetXMLAttribute(_strName);
	}

	public IXPEnumerator GetXMLTagAttributeNames()
	{
		return GetTagHelper().GetXMLAttributeNames();
	}

	public IEnvironment GetEnvironment()
	{
		return GetTagHelper().GetEnvironment();
	}

	public ITagState GetState()
	{
		return GetTagHelper().GetState();
	}

	public IOKLogger GetLogger(Object _callingObject)
	{
		return GetTagHelper().GetLogger(_callingObject);
	}

	/**
	 * Adds script to the page's shared script collection, which the common.headincludes tag
	 * writes into the page head.
	 */
	public void AddJavascript(HTMLScriptCollection _script)
	{
		GetTagHelper().AddJavascript(_script);
	}

	/**
	 * @return whether a tag of this library with the given metadata encloses this one
	 */
	public boolean HasParentTag(ITagMetaData _parentTag)
	{
		return GetTagHelper().HasParentTag(_parentTag) > 0;
	}

	/**
	 * @return whether the body of this tag holds a tag of this library with the given metadata
	 */
	public boolean HasChildTag(ITagMetaData _childTag)
	{
		return GetTagHelper().HasChildTag(_childTag) > 0;
	}

	/////////////////////////////////////////////////
	// State variables of this tag's library
	/////////////////////////////////////////////////

	/**
	 * Looks for the variable in every scope, this library's variables first, then shared ones.
	 */
	public Object GetStateVariable(String _strName)
	{
		return GetState().GetVariable(_strName);
	}

	public Object GetStateVariable(String _strName, Scope _scope)
	{
		return GetState().GetVariable(_strName, _scope);
	}

	/**
	 * Sets a variable of this tag's library; a null value removes it.
	 */
	public void SetStateVariable(String _strName, Object _oValue, Scope _scope)
	{
		GetState().SetVariable(_strName, _oValue, _scope);
	}

	public Object GetStateSharedVariable(String _strName, Scope _scope)
	{
		return GetState().GetSharedVariable(_strName, _scope);
	}

	/**
	 * Sets a variable that tags of all libraries see; a null value removes it.
	 *
	 * @param _bOwnerEditOnly when the variable is first set: whether only this library may
	 *        change it afterwards
	 */
	public void SetStateSharedVariable(String _strName, Object _oValue, Scope _scope, boolean _bOwnerEditOnly)
	{
		GetState().SetSharedVariable(_strName, _oValue, _scope, _bOwnerEditOnly);
	}
}
