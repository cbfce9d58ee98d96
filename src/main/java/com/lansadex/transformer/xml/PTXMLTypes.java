package com.lansadex.transformer.xml;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;

/**
* This class describes an enumeration that either describes an attribute or 
* describes a part of PT XML.  There is an index in this enumeration for this
* purpose.
*/
public enum PTXMLTypes 
{
 /**
  * This indicates that the markup represented by the String will be wrapped in
  * with a PTUI tag.  This therefore may be written as either an open tag or a
  * self closing tag.  The indexed markup value may contain attributes.
  */
  PT_XML_TYPES_PTUI (1),
 /**
  * This indicates that the current markup item contains a PTUI close tag.  This
  * close tag will need to be written to both representations of markup.
  */
  PT_XML_TYPES_PTUI_CLOSE (2),
 /**
  * This indicates that this index will represent a PTUI attribute.  The PTUI 
  * attribute cannot have children and the attributes name must be the markup
  * column entry for this XML type.  Only the attribute value must be written.
  */
  PT_XML_TYPES_PTUI_ATT (3),
 /**
  * This indicates that this index of the array represents an attribute that 
  * should be written out to the xhtml stream in its entirety.  This attribute
  * is valid for both compliant and non-compliant streams. And like a PTUI tag,
  * an XHTML tag indicates that the markup array member has the complete markup 
  * for the attribute.  However, if the column for this type is empty, then this
  * markup array is actually just a simple attribute with only a value component.
  * Such attributes are usually used to provide a card with non-ui data that
  * it doesn't use internally but that needs to be available to access.  Typically
  * this will be used with the attribute names matching those of legitimate
  * html or xhtml standard attributes, but it doesn't have to.  The down level
  * subsystems are trusted to provide only valid markup in this case.
  */
  PT_XML_TYPES_XHTML_ATT (4),
 /**
  * This indicates that the markup should be written directly to the legitimate 
  * stream.  It may be html or xhtml.  If no attribute data is supplied in the
  * attributes index, then the current markup item must be markup that can close
  * itself (very rare).  Otherwise the markup index must contain an open tag.
  */
  PT_XML_TYPES_OTHER (5);
  
  /**
   * Types are numbered 1 to 5 with no 0, so a zero integer never decodes to a type.
   */
  private PTXMLTypes(int _nXMLType) { m_nXMLType = _nXMLType; }
  private int m_nXMLType;

  /**
   * This method is used to obtain the integer value of this enumerated value.
   * @return an integer value representing this XML type.
   */
 public int toInt() { return m_nXMLType; }
  
  /**
   * This method wraps the static method GetXMLType(int) by accepting any type
   * of object that is expected to contain an integer value representing an XML
   * type.
   * @param _oXMLType The object representation of the type of the definition of
   * an XML tag or attribute.
   * @return a XML type constant representing the type of a tag or attribute.
   * @throws XPIllegalArgumentException If the integer representation of the object
   * is outside the acceptable range.
   */
  public static PTXMLTypes GetXMLType(Object _oXMLType)
  { 
    // An already decoded constant passes straight through, so a row may hold either the enum
    // itself or a value that converts to an integer.
    if (_oXMLType instanceof PTXMLTypes)
    {
      return (PTXMLTypes) _oXMLType;
    }
    else
    {
      // Anything else goes through XPConvert.ToInteger and then the integer lookup, which throws
      // unless the result is 1 to 5.
      return GetXMLType(XPConvert.ToInteger(_oXMLType)); 
    }
  }

  /**
   * This method does a simple static lookup of all the XML types and returns 
   * the appropriate type based on the supplied integer value. 
   * @param _nXMLType The XMLType as an integer.
   * @return The XML type constant that maps to the indicated integer value.
   * @throws XPIllegalArgumentException If no XML type has the supplied
   * integer value.
   */
  public static PTXMLTypes GetXMLType(int _nXMLType)
  {
    // Matching uses the stored number, not ordinal(). PT_XML_TYPES_PTUI has ordinal 0 but number
    // 1.
    PTXMLTypes[] arTypes = PTXMLTypes.values();
    for (PTXMLTypes type : arTypes)
    {
      if (type.toInt() == _nXMLType)
      {
        return type;
      }
    }
    // Unlike PTMarkupFragmentTypes, an unknown number throws here instead of falling back to an
    // invalid constant.
    String strMessage = "Unable to convert integer constant " + _nXMLType + 
      " into a PT XML Type.  " + "Invalid value.";
    throw new XPIllegalArgumentException(strMessage);
  }
}
