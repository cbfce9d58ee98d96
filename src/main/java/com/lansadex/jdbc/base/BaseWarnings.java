/*
 * Gathers driver warnings in a singly linked list and turns them into chained java.sql.SQLWarning
 * objects on request. Each add overload wraps a reason key, optional arguments, SQL state and
 * vendor code in a node, and addToList appends that node at the tail. get converts the whole chain
 * and getLast converts only the final node. Both go through createSQLWarning, which resolves
 * message text via BaseMessages at conversion time, not when the warning is added. clear empties
 * the list for reuse.
 */
package com.lansadex.jdbc.base;

import java.sql.SQLException;
import java.sql.SQLWarning;

public final class BaseWarnings
{
    private static String footprint = "$Revision:   3.3.1.0  $";
    private BaseMessages messages;
    /**
     * Head and tail of the pending list. Both are null when it is empty, and keeping the tail lets
     * appends skip a walk.
     */
    private BaseWarning  firstWarning;
    private BaseWarning  lastWarning;
    
    public BaseWarnings( BaseMessages messages) throws SQLException
    {
        this.messages = messages;
        firstWarning  = null;
        lastWarning   = null;
    }
    public void add(int reasonKey, String[] reasonArgs, String SQLstate, int vendorCode)
    {
        addToList(new BaseWarning(reasonKey, reasonArgs, SQLstate, new Integer(vendorCode)));
    }
    public void add(int reasonKey)
    {
        addToList(new BaseWarning(reasonKey, null, null, null));    
    }
    public void add(int reasonKey, String[] reasonArgs)
    {
        addToList(new BaseWarning(reasonKey, reasonArgs, null, null));
    }
    public void add(int reasonKey, String[] reasonArgs, String SQLstate)
    {
        addToList(new BaseWarning(reasonKey, reasonArgs, SQLstate, null));
    }    
    public void add(int reasonKey, String SQLstate)
    {
        addToList(new BaseWarning(reasonKey, null, SQLstate, null));
    }
    public void add(int reasonKey, String SQLstate, int vendorCode)
    {
        addToList(new BaseWarning(reasonKey, null, SQLstate, new Integer(vendorCode)));
    }

    /**
     * The first node becomes both head and tail. Each later node is linked from the old tail, so
     * warnings keep the order they were added in.
     */
    private void addToList(BaseWarning w)
    {    
        if (null==firstWarning) 
            firstWarning = w;
        if (null!=lastWarning)
            lastWarning.setNextWarning(w);
        lastWarning = w;
    }
    
    /**
     * Walks from the given node along nextWarning and builds a matching SQLWarning chain. Returns
     * null when passed null.
     */
    public SQLWarning createSQLWarning(BaseWarning warning)
    {
        SQLWarning curSQLWarning = null;
        SQLWarning firstSQLWarning = null;
        SQLWarning lastSQLWarning = null;
        boolean firstTime = true;

        BaseWarning curWarning = warning;
        while (curWarning!=null)
        {
            String SQLstateCode = null;
            // A missing SQL state is passed on as an empty string.
            if (curWarning.SQLstate != null)
                SQLstateCode=curWarning.SQLstate;
            else
                SQLstateCode="";

            // The boolean passed to getMessage is true only when a vendor code was given.
            if (curWarning.vendorCode != null)
                curSQLWarning = new SQLWarning(messages.getMessage(curWarning.reasonKey, curWarning.reasonArgs, true), SQLstateCode, curWarning.vendorCode.intValue());
            else
                curSQLWarning = new SQLWarning(messages.getMessage(curWarning.reasonKey, curWarning.reasonArgs, false), SQLstateCode);
            if (firstTime) 
            {
                firstTime       = false;
                firstSQLWarning = curSQLWarning;
                lastSQLWarning  = curSQLWarning;
            }    
            else
            {
                lastSQLWarning.setNextWarning(curSQLWarning);
                lastSQLWarning = curSQLWarning;
            }     
            curWarning = curWarning.nextWarning;
        }
        return firstSQLWarning;
    }

    /**
     * The list is left in place, so repeated calls rebuild the same chain.
     */
    public SQLWarning get() 
    {
        return createSQLWarning(firstWarning);
    }
    
    /**
     * Walks to the tail node. Because that node has no successor, the result holds one warning,
     * for example C for a list A, B, C, or null if the list is empty.
     */
    public SQLWarning getLast()
    {
        BaseWarning curWarning = firstWarning;
        while (curWarning!=null && curWarning.nextWarning!=null)
            curWarning = curWarning.nextWarning;        
        return createSQLWarning(curWarning);
    }    
    
    public void clear() 
    {
        firstWarning = null;
        lastWarning  = null;
    }
    private  class BaseWarning
    {
        int                reasonKey;
        String[]           reasonArgs;
        String             SQLstate;
        Integer            vendorCode;    
        /**
         * Link to the next node; null on the tail.
         */
        BaseWarning        nextWarning;

        public BaseWarning(int reasonKey, String[] reasonArgs, String SQLstate, Integer vendorCode)
        {
            nextWarning    = null;
            this.reasonKey  = reasonKey;
            this.reasonArgs = reasonArgs;
            this.SQLstate   = SQLstate;
            this.vendorCode = vendorCode;
        }
        
        public void setNextWarning(BaseWarning nextWarning)
        {
            this.nextWarning = nextWarning;
        }
    }
}
