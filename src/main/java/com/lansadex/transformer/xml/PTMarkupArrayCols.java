package com.lansadex.transformer.xml;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;

/**
 * This class describes an enumeration that is used to reference the position
 * of certain values in the array representation down level of an 
 * IMarkupFragment object.  This enumeration is therefore used purely by the 
 * transformer for internal calculations at the time of writing markup fragments
 * away from the down level into their correct stream representations.
 */
public enum PTMarkupArrayCols 
{
  /**
   * Defines the type of the markup stored in the indicated array position.
   * This indicates the datatype at the indicated array position may be one of
   * the card markup constants enumerated in PTMarkupTypeConstants. 
   */
  PT_MARKUP_ARRAY_COLS_TYPE (0),
  /**
   * The value of the markup stored at the indicated array position.
   */
  PT_MARKUP_ARRAY_COLS_FRAGMENT (1),
  /**
   * The total number of columns each represening an array position for the 
   * internal array representation of the IMarkupFragment implementation.  
   * This value must always be the last position in the enum and must always
   * be one greater than the highest valued enum member.
   */
  PT_MARKUP_ARRAY_NUM_COLS (2);
  
  /**
   * The column numbers are fixed here, not taken from declaration order, so array layouts indexed
   * by toInt() depend on these values.
   */
  private PTMarkupArrayCols(int _nColumnID) { m_nColumnID = _nColumnID; }
  private int m_nColumnID;

  /**
   * This method is used to obtain the integer value of this enumerated value.
   * @return an integer value representing the position of the enumerated value 
   * in the internal array representation of an XMLFragment object.
   */
  public int toInt() { return m_nColumnID; }
  
  /**
   * This method does a simple static lookup of all the column values in the
   * array and returns the appropriate array indexing constant.
   * @param _nColumnID The columnID as an integer between 0 and the total 
   * number of columns in the internal array representation of XML in the
   * XMLFragment object.
   * @return The array column indexing constant that maps to the indicated
   * column ID in the internal array of this XMLFragment object.
   * @throws XPIllegalArgumentException If the columnID provided is outside the
   * value of 0 to PT_XML_ARRAY_NUM_COLS.toInt() - 1.
   */
  public static PTMarkupArrayCols GetXMLArrayCol(int _nColumnID)
  {
    // The scan skips the count member, so 2 is rejected like any other
    // out-of-range value.
    PTMarkupArrayCols[] arTypes = PTMarkupArrayCols.values();
    for (PTMarkupArrayCols type : arTypes)
    {
      // The first match wins, so column numbers must stay unique.
      if (type != PT_MARKUP_ARRAY_NUM_COLS && type.toInt() == _nColumnID)
      {
        return type;
      }
    }
    // Any other value, including negatives, ends here in an XPIllegalArgumentException that names
    // the rejected integer.
    String strMessage = "Unable to convert integer constant " + _nColumnID + 
      " into a PT Markup Array Column ID.  " + "Invalid value.";
    throw new XPIllegalArgumentException(strMessage);
  }
}
