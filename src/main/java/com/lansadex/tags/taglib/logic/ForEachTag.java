/*
 * Finds an XPArrayList under the data key, looking in tag scope first and then in portlet request
 * scope, and renders the tag body once for each element. During each pass, the element is exposed
 * under the var key and its zero-based position under the var key plus "index", both as tag-scope
 * shared variables. A tag-scope state variable "bDisplay" is true on every pass except the last,
 * where it is false. The prior values of these three variables are saved before the loop and
 * written back after it, so foreach tags that reuse a var name see their own values again once an
 * inner loop ends. The rendered bodies are returned together as one collection.
 */
package com.lansadex.tags.taglib.logic;

import com.lansadex.openfoundation.reflect.XPIllegalAccessException;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.constants.TagType;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RelatedChildTag;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * This tag allows you to loop over data collections stored in memory as XPArrayLists.
 */
public class ForEachTag extends ATag
{
    /**
     * Example markup: a loop over "testcollection" that links to and prints each item's url and
     * name, with a separator between items.
     */
    public static final String LOOP_EXAMPLE 
    = ""
    + "<![CDATA[&lt;pt:logic.foreach pt:data=\"testcollection\" pt:var=\"co\"&gt;"
    + "]]><![CDATA[<br>]]><![CDATA[&lt;pt:core.html pt:tag=\"a\" href=\"$co.url\"&gt;"
    + "]]><![CDATA[<br>]]><![CDATA[&lt;pt:logic.value pt:value=\"$co.name\"/&gt;"
    + "]]><![CDATA[<br>]]><![CDATA[&lt;/pt:core.html&gt;"
    + "]]><![CDATA[<br>]]><![CDATA[&lt;pt:logic.separator&gt;&lt;br&gt;-----&lt;br&gt;&lt;/pt:logic.separator&gt;"
    + "]]><![CDATA[<br>]]><![CDATA[&lt;/pt:logic.foreach&gt;]]><![CDATA[<br>]]>";

    
    public static final ITagMetaData TAG
    	= new TagMetaData("foreach", 
    					  "This tag allows you to loop over data collections stored in memory "
    					  + "as XPArrayLists. The data collection "
    					  + "should not be modified while looping to avoid unpredictable side effects."
    					  ,
    					  LOOP_EXAMPLE);
    	

    /**
     * The key is looked up in tag scope, then portlet request scope, as shared variables.
     */
    public static final RequiredTagAttribute DATA
    	= new RequiredTagAttribute("data",
    							   "The key used to retrieve the XPArrayList data collection "
    							   + "as a shared variable from Tag or PortletRequest scope memory.");
    

    /**
     * With the default "foreachvar", the index variable is named "foreachvarindex".
     */
    public static final OptionalTagAttribute VAR
    = new OptionalTagAttribute("var",
                               "The key used to store the current IDataObject in Tag scope " +
                               "memory as an editable shared variable.  " +
                               "This tag will restore the original value " +
                               "of this variable after the tag is finished processing, meaning " +
                               "that multiple foreach loops can share the same variable name, " +
                               "although it is considered a best practice to use unique names " +
                               "for the variable attribute for each foreach tag.  If this variable already exists, " +
                               "it must be editable.",
                               AttributeType.STRING,
                               "foreachvar");
    
    
    /**
     * Declares the separator tag as a related child of this tag.
     */
    public static final RelatedChildTag SEPARATOR
    	= new RelatedChildTag(SeparatorTag.TAG);
	
    public HTMLElement DisplayTag()
    {
        // get the data from the data parameter
        String strDataKey =  GetTagAttributeAsString(DATA);

        // Checking tag scope first means a tag-scope entry hides a portlet request entry with the
        // same key.
        Object oData = GetStateSharedVariable(strDataKey, Scope.TAG);
        if (null == oData){
        	oData = GetStateSharedVariable(strDataKey, Scope.PORTLET_REQUEST);
        }
        
        // A missing collection logs an error and renders only a comment; no loop variables are
        // touched.
        if(null == oData)
        {
            // nothing to do
        	String strError = "Unable to locate data collection " + strDataKey + " in " + GetName() + " tag.";
        	
        	GetLogger(this).Error(strError);
        	
        	return new HTMLComment(strError);
        }
        
        
        XPArrayList dataList;
        
        // A non-list value ends the tag with a comment before any variable is changed.
        try
        {
            // store this for later
            dataList = (XPArrayList)oData;
        }
        catch(Exception e)
        {
        	String strError ="Unable to cast data collection " + strDataKey + " to an XPArrayList in " + GetName() + " tag.";
        	
        	GetLogger(this).Error(e, strError);
        	
        	return new HTMLComment(strError + ": " + e.getMessage());
        }
        
        // get the current shared variable, if exists
        String strVarItemKey = GetTagAttributeAsString(VAR);
        // For a var of "co", the index variable is "coindex".
        String strIndexVarName = strVarItemKey + "index";

        // These values are captured before any writes, so they can be restored after the loop.
        Object oOriginalVarItem = GetStateSharedVariable(strVarItemKey, Scope.TAG);
        Object oOriginalIndexVarItem = GetStateSharedVariable(strIndexVarName, Scope.TAG);
        
        // Writing null first tests edit access to the var key before any iteration; without edit
        // access, the tag stops with a comment.
        try
        {
            SetStateSharedVariable(strVarItemKey, null, Scope.TAG,false);
        }
        catch(XPIllegalAccessException xpiae)
        {
            String strError = GetName() + " Tag needs edit access to the variable specified in the var attribute (" +
            strVarItemKey + ").";
            GetLogger(this).Error(xpiae, strError);
            return new HTMLComment(strError);
        }
        
        // The previous flag is saved so that an enclosing loop's flag survives this loop.
        Object oOriginalSeparatorDisplayVar = GetStateVariable("bDisplay", Scope.TAG);
        // Starts true so that every pass except the last sees true.
        SetStateVariable("bDisplay", new Boolean(true), Scope.TAG);
        
        
        // loop over the data collection
        
        // for the result
        HTMLElementCollection result = new HTMLElementCollection();

        // An empty list runs no passes and returns an empty collection, while the variables are
        // still restored below.
        for(int i=0; i < dataList.GetSize(); i++)
        {
        	
            // set the temporary variable for use inside
            // the processing of the body of this tag
        	
        	// set special variable name to hold index value
        	SetStateSharedVariable(strIndexVarName, new Integer(i), Scope.TAG, false);
        	
            // Each element is stored as it is, without conversion, under the var key for this
            // pass.
            Object oDataItem = dataList.GetElement(i);
            
            SetStateSharedVariable(strVarItemKey, oDataItem, Scope.TAG, false);

            // Only the final pass sets the flag to false; for a list of 3 this happens at i == 2,
            // and for a single element on the first pass.
            if(i == dataList.GetSize() - 1)
            {
                SetStateVariable("bDisplay", new Boolean(false), Scope.TAG);
            }
            // Each pass's output is appended in list order.
            result.AddInnerHTMLElement(ProcessTagBody());
        }
        
        // unset var with original data (e.g. null or other value if previously being used)
        SetStateSharedVariable(strVarItemKey, oOriginalVarItem, Scope.TAG, false);
        // Restores the flag saved before the loop, even if it was null.
        SetStateVariable("bDisplay", oOriginalSeparatorDisplayVar, Scope.TAG);
        // The index variable is restored last, like the var key, to its value before the loop.
        SetStateSharedVariable(strIndexVarName, oOriginalIndexVarItem, Scope.TAG, false);
        
        // A collection of the body outputs is returned, not a single element.
        return result;

    }
	
	
    /**
     * Marks this tag as a looping tag.
     */
    public TagType GetTagType()
    {
        return TagType.LOOPING;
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
		return new ForEachTag();
	}
}
