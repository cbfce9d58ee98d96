package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.procedural.xp.XPOperator;

/**
 * XPFilterClause provides methods to add filter
 * statements to a query.
 */
public class XPFilterClause implements IXPFilterClause {
    /**
     * Construct an XPFilterClause instance using the specified clause operator.
     * 
     * @param op
     *            the operator combining the items of this clause.
     */
    private XPFilterClause(int op) {
        // The operator is fixed for the life of the clause because there is no setter. Through the
        // factory methods it is always XPSearchConstants.AND_FILTER or OR_FILTER.
        this.op = op;

    }

    /**
     * The array is sized to the item count at the moment of the call. addClause uses it to copy a
     * nested clause's items into the wrapper it builds.
     */
    XPClauseItem[] getClauseItems() {
        return (XPClauseItem[]) arrayList.ToArray(new XPClauseItem[arrayList
                .GetSize()]);
    }

    /**
     * Create a statement consisting of a field, an operator and a value of
     * String.
     * 
     * @param field
     *            an xp field instance. The method uses xp field's actual
     *            name as the field name of the query that will be sent to the
     *            server.
     * @param operator
     *            an operator instance that specifies the operator part of
     *            the statement.
     * @param value
     *            value of the statement.
     * @throws XPIllegalArgumentException
     *             when the field is not searchable.
     */
    public void addStatement(XPField field, XPOperator operator, String value)
            throws XPIllegalArgumentException {

        // The searchable check runs before anything is added, so a rejected field leaves this
        // clause unchanged. Every addStatement overload follows the same rule.
        if (!field.isSearchable())
            throw new XPIllegalArgumentException("Field "
                    + field.getActualName() + " is not searchable.");

        setStatement(field, operator, value);
    }

    /**
     * Create a statement consisting of a field, an operator and a value of
     * integer.
     * 
     * @param field
     *            an xp field instance. The method uses xp field's actual
     *            name as the field name of the query that will be sent to the
     *            server.
     * @param operator
     *            an operator instance that specifies the operator part of
     *            the statement.
     * @param value
     *            value of the statement.
     * @throws XPIllegalArgumentException
     *             when the field is not searchable.
     */
    public void addStatement(XPField field, XPOperator operator, int value)
            throws XPIllegalArgumentException {
        if (!field.isSearchable())
            throw new XPIllegalArgumentException("Field "
                    + field.getActualName() + " is not searchable.");

        // Primitive values are boxed so that setStatement can store a single Object. The statement
        // then carries the boxed type, here Integer, and likewise Float and Boolean in the
        // overloads below.
        setStatement(field, operator, new Integer(value));

    }

    /**
     * Create a statement consisting of a field, an operator and a value of
     * float.
     * 
     * @param field
     *            an xp field instance. The method uses xp field's actual
     *            name as the field name of the query that will be sent to the
     *            server.
     * @param operator
     *            an operator instance that specifies the operator part of
     *            the statement.
     * @param value
     *            value of the statement.
     * @throws XPIllegalArgumentException
     *             when the field is not searchable.
     */
    public void addStatement(XPField field, XPOperator operator, float value)
            throws XPIllegalArgumentException {
        if (!field.isSearchable())
            throw new XPIllegalArgumentException("Field "
                    + field.getActualName() + " is not searchable.");
        setStatement(field, operator, new Float(value));
    }

    /**
     * Create a statement consisting of a field, an operator and a value of
     * boolean.
     * 
     * @param field
     *            an xp field instance. The method uses xp field's actual
     *            name as the field name of the query that will be sent to the
     *            server.
     * @param operator
     *            an operator instance that specifies the operator part of
     *            the statement.
     * @param value
     *            value of the statement.
     * @throws XPIllegalArgumentException
     *             when the field is not searchable.
     */
    public void addStatement(XPField field, XPOperator operator, boolean value)
            throws XPIllegalArgumentException {
        if (!field.isSearchable())
            throw new XPIllegalArgumentException("Field "
                    + field.getActualName() + " is not searchable.");
        setStatement(field, operator, new Boolean(value));
    }

    /**
     * Create a statement consisting of a field, an operator and a value of
     * date.
     * 
     * @param field
     *            an xp field instance. The method uses xp field's actual
     *            name as the field name of the query that will be sent to the
     *            server.
     * @param operator
     *            an operator instance that specifies the operator part of
     *            the statement.
     * @param value
     *            value of the statement. Note that value is a date AND A TIME
     * @throws XPIllegalArgumentException
     *             when the field is not searchable.
     */
    public void addStatement(XPField field, XPOperator operator,
            XPDateTime value) throws XPIllegalArgumentException {
        if (!field.isSearchable())
            throw new XPIllegalArgumentException("Field "
                    + field.getActualName() + " is not searchable.");
        // A null value throws NullPointerException here. That happens after the searchable check
        // and before anything is added to the clause.
        setStatement(field, operator, value.GetUnderlyingObject());
    }

    /**
     * Each statement becomes its own clause item, appended after the items already present. The
     * operator is stored as its integer code from toInteger, not as the XPOperator object.
     */
    private void setStatement(XPField field, XPOperator operator, Object value) {
        XPFilterStatement statement = new XPFilterStatement();
        statement.setOperand(field);
        statement.setOperator(operator.toInteger());
        statement.setValue(value);

        XPClauseItem item = new XPClauseItem();
        item.setStatement(statement);

        arrayList.Add(item);
    }

    /**
     * Merge a specified nested filter clause into this filter clause.
     * 
     * @param filterClause
     *            a filter clause instance that contains the nested filter
     *            statements.
     */
    public void addClause(IXPFilterClause filterClause) {
        // Only XPFilterClause instances are accepted; any other IXPFilterClause implementation
        // throws ClassCastException. The nested clause's items are taken as an array at this
        // moment, so statements added to it later are not part of this clause.
        XPFilterClause helper = (XPFilterClause) filterClause;

        // The nested clause keeps its own AND or OR operator, independent of this clause's
        // operator. For example, an OR clause can sit inside an AND clause.
        int filterOp = helper.op;

        XPClause clauseWrapper = new XPClause();
        clauseWrapper.setOperator(filterOp);
        clauseWrapper.setClauseItems(helper.getClauseItems());

        XPClauseItem item = new XPClauseItem();
        item.setClause(clauseWrapper);

        arrayList.Add(item);
    }

    /**
     * These factories are package-private and the constructor is private. Code outside this
     * package obtains clauses through XPSearchFactory.
     */
    static IXPFilterClause createAndFilterClause() {
        return new XPFilterClause(XPSearchConstants.AND_FILTER);
    }

    static IXPFilterClause createOrFilterClause() {
        return new XPFilterClause(XPSearchConstants.OR_FILTER);
    }

    // -------------*package*---------------------------------------
    int getOperator() {
        return op;
    }

    private int op;

    private XPArrayList arrayList = new XPArrayList();
}
