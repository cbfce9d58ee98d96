/*
 * Holds the fixed table that maps a tag name and attribute name to MarkupTagIdentifier's attribute
 * type and tag type constants. MarkupTagIdentifier scans TAGS in order and stops at the first
 * matching row. FoundName uses the tag types to classify a tag, and BeginValue uses the attribute
 * lists to type an attribute value.
 */
package com.lansadex.server.impl.portlet.transformers;

import com.lansadex.server.impl.portlet.transformers.MarkupTagIdentifier.ATTRIBUTE;
import com.lansadex.server.impl.portlet.transformers.MarkupTagIdentifier.TAG;

public class MarkupTag {

		private String sName;
		private String[] pAttributes;
		private int lAttributeType;
		private int lTagType;

		/**
		 * Wraps the single attribute in a one-element array, so every row holds an array.
		 */
		private MarkupTag(String name, String p, int attributeType, int tagType) {
			sName = name;
			pAttributes = new String[1];
			pAttributes[0] = p;
			lAttributeType = attributeType;
			lTagType = tagType;
		}
		/**
		 * Keeps the given array itself. Rows with an empty array never match an attribute and only
		 * supply a tag type.
		 */
		private MarkupTag(String name, String[] p, int attributeType, int tagType) {
			sName = name;
			pAttributes = p;
			lAttributeType = attributeType;
			lTagType = tagType;
		}
		public String GetTagName() {
			return sName;
		}
		/**
		 * Returns the row's own shared array, so callers must not change it.
		 */
		public String[] GetTagAttributes() {
			return pAttributes;
		}
		public int GetAttributeType() {
			return lAttributeType;
		}
		public int GetTagType() {
			return lTagType;
		}

		/**
		 * Row order decides results. Rows with an empty name match any tag and sit last, so
		 * specific rows win: form with onsubmit gets ONSUBMIT, while div with onclick only reaches
		 * the final row and gets EVENT. The XML rows carry tag type 0, which is how FoundName
		 * picks them for pt-prefixed names. Rows typed other than 0 and XHTML set the type of
		 * plain tags such as a, form or script. meta has two rows: content gives META_CONTENT, and
		 * http-equiv or name gives META_NAME.
		 */
		public static final MarkupTag[] TAGS = {
/*HTML*/			new MarkupTag("a","href",ATTRIBUTE.REFRESH_URL,TAG.ANCHOR),
/*HTML*/			new MarkupTag("a","name",ATTRIBUTE.A_NAME,TAG.ANCHOR),
/*HTML*/			new MarkupTag("area","href",ATTRIBUTE.REFRESH_URL,TAG.XHTML),
/*HTML*/			new MarkupTag("applet","codebase",ATTRIBUTE.RESOURCE_URL,TAG.XHTML),
/*HTML*/			new MarkupTag("base","href",ATTRIBUTE.BASE_URL,TAG.XHTML),
/*HTML*/			new MarkupTag("form","action",ATTRIBUTE.URL,TAG.FORM),
/*HTML*/			new MarkupTag("frame","src",ATTRIBUTE.URL,TAG.XHTML),
/*HTML*/			new MarkupTag("iframe","src",ATTRIBUTE.URL,TAG.XHTML),
/*HTML*/			new MarkupTag("img",new String[]{"src","longdesc","lowsrc","usemap"},ATTRIBUTE.RESOURCE_URL,TAG.XHTML),
/*HTML*/			new MarkupTag("image","src",ATTRIBUTE.RESOURCE_URL,TAG.XHTML),
/*HTML*/			new MarkupTag("input",new String[] {"src","usemap"},ATTRIBUTE.RESOURCE_URL,TAG.XHTML),
/*HTML*/			new MarkupTag("layer",new String[] {"background","src"},ATTRIBUTE.URL,TAG.XHTML),
/*HTML*/			new MarkupTag("link","href",ATTRIBUTE.URL,TAG.XHTML),
/*HTML*/			new MarkupTag("meta","content",ATTRIBUTE.META_CONTENT,TAG.XHTML),
/*HTML*/			new MarkupTag("meta",new String[] {"http-equiv","name"},ATTRIBUTE.META_NAME,TAG.XHTML),
/*HTML*/			new MarkupTag("object",new String[] {"codebase","usemap","data"},ATTRIBUTE.RESOURCE_URL,TAG.XHTML),
/*HTML*/			new MarkupTag("param","name",ATTRIBUTE.URL_FLAG,TAG.XHTML),
/*HTML*/			new MarkupTag("param","value",ATTRIBUTE.CONDITIONAL_URL,TAG.XHTML),
/*HTML*/			new MarkupTag("script","src",ATTRIBUTE.RESOURCE_URL,TAG.SCRIPT),
/*HTML*/			new MarkupTag("table","background",ATTRIBUTE.RESOURCE_URL,TAG.XHTML),
/*HTML*/			new MarkupTag("td","background",ATTRIBUTE.RESOURCE_URL,TAG.XHTML),
/*HTML*/			new MarkupTag("tr","background",ATTRIBUTE.RESOURCE_URL,TAG.XHTML),
/*XML*/			new MarkupTag("transformer","fixurl",ATTRIBUTE.PT_FIXURL,0),
/*XML*/			new MarkupTag("namespace","token",ATTRIBUTE.PT_TOKEN,0),
/*XML*/			new MarkupTag("url","href",ATTRIBUTE.PT_URL,0),
/*XML*/			new MarkupTag("common.transformer","fixurl",ATTRIBUTE.PT_FIXURL,0),
/*XML*/			new MarkupTag("common.namespace","token",ATTRIBUTE.PT_TOKEN,0),
/*XML*/			new MarkupTag("common.url","href",ATTRIBUTE.PT_URL,0),
/*HTML*/			new MarkupTag("body",new String[]{"onload","onunload"},ATTRIBUTE.EVENT,TAG.XHTML),
/*HTML*/			new MarkupTag("frameset",new String[]{"onload","onunload"},ATTRIBUTE.EVENT,TAG.XHTML),
/*HTML*/			new MarkupTag("form","onsubmit",ATTRIBUTE.ONSUBMIT,TAG.XHTML),
/*HTML*/			new MarkupTag("form","onreset",ATTRIBUTE.EVENT,TAG.XHTML),
/*HTML*/			new MarkupTag("img",new String[] {"onabort","onerror","onload"},ATTRIBUTE.EVENT,TAG.XHTML),
/*HTML*/			new MarkupTag("applet",new String[] {"archive","code","object"},ATTRIBUTE.URL_LIST_COMMA,TAG.XHTML),
/*HTML*/			new MarkupTag("object",new String[] {"archive","classid","data"},ATTRIBUTE.URL_LIST_SPACE,TAG.XHTML),
/*HTML*/			new MarkupTag("embed", new String[] {"codebase","pluginspage","src"},ATTRIBUTE.RESOURCE_URL,TAG.XHTML),
/*HTML*/			new MarkupTag("embed", new String[] {"archive","cabinets","code","object"},ATTRIBUTE.URL_LIST_COMMA,TAG.XHTML),
/*HTML*/			new MarkupTag("head",new String[]{},ATTRIBUTE.UNKNOWN,TAG.HEAD),
/*HTML*/			new MarkupTag("html", new String[]{}, ATTRIBUTE.UNKNOWN,TAG.HTML),
/*HTML*/			new MarkupTag("style", new String[]{}, ATTRIBUTE.UNKNOWN,TAG.STYLE),
/*HTML*/			new MarkupTag("", new String[]{"style"},ATTRIBUTE.STYLE,TAG.XHTML),
/*HTML*/			new MarkupTag("",new String[] {"onblur","onchange","onclick","ondblclick","onfocus",
												   "onkeydown","onkeypress","onkeyup",
													"onmousedown","onmousemove","onmouseout","onmouseover","onmouseup",
												   "onselect"},ATTRIBUTE.EVENT,TAG.XHTML)

};

}
