package com.lansadex.tags.taglib.logic;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RelatedChildTag;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * This tag creates a data collection (such as a list of data objects or 
 * strings) from its child tags and stores it as an editable shared variable.
 * The key is supplied in the tag attributes.  It is stored in 
 * Portlet Request scope by default.  The variable is only stored after this tag 
 * is finished processing its contents.  This tag also creates a local shared variable
 * stored using the key ARRAY_LIST_KEY = "collection".  This variable is only 
 * available inside the logic.collection tag -- it does not persist past it.
 */
public class CollectionTag extends ATag
{
	public CollectionTag()
	{		
		super();
	}
	
	/**
	 *	This tag processes its child tag inner text to create a data collection,
	 *	which is stored as an editable shared variable.
	 *	It expects the following tag attributes: pt:key.
	 *  Any tags that are direct children of this tag and attempt to add 
	 *  elements to the collection will determine their output HTML based upon the 
	 *  key set in the pt:key attribute of the pt:logic.collection tag.  Any nest
	 *  inner tags add the data element to the chain of collection tags most directly
	 *  above them, not to all collection chains.  Also, calling a collection tag inside
	 *  of a foreach tag will cause the collection to be reinitialized for each individual
	 *  loop.  If you desire to create a collection that persists beyond a foreach, then you
	 *  will need to set it in a previous collection tag and then merge it with the new
	 *  collection created inside the foreach.
	 *  This tag will process nested tags to populate the data collection.  The pt:key attribute 
	 *  identifies the key used to store this data collection, in the scope supplied in
	 *  the pt:scope attribute, or in Portlet Request scope by default.
	 * @return The processed tag body.  The collection is stored with the key identified
	 * in the pt:key attribute.
	 * @example \see { <pt:logic.collection pt:key="testcollection">
	 *                   <pt:logic.data url="http://www.myco.com" name="My company"/>
	 *                   <pt:logic.data url="http://www.otherco.com" name="Other company"/>
	 *                 </pt:logic.collection>\n\n
	 *                 <pt:logic.collection pt:key="teststringcollection">
	 *                   <pt:logic.variable pt:value="my string data"/>
	 *                   <pt:logic.variable pt:value="my other string data"/>
	 *                 </pt:logic.collection>}.
	 */
	public HTMLElement DisplayTag()
	{
		// A fresh list is created on every call, so the tag never appends to an existing
		// collection and inside a foreach it starts empty on each pass.
		XPArrayList dataCollection = new XPArrayList();
		com.lansadex.tags.constants.Scope scope =  GetTagAttributeAsScope(SCOPE);
		// The value currently under ARRAY_LIST_KEY belongs to any enclosing collection tag; it is
		// saved so it can be restored once this tag's body is done.
		Object oOriginalDataItem = GetStateSharedVariable(ARRAY_LIST_KEY, Scope.TAG);
		// Published before the body runs so child data and variable tags add to this list, the
		// innermost collection, and not to an outer one.
		SetStateSharedVariable(ARRAY_LIST_KEY, dataCollection, Scope.TAG, false);
		
		HTMLElement result = ProcessTagBody();
		
		//Store the variable in the key.
		SetStateSharedVariable(GetTagAttributeAsString(KEY), dataCollection, scope, false);	
		// Restores the enclosing collection, or null when there was none, so an outer collection
		// tag keeps receiving its own children's items.
		SetStateSharedVariable(ARRAY_LIST_KEY, oOriginalDataItem, Scope.TAG, false);
		return result;		
	}
	
	/**
	 * Defines the example tag setup for this tag.
	 */
	public static final String COLLECTION_EXAMPLE1 =
		"<![CDATA[&lt;pt:logic.collection pt:key=\"testcollection\"&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:logic.data url=\"http://www.myco.com\" name=\"My company\"/&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:logic.data url=\"http://www.otherco.com\" name=\"Other company\"/&gt;]]>" + "<![CDATA[<br>]]>" + 
		"<![CDATA[&lt;/pt:logic.collection&gt;]]>";
	
	/**
	 * Defines the example tag setup for this tag.
	 */
	public static final String COLLECTION_EXAMPLE2 =
		"<![CDATA[&lt;pt:logic.collection pt:key=\"teststringcollection\"&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:logic.variable pt:value=\"my string data\"/&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:logic.variable pt:value=\"my other string data\"/&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&lt;/pt:logic.collection&gt;]]>";		
	
	/**
	 * The required attribute of this tag, the key for the arraylist.
	 */
	public static final RequiredTagAttribute KEY = new RequiredTagAttribute("key",
		"The key used to store the data collection in memory."); 	
	
	public static final OptionalTagAttribute SCOPE = new OptionalTagAttribute("scope",
		"The scope used to store the data collection.  See the Logic Tag Library description for more details " +
		"about valid scope arguments.", AttributeType.SCOPE, Scope.PORTLET_REQUEST.toString());		
		
	public static final ITagMetaData TAG = new TagMetaData("collection", 
		"This tag creates a data collection (a collection of variables, such as data objects) and " +
		"stores it as an editable shared variable using the key supplied in the tag attributes.  " +
		"It is stored in in Portlet Request scope by default.  The variable is only stored after " + 
		"this tag is finished processing it's contents.  The collection tag does not append to a " + 
		"pre-existing collection, but will just overwrite it instead. " + 
		"To clear a collection, simply use this tag with no data or variable tags inside it." +
		" This collection variable can be used with the foreach tag. " + 
		" This tag will process nested tags to populate the data collection, but will not " + 
		"output any HTML.  This tag also creates a temporary editable shared variable stored using " +
		"the key \"" + CollectionTag.ARRAY_LIST_KEY + "\". Be careful not to create a collection with different types of " +
		"variables, such as string variables and data objects.", 
		COLLECTION_EXAMPLE1 + "<![CDATA[<p>]]>" + COLLECTION_EXAMPLE2);
	
	/**
	 * Child tags listed for this tag: data objects and variables are the usual items added to the
	 * collection.
	 */
	public static final RelatedChildTag DATA_OBJECT = new RelatedChildTag(DataObjectTag.TAG); 
	public static final RelatedChildTag VARIABLE = new RelatedChildTag(VariableTag.TAG); 	
		
	/**
	 * Shared with the child tags; a tag-scope variable the page stores under "collection" is
	 * hidden while this tag's body runs and restored afterwards.
	 */
	public static final String ARRAY_LIST_KEY = "collection";		
	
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
		return new CollectionTag();
	}
}
