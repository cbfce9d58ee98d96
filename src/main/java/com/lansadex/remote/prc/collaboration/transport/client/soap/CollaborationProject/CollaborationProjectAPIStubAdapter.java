/*
 * Adapts a SOAP stub for the collaboration service to IXPCollaborationProjectProcedures, exposing
 * six project operations. DTOConverter translates between the XP-prefixed client types and the
 * stub's own Project and ProjectFilter types. The constructor builds the stub once from an
 * endpoint URL. Every public method then follows the same sequence: convert the arguments, notify
 * the instrumentation before the call, invoke the stub, convert the result and notify the
 * instrumentation again. Remote faults are read as Axis faults and mapped by fault code onto XP
 * exceptions, each reported to the instrumentation before it is thrown; unlisted codes and any
 * other failure in the call surface as XPTransportException.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject;

import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationProjectProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPEncodedMultipleException;
import com.lansadex.remote.prc.collaboration.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.collaboration.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.transport.client.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.transport.client.XPProject;
import com.lansadex.remote.prc.collaboration.transport.client.XPProjectFilter;
import com.lansadex.remote.prc.collaboration.transport.client.instrumentation.XPCollabStubAdapterInstrumentation;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

/**
 * Works purely by delegation: apart from the stub set in the constructor it keeps no state between
 * calls.
 */
public class CollaborationProjectAPIStubAdapter
 implements IXPCollaborationProjectProcedures
{   
   /**
    * Stub produced by the locator for one endpoint; assigned only in the constructor and used by
    * every remote call below, so an adapter stays bound to the URL it was built with.
    */
   private com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject.ICollaborationProjectProcedures _stub;

   /**
    * Resolves the stub eagerly, so a locator failure surfaces when the adapter is built rather
    * than on the first remote call.
    */
   public CollaborationProjectAPIStubAdapter(URL endpointURL)
   {
      try
      {
         _stub = new com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject.CollaborationProjectAPILocator().getCollaborationProjectAPI(endpointURL);
      }
      catch(ServiceException e)
      {
         // Turns the checked ServiceException into an unchecked RuntimeException; only its
         // toString text is carried over, so the original stack trace is not attached as a cause.
         throw new RuntimeException(e.toString()); 
      }
   }

   /**
    * <p>
    * Gets a project with the specified ID.
    * </p>
    *
    * @param loginToken - Token to the Collaboration Server.
    * @param projectID - ID of a project.
    * @return The project.
    * @throws XPCollaborationException
    * @throws XPAuthorizationException
    * @throws XPTransportException
    * @throws XPUndeclaredBackEndException
    */
   public XPProject getProject(String loginToken, int projectID)
      throws XPCollaborationException, XPAuthorizationException, XPTransportException,
             XPUndeclaredBackEndException
   {
      // The instrumentation is looked up on each call with the package name as key, and all six
      // methods use this same key, so every operation of this adapter reports under one name.
      IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance( "com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject" );
      try
      {
         // These casts are identity conversions and the values reach the stub unchanged; only
         // project and filter objects need real conversion through DTOConverter.
         String _converted_loginToken = (String)loginToken;
         int _converted_projectID = (int)projectID;
         
         String[] methodParameterNames = new String[]{"loginToken", "projectID"};
         // The instrumentation gets the caller's original arguments, with the int boxed, not the
         // converted values; names and values are matched by position, so both arrays must keep
         // the same length and order.
         Object[] methodParameters = new Object[]{loginToken, new Integer(projectID)};
         instrumentation.onBeforeRemoteMethodCall( "getProject", methodParameterNames, methodParameters );
         // A RemoteException from this call goes to the first catch; anything else thrown in this
         // block, including from DTOConverter or either instrumentation hook, falls to the generic
         // catch.
         Project _result = _stub.getProject(_converted_loginToken, _converted_projectID);
         XPProject _converted_result = DTOConverter.projectToXPProject(_result);
         // Runs only after conversion succeeded and receives the raw stub Project rather than the
         // converted XPProject; the flag is false in the four methods that return a value and true
         // in the two void ones.
         instrumentation.onAfterRemoteMethodCall( "getProject", false, _result );
         return _converted_result;
      }
      catch (RemoteException _e)
      {
         // The RemoteException is read as an AxisFault; the cleaned message is computed first so
         // that both the mapped exceptions and the fallback message carry it.
         String _faultString = extractFaultString((AxisFault) _e);
         // Only the local part of the fault code QName is compared, so its namespace is ignored;
         // matching is exact and case-sensitive, e.g. Server.CollaborationException maps to
         // XPCollaborationException just below.
         String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
         
         // Each branch tests a distinct string, so the order of these checks never changes which
         // exception is thrown.
         if (_faultCode.equals("Server.CollaborationException"))
         {
            XPCollaborationException xpe = new XPCollaborationException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "getProject", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.AuthorizationException"))
         {
            XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "getProject", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.UndeclaredBackEndException"))
         {
            XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
            // Undeclared back-end failures go to a separate hook from the declared exceptions
            // above, but the exception still reaches the caller.
            instrumentation.onRemoteMethodCallUndeclaredException( "getProject", xpubee );
            throw xpubee;
         }
         // Any other fault code lands here: the hook gets the original fault, while the caller
         // gets an XPTransportException whose message holds the unmatched code and the cleaned
         // fault string.
         instrumentation.onRemoteMethodCallTransportException( "getProject", _e );
         throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " 
            + _faultCode 
            + ", faultstring: " + _faultString + ").");
      }
      catch (Exception _e)
      {
         // Exceptions thrown inside the RemoteException catch above are not caught here, because
         // sibling catch clauses do not cover each other; this branch only handles non-remote
         // failures from the try block, keeping just their toString text.
         instrumentation.onRemoteMethodCallTransportException( "getProject", _e );
         throw new XPTransportException(_e.toString());   
      }
   }

   /**
    * <p>
    * Stores a project and returns the stored project.
    * </p>
    *
    * @param loginToken - Token to the Collaboration Server.
    * @param project - A project to insert or update.
    * @return The stored project.
    * @throws XPCollaborationException
    * @throws XPNullPointerException
    * @throws XPAuthorizationException
    * @throws XPTransportException
    * @throws XPUndeclaredBackEndException
    */
   public XPProject storeProject(String loginToken, XPProject project)
      throws XPCollaborationException, XPNullPointerException, XPAuthorizationException,
             XPTransportException, XPUndeclaredBackEndException
   {
      IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance( "com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject" );
      try
      {
         String _converted_loginToken = (String)loginToken;
         // The outgoing project is converted before onBeforeRemoteMethodCall runs, so a conversion
         // failure is reported through the transport hook with no before-call notification.
         Project _converted_project = DTOConverter.xpProjectToProject(project);
         
         String[] methodParameterNames = new String[]{"loginToken", "project"};
         // The instrumentation sees the caller's XPProject, not the converted stub Project that is
         // sent.
         Object[] methodParameters = new Object[]{loginToken, project};
         instrumentation.onBeforeRemoteMethodCall( "storeProject", methodParameterNames, methodParameters );
         Project _result = _stub.storeProject(_converted_loginToken, _converted_project);
         // The returned XPProject is built from the server's response, not from the argument
         // passed in.
         XPProject _converted_result = DTOConverter.projectToXPProject(_result);
         instrumentation.onAfterRemoteMethodCall( "storeProject", false, _result );
         return _converted_result;
      }
      catch (RemoteException _e)
      {
         String _faultString = extractFaultString((AxisFault) _e);
         String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
         
         if (_faultCode.equals("Server.CollaborationException"))
         {
            XPCollaborationException xpe = new XPCollaborationException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "storeProject", xpe );
            throw xpe;
         }
         // Only storeProject and queryProjects map Server.NullPointerException; in the other four
         // methods that code falls through to the transport exception.
         if (_faultCode.equals("Server.NullPointerException"))
         {
            XPNullPointerException xpe = new XPNullPointerException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "storeProject", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.AuthorizationException"))
         {
            XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "storeProject", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.UndeclaredBackEndException"))
         {
            XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
            instrumentation.onRemoteMethodCallUndeclaredException( "storeProject", xpubee );
            throw xpubee;
         }
         // Reached for codes this method does not list, for example
         // Server.IllegalArgumentException.
         instrumentation.onRemoteMethodCallTransportException( "storeProject", _e );
         throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " 
            + _faultCode 
            + ", faultstring: " + _faultString + ").");
      }
      catch (Exception _e)
      {
         instrumentation.onRemoteMethodCallTransportException( "storeProject", _e );
         throw new XPTransportException(_e.toString());   
      }
   }

   /**
    * <p>
    * Removes the project that has the specified ID.
    * </p>
    *
    * @param loginToken - Token to the Collaboration Server.
    * @param projectID - ID of a project.
    * @throws XPCollaborationException
    * @throws XPIllegalArgumentException
    * @throws XPAuthorizationException
    * @throws XPTransportException
    * @throws XPUndeclaredBackEndException
    */
   public void removeProject(String loginToken, int projectID)
      throws XPCollaborationException, XPIllegalArgumentException, XPAuthorizationException,
             XPTransportException, XPUndeclaredBackEndException
   {
      IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance( "com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject" );
      try
      {
         String _converted_loginToken = (String)loginToken;
         int _converted_projectID = (int)projectID;
         
         String[] methodParameterNames = new String[]{"loginToken", "projectID"};
         Object[] methodParameters = new Object[]{loginToken, new Integer(projectID)};
         instrumentation.onBeforeRemoteMethodCall( "removeProject", methodParameterNames, methodParameters );
         // The stub returns nothing here, so no result is converted and the after-call hook is
         // given null.
         _stub.removeProject(_converted_loginToken, _converted_projectID);
         instrumentation.onAfterRemoteMethodCall( "removeProject", true, null );
      }
      catch (RemoteException _e)
      {
         String _faultString = extractFaultString((AxisFault) _e);
         String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
         
         if (_faultCode.equals("Server.CollaborationException"))
         {
            XPCollaborationException xpe = new XPCollaborationException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "removeProject", xpe );
            throw xpe;
         }
         // Only removeProject maps Server.IllegalArgumentException; the same code from any other
         // method becomes an XPTransportException.
         if (_faultCode.equals("Server.IllegalArgumentException"))
         {
            XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "removeProject", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.AuthorizationException"))
         {
            XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "removeProject", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.UndeclaredBackEndException"))
         {
            XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
            instrumentation.onRemoteMethodCallUndeclaredException( "removeProject", xpubee );
            throw xpubee;
         }
         instrumentation.onRemoteMethodCallTransportException( "removeProject", _e );
         throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " 
            + _faultCode 
            + ", faultstring: " + _faultString + ").");
      }
      catch (Exception _e)
      {
         instrumentation.onRemoteMethodCallTransportException( "removeProject", _e );
         throw new XPTransportException(_e.toString());   
      }
   }

   /**
    * <p>
    * Returns projects that match the specified project filter.
    * </p>
    *
    * @param loginToken - Token to the Collaboration Server.
    * @param projectFilter - A project filter.
    * @return Array of projects.
    * @throws XPCollaborationException
    * @throws XPAuthorizationException
    * @throws XPTransportException
    * @throws XPNullPointerException
    * @throws XPUndeclaredBackEndException
    */
   public XPProject[] queryProjects(String loginToken, XPProjectFilter projectFilter)
      throws XPCollaborationException, XPAuthorizationException, XPTransportException,
             XPNullPointerException, XPUndeclaredBackEndException
   {
      IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance( "com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject" );
      try
      {
         String _converted_loginToken = (String)loginToken;
         // The filter is converted before the before-call hook, as in storeProject, so a failure
         // here is reported only through the transport hook.
         ProjectFilter _converted_projectFilter = DTOConverter.xpProjectFilterToProjectFilter(projectFilter);
         
         String[] methodParameterNames = new String[]{"loginToken", "projectFilter"};
         Object[] methodParameters = new Object[]{loginToken, projectFilter};
         instrumentation.onBeforeRemoteMethodCall( "queryProjects", methodParameterNames, methodParameters );
         Project[] _result = _stub.queryProjects(_converted_loginToken, _converted_projectFilter);
         // Array conversion goes through its own DTOConverter method, while the after-call hook
         // still receives the unconverted Project array.
         XPProject[] _converted_result = DTOConverter.projectArrayToXPProjectArray(_result);
         instrumentation.onAfterRemoteMethodCall( "queryProjects", false, _result );
         return _converted_result;
      }
      catch (RemoteException _e)
      {
         String _faultString = extractFaultString((AxisFault) _e);
         String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
         
         if (_faultCode.equals("Server.CollaborationException"))
         {
            XPCollaborationException xpe = new XPCollaborationException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "queryProjects", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.AuthorizationException"))
         {
            XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "queryProjects", xpe );
            throw xpe;
         }
         // The NullPointerException check follows the authorization check here, unlike
         // storeProject; since every code is matched exactly, the order has no effect.
         if (_faultCode.equals("Server.NullPointerException"))
         {
            XPNullPointerException xpe = new XPNullPointerException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "queryProjects", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.UndeclaredBackEndException"))
         {
            XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
            instrumentation.onRemoteMethodCallUndeclaredException( "queryProjects", xpubee );
            throw xpubee;
         }
         instrumentation.onRemoteMethodCallTransportException( "queryProjects", _e );
         throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " 
            + _faultCode 
            + ", faultstring: " + _faultString + ").");
      }
      catch (Exception _e)
      {
         instrumentation.onRemoteMethodCallTransportException( "queryProjects", _e );
         throw new XPTransportException(_e.toString());   
      }
   }

   /**
    * <p>
    * Copies the content of a source project into an existing 
    * target project.
    * </p>
    *
    * @param loginToken - Token to the Collaboration Server.
    * @param sourceProjectID - ID of the source project.
    * @param targetProjectID - ID of the target project.
    * @param dateShiftTypeID - Method of shifting dates.
    * @param timezoneID - Time zone ID.
    * @param timezoneRawOffset - Time zone raw offset.
    * @param documentHistoryComment - Comment for the document history.
    * @throws XPPermissionDeniedException
    * @throws XPEncodedMultipleException
    * @throws XPCollaborationException
    * @throws XPAuthorizationException
    * @throws XPTransportException
    * @throws XPUndeclaredBackEndException
    */
   public void copyProjectContent(String loginToken, int sourceProjectID, int targetProjectID, int dateShiftTypeID, String timezoneID, long timezoneRawOffset, String documentHistoryComment)
      throws XPPermissionDeniedException, XPEncodedMultipleException, XPCollaborationException,
             XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException
   {
      IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance( "com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject" );
      try
      {
         String _converted_loginToken = (String)loginToken;
         int _converted_sourceProjectID = (int)sourceProjectID;
         int _converted_targetProjectID = (int)targetProjectID;
         int _converted_dateShiftTypeID = (int)dateShiftTypeID;
         String _converted_timezoneID = (String)timezoneID;
         // The raw offset stays a long both for the stub and, boxed as Long, for the
         // instrumentation.
         long _converted_timezoneRawOffset = (long)timezoneRawOffset;
         String _converted_documentHistoryComment = (String)documentHistoryComment;
         
         String[] methodParameterNames = new String[]{"loginToken", "sourceProjectID", "targetProjectID", "dateShiftTypeID", "timezoneID", "timezoneRawOffset", "documentHistoryComment"};
         // Seven names and seven values, in the same order as the method signature.
         Object[] methodParameters = new Object[]{loginToken, new Integer(sourceProjectID), new Integer(targetProjectID), new Integer(dateShiftTypeID), timezoneID, new Long(timezoneRawOffset), documentHistoryComment};
         instrumentation.onBeforeRemoteMethodCall( "copyProjectContent", methodParameterNames, methodParameters );
         // All seven arguments go to the stub unchanged; this method sends no converted objects.
         _stub.copyProjectContent(_converted_loginToken, _converted_sourceProjectID, _converted_targetProjectID, _converted_dateShiftTypeID, _converted_timezoneID, _converted_timezoneRawOffset, _converted_documentHistoryComment);
         instrumentation.onAfterRemoteMethodCall( "copyProjectContent", true, null );
      }
      catch (RemoteException _e)
      {
         String _faultString = extractFaultString((AxisFault) _e);
         String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
         
         // Only this method maps Server.PermissionDeniedException and
         // Server.EncodedMultipleException, and it is the only one declaring six exception types.
         if (_faultCode.equals("Server.PermissionDeniedException"))
         {
            XPPermissionDeniedException xpe = new XPPermissionDeniedException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "copyProjectContent", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.EncodedMultipleException"))
         {
            XPEncodedMultipleException xpe = new XPEncodedMultipleException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "copyProjectContent", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.CollaborationException"))
         {
            XPCollaborationException xpe = new XPCollaborationException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "copyProjectContent", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.AuthorizationException"))
         {
            XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "copyProjectContent", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.UndeclaredBackEndException"))
         {
            XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
            instrumentation.onRemoteMethodCallUndeclaredException( "copyProjectContent", xpubee );
            throw xpubee;
         }
         // Codes such as Server.NullPointerException are not listed for this method and end up
         // here.
         instrumentation.onRemoteMethodCallTransportException( "copyProjectContent", _e );
         throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " 
            + _faultCode 
            + ", faultstring: " + _faultString + ").");
      }
      catch (Exception _e)
      {
         instrumentation.onRemoteMethodCallTransportException( "copyProjectContent", _e );
         throw new XPTransportException(_e.toString());   
      }
   }

   /**
    * <p>
    * Copies meta data of a source project to an existing project.
    * </p>
    *
    * @param loginToken - Token to the Collaboration Server.
    * @param sourceProjectID - ID of the source project.
    * @param targetProjectID - ID of the target project.
    * @return The target project.
    * @throws XPCollaborationException
    * @throws XPAuthorizationException
    * @throws XPTransportException
    * @throws XPUndeclaredBackEndException
    */
   public XPProject copyProjectMetaData(String loginToken, int sourceProjectID, int targetProjectID)
      throws XPCollaborationException, XPAuthorizationException, XPTransportException,
             XPUndeclaredBackEndException
   {
      IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance( "com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject" );
      try
      {
         String _converted_loginToken = (String)loginToken;
         int _converted_sourceProjectID = (int)sourceProjectID;
         int _converted_targetProjectID = (int)targetProjectID;
         
         String[] methodParameterNames = new String[]{"loginToken", "sourceProjectID", "targetProjectID"};
         Object[] methodParameters = new Object[]{loginToken, new Integer(sourceProjectID), new Integer(targetProjectID)};
         instrumentation.onBeforeRemoteMethodCall( "copyProjectMetaData", methodParameterNames, methodParameters );
         // The server's response for the target project is converted in the same way as in
         // getProject.
         Project _result = _stub.copyProjectMetaData(_converted_loginToken, _converted_sourceProjectID, _converted_targetProjectID);
         XPProject _converted_result = DTOConverter.projectToXPProject(_result);
         instrumentation.onAfterRemoteMethodCall( "copyProjectMetaData", false, _result );
         return _converted_result;
      }
      catch (RemoteException _e)
      {
         String _faultString = extractFaultString((AxisFault) _e);
         String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
         
         if (_faultCode.equals("Server.CollaborationException"))
         {
            XPCollaborationException xpe = new XPCollaborationException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "copyProjectMetaData", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.AuthorizationException"))
         {
            XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
            instrumentation.onRemoteMethodCallDeclaredException( "copyProjectMetaData", xpe );
            throw xpe;
         }
         if (_faultCode.equals("Server.UndeclaredBackEndException"))
         {
            XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
            instrumentation.onRemoteMethodCallUndeclaredException( "copyProjectMetaData", xpubee );
            throw xpubee;
         }
         // Codes that other methods map, such as Server.NullPointerException or
         // Server.IllegalArgumentException, end up here for this method.
         instrumentation.onRemoteMethodCallTransportException( "copyProjectMetaData", _e );
         throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " 
            + _faultCode 
            + ", faultstring: " + _faultString + ").");
      }
      catch (Exception _e)
      {
         instrumentation.onRemoteMethodCallTransportException( "copyProjectMetaData", _e );
         throw new XPTransportException(_e.toString());   
      }
   }

   // Strips a leading SoapException prefix and any trailing server stack trace from the fault string.
   private String extractFaultString(AxisFault fault)
   {
      String rawFaultString = fault.getFaultString();
      String rv = rawFaultString;
      
      String junkInFront = "System.Web.Services.Protocols.SoapException: ";
      // indexOf must return exactly 0: the prefix is removed only when the string starts with it,
      // and the same text further in is kept. Example:
      // "System.Web.Services.Protocols.SoapException: Not found" becomes "Not found".
      int justInFrontPosition = rawFaultString.indexOf(junkInFront);
      if (justInFrontPosition == 0)
      {
         rv = rawFaultString.substring(junkInFront.length());
      }
      
      // The search runs on the already-trimmed string and needs a newline, three spaces and then
      // "at com.lansadex.remote."; a frame indented differently is not cut.
      String junkInBack = "\n   at com.lansadex.remote.";
      int junkInBackPosition = rv.indexOf(junkInBack);
      if (junkInBackPosition != -1)
      {
         // Everything from the first stack frame under com.lansadex.remote onward is dropped.
         // Example: "Bad id\n   at com.lansadex.remote.X.y()" becomes "Bad id". Text with no such
         // frame is returned whole.
         rv = rv.substring(0, junkInBackPosition);
      }
      
      // When neither marker is found, the raw fault string is returned unchanged.
      return rv;
   }
}
