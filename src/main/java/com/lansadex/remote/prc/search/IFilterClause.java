package com.lansadex.remote.prc.search;

import com.lansadex.remote.prc.Operator;

import java.util.Date;

/**
 * <b>Interface Description:</b><br>
 * Represents a search filter used to search the contents of a search index.
 * To search the index, an application creates a filter object that 
 * consists of one or more statements.
 * 
 * <p>You can obtain an instance of this interface for use in constructing 
 * a search filter by using the following factory methods in the ISearchFactory 
 * interface:<pre>
    ISearchFactory.createAndFilterClause()
    ISearchFactory.createOrFilterClause()</pre></p>
 *
 * <p>Each statement has the following format:</p>
 * <pre> field operator value</pre>
 * 
 * <p><i>field</i> is the field to filter on, and <i>operator</i>
 * is a Java Operator instance.</p>
 */
//-----------------------------------------------------------------------------
public interface IFilterClause 
{

  /**
  * Adds a statement to a String-type field in this object, using a  
  * specified Operator instance, and provides a String value for the 
  * comparison expression.
  * 
  * @param field A field from which to filter items.
  * @param op An operator type that indicates the comparison to be used in the 
  * search.
  * @param value The value for the filter statement in the form of the 
  *       specified String.
  */
  public abstract void addStatement(Field field,
                                    Operator op,
                                    String value);

  /**
  * Adds a statement to a numeric field in this object, using a specified
  * Operator instance, and provides an int value for the comparison expression.
  * @param field A field from which to filter items.
  * @param op An operator type that indicates the comparison to be used in the 
  * search.
  * @param value The value for the filter statement in the form of an integer.
  */
  public abstract void addStatement(Field field,
                                    Operator op,
                                    int value);

  /**
  * Adds a statement to a numeric field in this object, using a specified
  * Operator instance, and provides a float value for the comparison expression.
  * @param field A field from which to filter items.
  * @param op An operator type that indicates the comparison to be used in the 
  * search.
  * @param value The value for the filter statement in the form of a float.
  */
  public abstract void addStatement(Field field,
                                    Operator op,
                                    float value);

  /**
  * Adds a statement to a timestamp-type field in this object, using a
  * specified Operator instance, and provides a date value for the
  * comparison expression.
  * @param field A field from which to filter items.
  * @param op An operator type that indicates the comparison to be used in the 
  * search.
  * @param value The value for the filter statement in the form of a specified Date.
  */
  public abstract void addStatement(Field field,
                                    Operator op,
                                    Date value);

  /**
  * Adds a statement to a true/false field in this object, using a 
  * specified Operator instance, and provides a boolean value for the 
  * comparison expression.
  * 
  * @param field A field from which to filter items.
  * @param op An operator type that indicates the comparison to be used in the 
  * search.
  * @param value The value for the filter statement in the form of a specified boolean value.
  */
  public abstract void addStatement(Field field,
                                    Operator op,
                                    boolean value);

  /**
  * Adds a clause (subfilter set) to this object.
  * 
  * @param clause The nested clause to add. 
  */
  public abstract void addClause(IFilterClause clause);

}
