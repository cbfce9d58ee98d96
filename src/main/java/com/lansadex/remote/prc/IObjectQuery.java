/*
 * A query result read as a row count plus rows fetched by index.
 */
package com.lansadex.remote.prc;

public interface IObjectQuery {
    int getRowCount();

    IObjectQueryRow getRow(int index);
}
