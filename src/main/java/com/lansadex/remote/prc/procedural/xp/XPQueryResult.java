package com.lansadex.remote.prc.procedural.xp;

/**
 * The answer to a portal query: the property IDs of its columns and its rows (row-major:
 * data[row][column]), and whether the rows are in the order asked for.
 */
public class XPQueryResult {

    private int[] columns;

    private Object[][] data;

    private boolean isOrdered;

    public int[] getColumns() {
        return columns;
    }

    /** The property ID of one column. */
    public int getColumns(int column) {
        return columns[column];
    }

    public void setColumns(int[] columns) {
        this.columns = columns;
    }

    public Object[][] getData() {
        return data;
    }

    /** One row. */
    public Object[] getData(int row) {
        return data[row];
    }

    public void setData(Object[][] data) {
        this.data = data;
    }

    public void setIsOrdered(boolean isOrdered) {
        this.isOrdered = isOrdered;
    }
}
