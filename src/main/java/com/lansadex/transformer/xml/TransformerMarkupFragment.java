package com.lansadex.transformer.xml;

import com.lansadex.openfoundation.util.XPFormatException;

/**
 * This class is used internally by the transformer to assemble the final markup
 * fragment.
 */
public class TransformerMarkupFragment implements IMarkupFragment
{
  /**
   * The transformer markup fragment.
   */
  private Object m_objFragment;
  
  /**
   * The markup fragment type.
   */
  private PTMarkupFragmentTypes m_eType;
  
  /**
   * The constructor for the transformer markup fragment class.
   * @param eType The markup fragment type.
   */
  public TransformerMarkupFragment(PTMarkupFragmentTypes eType)
  {
    // With this constructor the fragment stays null. GetFragment() returns null, and so does
    // GetStringFragment() when the type is FINISHED.
    m_eType = eType;
  }
 
  /**
   * The constructor for transformer markup fragment class created from a string.
   * @param sMarkup The markup string.
   */
  public TransformerMarkupFragment(String sMarkup)
  {
    // A bare null argument cannot choose between the three single-argument constructors, so
    // callers must cast it.
    m_objFragment = sMarkup;
    m_eType = PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_FINISHED;
  }
  
  /**
   * The constructor for transformer markup fragment class created from a IXMLFragment implementation.
   * @param tag The xml fragment.
   */
  public TransformerMarkupFragment(IXMLFragment tag)
  {
    m_objFragment = tag;
    m_eType = PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_PT_XML;
  }

  /**
   * @see com.lansadex.transformer.xml.IMarkupFragment.GetFragmentType()
   */
  public PTMarkupFragmentTypes GetFragmentType() 
  {
    return m_eType;
  }

  /**
   * @see com.lansadex.transformer.xml.IMarkupFragment.GetStringFragment()
   */
  public String GetStringFragment() 
  {
    // The check is on the stored type, not on the stored object's class.
    if (PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_FINISHED != m_eType)
    {
      throw new XPFormatException(
        "Fragments of type " + m_eType.toString() + " cannot be converted to Strings. " +
        "Only finished fragments can be converted to strings.");
    }
    return (String)m_objFragment;
  }

  /**
   * @see com.lansadex.transformer.xml.IMarkupFragment.GetXMLFragment()
   */
  public IXMLFragment GetXMLFragment() 
  {
    if (PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_PT_XML != m_eType)
    {
      throw new XPFormatException(
        "Fragments of type " + m_eType.toString() + " cannot be converted to xml fragments. " +
        "Only PT XML fragments can be converted to XML Fragment objects.");
    }
    return (IXMLFragment)m_objFragment;   
  }

  /**
   * @see com.lansadex.transformer.xml.IMarkupFragment.GetFragment()
   */
  public Object GetFragment()
  {
    // There is no type check here. Callers use GetFragmentType() to tell whether this is a String,
    // an IXMLFragment or null.
    return m_objFragment;
  }

}
