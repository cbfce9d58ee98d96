package com.lansadex.tags.constants;

/**
 * Holds constants needed to find and resolve attribute values
 * provided through tag markup.
 */
public class AttributeValueReplacmentConstants {

  /**
   * Marks a variable reference in the value of an attribute.
   */
  public static final char VARIABLE_MARKER = '$';

  /**
   * A separator for variables such ${PageBeanName.Shared.MyVar}
   */
  public static final char VARIABLE_SEPARATOR = '.';  

  /**
   * Defines the character that marks an attribute value
   * for an I18N lookup.
   */
  public static final char I18N_MARKER = '#';

}
