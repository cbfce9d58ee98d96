/*
 * Declares the contract for a tag library service: finding or checking for a tag by library name,
 * tag name and an optional numeric version; loading standard or custom libraries and tag classes
 * from a path; and reading, listing and reloading library data. Custom loading has its own
 * counters that can be reset and queried.
 */
package com.lansadex.tags.engine.interfaces.libservice;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.tags.ATag;
import com.lansadex.tags.metadata.TagLibraryMetaData;

public abstract interface ITagLibService
{
  public abstract ATag GetTag(String libraryName, String tagName, double version);
  
  public abstract ATag GetTag(String libraryName, String tagName);
  
  public abstract boolean HasTag(String libraryName, String tagName, double version);
  
  public abstract boolean HasTag(String libraryName, String tagName);
  
  /**
   * Standard and custom loading are separate methods with the same path-and-list arguments, so the
   * caller decides which kind each list is loaded as.
   */
  public abstract void LoadTagLibraries(String libraryPath, XPArrayList libraries);
  
  public abstract void LoadCustomTagLibraries(String libraryPath, XPArrayList libraries);
  
  /**
   * Unlike the library loaders, this takes a list of class names plus the one library name they
   * belong to.
   */
  public abstract void LoadTagClasses(String libraryPath, XPArrayList classNames, String libraryName);
  
  public abstract void LoadCustomTagClasses(String libraryPath, XPArrayList classNames, String libraryName);
  
  public abstract void ResetCustomTagCounters();
  
  public abstract XPHashtable GetLibraries();
  
  public abstract TagLibraryMetaData GetTagLibMetadata(String libraryName, double version);
  
  public abstract XPArrayList GetLibraryTagList(String libraryName, double version);
  
  public abstract XPArrayList GetLibraryTags(String libraryName, double version);
  
  public abstract void GetTagMetadata(String libraryName, double version, String tagName);
  
  public abstract void ReloadTagLibrary(String libraryName, double version);
  
  public abstract void ReloadAllTagLibraries();
  
  public abstract int GetNumCustomTagLibraries();
  
  public abstract int GetNumCustomTags();
}
