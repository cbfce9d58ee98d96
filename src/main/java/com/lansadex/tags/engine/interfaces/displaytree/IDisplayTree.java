/*
 * Turns markup into HTML. BuildDisplayTree returns an IDisplayElement, which is the root type
 * ExecuteTags takes together with the application, session manager and environment.
 * ProcessTagMarkup takes the same inputs as those two together and returns an HTMLElement.
 */
package com.lansadex.tags.engine.interfaces.displaytree;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.tags.IEnvironment;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public interface IDisplayTree {
   HTMLElement ProcessTagMarkup(XPArrayList markup, IApplication application, ISessionManager sessionManager, IEnvironment environment);

   IDisplayElement BuildDisplayTree(XPArrayList markup, ISessionManager sessionManager, IEnvironment environment);

   HTMLElement ExecuteTags(IDisplayElement root, IApplication application, ISessionManager sessionManager, IEnvironment environment);
}
