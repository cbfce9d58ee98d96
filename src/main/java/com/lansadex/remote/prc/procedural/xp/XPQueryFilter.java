/*
 * Base for query filters that pair a property, an operator and an operand. Each subclass supplies
 * its permitted operators through allowedOperators(), and the constructor rejects any other
 * operator before storing the three values. equals and hashCode compare all three, ignoring the
 * concrete subclass.
 */
package com.lansadex.remote.prc.procedural.xp;

public abstract class XPQueryFilter
{
   /**
    * allowedOperators() is called here before any subclass constructor body runs. Implementations
    * must therefore return static data, as both subclasses do, and never instance fields.
    * XPInvalidQueryFilterException must be unchecked, since no throws clause is declared.
    */
   XPQueryFilter(XPObjectProperty property, XPOperator op, Object operand)
   {
      if (!isAllowed(op))
      {
         throw new XPInvalidQueryFilterException("Operator " + op + " is not applicable to this Query Filter.");
      }
      else
      {
         this.property = property;
         this.op = op;
         this.operand = operand;
      }
   }

   private boolean isAllowed(XPOperator operator)
   {
      // Operators match by reference, so a null op is rejected unless a subclass lists null.
      XPOperator[] allowed = allowedOperators();
      for (int i = 0; i < allowed.length; i++)
      {
         if (allowed[i] == operator)
         {
            return true;
         }
      }

      return false;
   }

   public XPObjectProperty getProperty()
   {
      return property;
   }

   public XPOperator getOperator()
   {
      return op;
   }

   public Object getOperand()
   {
      return operand;
   }

   protected abstract XPOperator[] allowedOperators();

   public boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      else if (!(obj instanceof XPQueryFilter))
      {
         return false;
      }
      else
      {
         XPQueryFilter other = (XPQueryFilter) obj;
         // op uses identity while operand and property use equals(), matching the identity check
         // in isAllowed.
         boolean same = op == null ? other.op == null : op == other.op;
         if (!same)
         {
            return false;
         } else
         {
            same = operand == null ? other.operand == null : operand.equals(other.operand);
            if (!same)
            {
               return false;
            } else
            {
               same = property == null ? other.property == null : property.equals(other.property);
               return same;
            }
         }
      }
   }

   public int hashCode()
   {
      // Take property hash 1, op hash 2 and operand hash 3: (1*29+2)*29+3 gives 902. Large values
      // wrap around silently in int arithmetic.
      int result = property == null ? 0 : property.hashCode();
      result = 29 * result + (op == null ? 0 : op.hashCode());
      result = 29 * result + (operand == null ? 0 : operand.hashCode());
      return result;
   }

   protected XPObjectProperty property;
   protected XPOperator op;
   protected Object operand;
}
