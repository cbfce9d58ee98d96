/*
 * Query filter that takes an XPDateTime operand and lists only equality and ordering comparisons
 * as its allowed operators, leaving out In, the containment operators and the emptiness tests.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.util.XPDateTime;

public class XPDateQueryFilter 
  extends XPQueryFilter
{
   public XPDateQueryFilter(XPObjectProperty property, XPOperator op, XPDateTime operand) 
  {
    super(property, op, operand);
  }
  protected XPOperator[] allowedOperators() { return ALLOWED_OPERATORS; }
  
  private static final XPOperator[] ALLOWED_OPERATORS=new XPOperator[] {
    XPOperator.Equals, XPOperator.GreaterThan, XPOperator.GreaterThanOrEquals, 
    XPOperator.LessThan, XPOperator.LessThanOrEquals, XPOperator.NotEquals  
  };
}
