/*
 * Creates the helper objects the engine uses. It makes shared state variables with or without a
 * key, and a tag helper bound to an XML fragment, display element and ATag. It also makes a
 * metadata helper, a state helper built from the application, session manager and a hashtable, and
 * a visitor that combines a state helper, environment and JavaScript collection.
 */
package com.lansadex.tags.engine.interfaces.helper;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.tags.ATag;
import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayElement;
import com.lansadex.transformer.xml.IXMLFragment;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public interface IHelperObjectFactory {
   ISharedStateVariable CreateSharedStateVariable(Object value);

   ISharedStateVariable CreateSharedStateVariable(String key, Object value);

   ITagHelper CreateTagHelper(IXMLFragment fragment, IDisplayElement element, ATag tag);

   ITagMetaDataHelper CreateTagMetaDataHelper();

   ITagStateHelper CreateTagStateHelper(IApplication application, ISessionManager sessionManager, XPHashtable state);

   ITagVisitor CreateTagVisitor(ITagStateHelper state, IEnvironment environment, HTMLElementCollection javaScript);
}
