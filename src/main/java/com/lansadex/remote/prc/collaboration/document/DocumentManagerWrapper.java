/*
 * Adapts an IXPDocumentManager to the IDocumentManager interface, so callers work only with
 * wrapper objects and with standard or collaboration exceptions. Each method follows the same
 * path. It unwraps every wrapper argument to its underlying XP object and passes the values
 * unchanged to the delegate. It then wraps any returned XP object, or each element of a returned
 * array, in a new wrapper, and turns each thrown XP exception into its counterpart carrying only
 * the message. Calls that act on several objects turn an XPMultipleObjectException into a
 * MultipleObjectException whose per-id causes are translated one by one. The only state is the
 * delegate fixed at construction.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.io.XPInputStream;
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

import java.io.InputStream;
import java.rmi.RemoteException;

/**
 * Each non-null wrapper argument must be the exact wrapper class its method casts to:
 * DocumentWrapper, DocumentFolderWrapper, DocumentFilterWrapper, DocumentFolderFilterWrapper or
 * ProjectWrapper. Any other implementation of the interface fails with ClassCastException before
 * the delegate is called.
 */
public class DocumentManagerWrapper
    implements IDocumentManager
{
    /**
     * Receives every call. It is assigned once in the constructor and never reassigned, and no
     * method checks it for null, so a null delegate makes each method, toString included, throw
     * NullPointerException.
     */
    private IXPDocumentManager wrappedInterface = null;

    public DocumentManagerWrapper(IXPDocumentManager _wrappedInterface)
    {
        // Stored as given, with no null check and no copy.
        wrappedInterface = _wrappedInterface; 	
    }

    public Object getUnderlyingObject()
    {
        // Returns the delegate itself, so other wrappers can unwrap this object the same way this
        // class unwraps DocumentWrapper and the other wrappers before calling the delegate.
        return wrappedInterface;
    }

    public String toString()
    {
        // The text comes entirely from the delegate, so two wrappers around the same delegate
        // print the same.
        return wrappedInterface.toString();
    }

    public void checkInDocument(IDocument document, String checkInComment, InputStream inStream, String language, boolean keepCheckedOut)
        throws PermissionDeniedException, CollaborationException, RemoteException
    {             
        // Each catch clause builds a new exception from GetMessage() alone. The XP exception is
        // not attached as a cause, so its stack trace does not reach the caller.
        try
        {
            // A null document is passed on as null rather than rejected here. If the delegate
            // raises XPNullPointerException for it, that is rethrown below as
            // NullPointerException.
            IXPDocument _document = document == null ? null : (IXPDocument) ((DocumentWrapper) document).getUnderlyingObject();
            String _checkInComment = checkInComment;
            // The stream is wrapped in a new XPInputStream whether or not inStream is null, so a
            // null stream reaches the XPInputStream constructor and is not checked here.
            XPInputStream _inStream = new XPInputStream(inStream);
            String _language = language;
            // These locals are plain pass-throughs, so the strings and the flag reach the delegate
            // unchanged.
            boolean _keepCheckedOut = keepCheckedOut;

            // IllegalStateException and NullPointerException are runtime exceptions, so they leave
            // this method even though the throws clause does not list them.
            wrappedInterface.checkInDocument(_document,_checkInComment,_inStream,_language,_keepCheckedOut);
        }
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPPermissionDeniedException e)
        {
            throw new PermissionDeniedException(e.GetMessage());
        }
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
         catch (XPRemoteException e)
        {
            // This is java.rmi.RemoteException, rebuilt from the XP message, so callers see the
            // standard RMI type for anything the delegate reports as XPRemoteException.
            throw new RemoteException(e.GetMessage());
        }
    }

    public void checkOutDocument(IDocument document)
        throws PermissionDeniedException, CollaborationException, RemoteException
    {             
        try
        {
            // Same unwrap rule as checkInDocument: null stays null, and a non-null document must
            // be a DocumentWrapper.
            IXPDocument _document = document == null ? null : (IXPDocument) ((DocumentWrapper) document).getUnderlyingObject();

            // Unlike check-in, nothing is streamed; only the unwrapped document is sent.
            wrappedInterface.checkOutDocument(_document);
        }
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPPermissionDeniedException e)
        {
            throw new PermissionDeniedException(e.GetMessage());
        }
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Both arrays are converted element by element into XP arrays of the same length and order.
     * Failures that concern individual objects come back as one MultipleObjectException keyed by
     * id.
     */
    public void copyToFolder(IDocumentFolder sourceParentFolder, IDocumentFolder targetFolder, IDocument[] documentsToCopy, IDocumentFolder[] foldersToCopy, boolean inheritSecurity, String documentHistoryComment)
        throws CollaborationException, RemoteException, MultipleObjectException
    {             
        try
        {
            IXPDocumentFolder _sourceParentFolder = sourceParentFolder == null ? null : (IXPDocumentFolder) ((DocumentFolderWrapper) sourceParentFolder).getUnderlyingObject();
            IXPDocumentFolder _targetFolder = targetFolder == null ? null : (IXPDocumentFolder) ((DocumentFolderWrapper) targetFolder).getUnderlyingObject();
            // documentsToCopy must not be null. Reading its length throws NullPointerException
            // here, before any delegate call, and that exception does not come from the translated
            // XP types. An empty array gives an empty XP array.
            IXPDocument[] _documentsToCopy = new IXPDocument[documentsToCopy.length];
            for(int i = 0; i < documentsToCopy.length; i++)
            {
                // Index i in the input maps to index i in the output, and a null element stays
                // null. For example, [docA, null] becomes [underlying(docA), null].
                IXPDocument temp = (IXPDocument) (documentsToCopy[i] == null ? null : (IXPDocument) ((DocumentWrapper) documentsToCopy[i]).getUnderlyingObject());
                _documentsToCopy[i] = temp;
            }
            // Same rule as the documents array: foldersToCopy must be non-null, and each non-null
            // element must be a DocumentFolderWrapper.
            IXPDocumentFolder[] _foldersToCopy = new IXPDocumentFolder[foldersToCopy.length];
            for(int i = 0; i < foldersToCopy.length; i++)
            {
                IXPDocumentFolder temp = (IXPDocumentFolder) (foldersToCopy[i] == null ? null : (IXPDocumentFolder) ((DocumentFolderWrapper) foldersToCopy[i]).getUnderlyingObject());
                _foldersToCopy[i] = temp;
            }
            boolean _inheritSecurity = inheritSecurity;
            String _documentHistoryComment = documentHistoryComment;

            // All conversion ends before this call, so a ClassCastException or
            // NullPointerException caused by the input means the delegate was never reached.
            wrappedInterface.copyToFolder(_sourceParentFolder,_targetFolder,_documentsToCopy,_foldersToCopy,_inheritSecurity,_documentHistoryComment);
        }
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
         catch (XPMultipleObjectException e)
        {
            // The aggregate keeps the XP exception's message; its per-id entries are rebuilt
            // below.
            MultipleObjectException toThrow = new MultipleObjectException(e.GetMessage());
            // getIds supplies the keys. Each id's cause is looked up and added again under the
            // same id, so the id-to-cause mapping carries over.
            int[] ids = e.getIds();
            for(int i = 0; i < ids.length; i++)
            {
                XPException toConvert = e.getCauseException(ids[i]);
                Exception toAdd;
                // The instanceof tests run top to bottom and the first match wins, so if one XP
                // type extends another, the earlier test decides. A cause that matches none of the
                // five tests is added as a plain CollaborationException. For example, an
                // XPNameAlreadyInUseException cause for id 7 is added as NameAlreadyInUseException
                // under 7.
                if(toConvert instanceof XPIllegalStateException)
                    toAdd = new IllegalStateException(toConvert.GetMessage());
                else
                if(toConvert instanceof XPNullPointerException)
                    toAdd = new NullPointerException(toConvert.GetMessage());
                else
                if(toConvert instanceof XPIllegalArgumentException)
                    toAdd = new IllegalArgumentException(toConvert.GetMessage());
                else
                if(toConvert instanceof XPNameAlreadyInUseException)
                    toAdd = new NameAlreadyInUseException(toConvert.GetMessage());
                else
                if(toConvert instanceof XPPermissionDeniedException)
                    toAdd = new PermissionDeniedException(toConvert.GetMessage());
                else
                    toAdd = new CollaborationException(toConvert.GetMessage());
                // Only the translated exception is stored; the XP original is not kept.
                toThrow.addException(ids[i], toAdd);
            }

            // Thrown only after every id has been handled, so the caller sees all per-object
            // failures in one exception. If getIds returns an empty array, an aggregate with no
            // entries is thrown.
            throw toThrow;
        }
    }

    /**
     * Takes no arguments and declares no exceptions. A null filter from the delegate is returned
     * as null instead of being wrapped.
     */
    public IDocumentFilter createDocumentFilter()
    {             
        IXPDocumentFilter _resultRaw = (IXPDocumentFilter) wrappedInterface.createDocumentFilter();
        // A new DocumentFilterWrapper is made on each call, so repeated calls never share a
        // wrapper instance.
        IDocumentFilter _result = _resultRaw == null ? null : new DocumentFilterWrapper(_resultRaw);
        return _result;
    }

    /**
     * Same pattern as createDocumentFilter for folder filters: null passes through, otherwise a
     * fresh DocumentFolderFilterWrapper is returned.
     */
    public IDocumentFolderFilter createDocumentFolderFilter()
    {             
        IXPDocumentFolderFilter _resultRaw = (IXPDocumentFolderFilter) wrappedInterface.createDocumentFolderFilter();
        IDocumentFolderFilter _result = _resultRaw == null ? null : new DocumentFolderFilterWrapper(_resultRaw);
        return _result;
    }

    /**
     * Only XPNullPointerException is translated here, and the method declares no checked
     * exceptions. Any other exception thrown by the delegate passes out unchanged.
     */
    public IDocument createNewDocument(String name, String description)
    {             
        try
        {
            String _name = name;
            String _description = description;
            IXPDocument _resultRaw = (IXPDocument) wrappedInterface.createNewDocument(_name,_description);
            // A null result stays null. Otherwise the document comes back inside a fresh
            // DocumentWrapper, the form that methods such as insertNewDocument unwrap again.
            IDocument _result = _resultRaw == null ? null : new DocumentWrapper(_resultRaw);
            return _result;
        }
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
    }

    /**
     * Mirrors createNewDocument for folders. The returned DocumentFolderWrapper is the form
     * insertNewFolder casts its newFolder argument to.
     */
    public IDocumentFolder createNewFolder(String name, String description)
    {             
        try
        {
            String _name = name;
            String _description = description;
            IXPDocumentFolder _resultRaw = (IXPDocumentFolder) wrappedInterface.createNewFolder(_name,_description);
            IDocumentFolder _result = _resultRaw == null ? null : new DocumentFolderWrapper(_resultRaw);
            return _result;
        }
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
    }

    /**
     * Looks the document up by numeric id. An XPIllegalArgumentException from the delegate, for
     * whatever ids it rejects, becomes IllegalArgumentException. A null result is returned as null
     * rather than raising an error here.
     */
    public IDocument getDocument(int documentID)
        throws CollaborationException, RemoteException
    {             
        try
        {
            int _documentID = documentID;
            IXPDocument _resultRaw = (IXPDocument) wrappedInterface.getDocument(_documentID);
            IDocument _result = _resultRaw == null ? null : new DocumentWrapper(_resultRaw);
            return _result;
        }
         catch (XPIllegalArgumentException e)
        {
            throw new IllegalArgumentException(e.GetMessage());
        }  
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Same lookup and translation as getDocument, applied to folders.
     */
    public IDocumentFolder getDocumentFolder(int folderID)
        throws CollaborationException, RemoteException
    {             
        try
        {
            int _folderID = folderID;
            IXPDocumentFolder _resultRaw = (IXPDocumentFolder) wrappedInterface.getDocumentFolder(_folderID);
            IDocumentFolder _result = _resultRaw == null ? null : new DocumentFolderWrapper(_resultRaw);
            return _result;
        }
         catch (XPIllegalArgumentException e)
        {
            throw new IllegalArgumentException(e.GetMessage());
        }  
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Overloaded with the IDocument version below. Java picks the overload from the argument's
     * declared type at compile time, so a variable typed IDocumentFolder always reaches this one.
     */
    public int[] getSubscribedUserIDs(IDocumentFolder documentFolder)
        throws CollaborationException, RemoteException
    {             
        try
        {
            IXPDocumentFolder _documentFolder = documentFolder == null ? null : (IXPDocumentFolder) ((DocumentFolderWrapper) documentFolder).getUnderlyingObject();
            int[] _resultRaw = wrappedInterface.getSubscribedUserIDs(_documentFolder);
            // Returns the delegate's array as the same reference, not a copy, and a null array
            // passes through as null.
            int[] _result = _resultRaw;
            return _result;
        }
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Same translation set as the folder overload, applied to a document unwrapped through
     * DocumentWrapper.
     */
    public int[] getSubscribedUserIDs(IDocument document)
        throws CollaborationException, RemoteException
    {             
        try
        {
            IXPDocument _document = document == null ? null : (IXPDocument) ((DocumentWrapper) document).getUnderlyingObject();
            int[] _resultRaw = wrappedInterface.getSubscribedUserIDs(_document);
            int[] _result = _resultRaw;
            return _result;
        }
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * The project is unwrapped through ProjectWrapper, so it must be that class when non-null. The
     * returned folder is wrapped in a fresh DocumentFolderWrapper.
     */
    public IDocumentFolder getTopLevelFolder(IProject project)
        throws CollaborationException, RemoteException
    {             
        try
        {
            IXPProject _project = project == null ? null : (IXPProject) ((ProjectWrapper) project).getUnderlyingObject();
            IXPDocumentFolder _resultRaw = (IXPDocumentFolder) wrappedInterface.getTopLevelFolder(_project);
            IDocumentFolder _result = _resultRaw == null ? null : new DocumentFolderWrapper(_resultRaw);
            return _result;
        }
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Two wrapper arguments are unwrapped: parentFolder must be a DocumentFolderWrapper, and
     * documentProperties a DocumentWrapper, such as one from createNewDocument. The stream is
     * wrapped as in checkInDocument.
     */
    public IDocument insertNewDocument(IDocumentFolder parentFolder, IDocument documentProperties, String checkInComment, InputStream inStream, String language, boolean inheritSecurity)
        throws PermissionDeniedException, CollaborationException, RemoteException
    {             
        try
        {
            IXPDocumentFolder _parentFolder = parentFolder == null ? null : (IXPDocumentFolder) ((DocumentFolderWrapper) parentFolder).getUnderlyingObject();
            IXPDocument _documentProperties = documentProperties == null ? null : (IXPDocument) ((DocumentWrapper) documentProperties).getUnderlyingObject();
            String _checkInComment = checkInComment;
            XPInputStream _inStream = new XPInputStream(inStream);
            String _language = language;
            boolean _inheritSecurity = inheritSecurity;
            IXPDocument _resultRaw = (IXPDocument) wrappedInterface.insertNewDocument(_parentFolder,_documentProperties,_checkInComment,_inStream,_language,_inheritSecurity);
            // The document the delegate returns, not the documentProperties argument, is what gets
            // wrapped and returned.
            IDocument _result = _resultRaw == null ? null : new DocumentWrapper(_resultRaw);
            return _result;
        }
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPPermissionDeniedException e)
        {
            throw new PermissionDeniedException(e.GetMessage());
        }  
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * newFolder must be a DocumentFolderWrapper, such as the one createNewFolder returns.
     * XPNameAlreadyInUseException is translated here in addition to the types that check-in
     * translates.
     */
    public IDocumentFolder insertNewFolder(IDocumentFolder parentFolder, IDocumentFolder newFolder, boolean inheritSecurity)
        throws PermissionDeniedException, NameAlreadyInUseException, CollaborationException, RemoteException
    {             
        try
        {
            IXPDocumentFolder _parentFolder = parentFolder == null ? null : (IXPDocumentFolder) ((DocumentFolderWrapper) parentFolder).getUnderlyingObject();
            IXPDocumentFolder _newFolder = newFolder == null ? null : (IXPDocumentFolder) ((DocumentFolderWrapper) newFolder).getUnderlyingObject();
            boolean _inheritSecurity = inheritSecurity;
            IXPDocumentFolder _resultRaw = (IXPDocumentFolder) wrappedInterface.insertNewFolder(_parentFolder,_newFolder,_inheritSecurity);
            // As with insertNewDocument, the result is a new wrapper around the delegate's
            // returned folder, separate from the wrapper passed as newFolder.
            IDocumentFolder _result = _resultRaw == null ? null : new DocumentFolderWrapper(_resultRaw);
            return _result;
        }
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPPermissionDeniedException e)
        {
            throw new PermissionDeniedException(e.GetMessage());
        }  
         catch (XPNameAlreadyInUseException e)
        {
            throw new NameAlreadyInUseException(e.GetMessage());
        }  
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Searches a project, while the overload below searches a folder. A null filter is forwarded
     * as null.
     */
    public IDocument[] queryDocuments(IProject project, IDocumentFilter documentFilter)
        throws CollaborationException, RemoteException
    {             
        try
        {
            IXPProject _project = project == null ? null : (IXPProject) ((ProjectWrapper) project).getUnderlyingObject();
            IXPDocumentFilter _documentFilter = documentFilter == null ? null : (IXPDocumentFilter) ((DocumentFilterWrapper) documentFilter).getUnderlyingObject();
            IXPDocument[] _resultRaw = wrappedInterface.queryDocuments(_project,_documentFilter);
            // The delegate must return a non-null array, because its length is read here, and a
            // null array raises a NullPointerException that does not come from the translated
            // types. The result keeps length and order: raw [d1, null, d3] becomes [wrap(d1),
            // null, wrap(d3)].
            IDocument[] _result = new IDocument[_resultRaw.length];
            for(int i = 0; i < _resultRaw.length; i++)
            {
                IDocument temp = _resultRaw[i] == null ? null : new DocumentWrapper(_resultRaw[i]);
                _result[i] = temp;
            }

            return _result;
        }
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Same conversion as the project overload; only the scope argument differs, and it is
     * unwrapped through DocumentFolderWrapper.
     */
    public IDocument[] queryDocuments(IDocumentFolder documentFolder, IDocumentFilter documentFilter)
        throws CollaborationException, RemoteException
    {             
        try
        {
            IXPDocumentFolder _documentFolder = documentFolder == null ? null : (IXPDocumentFolder) ((DocumentFolderWrapper) documentFolder).getUnderlyingObject();
            IXPDocumentFilter _documentFilter = documentFilter == null ? null : (IXPDocumentFilter) ((DocumentFilterWrapper) documentFilter).getUnderlyingObject();
            IXPDocument[] _resultRaw = wrappedInterface.queryDocuments(_documentFolder,_documentFilter);
            IDocument[] _result = new IDocument[_resultRaw.length];
            for(int i = 0; i < _resultRaw.length; i++)
            {
                IDocument temp = _resultRaw[i] == null ? null : new DocumentWrapper(_resultRaw[i]);
                _result[i] = temp;
            }

            return _result;
        }
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Follows the query pattern for folders. The scope folder and filter are unwrapped, each
     * returned folder is wrapped in a new DocumentFolderWrapper, and nulls keep their positions.
     */
    public IDocumentFolder[] queryFolders(IDocumentFolder folder, IDocumentFolderFilter queryfilter)
        throws CollaborationException, RemoteException
    {             
        try
        {
            IXPDocumentFolder _folder = folder == null ? null : (IXPDocumentFolder) ((DocumentFolderWrapper) folder).getUnderlyingObject();
            IXPDocumentFolderFilter _queryfilter = queryfilter == null ? null : (IXPDocumentFolderFilter) ((DocumentFolderFilterWrapper) queryfilter).getUnderlyingObject();
            IXPDocumentFolder[] _resultRaw = wrappedInterface.queryFolders(_folder,_queryfilter);
            // As in queryDocuments, a null array from the delegate fails on length here, and an
            // empty one gives an empty result.
            IDocumentFolder[] _result = new IDocumentFolder[_resultRaw.length];
            for(int i = 0; i < _resultRaw.length; i++)
            {
                IDocumentFolder temp = _resultRaw[i] == null ? null : new DocumentFolderWrapper(_resultRaw[i]);
                _result[i] = temp;
            }

            return _result;
        }
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Translates null, permission, collaboration and remote exceptions. Unlike checkOutDocument,
     * it has no IllegalStateException clause.
     */
    public void removeDocument(IDocument document)
        throws PermissionDeniedException, CollaborationException, RemoteException
    {             
        try
        {
            IXPDocument _document = document == null ? null : (IXPDocument) ((DocumentWrapper) document).getUnderlyingObject();

            wrappedInterface.removeDocument(_document);
        }
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPPermissionDeniedException e)
        {
            throw new PermissionDeniedException(e.GetMessage());
        }  
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Same translation set as removeDocument, applied to folders.
     */
    public void removeDocumentFolder(IDocumentFolder folder)
        throws PermissionDeniedException, CollaborationException, RemoteException
    {             
        try
        {
            IXPDocumentFolder _folder = folder == null ? null : (IXPDocumentFolder) ((DocumentFolderWrapper) folder).getUnderlyingObject();

            wrappedInterface.removeDocumentFolder(_folder);
        }
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPPermissionDeniedException e)
        {
            throw new PermissionDeniedException(e.GetMessage());
        }  
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Per-user failures arrive as XPMultipleObjectException under whatever ids the delegate
     * reports. Each one is added again with a translated cause, as in copyToFolder.
     */
    public void subscribeUsers(IDocumentFolder documentFolder, int[] userIDs)
        throws CollaborationException, MultipleObjectException, RemoteException
    {             
        try
        {
            IXPDocumentFolder _documentFolder = documentFolder == null ? null : (IXPDocumentFolder) ((DocumentFolderWrapper) documentFolder).getUnderlyingObject();
            // Forwarded as the same array reference, null included, with no copy or validation
            // here.
            int[] _userIDs = userIDs;

            wrappedInterface.subscribeUsers(_documentFolder,_userIDs);
        }
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPMultipleObjectException e)
        {
            // Same conversion as copyToFolder: the message is kept, each id's cause is mapped by
            // the first matching instanceof test, and unmatched causes become
            // CollaborationException.
            MultipleObjectException toThrow = new MultipleObjectException(e.GetMessage());
            int[] ids = e.getIds();
            for(int i = 0; i < ids.length; i++)
            {
                XPException toConvert = e.getCauseException(ids[i]);
                Exception toAdd;
                if(toConvert instanceof XPIllegalStateException)
                    toAdd = new IllegalStateException(toConvert.GetMessage());
                else
                if(toConvert instanceof XPNullPointerException)
                    toAdd = new NullPointerException(toConvert.GetMessage());
                else
                if(toConvert instanceof XPIllegalArgumentException)
                    toAdd = new IllegalArgumentException(toConvert.GetMessage());
                else
                if(toConvert instanceof XPNameAlreadyInUseException)
                    toAdd = new NameAlreadyInUseException(toConvert.GetMessage());
                else
                if(toConvert instanceof XPPermissionDeniedException)
                    toAdd = new PermissionDeniedException(toConvert.GetMessage());
                else
                    toAdd = new CollaborationException(toConvert.GetMessage());
                toThrow.addException(ids[i], toAdd);
            }

            // Thrown after the loop, so every id's cause is present; an empty id array gives an
            // aggregate with no entries.
            throw toThrow;
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }  
         catch (XPIllegalArgumentException e)
        {
            // This clause affects only an exception thrown directly by the delegate. Causes inside
            // a multiple-object failure are converted by the loop above.
            throw new IllegalArgumentException(e.GetMessage());
        }
    }

    /**
     * Document overload of subscribeUsers, with the same exception handling; the document is
     * unwrapped through DocumentWrapper.
     */
    public void subscribeUsers(IDocument document, int[] userIDs)
        throws CollaborationException, MultipleObjectException, RemoteException
    {             
        try
        {
            IXPDocument _document = document == null ? null : (IXPDocument) ((DocumentWrapper) document).getUnderlyingObject();
            int[] _userIDs = userIDs;

            wrappedInterface.subscribeUsers(_document,_userIDs);
        }
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPMultipleObjectException e)
        {
            // Same mapping as the folder overload and copyToFolder. The three copies are separate,
            // so a change to the order or set of instanceof tests in one leaves the others as they
            // were.
            MultipleObjectException toThrow = new MultipleObjectException(e.GetMessage());
            int[] ids = e.getIds();
            for(int i = 0; i < ids.length; i++)
            {
                XPException toConvert = e.getCauseException(ids[i]);
                Exception toAdd;
                if(toConvert instanceof XPIllegalStateException)
                    toAdd = new IllegalStateException(toConvert.GetMessage());
                else
                if(toConvert instanceof XPNullPointerException)
                    toAdd = new NullPointerException(toConvert.GetMessage());
                else
                if(toConvert instanceof XPIllegalArgumentException)
                    toAdd = new IllegalArgumentException(toConvert.GetMessage());
                else
                if(toConvert instanceof XPNameAlreadyInUseException)
                    toAdd = new NameAlreadyInUseException(toConvert.GetMessage());
                else
                if(toConvert instanceof XPPermissionDeniedException)
                    toAdd = new PermissionDeniedException(toConvert.GetMessage());
                else
                    toAdd = new CollaborationException(toConvert.GetMessage());
                toThrow.addException(ids[i], toAdd);
            }

            throw toThrow;
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }  
         catch (XPIllegalArgumentException e)
        {
            throw new IllegalArgumentException(e.GetMessage());
        }
    }

    /**
     * Same unwrap step and the same five translated types as checkOutDocument; only the unwrapped
     * document is sent.
     */
    public void undoDocumentCheckout(IDocument document)
        throws PermissionDeniedException, CollaborationException, RemoteException
    {             
        try
        {
            IXPDocument _document = document == null ? null : (IXPDocument) ((DocumentWrapper) document).getUnderlyingObject();

            wrappedInterface.undoDocumentCheckout(_document);
        }
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPPermissionDeniedException e)
        {
            throw new PermissionDeniedException(e.GetMessage());
        }  
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Unlike subscribeUsers, there is no XPMultipleObjectException clause and
     * MultipleObjectException is not declared. Each of the five translated types becomes a single
     * exception, not a per-id set.
     */
    public void unsubscribeUsers(IDocumentFolder documentFolder, int[] userIDs)
        throws CollaborationException, RemoteException
    {             
        try
        {
            IXPDocumentFolder _documentFolder = documentFolder == null ? null : (IXPDocumentFolder) ((DocumentFolderWrapper) documentFolder).getUnderlyingObject();
            // Passed by reference as in subscribeUsers, so a null or empty array is forwarded as
            // is.
            int[] _userIDs = userIDs;

            wrappedInterface.unsubscribeUsers(_documentFolder,_userIDs);
        }
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }  
         catch (XPIllegalArgumentException e)
        {
            throw new IllegalArgumentException(e.GetMessage());
        }
    }

    /**
     * Document overload with the same translation set as the folder version above.
     */
    public void unsubscribeUsers(IDocument document, int[] userIDs)
        throws CollaborationException, RemoteException
    {             
        try
        {
            IXPDocument _document = document == null ? null : (IXPDocument) ((DocumentWrapper) document).getUnderlyingObject();
            int[] _userIDs = userIDs;

            wrappedInterface.unsubscribeUsers(_document,_userIDs);
        }
         catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }  
         catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }  
         catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }  
         catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }  
         catch (XPIllegalArgumentException e)
        {
            throw new IllegalArgumentException(e.GetMessage());
        }
    }
}
