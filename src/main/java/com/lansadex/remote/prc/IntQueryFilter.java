/*
 * A query filter that compares an object property with a single int. It is built like
 * IntArrayQueryFilter: the property and operator code are translated to XP types.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPIntQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPInvalidQueryFilterException;
import com.lansadex.remote.prc.procedural.xp.XPOperator;

public class IntQueryFilter extends QueryFilter {
    public IntQueryFilter(ObjectProperty prop, Operator operator, int operand) {
        super();
        try {
            // The operator reaches the XP side as its integer code, parsed back by XPOperator. An
            // invalid combination surfaces as InvalidQueryFilterException.
            this.filter = new XPIntQueryFilter(
                    prop.getUnderlyingProperty(), XPOperator.parse(operator.toInteger()), operand
            );
        } catch (XPInvalidQueryFilterException iqfe) {
            throw new InvalidQueryFilterException(iqfe.GetMessage());
        }
    }

    /**
     * Wraps an existing XP int filter without the operator translation above.
     */
    IntQueryFilter(XPIntQueryFilter xpFilter) {
        super(xpFilter);
    }
}
