package com.lansadex.tags.taglib.logic;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.data.HashtableDataObject;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * This tag creates a data object (a collection of name value pairs) and stores it
 * as an editable shared variable using the key supplied in the tag attributes.
 */
public class DataObjectTag extends ATag
{
    public static final ITagMetaData TAG
    = new TagMetaData
      ("data",
       "This tag creates a data object (a collection of name value pairs) and stores it as an " +
       "editable shared variable using the key supplied in the tag attributes.  " +
       "This tag can also be used inside the collection tag, in which case the key attribute " +
       "is not necessary and the name value pairs will be stored directly in the parent " +
       "collection.  The key attribute is required otherwise.  The XML attributes " +
       "(non pt: attributes) for this tag are used as name value pairs for the data object.  " +
       "It is stored in in Portlet Request scope by default.  " +
       "This variable can be used in attribute value replacement or with the value tag.",
       "<![CDATA[&lt;pt:logic.collection pt:key=\"testcollection\"&gt;]]><![CDATA[<br>]]><![CDATA[&lt;pt:logic.data " +
       "url=\"http://www.myco.com\" name=\"My company\"/&gt;]]><![CDATA[<br>]]><![CDATA[&lt;pt:logic.data" +
       " url=\"http://www.otherco.com\" name=\"Other company\"/&gt;]]><![CDATA[<br>]]><![CDATA[&lt;/pt:logic.collection&gt;]]>");
    
    
    public static final OptionalTagAttribute KEY
    = new OptionalTagAttribute("key",
                               "The key used to store the data object in memory.  " +
                               "This attribute is required unless " +
                               "this tag is being used inside a collection tag.  If this " +
                               "attribute is present and this tag is being used inside a collection tag, " +
                               "this attribute will take precedence and the data will be stored " +
                               "in the collection specified in the attribute.",
                               AttributeType.STRING,
                               null);
    
    public static final OptionalTagAttribute SCOPE
    = new OptionalTagAttribute("scope",
                               "The scope used to store the data object.  See the Logic Tag Library " +
                               "description for more details about valid scope arguments.",
                               AttributeType.SCOPE,
                               Scope.PORTLET_REQUEST.toString());
    
    
    /**
     * This method is called only when this tag is being displayed.
     */
    public HTMLElement DisplayTag()
    {
        XPHashtable hashtable = new XPHashtable();

        // Each XML attribute name on the tag becomes a key mapped to its value. A tag with no XML
        // attributes yields an empty data object.
        IXPEnumerator names = this.GetXMLTagAttributeNames();
        
        while(names.MoveNext()) {
        	
        	hashtable.PutElement(names.GetCurrent(),this.GetXMLTagAttribute((String)names.GetCurrent()));        	
        }
        
        HashtableDataObject hdo = new HashtableDataObject(hashtable);             

        // The collection path is taken only when the tag is nested in a collection tag and has no
        // key. A key attribute takes precedence even inside a collection.
        if(HasParentTag(CollectionTag.TAG) 
           && (null == GetTagAttributeAsString(KEY)))
        {
            // add this data object to the existing collection
        	XPArrayList collection = (XPArrayList)GetStateSharedVariable("collection", Scope.TAG);

    		// add this data object to the collection
    		collection.Add(hdo);
        }
        else
        {
            // store the new data object in memory.
            String strName =  GetTagAttributeAsString(KEY);

            // Outside a collection, a missing key aborts display with an exception rather than
            // returning an HTML comment.
            if(null == strName)
            {
                // we need a valid name in order to store in memory if we're not in a collection tag
                throw new XPException(TAG.GetName() + " tag cannot be displayed unless it is nested inside a " +
                                    "collection tag or has a valid " + KEY.GetName() + " attribute value.");
            }
            
            // store in the requested scope with this name
            SetStateSharedVariable(strName,  hdo, GetTagAttributeAsScope(SCOPE), false);
        }
        
        // process tag body last
        HTMLElement elem = ProcessTagBody();


        return elem;
    }
    
    
    /**
     * This tag is supported in all access styles.
     */
    public boolean SupportsAccessStyle(AccessStyles _style)
    {
        return true;
    }
    
    
    /**
     * Creates the tag.
     * @return the tag object.
     */
    public ATag Create()
    {
        return new DataObjectTag();
    }
}
