/*
 * Query filter on a single int operand that permits only equality and ordering comparisons.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.extension.XPInteger;

public class XPIntQueryFilter 
  extends XPQueryFilter 
{
  public XPIntQueryFilter(XPObjectProperty property, XPOperator op, int operand)
  {
    // The primitive is wrapped in an XPInteger before it reaches the base constructor.
    super(property, op, new XPInteger(operand));
  }
  
  protected XPOperator[] allowedOperators() { return ALLOWED_OPERATORS; }
  
  private static final XPOperator[] ALLOWED_OPERATORS=new XPOperator[] {
    XPOperator.Equals, XPOperator.GreaterThan, XPOperator.GreaterThanOrEquals, 
    XPOperator.LessThan, XPOperator.LessThanOrEquals, XPOperator.NotEquals 
  };
}
