package com.lansadex.runner.taglib.runner;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.runner.pagelets.PageletRequest;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records a request for a named pagelet in a list shared across the HTTP request, and returns the
 * element that stands in for the pagelet's output.
 */
public class InjectTag extends ATag
{
	/**
	 * Example 1 for the Inject tag.
	 */
	public final static String PAGELET_EXAMPLE_1 =
		"<![CDATA[&lt;pt:ensemble.inject pt:name=\"library:name\" pagelet-attribute=\"A pagelet attribute\"/&gt;]]><![CDATA[<br>]]>";

	/**
	 * Example 2 as a string for the inject pagelet tag.
	 */
	public final static String PAGELET_EXAMPLE_2 =
		"<![CDATA[&lt;pt:ensemble.inject pt:name=\"library:name\" pagelet-attribute=\"A pagelet attribute\"&gt;]]><![CDATA[<br>]]>" +
		"<![CDATA[&nbsp;&nbsp;]]><![CDATA[&lt;?xml version=\"1.0\" encoding=\"utf-8\"?&gt;]]><![CDATA[<br>]]>" +
		"<![CDATA[&nbsp;&nbsp;]]><![CDATA[&lt;doc&gt;This is an XML payload.&lt;/doc&gt;]]><![CDATA[<br>]]>" +
		"<![CDATA[&lt;/pt:ensemble.inject&gt;]]><![CDATA[<br>]]>";
	
	/**
	 * The metadata for InjectTag.  The tag body is treated as an XML payload.
	 */
	public static final ITagMetaData TAG = new TagMetaData(
		"inject",
		"This tag injects the output of the specified pagelet. XHTML attributes (i.e. not pt: attributes) " +
		"will be passed on to the pagelet.  " +
		"Any HTML content inside the pagelet tag will be passed to the pagelet as an XML payload.",
		PAGELET_EXAMPLE_1 + "<![CDATA[<p>]]>" + PAGELET_EXAMPLE_2);

	/**
	 * The fully qualified name of the pagelet to display.
	 */
	public static final RequiredTagAttribute NAME =
		new RequiredTagAttribute(
			"name",
			"The fully qualified name of the runner pagelet to display. This should be of the form libraryname:pageletname.");
	
	/**
	 * Processes the body and any tag attributes that have not
	 * been specified by the pt namespace, then stores all of this information
	 * in a state variable.  This can be retrieved for processing by another
	 * control.
	 * @return The element collection that receives the pagelet output, or a comment describing the error.
	 */
	public HTMLElement DisplayTag()
	{
		//get the object containing the list of all pagelet requests,
		//creating a new one if necessary
		Object oPageletRequests = GetStateSharedVariable("pageletRequests", Scope.HTTP_REQUEST);
		// The first inject tag in an HTTP request creates the shared list, and later tags append
		// to it.
		if (null==oPageletRequests)
		{
			oPageletRequests = new ArrayList<Object>();
			SetStateSharedVariable(
				"pageletRequests",
				oPageletRequests,
				Scope.HTTP_REQUEST,
				true);
		}
		
		//get the pagelet request list, and if the conversion causes
		//an exception, log the error and return it as a comment
		List<PageletRequest> pageletRequests = null;
		try
		{
			// A list holding anything other than pagelet requests fails here. The error is logged,
			// the tag renders as an HTML comment, and no request is added.
			pageletRequests = PageletRequest.CastObjectList(oPageletRequests);
		}
		catch (ClassCastException cce)
		{
			// The message labels the name attribute as the ID.
			String strError =
				TAG.GetName() +
				" tag with ID " +
				GetTagAttributeAsString(NAME) +
				" unable to convert list to pagelet request list.  Failing pagelet.";
			this.GetLogger(this).Error(cce, strError);
			return new HTMLComment(strError);
		}
		
		//create the new pagelet.
		PageletRequest pageletRequest = new PageletRequest();
		// A non-null return is a parse error for a name that is not in libraryname:pageletname
		// form. It is logged at Info level, shown as a comment, and the request is dropped.
		String strError = pageletRequest.SetFullyQualifiedPageletName(GetTagAttributeAsString(NAME));
		if (null!=strError)
		{
			strError =
				TAG.GetName() + " tag unable to parse name attribute. " + strError;
			this.GetLogger(this).Info(strError);
			return new HTMLComment(strError);
		}
		// Only attributes outside the pt namespace are passed on.
		pageletRequest.SetAttributes(GetXMLTagAttributes());
		
		//process the body and set the payload.
		HTMLElement body = ProcessTagBody();

		// The body's display string becomes the XML payload. With no body, no payload is set.
		if(body!=null){
			pageletRequest.SetXMLPayload(body.GetDisplayString());
		}
		//create the tag display element and add it
		//to the pagelet request
		HTMLElementCollection result =
			new HTMLElementCollection();
		// The collection returned below is the one given to the request as its display element. It
		// is empty when returned.
		pageletRequest.SetTagDisplayElement(result);

		
		//add the pagelet to the list
		pageletRequests.add(pageletRequest);
		
		// The request is already in the shared list when this element is returned.
		return result;
	}
	

	
	/**
	 * Gets the attributes to pass to the pagelet.
	 * @return The attribute values keyed by attribute name.
	 */
	public Map<String, String> GetXMLTagAttributes()
	{
		// Keyed by attribute name; if a name repeats, the last value wins. Iteration order is not
		// preserved.
		Map<String, String> result = new HashMap<String, String>();
		IXPEnumerator attributeNames = GetXMLTagAttributeNames();
		while (attributeNames.MoveNext())
		{
			String strName = (String)attributeNames.GetCurrent();
			result.put(strName, GetXMLTagAttribute(strName));
		}
		
		return result;
	}
	
	@Override
	public ATag Create()
	{
		return new InjectTag();
	}
}
