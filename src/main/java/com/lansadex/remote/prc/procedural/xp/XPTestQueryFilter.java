/*
 * Accepts an operand of any type, together with comparison, equality and In operators.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPTestQueryFilter extends XPQueryFilter
{
   public XPTestQueryFilter(XPObjectProperty property, XPOperator op, Object operand)
   {
      super(property, op, operand);
   }

   protected XPOperator[] allowedOperators()
   {
      return ALLOWED_OPERATORS;
   }

   /**
    * Contains and DoesNotContain are absent, so these filters reject them.
    */
   private static final XPOperator ALLOWED_OPERATORS[] = {XPOperator.Equals, XPOperator.GreaterThan, XPOperator.GreaterThanOrEquals, XPOperator.LessThan, XPOperator.LessThanOrEquals, XPOperator.NotEquals, XPOperator.In};

}
