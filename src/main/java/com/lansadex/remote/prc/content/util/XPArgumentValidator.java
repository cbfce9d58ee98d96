/*
 * Holds static checks that reject bad parameters, each throwing an exception whose message names
 * the parameter. checkValidStringParam chains the null, empty and length checks in that order, so
 * the later checks never see null. The array forms recurse with element names such as "ids:2".
 * isNull and isEmptyArray report the result instead of throwing.
 */
package com.lansadex.remote.prc.content.util;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

public class XPArgumentValidator
{
  /**
   * An Object[] is never rejected as a whole: each element is checked recursively under the name
   * "name:index", so an empty array passes and a nested array is walked level by level; primitive
   * arrays count as plain objects.
   */
  public static void checkNotNull(Object value, String name)
    throws XPNullPointerException
  {
    if ((value instanceof Object[]))
    {
      Object[] elements = (Object[])value;
      for (int i = 0; i < elements.length; i++) {
        checkNotNull(elements[i], new StringBuffer().append(name).append(":").append(i).toString());
      }
      return;
    }
    if (value == null) {
      throw new XPNullPointerException(new StringBuffer().append("Parameter ").append(name).append(" cannot be null.").toString());
    }
  }
  
  /**
   * Expects a non-null array; element i is validated under the name "name:i", so the first bad
   * element stops the loop.
   */
  public static void checkValidStringParam(String[] values, String name)
    throws XPNullPointerException, XPIllegalArgumentException
  {
    for (int i = 0; i < values.length; i++) {
      checkValidStringParam(values[i], new StringBuffer().append(name).append(":").append(i).toString());
    }
  }
  
  public static void checkValidStringParam(String value, String name)
    throws XPNullPointerException, XPIllegalArgumentException
  {
    checkNotNull(value, name);
    checkNotEmptyString(value, name);
    checkStringLengthLessThanEqualsMax(value, name);
  }
  
  /**
   * For values a call produced rather than received: a null result becomes an
   * internal-inconsistency XPException reading "<name> does not exist".
   */
  public static void checkReturnValueNotNull(Object value, String name)
    throws XPException
  {
    if (value == null) {
      throw XPProceduralExceptionTranslationPolicy.createInternalException(new StringBuffer().append(name).append(" does not exist").toString());
    }
  }
  
  /**
   * The default limit is 255 characters: a 255-character value passes, and a 256-character value
   * throws.
   */
  public static void checkStringLengthLessThanEqualsMax(String value, String name)
    throws XPIllegalArgumentException
  {
    checkStringLengthLessThanEqualsMax(value, name, 255);
  }
  
  public static void checkStringLengthLessThanEqualsMax(String value, String name, int limit)
    throws XPIllegalArgumentException
  {
    if (value.length() > limit) {
      throw new XPIllegalArgumentException(new StringBuffer().append("Parameter ").append(name).append(" cannot have more than ").append(limit).append(" characters.").toString());
    }
  }
  
  /**
   * Throws only for "", and must follow a null check because a null value would fail on equals.
   */
  public static void checkNotEmptyString(String value, String name)
    throws XPIllegalArgumentException
  {
    if ((value.equals("")) && (value.length() == 0)) {
      throw new XPIllegalArgumentException(new StringBuffer().append("Parameter ").append(name).append(" cannot be an empty string.").toString());
    }
  }
  
  /**
   * With allowZero, 0 passes and −1 throws "cannot be negative"; without it, 0 also throws, with
   * the message "must be positive".
   */
  public static void checkNonNegativeInt(int value, String name, boolean allowZero)
    throws XPIllegalArgumentException
  {
    if ((allowZero) && (value < 0)) {
      throw new XPIllegalArgumentException(new StringBuffer().append("Parameter ").append(name).append(" cannot be negative.").toString());
    }
    if ((!allowZero) && (value <= 0)) {
      throw new XPIllegalArgumentException(new StringBuffer().append("Parameter ").append(name).append(" must be positive.").toString());
    }
  }
  
  public static boolean isEmptyArray(Object[] values)
  {
    if (values.length == 0) {
      return true;
    }
    return false;
  }
  
  public static boolean isNull(Object value)
  {
    if (value == null) {
      return true;
    }
    return false;
  }
  
  /**
   * The Object[] form measures the array only, so null elements are not its concern.
   */
  public static void checkNotEmptyArray(Object[] values, String name)
    throws XPIllegalArgumentException
  {
    if (isEmptyArray(values)) {
      throw new XPIllegalArgumentException(new StringBuffer().append("Parameter ").append(name).append(" cannot be zero-length.").toString());
    }
  }
  
  public static void checkNotEmptyArray(int[] values, String name)
    throws XPIllegalArgumentException
  {
    if (values.length == 0) {
      throw new XPIllegalArgumentException(new StringBuffer().append("Parameter ").append(name).append(" cannot be zero-length.").toString());
    }
  }
}
