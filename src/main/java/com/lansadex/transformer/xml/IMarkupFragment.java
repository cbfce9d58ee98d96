package com.lansadex.transformer.xml;

/**
 * This interface requires implementing classes to be able to represent markup
 * fragments on an inter-component level.
 */
public interface IMarkupFragment
{
  
  /**
   * Obtains the fragment type constant for this markup fragment.
   * @return The type of initialized information that is stored by this markup
   * fragment instance.
   */
  public PTMarkupFragmentTypes GetFragmentType();
  
  /**
   * Tries to convert this markup fragment into a String.
   * @return a string object representing the markup contained by this markup 
   * fragment.
   * @throws XPFormatException If this markup fragment does not represent any
   * kind of finished markup fragment.  This would be indicated by a scenario 
   * when the type of this markup fragment can never be represented as a string.
   */
  public String GetStringFragment();
  
  /**
   * Tries to convert this markup fragment into an XMLFragment.
   * @return a XMLFragment object representing the PT XML markup contained by 
   * this markup fragment.
   * @throws XPFormatException If this markup fragment does not represent any
   * kind of finished markup fragment.  This would be indicated by a scenario 
   * when the type of this markup fragment can never be represented as an 
   * XMLFragment object.
   */
  public IXMLFragment GetXMLFragment();
  
  /**
   * For testing use and inter-component use, this is a reflecting method
   * which obtains the string fragment if the type is a finished markup
   * fragment and the xml fragment instance if the markup fragment is yet
   * to be finalized.  Other types of fragments will return null from this
   * method.
   * @return An object representing the string fragment for a finished markup 
   * fragment or returns the xml fragment instance for a yet to be finalized
   * fragment.
   */
  public Object GetFragment();
}
