package com.lansadex.remote.prc.search;

import com.lansadex.remote.prc.search.xp.XPField;
import com.lansadex.remote.prc.search.xp.XPLansadexField;
import com.lansadex.remote.prc.search.xp.XPPortalField;

/**
 * <b>Class Description:</b><br>
 *  A field that can be searched on or retrieved.
 */
//-----------------------------------------------------------------------------
public class Field
{
  private XPField xpField;

  /**
  * Internal constructor used only by native wrapper classes that inherit
  * this class.
  * 
  * @param xpField A reference to the underlying object that this instance of the 
  * Java-SDK wrapper class should contain. 
  */
  protected Field(XPField xpField)
  {
    this.xpField = xpField;
  }

  XPField getUnderlyingObject()
  {
    return this.xpField;
  }
 
  /**
   * Two fields are equal when their wrapped XPField objects are equal, so separate wrappers around
   * the same native field compare equal. Null or any non-Field argument gives false.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof Field)) return false;
    Field other = (Field) obj;

    return this.xpField.equals((other).getUnderlyingObject());
  }
 
  /**
   * This hash comes from the same wrapped object that equals compares, so the two stay consistent.
   */
  public int hashCode()
  {
    return this.xpField.hashCode();
  }

  boolean isSearchable()
  {
    return this.xpField.isSearchable();
  }

  public boolean isRetrievable()
  {
    return this.xpField.isRetrievable();
  }

  public String getActualName()
  {
    return this.xpField.getActualName();
  }

  /**
   * XPPortalField must be tested first. PortalField passes it to a constructor that takes
   * XPLansadexField, so it also matches the second test and would otherwise be wrapped as a plain
   * LansadexField. Any other type throws. A null argument fails with NullPointerException from
   * getClass.
   */
  static Field getNativeField(XPField xpField)
  {
    Field field;

    if (xpField instanceof XPPortalField)
    {
      XPPortalField xpPortalField = (XPPortalField)xpField;
      field = new PortalField(xpPortalField);

    }
    else if (xpField instanceof XPLansadexField)
    {
      XPLansadexField xpLansadexField = (XPLansadexField)xpField;
      field = new LansadexField(xpLansadexField);

    }
    else
    {
      throw new RuntimeException(
          "Unknown field type: " + xpField.getClass().getName() + ".");
    }
    
    return field;
  }
}
