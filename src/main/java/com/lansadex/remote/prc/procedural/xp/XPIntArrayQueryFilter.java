/*
 * Query filter with an int array operand whose only allowed operator is In; the array is passed to
 * the base constructor unchanged.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPIntArrayQueryFilter
  extends XPQueryFilter
{

  public XPIntArrayQueryFilter(XPObjectProperty property, XPOperator op, int[] operand)
  {
    super(property, op, operand);
  }
  
  protected XPOperator[] allowedOperators() { return ALLOWED_OPERATORS; }
  
  private static final XPOperator[] ALLOWED_OPERATORS = new XPOperator[]{XPOperator.In};
}
