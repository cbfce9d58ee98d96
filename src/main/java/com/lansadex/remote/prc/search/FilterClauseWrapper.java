package com.lansadex.remote.prc.search;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.Operator;
import com.lansadex.remote.prc.procedural.xp.XPOperator;
import com.lansadex.remote.prc.search.xp.IXPFilterClause;
import com.lansadex.remote.prc.search.xp.XPField;

import java.util.Date;

/**
 * Adapts a native IXPFilterClause to IFilterClause. Each statement overload unwraps the Field,
 * turns the Operator into an XPOperator through its integer code, and rethrows
 * XPIllegalArgumentException as IllegalArgumentException with the same message.
 */
class FilterClauseWrapper
implements IFilterClause
{
  private IXPFilterClause wrappedInterface;

  FilterClauseWrapper(IXPFilterClause wrappedInterface)
  {
    this.wrappedInterface = wrappedInterface;
  }

  Object getUnderlyingObject()
  {
    return this.wrappedInterface;
  }

  public String toString()
  {
    return this.wrappedInterface.toString();
  }

  public void addStatement(Field field, Operator op, String value)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      XPField _field = field.getUnderlyingObject();
      // The field must not be null, because getUnderlyingObject is called on it before anything
      // reaches the native clause.
      XPOperator _op = XPOperator.parse(op.toInteger());
      String _value  = value;

      this.wrappedInterface.addStatement(_field, _op, _value);
      
      // Handle return value
      return;
    }
    catch (XPIllegalArgumentException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalArgumentException(e.GetMessage());
    }
  }

  public void addStatement(Field field, Operator op, int value)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      XPField _field = field.getUnderlyingObject();
      XPOperator _op = XPOperator.parse(op.toInteger());
      int _value  = value;

      this.wrappedInterface.addStatement(_field, _op, _value);
      
      // Handle return value
      return;
    }
    catch (XPIllegalArgumentException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalArgumentException(e.GetMessage());
    }
  }

  public void addStatement(Field field, Operator op, float value)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      XPField _field = field.getUnderlyingObject();
      XPOperator _op = XPOperator.parse(op.toInteger());
      float _value  = value;

      this.wrappedInterface.addStatement(_field, _op, _value);
      
      // Handle return value
      return;
    }
    catch (XPIllegalArgumentException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalArgumentException(e.GetMessage());
    }
  }

  public void addStatement(Field field, Operator op, Date value)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      XPField _field = field.getUnderlyingObject();
      XPOperator _op = XPOperator.parse(op.toInteger());
      // The Date is wrapped in an XPDateTime, because the native clause takes that type, not
      // java.util.Date.
      XPDateTime _value  = new XPDateTime(value);

      this.wrappedInterface.addStatement(_field, _op, _value);
      
      // Handle return value
      return;
    }
    catch (XPIllegalArgumentException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalArgumentException(e.GetMessage());
    }
  }

  public void addStatement(Field field, Operator op, boolean value)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      XPField _field = field.getUnderlyingObject();
      XPOperator _op = XPOperator.parse(op.toInteger());
      boolean _value  = value;

      this.wrappedInterface.addStatement(_field, _op, _value);
      
      // Handle return value
      return;
    }
    catch (XPIllegalArgumentException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalArgumentException(e.GetMessage());
    }
  }

  /**
   * Unlike addStatement, this method maps no native exception, so anything thrown by the native
   * addClause passes through as is.
   */
  public void addClause(IFilterClause clause)
  {
    // Convert parameters from Java SDK wrapper classes to native objects
    IXPFilterClause _clause = (clause == null) ? null : (IXPFilterClause)((FilterClauseWrapper)clause).getUnderlyingObject();

    this.wrappedInterface.addClause(_clause);
    
    // Handle return value
    return;
  }

}
