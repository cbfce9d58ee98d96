/*
 * Fields are looked up by XPField, whose equality uses only the actual name.
 */
package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;

/**
 * Defines a search result interface.
 * An IXPSearchResult is just a collection of fields and their corresponding values.
 *
 */
public interface IXPSearchResult {
  public IXPEnumerator getFields();  
  public boolean fieldExists(XPField field);
  /**
   * fieldExists lets callers test for a field before calling the typed getters, which declare
   * XPIllegalArgumentException.
   */
  public String getFieldAsString(XPField field)
  throws XPIllegalArgumentException;    
  /**
   * The int, float and date getters also declare XPClassCastException, while the string and object
   * getters do not.
   */
  public int getFieldAsInt(XPField field)
      throws XPIllegalArgumentException, XPClassCastException;
  public float getFieldAsFloat(XPField field)
      throws XPIllegalArgumentException, XPClassCastException;
  public XPDateTime getFieldAsDate(XPField field)
      throws XPIllegalArgumentException, XPClassCastException;
  public Object getFieldAsObject(XPField field)
      throws XPIllegalArgumentException;
}
