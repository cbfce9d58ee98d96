/*
 * Reads the fields of one search hit by Field, as a string, int, float, date or object; getFields
 * returns an untyped Enumeration.
 */
package com.lansadex.remote.prc.search;

import java.util.Date;
import java.util.Enumeration;

public interface ISearchResult 
{

  public abstract Enumeration getFields();

  public abstract boolean fieldExists(Field field);

  public abstract String getFieldAsString(Field field);

  public abstract int getFieldAsInt(Field field);

  public abstract float getFieldAsFloat(Field field);

  public abstract Date getFieldAsDate(Field field);

  public abstract Object getFieldAsObject(Field field);

}
