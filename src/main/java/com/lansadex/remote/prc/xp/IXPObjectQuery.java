/*
 * Indexed result set: getRowCount gives the number of rows, and getRow, which declares
 * XPIndexOutOfBoundsException, returns one of them.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.XPIndexOutOfBoundsException;

public interface IXPObjectQuery 
{
    int getRowCount();
    IXPObjectQueryRow getRow(int index) throws XPIndexOutOfBoundsException;
}
