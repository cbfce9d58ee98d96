/*
 * Boxes primitives and reads typed values out of Object, where a read accepts only its exact boxed
 * or array type. A mismatch, including null, which fails every instanceof test, becomes an
 * internal-inconsistency XPException that shows the value, for example "Value is not of type
 * integer: null". So an Integer passed to getDoubleValue is rejected and not widened.
 */
package com.lansadex.remote.prc.content.util;

import com.lansadex.openfoundation.util.XPConvert;

public class XPPrimitiveConvertor
{
  public static Integer toBoxed(int value)
  {
    return new Integer(value);
  }
  
  public static Boolean toBoxed(boolean value)
  {
    return new Boolean(value);
  }
  
  public static Double toBoxed(double value)
  {
    return new Double(value);
  }
  
  public static String getStringValue(Object value)
  {
    if ((value instanceof String)) {
      return XPConvert.ToString(value);
    }
    throw XPProceduralExceptionTranslationPolicy.createInternalException(new StringBuffer().append("Value is not of type String : ").append(value).toString());
  }
  
  public static int getIntValue(Object value)
  {
    if ((value instanceof Integer)) {
      return XPConvert.ToInteger(value);
    }
    throw XPProceduralExceptionTranslationPolicy.createInternalException(new StringBuffer().append("Value is not of type integer: ").append(value).toString());
  }
  
  public static boolean getBooleanValue(Object value)
  {
    if ((value instanceof Boolean)) {
      return XPConvert.ToBoolean(value);
    }
    throw XPProceduralExceptionTranslationPolicy.createInternalException(new StringBuffer().append("Value is not of type boolean: ").append(value).toString());
  }
  
  public static double getDoubleValue(Object value)
  {
    if ((value instanceof Double)) {
      return XPConvert.ToDouble(value);
    }
    throw XPProceduralExceptionTranslationPolicy.createInternalException(new StringBuffer().append("Value is not of type double: ").append(value).toString());
  }
  
  /**
   * Returns the same array instance, not a copy, so changes to it are visible to the caller's
   * source.
   */
  public static String[] getStrings(Object value)
  {
    if ((value instanceof String[]))
    {
      String[] strings = (String[])value;
      return strings;
    }
    throw XPProceduralExceptionTranslationPolicy.createInternalException(new StringBuffer().append("Value is not of type string array: ").append(value).toString());
  }
}
