/*
 * Adapts an IXPDiscussionManager to the IDiscussionManager interface, and holds no state besides
 * that one delegate. Each method turns wrapper arguments back into their XP objects by calling
 * getUnderlyingObject, then forwards the call. It wraps any XP result in the matching wrapper
 * class: DiscussionWrapper, DiscussionMessageWrapper, DiscussionFilterWrapper or
 * DiscussionMessageFilterWrapper. XP exceptions are rethrown as the matching java.lang, java.rmi
 * or collaboration exception, built from the XP exception's message text. A null argument reaches
 * the delegate as null, and a null single result comes back as null rather than wrapped.
 */
package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.MultipleObjectException;
import com.lansadex.remote.prc.collaboration.NameAlreadyInUseException;
import com.lansadex.remote.prc.collaboration.PermissionDeniedException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPMultipleObjectException;
import com.lansadex.remote.prc.collaboration.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.collaboration.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.project.ProjectWrapper;

import java.rmi.RemoteException;

public class DiscussionManagerWrapper
    implements IDiscussionManager
{
    /**
     * The delegate that every method forwards to, set once by the constructor; it is not checked
     * for null, so a null delegate fails on the first forwarded call or on toString.
     */
    private IXPDiscussionManager wrappedInterface;

    public DiscussionManagerWrapper(IXPDiscussionManager wrappedInterface)
    {
        this.wrappedInterface = wrappedInterface;
    }

    /**
     * Returns the delegate itself. This is the same hook this class uses on ProjectWrapper,
     * DiscussionWrapper and DiscussionMessageFilterWrapper arguments to reach their XP objects.
     */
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
       createDiscussion(IProject project, String name, String description)
       -----------------------------------------------------------------------------------------------*/
    public IDiscussion createDiscussion(IProject project, String name, String description)
    {
        try
        {
            // A non-null project must actually be a ProjectWrapper, because the cast throws
            // ClassCastException for any other IProject implementation; a null project is passed
            // on as null.
            IXPProject _project  = (IXPProject)
                ((project == null) 
                    ? null 
                    : ((ProjectWrapper) project).getUnderlyingObject()
                );
   
            String _name  = name;
   
            String _description  = description;
   
   
   
            // Only XPNullPointerException is mapped in this method, becoming
            // java.lang.NullPointerException with the same message.
            IXPDiscussion rawResult =  wrappedInterface.createDiscussion (_project, _name, _description);
            // Wraps the new XP discussion so the caller only sees IDiscussion; a null from the
            // delegate stays null.
            IDiscussion result = 
                (rawResult == null) 
                    ? null 
                    : (IDiscussion) new DiscussionWrapper (rawResult);
   
            return result;
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       createDiscussionFilter()
       -----------------------------------------------------------------------------------------------*/
    public IDiscussionFilter createDiscussionFilter()
    {
        // There is no try block here, so this method does no XP exception conversion; the wrapper
        // is built only when the delegate returns a filter.
        IXPDiscussionFilter rawResult =  wrappedInterface.createDiscussionFilter();
        IDiscussionFilter result = 
            (rawResult == null) 
                ? null 
                : (IDiscussionFilter) new DiscussionFilterWrapper (rawResult);

        return result;
    }

    /* public
       -----------------------------------------------------------------------------------------------
       createDiscussionMessageFilter()
       -----------------------------------------------------------------------------------------------*/
    public IDiscussionMessageFilter createDiscussionMessageFilter()
    {
        IXPDiscussionMessageFilter rawResult =  wrappedInterface.createDiscussionMessageFilter();
        IDiscussionMessageFilter result = 
            (rawResult == null) 
                ? null 
                : (IDiscussionMessageFilter) new DiscussionMessageFilterWrapper (rawResult);

        return result;
    }

    /* public
       -----------------------------------------------------------------------------------------------
       getDiscussion(int discussionID)
       -----------------------------------------------------------------------------------------------*/
    public IDiscussion getDiscussion(int discussionID) 
        throws CollaborationException,
               RemoteException
    {
        try
        {
            int _discussionID  = discussionID;
   
   
   
            // The id goes to the delegate unchanged, and the delegate decides which ids are valid.
            // If it throws XPIllegalArgumentException, the caller sees IllegalArgumentException
            // with the same message; XPCollaborationException becomes CollaborationException and
            // XPRemoteException becomes RemoteException.
            IXPDiscussion rawResult =  wrappedInterface.getDiscussion (_discussionID);
            // No match is reported as whatever the delegate returns: a null from the delegate
            // gives null here, not an exception.
            IDiscussion result = 
                (rawResult == null) 
                    ? null 
                    : (IDiscussion) new DiscussionWrapper (rawResult);
   
            return result;
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPIllegalArgumentException e)
        {
            throw new java.lang.IllegalArgumentException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new java.rmi.RemoteException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       getDiscussionMessage(int messageID)
       -----------------------------------------------------------------------------------------------*/
    public IDiscussionMessage getDiscussionMessage(int messageID) 
        throws CollaborationException,
               RemoteException
    {
        try
        {
            int _messageID  = messageID;
   
   
   
            // Same path as getDiscussion, but for one message, wrapped in
            // DiscussionMessageWrapper, with the same three exception conversions.
            IXPDiscussionMessage rawResult =  wrappedInterface.getDiscussionMessage (_messageID);
            IDiscussionMessage result = 
                (rawResult == null) 
                    ? null 
                    : (IDiscussionMessage) new DiscussionMessageWrapper (rawResult);
   
            return result;
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPIllegalArgumentException e)
        {
            throw new java.lang.IllegalArgumentException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new java.rmi.RemoteException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       getSubscribedUserIDs(IDiscussion discussion)
       -----------------------------------------------------------------------------------------------*/
    public int [] getSubscribedUserIDs(IDiscussion discussion) 
        throws CollaborationException,
               RemoteException
    {
        try
        {
            // A non-null discussion must be a DiscussionWrapper, otherwise the cast throws
            // ClassCastException; null is forwarded as null, and any XPNullPointerException the
            // delegate raises for it becomes NullPointerException.
            IXPDiscussion _discussion  = (IXPDiscussion)
                ((discussion == null) 
                    ? null 
                    : ((DiscussionWrapper) discussion).getUnderlyingObject()
                );
   
   
   
   
            int [] rawResult =  wrappedInterface.getSubscribedUserIDs (_discussion);
            // The delegate's array is returned as the same instance, not copied, so a caller that
            // changes it changes the array the delegate handed out.
            int[] result = rawResult;
   
            return result;
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
        catch (XPIllegalStateException e)
        {
            throw new java.lang.IllegalStateException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new java.rmi.RemoteException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       queryDiscussionMessages(IProject project,IDiscussionMessageFilter filter)
       -----------------------------------------------------------------------------------------------*/
    public IDiscussionMessage [] queryDiscussionMessages(IProject project,IDiscussionMessageFilter filter) 
        throws CollaborationException,
               RemoteException
    {
        try
        {
            // Unwraps the project scope; a non-null project must be a ProjectWrapper.
            IXPProject _project  = (IXPProject)
                ((project == null) 
                    ? null 
                    : ((ProjectWrapper) project).getUnderlyingObject()
                );
   
            // Unwraps the message filter built by createDiscussionMessageFilter; a non-null filter
            // must be a DiscussionMessageFilterWrapper, and null is forwarded as null.
            IXPDiscussionMessageFilter _filter  = (IXPDiscussionMessageFilter)
                ((filter == null) 
                    ? null 
                    : ((DiscussionMessageFilterWrapper) filter).getUnderlyingObject()
                );
   
   
   
            IXPDiscussionMessage [] rawResult =  wrappedInterface.queryDiscussionMessages (_project, _filter);
            // The result has the same length and order as the raw array. Each element is wrapped
            // separately and null elements stay null at their index, so raw [m1, null, m3] becomes
            // [wrapper(m1), null, wrapper(m3)], and an empty raw array gives an empty result.
            IDiscussionMessage[] result =  new IDiscussionMessage[rawResult.length];
            for (int i=0;i<rawResult.length;i++)
            {
                IDiscussionMessage temp = 
                (rawResult[i] == null) 
                    ? null 
                    : (IDiscussionMessage) new DiscussionMessageWrapper (rawResult[i]);
                result[i] = temp;
            }
   
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new java.lang.IllegalStateException(e.GetMessage());
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new java.rmi.RemoteException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       queryDiscussionMessages(IDiscussion discussion,IDiscussionMessageFilter messageFilter)
       -----------------------------------------------------------------------------------------------*/
    public IDiscussionMessage [] queryDiscussionMessages(IDiscussion discussion,IDiscussionMessageFilter messageFilter) 
        throws CollaborationException,
               RemoteException
    {
        try
        {
            // Overload scoped to one discussion rather than a project; a non-null discussion must
            // be a DiscussionWrapper and a non-null filter a DiscussionMessageFilterWrapper.
            IXPDiscussion _discussion  = (IXPDiscussion)
                ((discussion == null) 
                    ? null 
                    : ((DiscussionWrapper) discussion).getUnderlyingObject()
                );
   
            IXPDiscussionMessageFilter _messageFilter  = (IXPDiscussionMessageFilter)
                ((messageFilter == null) 
                    ? null 
                    : ((DiscussionMessageFilterWrapper) messageFilter).getUnderlyingObject()
                );
   
   
   
            IXPDiscussionMessage [] rawResult =  wrappedInterface.queryDiscussionMessages (_discussion, _messageFilter);
            // Converts element by element exactly as the project overload does, keeping order and
            // null slots.
            IDiscussionMessage[] result =  new IDiscussionMessage[rawResult.length];
            for (int i=0;i<rawResult.length;i++)
            {
                IDiscussionMessage temp = 
                (rawResult[i] == null) 
                    ? null 
                    : (IDiscussionMessage) new DiscussionMessageWrapper (rawResult[i]);
                result[i] = temp;
            }
   
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new java.lang.IllegalStateException(e.GetMessage());
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new java.rmi.RemoteException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       queryDiscussions(IProject project,IDiscussionFilter discussionfilter)
       -----------------------------------------------------------------------------------------------*/
    public IDiscussion [] queryDiscussions(IProject project,IDiscussionFilter discussionfilter) 
        throws CollaborationException,
               RemoteException
    {
        try
        {
            // Unwraps the project scope and the discussion filter; non-null values must be a
            // ProjectWrapper and a DiscussionFilterWrapper.
            IXPProject _project  = (IXPProject)
                ((project == null) 
                    ? null 
                    : ((ProjectWrapper) project).getUnderlyingObject()
                );
   
            IXPDiscussionFilter _discussionfilter  = (IXPDiscussionFilter)
                ((discussionfilter == null) 
                    ? null 
                    : ((DiscussionFilterWrapper) discussionfilter).getUnderlyingObject()
                );
   
   
   
            IXPDiscussion [] rawResult =  wrappedInterface.queryDiscussions (_project, _discussionfilter);
            // Each raw discussion gets its own DiscussionWrapper at the same index; null entries
            // stay null and an empty array gives an empty result.
            IDiscussion[] result =  new IDiscussion[rawResult.length];
            for (int i=0;i<rawResult.length;i++)
            {
                IDiscussion temp = 
                (rawResult[i] == null) 
                    ? null 
                    : (IDiscussion) new DiscussionWrapper (rawResult[i]);
                result[i] = temp;
            }
   
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new java.lang.IllegalStateException(e.GetMessage());
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new java.rmi.RemoteException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       removeDiscussion(IDiscussion discussion)
       -----------------------------------------------------------------------------------------------*/
    public void removeDiscussion(IDiscussion discussion) 
        throws CollaborationException,
               RemoteException
    {
        try
        {
            IXPDiscussion _discussion  = (IXPDiscussion)
                ((discussion == null) 
                    ? null 
                    : ((DiscussionWrapper) discussion).getUnderlyingObject()
                );
   
   
   
           // Nothing is returned; the removal itself is done by the delegate, and this method only
           // maps its four exception types.
           wrappedInterface.removeDiscussion (_discussion);
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPIllegalArgumentException e)
        {
            throw new java.lang.IllegalArgumentException(e.GetMessage());
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new java.rmi.RemoteException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       subscribeUsers(IDiscussion discussion,int [] userIDs)
       -----------------------------------------------------------------------------------------------*/
    public void subscribeUsers(IDiscussion discussion,int [] userIDs) 
        throws CollaborationException,
               MultipleObjectException,
               RemoteException
    {
        try
        {
            IXPDiscussion _discussion  = (IXPDiscussion)
                ((discussion == null) 
                    ? null 
                    : ((DiscussionWrapper) discussion).getUnderlyingObject()
                );
   
            // The caller's id array is handed to the delegate as the same reference, not a copy.
            int [] _userIDs  = userIDs;
   
   
   
           wrappedInterface.subscribeUsers (_discussion, _userIDs);
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPIllegalArgumentException e)
        {
            throw new java.lang.IllegalArgumentException(e.GetMessage());
        }
        catch (XPIllegalStateException e)
        {
            throw new java.lang.IllegalStateException(e.GetMessage());
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
        catch (XPMultipleObjectException e)
        {
            // The delegate reports per-user failures as one XPMultipleObjectException. This block
            // rebuilds it as a MultipleObjectException with the same message and one converted
            // exception per failing id.
            MultipleObjectException toThrow = new MultipleObjectException(e.GetMessage());
            int [] ids =  e.getIds();
            for (int i=0;i<ids.length;i++)
            {
                // Each cause must be an XPException, or this cast throws ClassCastException.
                XPException toConvert = (XPException) e.getCauseException(ids[i]);
   
                Exception toAdd;
                // The first matching type wins. Any cause that is none of the five listed types,
                // such as a plain XPCollaborationException, becomes a generic
                // CollaborationException. For example, ids [7, 9] with causes
                // XPPermissionDeniedException and XPNullPointerException map to
                // PermissionDeniedException under 7 and NullPointerException under 9.
                if(toConvert instanceof XPIllegalStateException)
                    toAdd = new java.lang.IllegalStateException(toConvert.GetMessage());
                else if(toConvert instanceof XPNullPointerException)
                    toAdd = new java.lang.NullPointerException(toConvert.GetMessage());
                else if(toConvert instanceof XPIllegalArgumentException)
                    toAdd = new java.lang.IllegalArgumentException(toConvert.GetMessage());
                else if(toConvert instanceof XPNameAlreadyInUseException)
                    toAdd = new NameAlreadyInUseException(toConvert.GetMessage());
                else if(toConvert instanceof XPPermissionDeniedException)
                    toAdd = new PermissionDeniedException(toConvert.GetMessage());
                else
                    toAdd = new CollaborationException(toConvert.GetMessage());
   
                // Keeps the failing id as the key so the caller can tell which user each exception
                // belongs to.
                toThrow.addException(ids[i],toAdd);
            }
            // Thrown only after every id has been converted, so the caller gets a single exception
            // covering all failed users.
            throw toThrow;
        }
        catch (XPRemoteException e)
        {
            throw new java.rmi.RemoteException(e.GetMessage());
        }
    }

    /* public
       -----------------------------------------------------------------------------------------------
       unsubscribeUsers(IDiscussion discussion,int [] userIDs)
       -----------------------------------------------------------------------------------------------*/
    public void unsubscribeUsers(IDiscussion discussion,int [] userIDs) 
        throws CollaborationException,
               RemoteException
    {
        try
        {
            // Same unwrapping as subscribeUsers and the same four single-exception conversions,
            // but without the per-user MultipleObjectException handling.
            IXPDiscussion _discussion  = (IXPDiscussion)
                ((discussion == null) 
                    ? null 
                    : ((DiscussionWrapper) discussion).getUnderlyingObject()
                );
   
            int [] _userIDs  = userIDs;
   
   
   
           wrappedInterface.unsubscribeUsers (_discussion, _userIDs);
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPIllegalArgumentException e)
        {
            throw new java.lang.IllegalArgumentException(e.GetMessage());
        }
        catch (XPIllegalStateException e)
        {
            throw new java.lang.IllegalStateException(e.GetMessage());
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new java.rmi.RemoteException(e.GetMessage());
        }
    }


}
