/*
 * A gettable and settable value with an access-restriction flag, plus an edit-access check that
 * takes a name, tag name and library name.
 */
package com.lansadex.tags.engine.interfaces.helper;

public interface ISharedStateVariable {
   void CheckHasEditAccess(String name, String tagName, String tagLibraryName);

   boolean IsAccessRestricted();

   Object GetValue();

   void SetValue(Object value);
}
