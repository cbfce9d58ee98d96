package com.lansadex.tags.taglib.logic;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * This tag stores an editable shared variable using the key and value supplied
 * in the tag attributes.  This tag can also be used inside the collection tag,
 * in which case the key attribute is not necessary and the name value pairs
 * will be stored directly in the parent collection.  The key attribute is
 * required otherwise.  If the value attribute is not present, the tag body
 * will be used as the value.  It is stored in Portlet Request scope by default.
 * This variable can be used in attribute value replacement or with the value
 * tag.
 */
public class VariableTag extends ATag {
	public final static ITagMetaData TAG = new TagMetaData(
		"variable",
		"This tag stores an editable shared variable using the key and " +
		"value supplied in the tag attributes.  This tag can also be used inside " + 
		"the collection tag, in which case the key attribute is not necessary and the " +
		"name value pairs will be stored directly in the parent collection.  The key " +
		"attribute is required otherwise. If the value attribute is not present, the " +
		"tag body will be used as the value. It is stored in Portlet Request scope " +
		"by default.  This variable can be used in attribute value replacement or with " +
		"the value tag.",		
		"<![CDATA[&lt;pt:logic.variable pt:key=\"test\" pt:value=\"my value\"/&gt;]]>" + 
			"<![CDATA[<br>]]>" + 
			"would store the value 'my value' as an editable shared variable using the " + 
			"key 'test'." +
			"<![CDATA[<p>]]>" + 
		"<![CDATA[&lt;pt:logic.variable pt:key=\"test\"&gt;]]>" + 
			"my body value" + 
		"<![CDATA[&lt;/pt:logic.variable&gt;]]>" + 
			"would store the value 'my body value' as an editable shared variable using " + 
			"the key 'test'." +
			"<![CDATA[<p>]]>" + 
		"<![CDATA[&lt;pt:logic.collection pt:key=\"teststringcollection\"&gt;]]>" + 
		"<![CDATA[<br>]]>" + 
			"<![CDATA[&lt;pt:logic.variable pt:value=\"my string data\"/&gt;]]>" + 
		"<![CDATA[<br>]]>" +
    		"<![CDATA[&lt;pt:logic.variable pt:value=\"my other string data\"/&gt;]]>" + 
		"<![CDATA[<br>]]>" +
		"<![CDATA[&lt;/pt:logic.collection&gt;]]>"
	);
	
	/**
	 * Defaults to null, and DisplayTag treats null as no key. Inside a collection tag that means
	 * appending to the collection. A key given there takes precedence and stores a normal
	 * variable.
	 */
	public final static OptionalTagAttribute KEY = new OptionalTagAttribute(
		"key",
		"The key used to store the variable in memory. This attribute is required unless this tag is being used inside a collection tag.  If this attribute is present and this tag is being used inside a collection tag, this attribute will take precedence and the data will be stored using the key specified in the attribute.",
		AttributeType.STRING,
		null
	);
	
	public final static OptionalTagAttribute VALUE = new OptionalTagAttribute(
		"value",
		"The variable value.  If this attribute is not present, then the data in the tag body (i.e. <![CDATA[&lt;pt:logic.variable pt:key=\"test\"&gt;]]>tag body data<![CDATA[&lt;/pt:logic.variable&gt;]]>) will be used.",
		AttributeType.STRING,
		null
	);
	
	public final static OptionalTagAttribute SCOPE = new OptionalTagAttribute(
		"scope",
		"The scope used to store the variable.  See the Logic Tag Library description for more details about valid scope arguments.",
		AttributeType.SCOPE,
		Scope.PORTLET_REQUEST.toString()
	);
	
	/**
	 * Stores a value under the key, or appends it to the enclosing collection tag's "collection"
	 * list in TAG scope when no key is given. With a value attribute, the body is still processed
	 * and its output returned. Without one, the body's output becomes the value and the tag
	 * renders nothing (null).
	 */
	@Override
	public HTMLElement DisplayTag() {
		HTMLElement result = null;
		String strValue = null;
		// retrieve tag attributes
		IXPEnumerator names = GetTagAttributeNames();
		boolean bFoundValue = false;
		// Only presence decides, matched case-insensitively. When a value attribute exists, its
		// value is used and the body is never taken as the value.
		while (names.MoveNext()) {
			if (VALUE.GetName().equalsIgnoreCase((String)names.GetCurrent())) {
				bFoundValue = true;
				break;
			}
		}
		// the attribute was found, so retrieve the value
		if (bFoundValue) {
			strValue = GetTagAttributeAsString(VALUE);
			result = ProcessTagBody();
		}
		else {
			// The body is rendered here only for its text. That markup becomes the stored value
			// and does not appear in the page.
			strValue = ProcessTagBody().GetDisplayString();
		}
		// check if we are in a collection tag
		if (HasParentTag(CollectionTag.TAG) && null == GetTagAttributeAsString(KEY)) {
			// retrieve the collection
			XPArrayList collection = (XPArrayList)GetStateSharedVariable("collection", Scope.TAG);
			
			// add current variable
			collection.Add(strValue);
		}
		// otherwise, save
		else {
			// retrieve the key
			String strKey = GetTagAttributeAsString(KEY);
			// Outside a collection, a key is required. A missing key throws, unlike
			// StringExprTag's operand errors, which render an HTML comment.
			if (null == strKey) {
				throw new XPException(
					TAG.GetName() + " tag cannot be displayed unless it is nested inside a collection tag or has a valid " + 
					KEY.GetName() + " attribute value."
				);
			}
			// save the variable
			SetStateSharedVariable(strKey, strValue, GetTagAttributeAsScope(SCOPE), false);
		}
		return result;
	}

	@Override
	public boolean SupportsAccessStyle(AccessStyles _style) {
		return true;
	}

	@Override
	public ATag Create() {
		return new VariableTag();
	}
}
