package com.lansadex.transformer.xml;

/**
 * This interface requires implementing methods to be able to represent 
 * PT XML markup fragments internally and to share those fragments on an 
 * inter-component level.
 */
public interface IXMLFragment
{ 
  /**
   * The type of data that is stored at the indicicated position in the PT XML.
   * This will be one of the types defined in PTXMLTypes.
   * @param _nRowIndex The index position of the tag or attribute whose type you
   * need.
   * @return A type from the PTXMLTypes enumeration that represents the type of 
   * data that comes from the indexed PT XML item.
   */
  public PTXMLTypes GetType(int _nRowIndex);
  
  /**
   * The name information of the indexed tag or attribute.
   * @param _nRowIndex The index position of the tag or attribute whose name 
   * you need.
   * @return A string object representing the name of the indexed tag or 
   * attribute.
   * @throws XPFormatException If there is no name found at the indexed position
   * or if the indexed position does not correspond to a tag/attribute.
   */
  public String GetName(int _nRowIndex);
  
  /**
   * The value information of the indexed tag or attribute/
   * @param _nRowIndex The index position of the tag or attribute whose value
   * you need
   * @return A string object representing the value of the indexed tag or 
   * attribute.
   * @throws XPFormatException If there is no value found at the indexed 
   * position or if the indexed positionf does not correspond to a 
   * tag/attribute.
   */
  public String GetValue(int _nRowIndex);
  
  /**
   * Obtains the number of indexed positions contained by this xml fragment.
   * This is the total number of rows in the PT XML represented by this XMLFragment.
   * @return an integer value representing the number of indexed positions of
   * PT XML contained by this XMLFragment.
   */
  public int GetNumberOfRows();
  
  /**
   * Obtains the object representation of this XML fragment.
   * This simply returns the internal storage of the PT XML in this XML 
   * Fragment for convenience.
   * @return an object representation of the PT XML contained in this 
   * XMLFragment.
   */
  public Object[][] GetObjectXML();
}
