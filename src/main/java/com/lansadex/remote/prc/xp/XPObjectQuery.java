package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.XPIndexOutOfBoundsException;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;
import com.lansadex.remote.prc.procedural.xp.XPQueryResult;

/** 
 *  Use IXPObjectQuery to conduct a query for object properties and data.
 *  <p>
 *  Typically, IXPObjectQuery, will return many IXPObjectQueryRows.  The
 *  row can be conveniently accessed directly or iterated through as those rows can 
 *  be accessed as an array through this objects attributes and functions.
 */
public class XPObjectQuery implements IXPObjectQuery {
/**
   * The raw query result from the portal. 
   */
    XPQueryResult queryResult;
    XPObjectClass clazz;
    XPObjectManager parentManager;
        /** 
         * The object properties corresponding to the columns of data contained in this query 
         * result.
         */
    XPObjectProperty[] columns;
    
    XPObjectQuery(XPQueryResult queryResult, XPObjectClass clazz, XPObjectManager parentManager) {
        this.queryResult = queryResult;
        this.clazz = clazz;
        this.parentManager = parentManager;
        // When the result carries no column list, columns stays null and every row built from this
        // query gets null as its property array.
        if (null != queryResult.getColumns()) {
            columns = new XPObjectProperty[queryResult.getColumns().length];
            for (int i = 0; i < queryResult.getColumns().length; i++) {
                // Each header is parsed against this query's class ID, so columns[i] names the
                // value at index i of every data row.
                columns[i] = XPObjectProperty.parse(queryResult.getColumns(i), clazz.toInteger());
            }
        }
    }
    
    /**
     * Returns the number of rows contained in the query result.
     * @return number of rows in query
     */
    public int getRowCount() {
        // A result with no data array counts as zero rows, so getRow rejects every index.
        if (queryResult.getData() == null) {
            return 0;
        } else {
            return queryResult.getData().length;
        }
    }

            /** Returns the specified row from this object query.  
             * <p>
             * <b>Note</b>: The column headers identifying the properties in this query can be found by
             * looking at the columns property of this query.
             *   
             * @param row the row number.
             * @return the object query row.
             * @throws XPIndexOutOfBoundsException if an invalid row number is specified.
             */
    public IXPObjectQueryRow getRow(int row) throws XPIndexOutOfBoundsException {
        // Valid rows are 0 to getRowCount() - 1; with 3 rows, index 3 or -1 throws.
        if (row < 0 || row >= getRowCount()) {
            throw new XPIndexOutOfBoundsException("The row requested (" + row + ") was out of range.");
        }
        // Every call builds a new row object that shares the columns array and this query; rows
        // are not cached.
        return new XPObjectQueryRow(columns, queryResult.getData(row), clazz, this);
    }

}
