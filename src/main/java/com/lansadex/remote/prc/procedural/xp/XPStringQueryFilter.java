/*
 * Restricts query filters to String operands and to equality, membership and containment
 * operators.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPStringQueryFilter extends XPQueryFilter
{
   public XPStringQueryFilter(XPObjectProperty property, XPOperator op, String operand)
   {
      super(property, op, operand);
   }

   protected XPOperator[] allowedOperators()
   {
      return ALLOWED_OPERATORS;
   }

   /**
    * An ordering operator such as GreaterThan is not listed, so passing it makes the base
    * constructor throw.
    */
   private static final XPOperator ALLOWED_OPERATORS[] = {XPOperator.Equals, XPOperator.NotEquals, XPOperator.In, XPOperator.Contains, XPOperator.DoesNotContain};

}
