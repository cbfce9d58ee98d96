/*
 * Declares the tag engine's entry points. Markup passed as an XPArrayList becomes either text or
 * an HTMLElement, using the application, session manager and environment. The engine also does
 * head preprocessing, resets request scope and custom tag counters, and loads standard or custom
 * tag libraries and classes from a base path.
 */
package com.lansadex.tags.engine.interfaces;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.tags.IEnvironment;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public interface ITagEngine {
   /**
    * The signature is identical to IHeadPreprocessor.PreprocessHead, which IDisplayTreeFactory
    * supplies. The meaning of the flag is left to implementations.
    */
   void PreprocessHead(XPArrayList markup, ISessionManager sessionManager, IEnvironment environment, boolean flag);

   String ProcessTagMarkupSingleAsText(XPArrayList markup, IApplication application, ISessionManager sessionManager, IEnvironment environment);

   HTMLElement ProcessTagMarkupSingleAsElement(XPArrayList markup, IApplication application, ISessionManager sessionManager, IEnvironment environment);

   HTMLElement ProcessTagMarkupMultipleAsElement(XPArrayList markup, IApplication application, ISessionManager sessionManager, IEnvironment environment);

   String GetHTMLElementDisplayString(HTMLElement element, IEnvironment environment);

   void ResetRequestScope(ISessionManager sessionManager, IEnvironment environment);

   void LoadTagLibraries(String basePath, XPArrayList entries);

   void LoadCustomTagLibraries(String basePath, XPArrayList entries);

   /**
    * Unlike the library loaders, the class loaders take a name in addition to the base path and
    * entries.
    */
   void LoadTagClasses(String basePath, XPArrayList entries, String name);

   void LoadCustomTagClasses(String basePath, XPArrayList entries, String name);

   void ResetCustomTagCounters();
}
