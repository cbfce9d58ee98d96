/*
 * Exposes a SOAP document and folder service, reached through a generated Axis stub, as
 * IXPCollaborationDocumentProcedures so that callers work only with XP types and XP exceptions.
 * The public methods share one path: convert any XP object argument to its wire type with
 * DTOConverter, report the call to an instrumentation object, invoke the stub, convert the wire
 * result back, and report completion. A SOAP fault becomes the XP exception whose name matches its
 * fault code, carrying the message that extractFaultString has trimmed. Other failures raised in
 * the try block become XPTransportException. One stub instance serves every method, and the three
 * methods that move binary content lengthen its timeout for the call and reset it to one minute in
 * a finally block.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument;

import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationDocumentProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPDocument;
import com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder;
import com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolderFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPEncodedMultipleException;
import com.lansadex.remote.prc.collaboration.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.collaboration.transport.client.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.collaboration.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.transport.client.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.transport.client.instrumentation.XPCollabStubAdapterInstrumentation;
import com.lansadex.remote.rat.XPBinaryContainer;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;
import java.rmi.RemoteException;

import javax.activation.DataHandler;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Stub;

/**
 * The stub is the only field, and the class keeps no per-call state of its own. The outcome of a
 * call can therefore depend on the timeout, properties and attachments that earlier calls left on
 * that stub. Threads that share one adapter also share that one stub.
 */
public class CollaborationDocumentAPIStubAdapter implements IXPCollaborationDocumentProcedures {
  
  /**
   * This one stub instance serves every method of this adapter. Properties and attachments set
   * on it by one call stay in place for the calls that follow; longer upload and download
   * timeouts are set back to one minute when the call ends.
   */
  private ICollaborationDocumentProcedures _stub;

  /**
   * Builds the stub once, from the given endpoint, through the generated locator. A
   * ServiceException is rethrown as an unchecked RuntimeException that keeps only the exception's
   * text and not the exception as a cause. A failed setup therefore surfaces at construction,
   * before any remote call is attempted.
   */
  public CollaborationDocumentAPIStubAdapter(URL endpointURL) {
    try {
      _stub = new CollaborationDocumentAPILocator().getCollaborationDocumentAPI(endpointURL);
    } catch (ServiceException e) {
      throw new RuntimeException(e.toString());
    }
  }

  public XPDocument getDocument(java.lang.String loginToken,
                                int documentID)
                         throws XPIllegalArgumentException,
                                XPCollaborationException,
                                XPAuthorizationException,
                                XPTransportException,
                                XPUndeclaredBackEndException
  {
    // The instrumentation is looked up on every call, keyed by this package's name, instead of
    // being stored in a field. Every method in this class passes the same key string, so all of
    // them report to whatever object getInstance returns for that key.
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      // These _converted_ locals hold the arguments exactly as passed. Strings and ints reach the
      // stub with no DTO conversion, and only XP object types go through DTOConverter in the other
      // methods.
      java.lang.String _converted_loginToken = loginToken;
      int _converted_documentID = documentID;
      
      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "documentID" };
      // The instrumentation receives the caller's values, with the int boxed as Integer, in the
      // same order as methodParameterNames. Both arrays are matched by index, so a parameter added
      // to one must be added at the same position in the other.
      Object[] methodParameters = { loginToken, new Integer(documentID) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("getDocument", methodParameterNames, methodParameters);
      // The before-hook has already run at this point. A listener therefore sees the call even
      // when the stub then fails on the network or returns a SOAP fault.
      Document _result = _stub.getDocument(_converted_loginToken, _converted_documentID);
      // The reply is converted before onAfterRemoteMethodCall runs. If DTOConverter throws, no
      // after-event is sent; the generic catch reports a transport exception instead, even though
      // the server call itself completed.
      XPDocument _converted_result = DTOConverter.documentToXPDocument(_result);
      // The instrumentation is given the unconverted wire Document, not the XPDocument returned to
      // the caller. The false flag marks a method that returns a value.
      instrumentation.onAfterRemoteMethodCall("getDocument", false /* method returns a value, not void */, _result);

      return _converted_result;
    } catch (RemoteException _e) {
      
      // These catch clauses are siblings. An XP exception thrown from this block goes straight to
      // the caller and is not wrapped a second time by the catch (Exception) clause below.
      String _faultString = extractFaultString((AxisFault)_e);
      // getLocalPart drops any namespace from the fault code's QName, and the tests below use
      // exact, case-sensitive string equality. For example, a local part of
      // "Server.AuthorizationException" selects XPAuthorizationException, while
      // "server.authorizationexception" matches no test.
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      // Each declared fault code produces the XP exception with the same name, carrying the
      // trimmed fault string. The codes are distinct strings, so at most one test can match, and
      // the order of these checks does not affect which exception is thrown.
      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getDocument", xpe);
        throw xpe;
      }
      // The undeclared back-end case is sent to onRemoteMethodCallUndeclaredException rather than
      // to the declared-exception hook. Instrumentation can therefore tell it apart from the
      // exceptions this method declares.
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("getDocument", xpubee);
        throw xpubee;
      }
      
      // This is reached for any fault code not tested above, for example a bare "Server". The
      // fault goes to the transport hook and is rethrown as XPTransportException. The message
      // quotes both the code and the trimmed string, as in "(faultcode: Server, faultstring:
      // ...)".
      instrumentation.onRemoteMethodCallTransportException("getDocument", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      // This catches anything other than a RemoteException raised inside the try, such as a
      // DTOConverter failure or an exception thrown by the before-hook. The new exception keeps
      // only toString() of the cause, so the original stack trace is not carried to the caller.
      instrumentation.onRemoteMethodCallTransportException("getDocument", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Follows the same flow as getDocument but fetches a folder by its ID. It maps the same four
   * fault codes, IllegalArgument, Collaboration, Authorization and UndeclaredBackEnd; any other
   * code ends as XPTransportException.
   */
  public XPDocumentFolder getDocumentFolder(java.lang.String loginToken,
                                            int documentFolderID)
                                     throws XPIllegalArgumentException,
                                            XPCollaborationException,
                                            XPAuthorizationException,
                                            XPTransportException,
                                            XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int _converted_documentFolderID = documentFolderID;
      
      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "documentFolderID" };
      // documentFolderID is boxed as Integer only for the instrumentation. The stub receives the
      // primitive int.
      Object[] methodParameters = { loginToken, new Integer(documentFolderID) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("getDocumentFolder", methodParameterNames, methodParameters);
      DocumentFolder _result = _stub.getDocumentFolder(_converted_loginToken, _converted_documentFolderID);
      // documentFolderToXPDocumentFolder also converts the replies of getTopLevelDocumentFolder,
      // storeDocumentFolder and insertNewFolder. A change to that mapping affects all four
      // methods.
      XPDocumentFolder _converted_result = DTOConverter.documentFolderToXPDocumentFolder(_result);
      instrumentation.onAfterRemoteMethodCall("getDocumentFolder", false /* method returns a value, not void */, _result);

      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("getDocumentFolder", xpubee);
        throw xpubee;
      }
      
      // For this method, a code such as "Server.PermissionDeniedException" is not among the checks
      // above. It therefore ends here as an XPTransportException rather than as a permission
      // exception.
      instrumentation.onRemoteMethodCallTransportException("getDocumentFolder", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("getDocumentFolder", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Asks the stub for a folder keyed by a project ID rather than a folder ID. The reply is
   * converted the same way as in getDocumentFolder, and the fault mapping is identical.
   */
  public XPDocumentFolder getTopLevelDocumentFolder(java.lang.String loginToken,
                                                    int projectID)
                                             throws XPIllegalArgumentException,
                                                    XPCollaborationException,
                                                    XPAuthorizationException,
                                                    XPTransportException,
                                                    XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int _converted_projectID = projectID;
      
      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "projectID" };
      // The instrumentation records the project ID under the name "projectID". That name must
      // change together with the parameter if the parameter is ever renamed.
      Object[] methodParameters = { loginToken, new Integer(projectID) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("getTopLevelDocumentFolder", methodParameterNames, methodParameters);
      // The same _stub instance serves this call. A longer timeout left by a content method would
      // already have been reset by that method's finally block.
      DocumentFolder _result = _stub.getTopLevelDocumentFolder(_converted_loginToken, _converted_projectID);
      XPDocumentFolder _converted_result = DTOConverter.documentFolderToXPDocumentFolder(_result);
      instrumentation.onAfterRemoteMethodCall("getTopLevelDocumentFolder", false /* method returns a value, not void */, _result);

      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getTopLevelDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getTopLevelDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getTopLevelDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("getTopLevelDocumentFolder", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("getTopLevelDocumentFolder", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("getTopLevelDocumentFolder", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Sends an XPDocument to the server and returns the Document that the server sends back,
   * converted to XP form. Besides the four faults handled by getDocument, it maps
   * PermissionDeniedException and NullPointerException.
   */
  public XPDocument storeDocument(java.lang.String loginToken,
                                  XPDocument document,
                                  boolean updateSecurity)
                           throws XPIllegalArgumentException,
                                  XPPermissionDeniedException,
                                  XPCollaborationException,
                                  XPAuthorizationException,
                                  XPTransportException,
                                  XPUndeclaredBackEndException,
                                  XPNullPointerException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      // The document is converted before the before-hook runs. A conversion failure therefore
      // reaches the generic catch and is reported only as a transport exception, with no
      // before-call event.
      Document _converted_document = DTOConverter.xpDocumentToDocument(document);
      boolean _converted_updateSecurity = updateSecurity;

      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "document", "updateSecurity" };
      // The instrumentation sees the caller's XPDocument, not the converted wire Document, and
      // sees updateSecurity boxed as Boolean.
      Object[] methodParameters = { loginToken, document, new Boolean(updateSecurity) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("storeDocument", methodParameterNames, methodParameters);
      // The stub receives the converted document and the primitive boolean. The caller gets the
      // server's returned Document, converted back, rather than its own argument.
      Document _result = _stub.storeDocument(_converted_loginToken, _converted_document, _converted_updateSecurity);
      XPDocument _converted_result = DTOConverter.documentToXPDocument(_result);
      instrumentation.onAfterRemoteMethodCall("storeDocument", false /* method returns a value, not void */, _result);

      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("storeDocument", xpe);
        throw xpe;
      }
      // PermissionDeniedException is declared by this method but not by getDocument or
      // getDocumentFolder, so its fault code is tested here and not in those methods.
      if (_faultCode.equals("Server.PermissionDeniedException")) {
        XPPermissionDeniedException xpe = new XPPermissionDeniedException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("storeDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("storeDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("storeDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("storeDocument", xpubee);
        throw xpubee;
      }
      // This code is tested last here, while storeDocumentFolder tests it first. Because the
      // comparisons are exact equality, the position has no effect on the exception that results.
      if (_faultCode.equals("Server.NullPointerException")) {
        XPNullPointerException xpe = new XPNullPointerException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("storeDocument", xpe);
        throw xpe;
      }
      
      instrumentation.onRemoteMethodCallTransportException("storeDocument", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("storeDocument", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Converts an XPDocumentFolder to the wire type, stores it through the stub and returns the
   * server's reply in XP form. It maps six fault codes; unlike storeDocument, it checks the
   * NullPointer code first.
   */
  public XPDocumentFolder storeDocumentFolder(java.lang.String loginToken,
                                              XPDocumentFolder documentFolder,
                                              boolean updateSecurity)
                                       throws XPNullPointerException,
                                              XPIllegalArgumentException,
                                              XPPermissionDeniedException,
                                              XPCollaborationException,
                                              XPAuthorizationException,
                                              XPTransportException,
                                              XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      // If the folder conversion throws, the stub is never called. The failure reaches the caller
      // as XPTransportException with the converter's toString() as its message.
      DocumentFolder _converted_documentFolder = DTOConverter.xpDocumentFolderToDocumentFolder(documentFolder);
      boolean _converted_updateSecurity = updateSecurity;

      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "documentFolder", "updateSecurity" };
      // The original XPDocumentFolder is logged, not its wire form. Instrumentation therefore
      // shows the object as the caller built it.
      Object[] methodParameters = { loginToken, documentFolder, new Boolean(updateSecurity) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("storeDocumentFolder", methodParameterNames, methodParameters);
      DocumentFolder _result = _stub.storeDocumentFolder(_converted_loginToken, _converted_documentFolder, _converted_updateSecurity);
      XPDocumentFolder _converted_result = DTOConverter.documentFolderToXPDocumentFolder(_result);
      instrumentation.onAfterRemoteMethodCall("storeDocumentFolder", false /* method returns a value, not void */, _result);

      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      // A "Server.NullPointerException" fault becomes XPNullPointerException. Because it is a
      // declared XP exception thrown from this catch block, it is not rewrapped as a transport
      // exception.
      if (_faultCode.equals("Server.NullPointerException")) {
        XPNullPointerException xpe = new XPNullPointerException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("storeDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("storeDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.PermissionDeniedException")) {
        XPPermissionDeniedException xpe = new XPPermissionDeniedException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("storeDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("storeDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("storeDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("storeDocumentFolder", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("storeDocumentFolder", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("storeDocumentFolder", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Deletes by document ID and returns nothing. It maps IllegalArgument, PermissionDenied,
   * Collaboration, Authorization and UndeclaredBackEnd faults; anything else becomes
   * XPTransportException.
   */
  public void removeDocument(java.lang.String loginToken,
                             int documentID)
                      throws XPIllegalArgumentException,
                             XPPermissionDeniedException,
                             XPCollaborationException,
                             XPAuthorizationException,
                             XPTransportException,
                             XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int _converted_documentID = documentID;
      
      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "documentID" };
      Object[] methodParameters = { loginToken, new Integer(documentID) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("removeDocument", methodParameterNames, methodParameters);
      // Nothing is converted after the stub returns, so the after-hook follows the remote call
      // directly. Only a failure inside the hook itself could still lead to a transport exception
      // after the server has acted.
      _stub.removeDocument(_converted_loginToken, _converted_documentID);
      // A void method reports true and a null result to the instrumentation, in place of a
      // returned object.
      instrumentation.onAfterRemoteMethodCall("removeDocument", true /* method returns void */, null);

      return;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("removeDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.PermissionDeniedException")) {
        XPPermissionDeniedException xpe = new XPPermissionDeniedException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("removeDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("removeDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("removeDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("removeDocument", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("removeDocument", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("removeDocument", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Follows the same flow and fault mapping as removeDocument but takes a folder ID.
   */
  public void removeDocumentFolder(java.lang.String loginToken,
                                   int documentFolderID)
                            throws XPIllegalArgumentException,
                                   XPPermissionDeniedException,
                                   XPCollaborationException,
                                   XPAuthorizationException,
                                   XPTransportException,
                                   XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int _converted_documentFolderID = documentFolderID;
      
      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "documentFolderID" };
      Object[] methodParameters = { loginToken, new Integer(documentFolderID) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("removeDocumentFolder", methodParameterNames, methodParameters);
      // The stub call is made with the folder ID exactly as given. Any range or existence check
      // happens on the server and returns as one of the fault codes below.
      _stub.removeDocumentFolder(_converted_loginToken, _converted_documentFolderID);
      instrumentation.onAfterRemoteMethodCall("removeDocumentFolder", true /* method returns void */, null);

      return;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("removeDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.PermissionDeniedException")) {
        XPPermissionDeniedException xpe = new XPPermissionDeniedException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("removeDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("removeDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("removeDocumentFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("removeDocumentFolder", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("removeDocumentFolder", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("removeDocumentFolder", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Queries documents across the given projects, narrowed by a converted filter, and returns them
   * as an XPDocument array. It maps NullPointer, IllegalArgument, Collaboration, Authorization and
   * UndeclaredBackEnd faults.
   */
  public XPDocument[] queryDocumentsInProjects(java.lang.String loginToken,
                                               int[] projectIDs,
                                               XPDocumentFilter documentFilter)
                                        throws XPNullPointerException,
                                               XPIllegalArgumentException,
                                               XPCollaborationException,
                                               XPTransportException,
                                               XPAuthorizationException,
                                               XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      // _converted_projectIDs refers to the same array object the caller passed. The stub and the
      // instrumentation both receive that array, so changes the caller makes to it during the call
      // are visible to both.
      int[] _converted_projectIDs = projectIDs;
      // The filter goes through DTOConverter before any remote activity. A null or unconvertible
      // filter therefore fails, if it fails at all, before the before-hook runs.
      DocumentFilter _converted_documentFilter = DTOConverter.xpDocumentFilterToDocumentFilter(documentFilter);
      
      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "projectIDs", "documentFilter" };
      // The caller's XPDocumentFilter, not the converted DocumentFilter, is recorded together with
      // the project ID array.
      Object[] methodParameters = { loginToken, projectIDs, documentFilter };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("queryDocumentsInProjects", methodParameterNames, methodParameters);
      Document[] _result = _stub.queryDocumentsInProjects(_converted_loginToken, _converted_projectIDs, _converted_documentFilter);
      // documentArrayToXPDocumentArray converts the whole reply array in one call. It is shared
      // with queryDocumentsInFolders, so both queries return results shaped the same way.
      XPDocument[] _converted_result = DTOConverter.documentArrayToXPDocumentArray(_result);
      // The raw Document array is handed to the after-hook, so instrumentation sees the wire
      // objects rather than the XP ones the caller receives.
      instrumentation.onAfterRemoteMethodCall("queryDocumentsInProjects", false /* method returns a value, not void */, _result);
      
      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      // Of the five mapped codes, this is the only one absent from getDocument's list; the rest
      // match getDocument.
      if (_faultCode.equals("Server.NullPointerException")) {
        XPNullPointerException xpe = new XPNullPointerException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("queryDocumentsInProjects", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("queryDocumentsInProjects", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("queryDocumentsInProjects", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("queryDocumentsInProjects", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("queryDocumentsInProjects", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("queryDocumentsInProjects", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("queryDocumentsInProjects", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Has the same shape as queryDocumentsInProjects, but the IDs are folder IDs. The same filter
   * conversion and array conversion are used.
   */
  public XPDocument[] queryDocumentsInFolders(java.lang.String loginToken,
                                              int[] documentFolderIDs,
                                              XPDocumentFilter documentFilter)
                                       throws XPNullPointerException,
                                              XPIllegalArgumentException,
                                              XPCollaborationException,
                                              XPAuthorizationException,
                                              XPTransportException,
                                              XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int[] _converted_documentFolderIDs = documentFolderIDs;
      // The folder ID array is passed through unchanged, while the filter is converted. This
      // conversion is the only step before the before-hook that can throw.
      DocumentFilter _converted_documentFilter = DTOConverter.xpDocumentFilterToDocumentFilter(documentFilter);
        
      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "documentFolderIDs", "documentFilter" };
      Object[] methodParameters = { loginToken, documentFolderIDs, documentFilter };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("queryDocumentsInFolders", methodParameterNames, methodParameters);
      // The stub receives the caller's folder ID array and the converted filter. The reply array
      // is converted on the next line.
      Document[] _result = _stub.queryDocumentsInFolders(_converted_loginToken, _converted_documentFolderIDs, _converted_documentFilter);
      XPDocument[] _converted_result = DTOConverter.documentArrayToXPDocumentArray(_result);
      instrumentation.onAfterRemoteMethodCall("queryDocumentsInFolders", false /* method returns a value, not void */, _result);
      
      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.NullPointerException")) {
        XPNullPointerException xpe = new XPNullPointerException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("queryDocumentsInFolders", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("queryDocumentsInFolders", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("queryDocumentsInFolders", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("queryDocumentsInFolders", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("queryDocumentsInFolders", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("queryDocumentsInFolders", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("queryDocumentsInFolders", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Lists folders under the given parent folder IDs, narrowed by a folder filter. It uses the
   * folder-filter and folder-array converters instead of the document ones, with the same five
   * fault mappings as the document queries.
   */
  public XPDocumentFolder[] queryFolders(java.lang.String loginToken,
                                         int[] parentFolderIDs,
                                         XPDocumentFolderFilter documentFolderFilter)
                                  throws XPNullPointerException,
                                         XPIllegalArgumentException,
                                         XPCollaborationException,
                                         XPAuthorizationException,
                                         XPTransportException,
                                         XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int[] _converted_parentFolderIDs = parentFolderIDs;
      // The folder filter has its own converter, xpDocumentFolderFilterToDocumentFolderFilter,
      // which is separate from the document filter converter used by the two document queries.
      DocumentFolderFilter _converted_documentFolderFilter = DTOConverter.xpDocumentFolderFilterToDocumentFolderFilter(documentFolderFilter);

      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "parentFolderIDs", "documentFolderFilter" };
      Object[] methodParameters = { loginToken, parentFolderIDs, documentFolderFilter };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("queryFolders", methodParameterNames, methodParameters);
      // The parent folder IDs go to the stub in the array the caller passed. The returned
      // DocumentFolder array is converted on the next line.
      DocumentFolder[] _result = _stub.queryFolders(_converted_loginToken, _converted_parentFolderIDs, _converted_documentFolderFilter);
      // documentFolderArrayToXPDocumentFolderArray is used only here, so this is the one place to
      // adjust how folder lists are mapped.
      XPDocumentFolder[] _converted_result = DTOConverter.documentFolderArrayToXPDocumentFolderArray(_result);
      instrumentation.onAfterRemoteMethodCall("queryFolders", false /* method returns a value, not void */, _result);
      
      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.NullPointerException")) {
        XPNullPointerException xpe = new XPNullPointerException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("queryFolders", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("queryFolders", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("queryFolders", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("queryFolders", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("queryFolders", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("queryFolders", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("queryFolders", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Copies the listed documents and folders from a source parent folder into a target folder in a
   * single remote call, passing an inheritSecurity flag and a history comment. It is the only
   * method that maps "Server.EncodedMultipleException".
   */
  public void copyToFolder(java.lang.String loginToken,
                           int sourceParentFolderID,
                           int targetFolderID,
                           int[] documentIDsToCopy,
                           int[] folderIDsToCopy,
                           boolean inheritSecurity,
                           java.lang.String documentHistoryComment)
                    throws XPEncodedMultipleException,
                           XPNullPointerException,
                           XPIllegalArgumentException,
                           XPCollaborationException,
                           XPAuthorizationException,
                           XPTransportException,
                           XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");
    try {
      java.lang.String _converted_loginToken = loginToken;
      int _converted_sourceParentFolderID = sourceParentFolderID;
      int _converted_targetFolderID = targetFolderID;
      // Both ID arrays are passed to the stub as the caller's own array objects. No DTO conversion
      // applies to int arrays.
      int[] _converted_documentIDsToCopy = documentIDsToCopy;
      int[] _converted_folderIDsToCopy = folderIDsToCopy;
      boolean _converted_inheritSecurity = inheritSecurity;
      java.lang.String _converted_documentHistoryComment = documentHistoryComment;

      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "sourceParentFolderID", "targetFolderID", "documentIDsToCopy", "folderIDsToCopy", "inheritSecurity", "documentHistoryComment" };
      // Seven values are logged. The two folder IDs are boxed as Integer and inheritSecurity as
      // Boolean, and their positions must line up with the seven names in methodParameterNames.
      Object[] methodParameters = { loginToken, new Integer(sourceParentFolderID), new Integer(targetFolderID), documentIDsToCopy, folderIDsToCopy, new Boolean(inheritSecurity), documentHistoryComment };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("copyToFolder", methodParameterNames, methodParameters);
      // One call carries the document list and the folder list together. Any partial result is
      // reported by the server through its fault code, not through a return value, because this
      // method returns void.
      _stub.copyToFolder(_converted_loginToken, _converted_sourceParentFolderID, _converted_targetFolderID, _converted_documentIDsToCopy, _converted_folderIDsToCopy, _converted_inheritSecurity, _converted_documentHistoryComment);
      // A void result is logged as true with null, as in the other void methods.
      instrumentation.onAfterRemoteMethodCall("copyToFolder", true /* method returns void */, null);

      return;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      // The encoded multiple fault is tested first and becomes XPEncodedMultipleException, with
      // the trimmed fault string passed through unchanged as its message.
      if (_faultCode.equals("Server.EncodedMultipleException")) {
        XPEncodedMultipleException xpe = new XPEncodedMultipleException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("copyToFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.NullPointerException")) {
        XPNullPointerException xpe = new XPNullPointerException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("copyToFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("copyToFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("copyToFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("copyToFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("copyToFolder", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("copyToFolder", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("copyToFolder", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Checks out a document by ID and returns the server's Document in XP form. It uses the same
   * five fault mappings as removeDocument, including PermissionDenied.
   */
  public XPDocument checkOutDocument(java.lang.String loginToken,
                                     int documentID)
                              throws XPIllegalArgumentException,
                                     XPPermissionDeniedException,
                                     XPCollaborationException,
                                     XPAuthorizationException,
                                     XPTransportException,
                                     XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int _converted_documentID = documentID;

      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "documentID" };
      Object[] methodParameters = { loginToken, new Integer(documentID) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("checkOutDocument", methodParameterNames, methodParameters);
      // The reply is converted with documentToXPDocument, the same converter used by getDocument,
      // storeDocument, checkInDocument, insertNewDocument and undoDocumentCheckout.
      Document _result = _stub.checkOutDocument(_converted_loginToken, _converted_documentID);
      XPDocument _converted_result = DTOConverter.documentToXPDocument(_result);
      instrumentation.onAfterRemoteMethodCall("checkOutDocument", false /* method returns a value, not void */, _result);

      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("checkOutDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.PermissionDeniedException")) {
        XPPermissionDeniedException xpe = new XPPermissionDeniedException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("checkOutDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("checkOutDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("checkOutDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("checkOutDocument", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("checkOutDocument", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("checkOutDocument", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Uploads new content for a document as a DIME attachment on the shared stub and returns the
   * updated document. The SOAP body carries the ID, comment, language and keepCheckedOut flag,
   * while the content travels outside the body. The timeout is raised for the call and reset to
   * one minute in the finally block.
   */
  public XPDocument checkInDocument(java.lang.String loginToken,
                                    int documentID,
                                    java.lang.String checkInComment,
                                    java.lang.String lang,
                                    XPBinaryContainer data,
                                    boolean keepCheckedOut)
                             throws XPNullPointerException,
                                    XPIllegalArgumentException,
                                    XPPermissionDeniedException,
                                    XPCollaborationException,
                                    XPAuthorizationException,
                                    XPTransportException,
                                    XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int _converted_documentID = documentID;
      java.lang.String _converted_checkInComment = checkInComment;
      java.lang.String _converted_lang = lang;
      
      // Take the data, and attach it to the stub as a DataHandler. The call to
      // setTimeout is to prevent a timeout from occurring.
      DataHandler _converted_data = DTOConverter.xpBinaryContainerToBinaryContainer(data);
      // The direct cast expects the locator to have returned an Axis Stub. If it did not, the
      // ClassCastException reaches the generic catch and becomes XPTransportException, and the
      // finally block's instanceof test skips the reset.
      Stub _stubImpl = (Stub)_stub;
      // 10*60*1000 is 600,000 ms, or ten minutes. The finally block sets 60*1000, or 60,000 ms,
      // whether the upload succeeds or throws.
      _stubImpl.setTimeout(10*60*1000);
      // Selects DIME encapsulation for the attachment that the next line adds. The property stays
      // set on the shared stub after this call returns.
      _stubImpl._setProperty("attachment_encapsulation_format", "axis.attachment.style.dime");
      // The content travels as this attachment. That is why the stub call below passes null for
      // its data parameter.
      _stubImpl.addAttachment(new AttachmentPart(_converted_data));
      
      // Convert the 'keepCheckedOut' parameter
      boolean _converted_keepCheckedOut = keepCheckedOut;

      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "documentID", "checkInComment", "lang", "data", "keepCheckedOut" };
      // The data slot logs the caller's XPBinaryContainer, not the DataHandler that is actually
      // attached.
      Object[] methodParameters = { loginToken, new Integer(documentID), checkInComment, lang, data, new Boolean(keepCheckedOut) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("checkInDocument", methodParameterNames, methodParameters);
      // The null fifth argument is the data parameter, because the content already travels as the
      // attachment added above. keepCheckedOut is forwarded as given, and the returned Document is
      // converted on the next line.
      Document _result = _stub.checkInDocument(_converted_loginToken, _converted_documentID, _converted_checkInComment, _converted_lang, null, _converted_keepCheckedOut);

      XPDocument _converted_result = DTOConverter.documentToXPDocument(_result);
      instrumentation.onAfterRemoteMethodCall("checkInDocument", false /* method returns a value, not void */, _result);

      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      // This method maps six fault codes: NullPointer, IllegalArgument, PermissionDenied,
      // Collaboration, Authorization and UndeclaredBackEnd.
      if (_faultCode.equals("Server.NullPointerException")) {
        XPNullPointerException xpe = new XPNullPointerException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("checkInDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("checkInDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.PermissionDeniedException")) {
        XPPermissionDeniedException xpe = new XPPermissionDeniedException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("checkInDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("checkInDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("checkInDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("checkInDocument", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("checkInDocument", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("checkInDocument", _e);
      throw new XPTransportException(_e.toString());

    } finally {
      // The instanceof test keeps the reset from throwing when the stub is not an Axis Stub. The
      // reset runs after any exception from the catch blocks has been created and before that
      // exception reaches the caller.
      if (_stub instanceof Stub) {
        ((Stub)_stub).setTimeout(60*1000);
      }
    }
  }

  /**
   * Creates a document under a parent folder from XP metadata plus uploaded content, using the
   * same attachment technique as checkInDocument. It is one of two methods that map
   * "Server.NameAlreadyInUseException" to XPNameAlreadyInUseException.
   */
  public XPDocument insertNewDocument(java.lang.String loginToken,
                                      int parentFolderID,
                                      XPDocument document,
                                      java.lang.String checkInComment,
                                      java.lang.String lang,
                                      XPBinaryContainer data,
                                      boolean inheritSecurity)
                               throws XPNullPointerException,
                                      XPNameAlreadyInUseException,
                                      XPIllegalArgumentException,
                                      XPPermissionDeniedException,
                                      XPCollaborationException,
                                      XPAuthorizationException,
                                      XPTransportException,
                                      XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int _converted_parentFolderID = parentFolderID;
      // The document metadata is converted before the attachment is set up. A conversion failure
      // therefore happens before the longer timeout is set.
      Document _converted_document = DTOConverter.xpDocumentToDocument(document);
      java.lang.String _converted_checkInComment = checkInComment;
      java.lang.String _converted_lang = lang;
      
      // Take the data, and attach it to the stub as a DataHandler. The call to
      // setTimeout is to prevent a timeout from occurring.
      DataHandler _converted_data = DTOConverter.xpBinaryContainerToBinaryContainer(data);
      // As in checkInDocument, if the stub is not an Axis Stub, this cast fails into the generic
      // catch.
      Stub _stubImpl = (Stub)_stub;
      // Ten minutes, 600,000 ms, for the upload. The finally block puts the timeout back to 60,000
      // ms.
      _stubImpl.setTimeout(10*60*1000);
      _stubImpl._setProperty("attachment_encapsulation_format", "axis.attachment.style.dime");
      // The attachment is added after the DIME property is set, so the property is already in
      // place when the message carrying this part is built.
      _stubImpl.addAttachment(new AttachmentPart(_converted_data));
      
      // Convert the 'inheritSecurity' parameter
      boolean _converted_inheritSecurity = inheritSecurity;

      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "parentFolderID", "document", "checkInComment", "lang", "data", "inheritSecurity" };
      // Seven values are logged in the same order as the names. The caller's XPDocument and
      // XPBinaryContainer appear in place of their wire forms.
      Object[] methodParameters = { loginToken, new Integer(parentFolderID), document, checkInComment, lang, data, new Boolean(inheritSecurity) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("insertNewDocument", methodParameterNames, methodParameters);
      // The sixth argument is null because the content is in the attachment. The converted
      // metadata Document travels in the SOAP body.
      Document _result = _stub.insertNewDocument(_converted_loginToken, _converted_parentFolderID, _converted_document, _converted_checkInComment, _converted_lang, null, _converted_inheritSecurity);
      XPDocument _converted_result = DTOConverter.documentToXPDocument(_result);
      instrumentation.onAfterRemoteMethodCall("insertNewDocument", false /* method returns a value, not void */, _result);

      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.NullPointerException")) {
        XPNullPointerException xpe = new XPNullPointerException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("insertNewDocument", xpe);
        throw xpe;
      }
      // A name clash reported by the server arrives as this fault code and is thrown as
      // XPNameAlreadyInUseException, with no transport wrapping.
      if (_faultCode.equals("Server.NameAlreadyInUseException")) {
        XPNameAlreadyInUseException xpe = new XPNameAlreadyInUseException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("insertNewDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("insertNewDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.PermissionDeniedException")) {
        XPPermissionDeniedException xpe = new XPPermissionDeniedException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("insertNewDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("insertNewDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("insertNewDocument", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("insertNewDocument", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("insertNewDocument", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("insertNewDocument", _e);
      throw new XPTransportException(_e.toString());

    } finally {
      // The reset runs even when metadata conversion failed before the timeout was raised. In that
      // case it sets 60,000 ms on a stub whose timeout this call never changed.
      if (_stub instanceof Stub) {
        ((Stub)_stub).setTimeout(60*1000);
      }
    }
  }

  /**
   * Creates a folder under a parent folder. Unlike insertNewDocument, it sends no attachment and
   * leaves the stub's timeout unchanged, so it has no finally block. It maps the same seven fault
   * codes as insertNewDocument.
   */
  public XPDocumentFolder insertNewFolder(java.lang.String loginToken,
                                          int parentFolderID,
                                          XPDocumentFolder folder,
                                          boolean inheritSecurity)
                                   throws XPNullPointerException,
                                          XPNameAlreadyInUseException,
                                          XPIllegalArgumentException,
                                          XPPermissionDeniedException,
                                          XPCollaborationException,
                                          XPAuthorizationException,
                                          XPTransportException,
                                          XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int _converted_parentFolderID = parentFolderID;
      // The XP folder is converted to the wire type before the before-hook runs, so a conversion
      // error surfaces as XPTransportException without a before-call event.
      DocumentFolder _converted_folder = DTOConverter.xpDocumentFolderToDocumentFolder(folder);
      boolean _converted_inheritSecurity = inheritSecurity;

      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "parentFolderID", "folder", "inheritSecurity" };
      // parentFolderID is boxed and inheritSecurity is wrapped as Boolean only for the
      // instrumentation record.
      Object[] methodParameters = { loginToken, new Integer(parentFolderID), folder, new Boolean(inheritSecurity) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("insertNewFolder", methodParameterNames, methodParameters);
      DocumentFolder _result = _stub.insertNewFolder(_converted_loginToken, _converted_parentFolderID, _converted_folder, _converted_inheritSecurity);
      XPDocumentFolder _converted_result = DTOConverter.documentFolderToXPDocumentFolder(_result);
      instrumentation.onAfterRemoteMethodCall("insertNewFolder", false /* method returns a value, not void */, _result);

      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.NullPointerException")) {
        XPNullPointerException xpe = new XPNullPointerException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("insertNewFolder", xpe);
        throw xpe;
      }
      // This is the second method that maps "Server.NameAlreadyInUseException"; the other is
      // insertNewDocument.
      if (_faultCode.equals("Server.NameAlreadyInUseException")) {
        XPNameAlreadyInUseException xpe = new XPNameAlreadyInUseException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("insertNewFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("insertNewFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.PermissionDeniedException")) {
        XPPermissionDeniedException xpe = new XPPermissionDeniedException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("insertNewFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("insertNewFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("insertNewFolder", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("insertNewFolder", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("insertNewFolder", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("insertNewFolder", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Reverts a checkout by document ID and returns the server's Document in XP form. Its fault
   * mapping is the same as checkOutDocument's.
   */
  public XPDocument undoDocumentCheckout(java.lang.String loginToken,
                                         int documentID)
                                  throws XPIllegalArgumentException,
                                         XPPermissionDeniedException,
                                         XPCollaborationException,
                                         XPAuthorizationException,
                                         XPTransportException,
                                         XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int _converted_documentID = documentID;

      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "documentID" };
      Object[] methodParameters = { loginToken, new Integer(documentID) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("undoDocumentCheckout", methodParameterNames, methodParameters);
      // The returned Document is converted with the same converter as checkOutDocument's reply, so
      // both give the caller the same XP shape.
      Document _result = _stub.undoDocumentCheckout(_converted_loginToken, _converted_documentID);
      XPDocument _converted_result = DTOConverter.documentToXPDocument(_result);
      instrumentation.onAfterRemoteMethodCall("undoDocumentCheckout", false /* method returns a value, not void */, _result);

      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("undoDocumentCheckout", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.PermissionDeniedException")) {
        XPPermissionDeniedException xpe = new XPPermissionDeniedException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("undoDocumentCheckout", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("undoDocumentCheckout", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("undoDocumentCheckout", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("undoDocumentCheckout", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("undoDocumentCheckout", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("undoDocumentCheckout", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /**
   * Downloads the content of one version of a document. The content arrives as an attachment on
   * the stub rather than as a return value, and the timeout is lengthened for the download and
   * reset to one minute in the finally block.
   */
  public XPBinaryContainer getDocumentContent(java.lang.String loginToken,
                                              int documentID,
                                              int version)
                                       throws XPIllegalArgumentException,
                                              XPPermissionDeniedException,
                                              XPCollaborationException,
                                              XPAuthorizationException,
                                              XPTransportException,
                                              XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int _converted_documentID = documentID;

      int _converted_version = version;
      
      // Set the timeout on the stub to prevent timeouts when querying for
      // large binary content
      Stub __stubImpl = (Stub)_stub;
      // Sets 600,000 ms before the call. Unlike the upload methods, this method sets no DIME
      // property and adds no attachment.
      __stubImpl.setTimeout(10*60*1000);

      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "documentID", "version" };
      // Both the document ID and the version are boxed as Integer for the instrumentation only.
      // The stub receives the primitive ints.
      Object[] methodParameters = { loginToken, new Integer(documentID), new Integer(version) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("getDocumentContent", methodParameterNames, methodParameters);
      // The content is read from the stub's attachments after this call returns, not from the
      // call's return value.
      _stub.getDocumentContent(_converted_loginToken, _converted_documentID, _converted_version);

      // Takes the first attachment the stub holds after the call, and any further ones are not
      // read. If there are none, the index throws ArrayIndexOutOfBoundsException; if the first is
      // not an AttachmentPart, a ClassCastException is thrown. Either way the generic catch turns
      // it into XPTransportException.
      DataHandler _result = (DataHandler)((AttachmentPart)(__stubImpl.getAttachments())[0]).getDataHandler();

      // binaryContainerToXPBinaryContainer is the inverse direction of the
      // xpBinaryContainerToBinaryContainer call used by the two upload methods.
      XPBinaryContainer _converted_result = DTOConverter.binaryContainerToXPBinaryContainer(_result);
      // The after-hook receives the DataHandler itself, not the XPBinaryContainer returned to the
      // caller.
      instrumentation.onAfterRemoteMethodCall("getDocumentContent", false /* method returns a value, not void */, _result);

      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getDocumentContent", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.PermissionDeniedException")) {
        XPPermissionDeniedException xpe = new XPPermissionDeniedException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getDocumentContent", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getDocumentContent", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getDocumentContent", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("getDocumentContent", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("getDocumentContent", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("getDocumentContent", _e);
      throw new XPTransportException(_e.toString());

    } finally {
      // The reset to 60,000 ms also runs when the attachment lookup above failed, so a failed
      // download does not leave the ten-minute timeout in place.
      if (_stub instanceof Stub) {
        ((Stub)_stub).setTimeout(60*1000);
      }
    }
  }

  /**
   * Returns an int from the server for the given document ID. The value is returned as the server
   * sent it, with no conversion or range check on this side. It maps four fault codes:
   * IllegalArgument, Authorization, Collaboration and UndeclaredBackEnd.
   */
  public int getPublishedToPortalDocumentID(java.lang.String loginToken,
                                            int documentID)
                                     throws XPIllegalArgumentException,
                                            XPAuthorizationException,
                                            XPCollaborationException,
                                            XPTransportException,
                                            XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation =  XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument");    
    try {
      java.lang.String _converted_loginToken = loginToken;
      int _converted_documentID = documentID;

      // Collect method parameters
      String[] methodParameterNames = { "loginToken", "documentID" };
      Object[] methodParameters = { loginToken, new Integer(documentID) };
      
      // Call method
      instrumentation.onBeforeRemoteMethodCall("getPublishedToPortalDocumentID", methodParameterNames, methodParameters);
      // The int reply needs no converter, so _converted_result on the next line is the same
      // number.
      int _result = _stub.getPublishedToPortalDocumentID(_converted_loginToken, _converted_documentID);
      int _converted_result = _result;
      // The int result is boxed as Integer because the after-hook takes an object.
      instrumentation.onAfterRemoteMethodCall("getPublishedToPortalDocumentID", false /* method returns a value, not void */, new Integer(_result));

      return _converted_result;
    } catch (RemoteException _e) {
      
      String _faultString = extractFaultString((AxisFault)_e);
      String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();

      if (_faultCode.equals("Server.IllegalArgumentException")) {
        XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getPublishedToPortalDocumentID", xpe);
        throw xpe;
      }
      // Authorization is tested before Collaboration here, the reverse of the other methods.
      // Because the matches are exact, this gives the same outcome.
      if (_faultCode.equals("Server.AuthorizationException")) {
        XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getPublishedToPortalDocumentID", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.CollaborationException")) {
        XPCollaborationException xpe = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getPublishedToPortalDocumentID", xpe);
        throw xpe;
      }
      if (_faultCode.equals("Server.UndeclaredBackEndException")) {
        XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("getPublishedToPortalDocumentID", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("getPublishedToPortalDocumentID", _e);
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    
    } catch (Exception _e) {
      
      instrumentation.onRemoteMethodCallTransportException("getPublishedToPortalDocumentID", _e);
      throw new XPTransportException(_e.toString());

    }
  }

  /* A helper method that extracts the actual error message from SOAP request */
  /* that were made to a .Net WS.                                            */
  private String extractFaultString(AxisFault fault) {
    // Example of a .Net exception prefix
    // System.Web.Services.Protocols.SoapException: Project with ProjectID=7 not managed by CollaborationAPI.
    //    at LansadexSoftware.CollaborationServer.CollaborationAPI.BusinessLayer.Collaboration.CollaborationFacade.projectAssertValid(Int32 projectID)
    //    at LansadexSoftware.CollaborationServer.CollaborationAPI.BusinessLayer.Collaboration.DocumentManager.DocumentManager.getTopLevelDocumentFolder(String loginToken, Int32 projectID)
    //    at LansadexSoftware.CollaborationServer.ProxyLayer.RemoteProcedure.CollaborationDocumentApi.getTopLevelDocumentFolder(String loginToken, Int32 projectID)

    // Constants that represent known pre- and postfix pieces of the response
    // message that need to be removed.
    final String junkInFront = "System.Web.Services.Protocols.SoapException: ";

    // The fault string is used as it is when it contains neither the prefix nor the stack marker.
    // The result of this method feeds every XP exception built in the catch blocks above.
    String rawFaultString = fault.getFaultString();

    // rv starts as the raw text, so each stripping step below works on the output of the one
    // before it.
    String rv = rawFaultString;

    // Strip out the prefix 'junk' garbage
    int justInFrontPosition = rawFaultString.indexOf(junkInFront);
    // The prefix is removed only when the text starts with it, at index 0. For example,
    // junkInFront followed by "Folder not found" becomes "Folder not found", but the same prefix
    // found at index 5 is left in place.
    if (justInFrontPosition == 0) {
      // The substring starts right after the prefix, so no separator remains at the front; the
      // trailing space is part of junkInFront itself.
      rv = rawFaultString.substring(junkInFront.length());
    }

    // Strip out the postfix 'junk' garbage
    String junkInBack = "\n   at LansadexSoftware.";
    // The search runs on rv, after the prefix has been removed, so the cut position is measured in
    // the already trimmed text.
    int junkInBackPosition = rv.indexOf(junkInBack);
    // Everything from the first "\n   at LansadexSoftware." onward is dropped. For example,
    // "Boom\n   at LansadexSoftware.X" becomes "Boom". Stack lines in any other form are left
    // in the text.
    if (junkInBackPosition != -1) {
      // substring(0, p) keeps the characters before the marker. A message that begins with the
      // marker would become the empty string.
      rv = rv.substring(0, junkInBackPosition);
    }

    // The returned text becomes the message of the declared XP exception or the faultstring part
    // of the unexpected-fault message built by the calling method.
    return rv;
  }

}
