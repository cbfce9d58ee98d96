/*
 * A query filter that compares an object property with an int array. The public constructor builds
 * the XP filter from the property's underlying XP property and the operator's integer code.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPIntArrayQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPInvalidQueryFilterException;
import com.lansadex.remote.prc.procedural.xp.XPOperator;

public class IntArrayQueryFilter extends QueryFilter {
    public IntArrayQueryFilter(ObjectProperty prop, Operator operator, int[] operand) {
        super();
        try {
            // If the XP layer rejects the property, operator and operand, its checked exception
            // becomes the unchecked InvalidQueryFilterException with the same message.
            this.filter = new XPIntArrayQueryFilter(
                    prop.getUnderlyingProperty(), XPOperator.parse(operator.toInteger()), operand
            );
        } catch (XPInvalidQueryFilterException iqfe) {
            throw new InvalidQueryFilterException(iqfe.GetMessage());
        }
    }

    /**
     * A package-private path that wraps an already-built XP filter through the superclass.
     */
    IntArrayQueryFilter(XPIntArrayQueryFilter xpFilter) {
        super(xpFilter);
    }
}
