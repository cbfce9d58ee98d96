/*
 * Adapts an IXPDiscussionMessageFilter to IDiscussionMessageFilter, converting values in both
 * directions. Getters turn XP enum-like values back into the native constants through
 * getNativeObject. Query orders are rebuilt as new DiscussionMessageQueryOrder objects. Setters
 * pass the XP object that each native argument holds. Any XPIllegalArgumentException or
 * XPNullPointerException from the delegate is rethrown as the java.lang exception with the same
 * message.
 */
package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

public class DiscussionMessageFilterWrapper
    implements IDiscussionMessageFilter
{
    /**
     * The XP filter; DiscussionManagerWrapper unwraps it through getUnderlyingObject when a query
     * runs, so settings made here are the ones that query uses.
     */
    private IXPDiscussionMessageFilter wrappedInterface;

    public DiscussionMessageFilterWrapper(IXPDiscussionMessageFilter wrappedInterface)
    {
        this.wrappedInterface = wrappedInterface;
    }

    public Object getUnderlyingObject()
    {
        return wrappedInterface;
    }

    public String toString()
    {
        return wrappedInterface.toString();
    }

    /* public
       -----------------------------------------------------------------------------------------------
       getMaximumResults()
       -----------------------------------------------------------------------------------------------*/
    public int getMaximumResults()
    {
        int rawResult =  wrappedInterface.getMaximumResults();
        int result = rawResult;

        return result;
    }

    /* public
       -----------------------------------------------------------------------------------------------
       getMessageStatusType()
       -----------------------------------------------------------------------------------------------*/
    public DiscussionMessageStatusFilterType getMessageStatusType()
    {
        XPDiscussionMessageStatusFilterType rawResult =  wrappedInterface.getMessageStatusType();
        // The XP value's getNativeObject result is cast to DiscussionMessageStatusFilterType, so
        // each status the delegate can return needs a matching constant in that class.
        DiscussionMessageStatusFilterType result =
            (DiscussionMessageStatusFilterType) rawResult.getNativeObject();

        return result;
    }

    /* public
       -----------------------------------------------------------------------------------------------
       getModeratorType()
       -----------------------------------------------------------------------------------------------*/
    public DiscussionMessageModeratorFilterType getModeratorType()
    {
        XPDiscussionMessageModeratorFilterType rawResult =  wrappedInterface.getModeratorType();
        // Same conversion as the status getter, to a DiscussionMessageModeratorFilterType
        // constant.
        DiscussionMessageModeratorFilterType result =
            (DiscussionMessageModeratorFilterType) rawResult.getNativeObject();

        return result;
    }

    /* public
       -----------------------------------------------------------------------------------------------
       getQueryOrders()
       -----------------------------------------------------------------------------------------------*/
    public DiscussionMessageQueryOrder [] getQueryOrders()
    {
        XPDiscussionMessageQueryOrder [] rawResult =  wrappedInterface.getQueryOrders();
        // Each XP order becomes a new DiscussionMessageQueryOrder holding a new XP object with the
        // same attribute and direction. Editing a returned order therefore does not alter the raw
        // order objects, so a change takes effect only by passing it back through setQueryOrders.
        // An empty raw array gives an empty result.
        DiscussionMessageQueryOrder[] result =  new DiscussionMessageQueryOrder[rawResult.length];
        for (int i=0;i<rawResult.length;i++)
        {
            DiscussionMessageQueryOrder temp = 
                DiscussionMessageQueryOrder.createNativeQueryOrder(rawResult[i]);
            result[i] = temp;
        }

        return result;
    }

    /* public
       -----------------------------------------------------------------------------------------------
       isRestoreSecurity()
       -----------------------------------------------------------------------------------------------*/
    public boolean isRestoreSecurity()
    {
        boolean rawResult =  wrappedInterface.isRestoreSecurity();
        boolean result = rawResult;

        return result;
    }

    /* public
       -----------------------------------------------------------------------------------------------
       setMaximumResults(int maximumResults)
       -----------------------------------------------------------------------------------------------*/
    public void setMaximumResults(int maximumResults)
    {
        try
        {
            int _maximumResults  = maximumResults;



           // The delegate decides which limits are valid; if it throws XPIllegalArgumentException,
           // the caller sees IllegalArgumentException with the same message.
           wrappedInterface.setMaximumResults (_maximumResults);
        }
        catch (XPIllegalArgumentException e)
        {
            throw new java.lang.IllegalArgumentException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       setMessageStatusType(DiscussionMessageStatusFilterType messageStatus)
       -----------------------------------------------------------------------------------------------*/
    public void setMessageStatusType(DiscussionMessageStatusFilterType messageStatus)
    {
        try
        {
            // messageStatus must not be null, because it is dereferenced here and the JVM throws
            // NullPointerException before the delegate is reached. Only the delegate's own
            // XPNullPointerException is converted below.
            XPDiscussionMessageStatusFilterType _messageStatus  = (XPDiscussionMessageStatusFilterType)
                                                                 messageStatus.getUnderlyingObject();



           wrappedInterface.setMessageStatusType (_messageStatus);
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       setModeratorType(DiscussionMessageModeratorFilterType moderatorType)
       -----------------------------------------------------------------------------------------------*/
    public void setModeratorType(DiscussionMessageModeratorFilterType moderatorType)
    {
        try
        {
            // moderatorType must not be null for the same reason as in setMessageStatusType.
            XPDiscussionMessageModeratorFilterType _moderatorType  = (XPDiscussionMessageModeratorFilterType)
                                                                     moderatorType.getUnderlyingObject();



           wrappedInterface.setModeratorType (_moderatorType);
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       setQueryOrders(DiscussionMessageQueryOrder [] queryOrders)
       -----------------------------------------------------------------------------------------------*/
    public void setQueryOrders(DiscussionMessageQueryOrder [] queryOrders)
    {
        try
        {
            // queryOrders and every element must be non-null, as both are dereferenced here. Each
            // element gives up the XP object it owns through the package-private
            // GetUnderlyingObject, so the delegate receives those same instances, not copies, in
            // the same order.
            XPDiscussionMessageQueryOrder [] _queryOrders  =
                new XPDiscussionMessageQueryOrder[queryOrders.length];
            for (int i=0;i<queryOrders.length;i++)
            {
                XPDiscussionMessageQueryOrder temp = (XPDiscussionMessageQueryOrder)
                                                                 queryOrders[i].GetUnderlyingObject();
                _queryOrders[i] = temp;
            }



           wrappedInterface.setQueryOrders (_queryOrders);
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
        catch (XPIllegalArgumentException e)
        {
            throw new java.lang.IllegalArgumentException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       setRestoreSecurity(boolean restoreSecurity)
       -----------------------------------------------------------------------------------------------*/
    public void setRestoreSecurity(boolean restoreSecurity)
    {
        boolean _restoreSecurity  = restoreSecurity;



       // No exceptions are mapped for this setter; the flag is forwarded as is.
       wrappedInterface.setRestoreSecurity (_restoreSecurity);
    }


}
