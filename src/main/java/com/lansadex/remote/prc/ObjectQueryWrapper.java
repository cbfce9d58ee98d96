/*
 * Adapts a query result object from the xp layer to the IObjectQuery interface, forwarding the row
 * count and row lookups and turning each returned row into an ObjectQueryRowWrapper.
 */
package com.lansadex.remote.prc;

class ObjectQueryWrapper implements IObjectQuery
{
    private com.lansadex.remote.prc.xp.IXPObjectQuery wrappedInterface;

    ObjectQueryWrapper(com.lansadex.remote.prc.xp.IXPObjectQuery wrappedInterface)
    {
        this.wrappedInterface = wrappedInterface;
    }

    Object getUnderlyingObject()
    {
        return wrappedInterface;
    }

    public String toString()
    {
        return wrappedInterface.toString();
    }

    public int getRowCount()
    {
        int rawResult = wrappedInterface.getRowCount();
        int result;

        result = rawResult;

        return result;
    }

    public IObjectQueryRow getRow(int index)
    {
        try {
            int indexArg;

            indexArg = index;

            com.lansadex.remote.prc.xp.IXPObjectQueryRow rawResult = wrappedInterface.getRow(indexArg);
            IObjectQueryRow result;

            // A null row from the xp query stays null instead of being wrapped.
            result = rawResult == null ? null : new ObjectQueryRowWrapper(rawResult);

            return result;
        }
        catch (com.lansadex.openfoundation.util.XPIndexOutOfBoundsException ex) {
            // An out-of-range row index surfaces as the standard unchecked
            // IndexOutOfBoundsException, which carries only the xp message and not the xp
            // exception as a cause.
            throw new IndexOutOfBoundsException(ex.GetMessage());
        }
    }

}
