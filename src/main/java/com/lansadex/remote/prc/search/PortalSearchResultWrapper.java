package com.lansadex.remote.prc.search;

import com.lansadex.openfoundation.extension.XP2NativeConverter;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.remote.prc.search.xp.IXPPortalSearchResult;

import java.util.Date;

/**
 * Keeps a typed reference for the portal-specific getters. The superclass gets the same object for
 * the generic field accessors.
 */
class PortalSearchResultWrapper
extends SearchResultWrapper
implements IPortalSearchResult
{
  private IXPPortalSearchResult wrappedInterface;

  PortalSearchResultWrapper(IXPPortalSearchResult wrappedInterface)
  {
    super(wrappedInterface);
    this.wrappedInterface = wrappedInterface;
  }

  Object getUnderlyingObject()
  {
    return this.wrappedInterface;
  }

  public String toString()
  {
    return this.wrappedInterface.toString();
  }

  /**
   * The String and int getters below return the native values unchanged.
   */
  public String getName()
  {
    // Call native method and handle return value mappings
    String _resultRaw = this.wrappedInterface.getName();
    String _result = _resultRaw;

    return _result;
  }

  public String getExcerpt()
  {
    // Call native method and handle return value mappings
    String _resultRaw = this.wrappedInterface.getExcerpt();
    String _result = _resultRaw;

    return _result;
  }

  public String getURL()
  {
    // Call native method and handle return value mappings
    String _resultRaw = this.wrappedInterface.getURL();
    String _result = _resultRaw;

    return _result;
  }

  public Date getCreated()
  {
    // Call native method and handle return value mappings
    XPDateTime _resultRaw = this.wrappedInterface.getCreated();
    // XP2NativeConverter turns the XPDateTime into a java.util.Date. The cast throws
    // ClassCastException if the converter returns any other type.
    Date _result = (Date)XP2NativeConverter.Convert(_resultRaw);

    return _result;
  }

  public Date getLastModified()
  {
    // Call native method and handle return value mappings
    XPDateTime _resultRaw = this.wrappedInterface.getLastModified();
    // Same conversion as getCreated.
    Date _result = (Date)XP2NativeConverter.Convert(_resultRaw);

    return _result;
  }

  public int getObjectID()
  {
    // Call native method and handle return value mappings
    int _resultRaw = this.wrappedInterface.getObjectID();
    int _result = _resultRaw;

    return _result;
  }

  public int getClassID()
  {
    // Call native method and handle return value mappings
    int _resultRaw = this.wrappedInterface.getClassID();
    int _result = _resultRaw;

    return _result;
  }

  public int getRank()
  {
    // Call native method and handle return value mappings
    int _resultRaw = this.wrappedInterface.getRank();
    int _result = _resultRaw;

    return _result;
  }

  public String getIconURL()
  {
    // Call native method and handle return value mappings
    String _resultRaw = this.wrappedInterface.getIconURL();
    String _result = _resultRaw;

    return _result;
  }

}
