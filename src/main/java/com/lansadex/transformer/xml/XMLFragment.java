package com.lansadex.transformer.xml;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;

/**
 * This class implements the IXMLFragment interface and is therefore responsible
 * for creating the interchangable data type.
 */
public class XMLFragment implements IXMLFragment 
{
  /**
   * This is the internal array in which the PT XML NodeList for this markup
   * fragment is stored.
   */
  private Object[][] m_arrXML;
  
  /**
   * The constructor for this class takes XML that represents one entire
   * PT Markup item.  It is this XMLFragment once assembled that represents
   * the last state of cards transform methods.
   * @param arAttributes The XMLAttributes component that contains all of the 
   * attributes for the entire PT XML markup item being represented by this 
   * XMLFragment object.
   */
  public XMLFragment(XPArrayList arAttributes)
  {
    int iNumAtts = arAttributes.GetSize();
    // Storage is column-major: the outer index is the column and the inner index is the row. Four
    // attributes give three arrays of length 4, and an empty list gives three empty arrays.
    this.m_arrXML = new Object[PTXMLArrayCols.PT_XML_ARRAY_NUM_COLS.toInt()][iNumAtts];
    for (int iAtt = 0; iAtt < iNumAtts; iAtt++)
    {
      // Each element must be an Object[] laid out by PTXMLArrayCols with at least three entries.
      // Only references are copied.
      Object[] arAtt = (Object[])arAttributes.GetElement(iAtt);
      this.m_arrXML[PTXMLArrayCols.PT_XML_ARRAY_COLS_NAME.toInt()][iAtt] = 
        arAtt[PTXMLArrayCols.PT_XML_ARRAY_COLS_NAME.toInt()];
      this.m_arrXML[PTXMLArrayCols.PT_XML_ARRAY_COLS_VALUE.toInt()][iAtt] = 
        arAtt[PTXMLArrayCols.PT_XML_ARRAY_COLS_VALUE.toInt()];
      this.m_arrXML[PTXMLArrayCols.PT_XML_ARRAY_COLS_TYPE.toInt()][iAtt] = 
        arAtt[PTXMLArrayCols.PT_XML_ARRAY_COLS_TYPE.toInt()];
    }
  }
  
  /**
   * @see com.lansadex.transformer.xml.IXMLFragment.GetType(int)
   */
  public PTXMLTypes GetType(int _nRowIndex) 
  {
    // The type is decoded on each call, so a bad stored type fails only when this row's type is
    // read.
    return PTXMLTypes.GetXMLType(
      this.m_arrXML[PTXMLArrayCols.PT_XML_ARRAY_COLS_TYPE.toInt()][_nRowIndex]);
  }

  /**
   * @see com.lansadex.transformer.xml.IXMLFragment.GetName(int)
   */
  public String GetName(int _nRowIndex) 
  {
    return XPConvert.ToString(this.m_arrXML[PTXMLArrayCols.PT_XML_ARRAY_COLS_NAME.toInt()][_nRowIndex]);
  }

  /**
   * @see com.lansadex.transformer.xml.IXMLFragment.GetValue(int)
   */
  public String GetValue(int _nRowIndex) 
  {
    return XPConvert.ToString(this.m_arrXML[PTXMLArrayCols.PT_XML_ARRAY_COLS_VALUE.toInt()][_nRowIndex]);
  }

  /**
   * @see com.lansadex.transformer.xml.IXMLFragment.GetNumberOfRows()
   */
  public int GetNumberOfRows() 
  {
    // All columns share one length, so the type column's length is the row count.
    return this.m_arrXML[PTXMLArrayCols.PT_XML_ARRAY_COLS_TYPE.toInt()].length;
  }

  /**
   * @see com.lansadex.transformer.xml.IXMLFragment.GetObjectXML()
   */
  public Object[][] GetObjectXML() 
  {
    // This returns the live array, so writes through it change this fragment.
    return this.m_arrXML;
  }

}
