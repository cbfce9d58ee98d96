/*
 * Extends ITagState with displayed flags kept per library and tag name, EnterTag taking an ATag, a
 * parameterless ExitTag, and a reset of portlet request data.
 */
package com.lansadex.tags.engine.interfaces.helper;

import com.lansadex.tags.ATag;
import com.lansadex.tags.ITagState;

public interface ITagStateHelper extends ITagState {
   boolean HasTagBeenDisplayed(String tagLibraryName, String tagName);

   void SetTagHasBeenDisplayed(String tagLibraryName, String tagName);

   void EnterTag(ATag tag);

   void ExitTag();

   void ResetPortletRequestData();
}
