/*
 * The interface a tag works through. It gives access to environment, state and logger, processes
 * the tag body, adds scripts, looks up parent and child tags, reads attributes, returns a unique
 * ID, displays the tag and runs validation checks.
 */
package com.lansadex.tags.engine.interfaces.helper;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ATagAttribute;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public interface ITagHelper {
   IEnvironment GetEnvironment();

   ITagStateHelper GetState();

   IOKLogger GetLogger(Object source);

   HTMLElement ProcessTagBody();

   void AddJavascript(HTMLScriptCollection scripts);

   int HasParentTag(ITagMetaData tag);

   int HasChildTag(ITagMetaData tag);

   /**
    * The typed getters read attributes described by ATagAttribute metadata, while GetAttribute,
    * GetXMLAttribute and the name enumerators work by plain string name.
    */
   String GetAttributeAsString(ATagAttribute attribute);

   int GetAttributeAsInt(ATagAttribute attribute);

   boolean GetAttributeAsBoolean(ATagAttribute attribute);

   char GetAttributeAsChar(ATagAttribute attribute);

   double GetAttributeAsDouble(ATagAttribute attribute);

   long GetAttributeAsLong(ATagAttribute attribute);

   Scope GetAttributeAsScope(ATagAttribute attribute);

   boolean HasAttribute(ATagAttribute attribute);

   String GetAttribute(String name);

   IXPEnumerator GetAttributeNames();

   String GetXMLAttribute(String name);

   boolean HasXMLAttribute(String name);

   IXPEnumerator GetXMLAttributeNames();

   String GetXMLTagAttributesAsString();

   String GetUniqueID();

   HTMLElement DisplayTag();

   /**
    * Pairs with ReleaseTagVisitor. The visitor is an ITagVisitor, which carries the environment,
    * state and JavaScript collection.
    */
   void SetTagVisitor(ITagVisitor visitor);

   void ReleaseTagVisitor();

   /**
    * Each Validate method returns a String for one check: context, required parent tags, required
    * child tags or required attributes.
    */
   String ValidateContext();

   String ValidateRequiredParentTags();

   String ValidateRequiredChildTags();

   String ValidateRequiredAttributes();
}
