package com.lansadex.tags.taglib.logic;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Determines the length of a collection and stores it as an editable
 * shared variable in the key provided in the tag attributes.  The scope
 * of the stored result is controlled by the "scope" parameter, which defaults
 * to portlet request scope.
 */
public class CollectionLengthTag extends ATag
{

	public CollectionLengthTag()
	{		
		super();
	}
	
	/**
	 * This tag is used to determine the length of the provided collection.
	 * This tag expects the following tag attributes: pt:data and pt:key.
	 * The pt:data attribute identifes the key of the data collection, such as 
	 * one stored using the collection tag.  The pt:key attribute 
	 * identifies the key that is used upon exit of this tag to store the 
	 * length of the supplied data collection as an editable shared variable instance.  
	 * The Integer result is automatically converted into a String before being 
	 * passed to the next step.  The pt:scope 
	 * parameter specifies the desired scope for this variable.  If it is omitted, it
	 * defaults to Portlet Request scope.
	 * If the data collection cannot be found, a length of zero is stored and an
	 * HTML comment describing the error is returned.  If the data collection is not
	 * an XPArrayList, an HTML comment describing the error is returned and no
	 * variable is stored.
	 * @return The processed tag body, or an HTML comment describing the problem.
	 * @example \see { <pt:logic.collectionlength pt:data="testcollection" pt:key="length"/> would store the length of the 'testcollection' collection as an editable shared variable using the key 'length'. }
	 * @exception {If no data collection supplied, or cannot find data collection, returns a length of zero and an HTML error describing the problem.}
	 */
	public HTMLElement DisplayTag()
	{						
		String strDataKey = GetTagAttributeAsString(DATA);
		// Tag scope is searched first, so a collection stored there, for example by an enclosing
		// tag, hides one of the same key in portlet request scope.
		Object oData = GetStateSharedVariable(strDataKey, Scope.TAG);
		if (null == oData)
		{
			oData = GetStateSharedVariable(strDataKey, Scope.PORTLET_REQUEST);
		}		
		
		int nLength = 0;
		HTMLElement result;
		// A missing collection still stores a length of "0" under the key further down, but the
		// tag body is not processed.
		if (null == oData)
		{
			String strError = "Unable to locate data collection " + strDataKey + " in " + GetName()
			+ " tag, or data collection was null.";
			GetLogger(this).Error(strError);
			nLength = 0;
			result = new HTMLComment(strError);
		}
		else
		{		
			XPArrayList dataList;
			try
			{
				// A value that is not an XPArrayList fails the cast; the early return skips both
				// the body and storing the key.
				dataList = (XPArrayList)oData;
			}
			catch (Exception e)
			{
				GetLogger(this).Error(e, "Unable to cast data collection " + strDataKey 
					+ " to an XPArrayList in " + GetName() + " tag.");
				return new HTMLComment("Unable to cast data collection " + strDataKey 
					+ " to an XPArrayList in " + GetName() + " tag: " + e.getMessage());			
			}
	
			nLength = dataList.GetSize();
			// The body runs before the length is stored, so tags nested inside this one do not see
			// the new key.
			result = ProcessTagBody();
		}
		
		// The scope attribute is declared as a plain string and resolved here; an unknown name
		// logs a warning and falls back to portlet request scope.
		com.lansadex.tags.constants.Scope scope = Scope.GetScope(GetTagAttributeAsString(SCOPE));
		if (null == scope)
		{
			GetLogger(this).Warn("Unable to convert scope attribute " + GetTagAttributeAsString(SCOPE)
				+ " to a valid scope in Tag " + TAG.GetName() + ".");
			scope = Scope.PORTLET_REQUEST;
		}
		
		SetStateSharedVariable(GetTagAttributeAsString(KEY),XPConvert.ToString(nLength),scope , false);	
		return result;
	}
	
	/**
	 * Defines the example tag setup for this tag.
	 */
	public static final String COLLECTION_LENGTH_EXAMPLE =
		"<![CDATA[&lt;pt:logic.collectionlength pt:data=\"testcollection\" pt:key=\"length\"/&gt;]]>" + "<![CDATA[<br>]]>" + "would store the length of the 'testcollection' collection as an editable shared variable using the key 'length'.";	
	
	/**
	 * Required tag attribute, identifies the collection to measure.
	 */
	
	public static final RequiredTagAttribute DATA = new RequiredTagAttribute("data",
		"The key used to retrieve the XPArrayList data collection as a shared variable from Tag or PortletRequest scope memory."); 		
	
	/**
	 * The key used to store the length of the collection.
	 */		
	public static final RequiredTagAttribute KEY = new RequiredTagAttribute("key",
		"The key used to store the result value in memory.");
	
	public static final OptionalTagAttribute SCOPE = new OptionalTagAttribute("scope",
		"The scope used to store the result value.  See the Logic Tag Library description for more details " +
		"about valid scope arguments.", AttributeType.STRING, Scope.PORTLET_REQUEST.toString());		
		
	public static final ITagMetaData TAG = new TagMetaData("collectionlength", 
		"This tag evaluates the length of a collection and stores the result in memory.", 
		COLLECTION_LENGTH_EXAMPLE);

	/* 
	 * (non-Javadoc)
	 * @see com.lansadex.tags.ATag#SupportsAccessStyle(com.lansadex.tags.constants.AccessStyles)
	 */
	public boolean SupportsAccessStyle(AccessStyles _accessStyle)
	{
		return true;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see com.lansadex.tags.ATag#Create()
	 */
	public ATag Create()
	{
		return new CollectionLengthTag();
	}
}
