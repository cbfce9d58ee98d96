/*
 * Preprocesses the head of markup using a session manager, environment and flag. ITagEngine
 * declares a method with the same signature.
 */
package com.lansadex.tags.engine.interfaces.displaytree;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.tags.IEnvironment;
import com.lansadex.uiinfrastructure.web.ISessionManager;

public interface IHeadPreprocessor {
   void PreprocessHead(XPArrayList markup, ISessionManager sessionManager, IEnvironment environment, boolean flag);
}
