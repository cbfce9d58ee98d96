/*
 * Keeps UI errors in one of three stores chosen by each error's scope: a per-user session
 * sub-session, or one of two shared application sub-applications, one for all users and one for
 * admins. Next to each store, a separate metadata store holds a count of the errors that need a
 * separate error page. RaiseError and the ClearError variants move that count, and
 * IsErrorPageRequired sums it. Every read goes through InternalGetErrors, which copies matching
 * errors into a fresh list and can filter them by activity space. StaticInit installs the admin
 * helper that both GetDisplayAdminErrors overloads consult. Read-modify-write updates of the
 * all-users count are made while holding the class monitor.
 */
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.web.CachingManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * class that holds static methods for adding and retrieving errors
 * from the the session and application objects
 */

public class UIErrorHandler {

    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "UI_Infrastructure" ), "com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler" );

    /**
     * Names of the session sub-session and the two application sub-applications that act as error
     * stores; no other entries are expected in them.
     */
    private static final String sErrorsSubSessionKey = "sesserrors";
    /**
     * The metadata stores are kept apart from the error stores, so enumerating an error store
     * never meets a count entry; sErrorPageErrorsCountKey is the single entry name used inside
     * each metadata store.
     */
    private static final String sMetaDataSubSessionKey = "metadata";
    private static final String sErrorsSubApplicationKey = "apperrors";
    private static final String sAdminErrorsSubApplicationKey = "appAdminErrors";
    private static final String sMetaDataSubApplicationKey = "appmetadata";
    private static final String sMetaDataAdminSubApplicationKey = "appadminErrorsMetadata";
    private static final String sErrorPageErrorsCountKey = "epecount";
    /**
     * Per-scope caps handed to SetMaxCount just before RaiseError stores an error in the matching
     * store; each starts at 1.
     */
    private static int iMaxNumCurrentUserErrors = 1;
    private static int iMaxNumAllUserErrors = 1;
    private static int iMaxNumAdminUserErrors = 1;
    /**
     * Stays null until StaticInit supplies a helper, and while it is null both
     * GetDisplayAdminErrors overloads answer false.
     */
    private static IAdminUIErrorHelper s_AdminUIErrorHelper = null;
    private static boolean s_bInitialized = false;

    /**
        This method initializes state to be used by the UIErrorHandler. Must be called before any other work
        is attempted
    */
    public static void StaticInit(IAdminUIErrorHelper _adminUIErrorHelper) {
        // A second call is logged and ignored, so the first helper stays in place even if the
        // first call passed null.
        if ( s_bInitialized ) {
            log.Error( "UIErrorHandler being initialized twice.  Ignoring." );
            return;
        }
        s_bInitialized = true;
        s_AdminUIErrorHelper = _adminUIErrorHelper;
    }

    /**
     * This variant does not need to do a lookup to find the error, but it needs an UIError object.
     */
    public static void ClearError(UIError error, ISessionManager sessionManager, IApplication application)
    {
        // The key read below is the one RaiseError assigned with SetSessionKey, so this overload
        // only finds errors that went through RaiseError; a null scope matches no branch and
        // nothing changes.
        UIErrorScope scope = error.GetScope();
        log.Debug( "Entering ClearError()" );
        log.Debug( "ClearError() - scope: " + scope );

        if( scope == UIErrorScope.CURRENT_USER )
        {
            ISessionManager subSession = sessionManager.GetSubSession( sErrorsSubSessionKey );
            String sKey = error.GetSessionKey();
            subSession.RemoveAttribute( sKey );

            // The count moves only for errors flagged for a separate page, mirroring the increment
            // in RaiseError; for example a stored count of 2 becomes 1.
            if( error.GetDisplayOnSeparatePage() )
            {
                int iOld =
                    GetNumErrorsRequiringErrorPage( sessionManager, application, UIErrorScope.CURRENT_USER );
                int iNew = iOld - 1;
                PutNumErrorsRequiringErrorPage( iNew, sessionManager, application, UIErrorScope.CURRENT_USER );
            }
        }
        else if( scope == UIErrorScope.ALL_USERS )
        {
            IApplication subApp = application.GetSubApplication( sErrorsSubApplicationKey );
            String sKey = error.GetSessionKey();
            subApp.GetCachingManager().RemoveEntry( sKey );

            if( error.GetDisplayOnSeparatePage() )
            {
                // The all-users count is shared by every session, so the read and the write are
                // made one step; otherwise two concurrent clears could both read 2 and both write
                // 1.
                synchronized( UIErrorHandler.class )
                {
                    int iOld =
                        GetNumErrorsRequiringErrorPage( sessionManager, application, UIErrorScope.ALL_USERS );
                    int iNew = iOld - 1;
                    PutNumErrorsRequiringErrorPage( iNew, sessionManager, application, UIErrorScope.ALL_USERS );
                }
            }
        }
        else if( scope == UIErrorScope.ADMIN_USERS )
        {
            // Admin errors live in their own sub-application and their count lives in its own
            // metadata store, read and written through the ADMIN_USERS scope.
            IApplication subApp = application.GetSubApplication( sAdminErrorsSubApplicationKey );

            String sKey = error.GetSessionKey();
            subApp.GetCachingManager().RemoveEntry( sKey );

            if( error.GetDisplayOnSeparatePage() )
            {
                int iOld =
                    GetNumErrorsRequiringErrorPage( sessionManager, application, UIErrorScope.ADMIN_USERS );
                int iNew = iOld - 1;
                PutNumErrorsRequiringErrorPage( iNew, sessionManager, application, UIErrorScope.ADMIN_USERS );
            }
        }
    }

    /**
     * This variant sorts through the the sessions and applications objects to find the key provided
     */
    public static void ClearError(String sKey, ISessionManager sessionManager, IApplication application)
    {
        log.Debug( "Entering ClearError()" );

        UIErrorScope scope = null;
        UIError error = null;

        // Searches the stores in a fixed order: current user, then all users, then admin. The
        // first store holding the key wins, and only that entry is removed.
        ISessionManager subSession = sessionManager.GetSubSession( sErrorsSubSessionKey );
        try
        {
            // The cast sits inside the try, so a non-UIError value under this key is logged and
            // treated as not found, and the search moves on to the next store.
            error = (UIError) subSession.GetAttribute( sKey );
        }
        catch( Exception ex )
        {
            log.Error( ex, "A non error was stored in an error only subsession." );
        }

        if( error != null )
        {
            scope = UIErrorScope.CURRENT_USER;
            subSession.RemoveAttribute( sKey );
            log.Debug( "Found the error on the session." );
        }
        else
        {
            IApplication subApp = application.GetSubApplication( sErrorsSubApplicationKey );
            try
            {
                error = (UIError) subApp.GetCachingManager().GetEntry( sKey );
            }
            catch( Exception ex )
            {
                log.Error( ex, "A non error was stored in an error only subsession." );
            }

            if( error != null )
            {
                scope = UIErrorScope.ALL_USERS;
                subApp.GetCachingManager().RemoveEntry( sKey );
                log.Debug( "Found the error on the app for all users." );
            }
            else
            {
                //check admin error bucket
                subApp = application.GetSubApplication( sAdminErrorsSubApplicationKey );
                try
                {
                    error = (UIError) subApp.GetCachingManager().GetEntry( sKey );
                }
                catch( Exception ex )
                {
                    log.Error( ex, "A non error was stored in an error only subsession." );
                }

                if( error != null )
                {
                    scope = UIErrorScope.ADMIN_USERS;
                    subApp.GetCachingManager().RemoveEntry( sKey );
                    log.Debug( "Found the error on the app for admin errors." );
                }
                else
                {
                    // When no store holds the key, scope and error stay null, so the count step
                    // below is skipped.
                    log.Error( "Could not find a UIError stored with the key: " + sKey );
                }
            }
        }
        // The count is lowered for whichever scope the error was found in. Here every scope goes
        // through the class monitor, including the admin scope.
        if( error != null && error.GetDisplayOnSeparatePage() )
        {
            synchronized( UIErrorHandler.class )
            {
                int iOld =
                    GetNumErrorsRequiringErrorPage( sessionManager, application, scope );
                int iNew = iOld - 1;
                PutNumErrorsRequiringErrorPage( iNew, sessionManager, application, scope );
            }
        }
    }

    /**
        Clears errors for the current user, all users and admin users,
        and resets the error page counters
    */
    public static void ClearErrors(ISessionManager sessionManager, IApplication application)
    {
        log.Debug( "Entering ClearErrors()" );
        // Whole stores are dropped at once rather than cleared entry by entry. The metadata stores
        // are kept, and their counts are zeroed below so IsErrorPageRequired reports no page.
        sessionManager.RemoveSubSession( sErrorsSubSessionKey );
        application.RemoveSubApplication( sAdminErrorsSubApplicationKey );

        application.RemoveSubApplication( sErrorsSubApplicationKey );
        PutNumErrorsRequiringErrorPage( 0, sessionManager, application, UIErrorScope.CURRENT_USER );
        PutNumErrorsRequiringErrorPage( 0, sessionManager, application, UIErrorScope.ADMIN_USERS );
        PutNumErrorsRequiringErrorPage( 0, sessionManager, application, UIErrorScope.ALL_USERS );
    }

    /**
        Checks the list of errors and clears those that should clear due to an activity space change,
        determined by the error object and the activity space name provided.
        clears all errors but does NOT clear admin errors
    */
    public static void ClearErrorsForASChange(String sNewASName, ISessionManager sessionManager, IApplication application)
    {
        // A null space forces bForThisAs off, and admin errors are excluded, so this yields every
        // current-user and all-users error. Because it is a copied list, ClearError can remove
        // entries while the loop runs.
        IXPEnumerator enumErrors = InternalGetErrors( sessionManager, application, null, false, false );

        log.Debug( "ClearErrorsForASChange - sNewASName: " + sNewASName );

        while( enumErrors.MoveNext() == true )
        {
            UIError error = (UIError) enumErrors.GetCurrent();

            if( error.GetClearWithActivitySpaceChange() == true )
            {
                log.Debug( "Found an error that clears with an AS change." );
                String sErrorAS = error.GetActivitySpace();
                // Errors with no recorded activity space are kept. For example, an error raised in
                // "Sales" is cleared on a move to "Orders" but kept when the new name is "Sales"
                // again.
                if( sErrorAS != null && !sErrorAS.equals( sNewASName ) )
                {
                    log.Debug( "There's been a change! Clearing this error." );
                    ClearError( error, sessionManager, application );
                }
            }
        }

    }

    /**
	Clears all the errors, or only those associated with the given AS
	when bForThisAs is set; admin errors only when bIncludeAdminErrors is set.
    */

    public static void ClearErrorsRequiringASeparateDisplayPage(ISessionManager sessionManager, IApplication application, AActivitySpace space, boolean bForThisAs, boolean bIncludeAdminErrors)
    {
        log.Debug( "ClearErrorsRequiringASeparateDisplayPage()" );

        // Every error the enumeration yields is cleared, and ClearError lowers page counts only
        // for those flagged for a separate page. InternalGetErrors may already have cleared
        // immediate-clear application errors while building the list.
        IXPEnumerator enumerator = InternalGetErrors( sessionManager, application, space, bForThisAs, bIncludeAdminErrors );
        UIError eTemp = null;
        while( enumerator.MoveNext() )
        {
            eTemp = (UIError) enumerator.GetCurrent();
            log.Debug( "Found an error: " + eTemp.GetTitle() );
            ClearError( eTemp, sessionManager, application );
        }
    }

    /**
        This method calls the IAdminUIErrorHelper to see if admins should be able to see errors from this AS
        @param space the AS to check for
        @return true if the AS's admins should see errors, false otherwise.
    */
    public static boolean GetDisplayAdminErrors(AActivitySpace space) {
        // With no helper installed, the answer is false, meaning admins are not shown errors.
        if ( s_AdminUIErrorHelper != null )
            return s_AdminUIErrorHelper.GetDisplayAdminErrors( space );
        return false;
    }

    /**
        This method calls the IAdminUIErrorHelper to see if the caller should see errors.
        @param session    some context object that indicates what the Admin Error Helper needs to calculate the value
        @return true if the AS's admins should see errors, false otherwise.
    */
    public static boolean GetDisplayAdminErrors(Object session) {
        // Same fallback as the overload above: false unless StaticInit installed a non-null
        // helper.
        if ( s_AdminUIErrorHelper != null )
            return s_AdminUIErrorHelper.GetDisplayAdminErrors( session );
        return false;
    }


    /**
	Retrieve all the errors from the session and application objects.
	* @param sessionManager
	* @param application
	*/
    public static IXPEnumerator GetErrors(ISessionManager sessionManager, IApplication application)
    {
        // A null space makes InternalGetErrors ignore the activity-space filter, and admin errors
        // are left out.
        return UIErrorHandler.GetErrors( sessionManager, application, null, false, false );
    }

    /**
     * Retrieve errors from the session and application objects; and if bForThisAs,
     * only those that came from operations in the current activity space
     * @param sessionManager
     * @param application
     * @param space
     * @param bForThisAs only this AS, or others, as well?
     */
    public static IXPEnumerator GetErrors(ISessionManager sessionManager, IApplication application, AActivitySpace space, boolean bForThisAs, boolean bIncludeAdminErrors)
    {
        return InternalGetErrors( sessionManager, application, space, bForThisAs, bIncludeAdminErrors );
    }

    /**
     * If there is an error that should be displayed on a separate
     * error page return true else return false
     * @param sessionManager
     * @param application
     * @return boolean
     */
    public static boolean IsErrorPageRequired(ISessionManager sessionManager, IApplication application, boolean bIncludeAdminErrors)
    {
        log.Debug( "Entering IsErrorPageRequired()" );

        boolean b = false;

        // Reads the stored counts instead of scanning the errors, so the answer is only as good as
        // the upkeep done by RaiseError and ClearError.
        int iCurrent = GetNumErrorsRequiringErrorPage( sessionManager, application, UIErrorScope.CURRENT_USER );
        int iAll = GetNumErrorsRequiringErrorPage( sessionManager, application, UIErrorScope.ALL_USERS );

        int iAdmin = 0;

        // The admin count is read only when asked for, and otherwise adds 0.
        if( bIncludeAdminErrors ) {
            iAdmin = GetNumErrorsRequiringErrorPage( sessionManager, application, UIErrorScope.ADMIN_USERS );
        }

        // For example, current 0, all users 1 and admin 3 with bIncludeAdminErrors false gives i =
        // 1, so the page is required.
        int i = iCurrent + iAdmin + iAll;

        if( i > 0 )
            b = true;

        log.Debug( "IsErrorPageRequired() i: " + i );

        return b;
    }

    /**
     * A global static mechanism for raising an error, which will store it
     * either on the session or on the application.
     *
     * @param error
     * @param sessionManager
     * @param application
     */
    public static void RaiseError( UIError error, ISessionManager sessionManager, IApplication application )
    {
        // UIErrorScope can only be built inside its class, so the scope is one of its three
        // constants or null. A null scope matches no branch, and the error is logged but not
        // stored.
        UIErrorScope errorScope = error.GetScope();

        log.Debug( "RaiseError()" );
        log.Debug( "RaiseError() - error: " + error.GetMessage() );
        log.Debug( "RaiseError() - error.GetActivitySpace(): " + error.GetActivitySpace() );
        log.Debug( "RaiseError() - error.GetClearWithActivitySpaceChange(): " + error.GetClearWithActivitySpaceChange() );
        log.Debug( "RaiseError() - errorScope: " + errorScope );
        log.Info( "A UIError has been raised." );
        log.Info( "-- Message: " + error.GetMessage() );
        log.Info( "-- Extended Message: " + error.GetExtendedMessage() );
        // The exception's message is logged only when an exception is attached.
        if( error.GetException() != null )
            log.Info( "-- Exception: " + error.GetException().getMessage() );
        if( errorScope == UIErrorScope.CURRENT_USER )
        {
            ISessionManager subSession = sessionManager.GetSubSession( sErrorsSubSessionKey );
            // The cap is applied on every raise, just before the new error is stored.
            subSession.SetMaxCount( iMaxNumCurrentUserErrors );
            // SetAttribute generates and returns the key. Saving it on the error is what lets
            // ClearError(UIError) later find this entry.
            String sKey = subSession.SetAttribute( error );
            error.SetSessionKey( sKey );
            // The stored count is recounted from the errors the bucket still holds, since the
            // cap may have dropped an earlier one.
            int iCount = 0;
            // Only entries that are UIError and flagged for a separate page are counted. For
            // example, two stored errors with one flagged give a count of 1, whatever value was
            // stored before.
            IXPEnumerator enumKeys = subSession.GetKeys();
            while( enumKeys.MoveNext() )
            {
                Object temp = subSession.GetAttribute( (String) enumKeys.GetCurrent() );
                if( temp instanceof UIError && ( (UIError) temp ).GetDisplayOnSeparatePage() )
                    iCount++;
            }
            PutNumErrorsRequiringErrorPage( iCount, sessionManager, application, UIErrorScope.CURRENT_USER );
        }
        else if( errorScope == UIErrorScope.ALL_USERS )
        {
            IApplication subApp = application.GetSubApplication( sErrorsSubApplicationKey );
            // Unlike the session branch, this branch adds one to the stored count instead of
            // recounting the store.
            CachingManager cm = subApp.GetCachingManager();
            cm.SetMaxCount( iMaxNumAllUserErrors );
            String sKey = cm.SetEntry( error );
            error.SetSessionKey( sKey );
            if( error.GetDisplayOnSeparatePage() )
            {
                // Guarded for the same reason as in ClearError: the all-users count is shared
                // across sessions.
                synchronized( UIErrorHandler.class )
                {
                    int iOld =
                        GetNumErrorsRequiringErrorPage( sessionManager, application, UIErrorScope.ALL_USERS );
                    int iNew = iOld + 1;
                    PutNumErrorsRequiringErrorPage( iNew, sessionManager, application, UIErrorScope.ALL_USERS );
                }
            }

        }
        else if( errorScope == UIErrorScope.ADMIN_USERS )
        {
            // Admin errors are stored and counted like all-users errors, but in their own store
            // and metadata store, and the count update is made outside the class monitor.
            IApplication subApp = application.GetSubApplication( sAdminErrorsSubApplicationKey );
            CachingManager cm = subApp.GetCachingManager();
            cm.SetMaxCount( iMaxNumAdminUserErrors );
            String sKey = cm.SetEntry( error );
            error.SetSessionKey( sKey );
            if( error.GetDisplayOnSeparatePage() )
            {
                int iOld =
                    GetNumErrorsRequiringErrorPage( sessionManager, application, UIErrorScope.ADMIN_USERS );
                int iNew = iOld + 1;
                PutNumErrorsRequiringErrorPage( iNew, sessionManager, application, UIErrorScope.ADMIN_USERS );
            }
        }
    }

    /**
     * Reads the stored count of errors needing the separate error page for the given scope.
     * @param sessionManager
     * @param application
     * @param scope
     * @return int the count, 0 if none is stored
     */
    private static int GetNumErrorsRequiringErrorPage(ISessionManager sessionManager, IApplication application, UIErrorScope scope)
    {
        // Each scope reads its count from its own metadata store; if no count entry exists, the
        // result is 0.
        log.Debug( "Entering GetNumErrorsRequiringErrorPage()" );
        log.Debug( "GetNumErrorsRequiringErrorPage() - scope: " + scope );
        int iTotal = 0;

        if( scope == UIErrorScope.CURRENT_USER )
        {
            // ContainsSubSession is called only to build this debug message, and its result does
            // not steer the read.
            log.Debug( " sessionManager.ContainsSubSession( sMetaDataSubSessionKey ): "
                     + sessionManager.ContainsSubSession( sMetaDataSubSessionKey ) );

            ISessionManager subSession = sessionManager.GetSubSession( sMetaDataSubSessionKey );
            Object temp = subSession.GetAttribute( sErrorPageErrorsCountKey );
            if( temp != null )
            {
                // XPConvert.ToInteger turns the stored Integer written by
                // PutNumErrorsRequiringErrorPage back into an int.
                iTotal = XPConvert.ToInteger( temp );
            }
        }
        else if( scope == UIErrorScope.ALL_USERS )
        {
            log.Debug( "application.ContainsSubApplication( sMetaDataSubApplicationKey ) : "
                     + application.ContainsSubApplication( sMetaDataSubApplicationKey ) );

            IApplication subApp = application.GetSubApplication( sMetaDataSubApplicationKey );
            Object temp = subApp.GetCachingManager().GetEntry( sErrorPageErrorsCountKey );
            if( temp != null )
            {
                iTotal = XPConvert.ToInteger( temp );
            }
        }
        else if( scope == UIErrorScope.ADMIN_USERS )
        {
            log.Debug( "application.ContainsSubApplication( sMetaDataSubApplicationKey ) : "
                     + application.ContainsSubApplication( sMetaDataSubApplicationKey ) );

            // The admin count comes from sMetaDataAdminSubApplicationKey, a store separate from
            // the all-users metadata.
            IApplication subApp = application.GetSubApplication( sMetaDataAdminSubApplicationKey );
            Object temp = subApp.GetCachingManager().GetEntry( sErrorPageErrorsCountKey );
            if( temp != null )
            {
                iTotal = XPConvert.ToInteger( temp );
            }
        }

        log.Debug( "GetNumErrorsRequiringErrorPage() - iTotal: " + iTotal );

        return iTotal;
    }

    /**
     * do the actual work of retrieving the errors from
     * the session and application
     * @param sessionManager
     * @param application
     * @param space
     * @param bForThisAs
     * @param bIncludeAdminErrors
     * @return an enumerator over the matching errors
     */
    private static IXPEnumerator InternalGetErrors(ISessionManager sessionManager, IApplication application, AActivitySpace space, boolean bForThisAs, boolean bIncludeAdminErrors)
    {
        // A fresh list is filled and its enumerator returned, so callers can clear errors from the
        // stores while walking the result.
        XPArrayList alTemp = new XPArrayList();
        String sASName = null;

        if( space != null )
        {
            sASName = space.GetName();
        }
        else
        {
            // without a space errors from every AS are returned
            bForThisAs = false;
        }

        log.Debug( "InternalGetErrors() - sASName: " + sASName );
        log.Debug( "InternalGetErrors() - bForThisAs: " + XPConvert.ToString( bForThisAs ) );
        log.Debug( "InternalGetErrors() - bIncludeAdminErrors: " + XPConvert.ToString( bIncludeAdminErrors ) );

        // First pass, over the current user's session errors. Session errors are only collected
        // here; immediate clearing happens only in the two application passes below.
        ISessionManager subSession = sessionManager.GetSubSession( sErrorsSubSessionKey );
        IXPEnumerator enumTemp = subSession.GetKeys();
        while( enumTemp.MoveNext() )
        {
            String sErrorAS = null;
            UIError error = null;
            String sKey = (String) enumTemp.GetCurrent();
            try
            {
                // A value that fails the cast is logged and skipped, because error stays null.
                error = (UIError) subSession.GetAttribute( sKey );
            }
            catch( Exception ex )
            {
                log.Error( ex, "A non UIError was stored in the error subsession." );
            }
            if( error != null )
            {
                // When filtering, an error is taken if its activity space equals the space's name
                // or if it has none. If the space's name is null, nothing from this store is
                // added.
                if( bForThisAs )
                {
                    if( sASName != null )
                    {
                        sErrorAS = error.GetActivitySpace();
                        if( sErrorAS != null )
                        {
                            if( sErrorAS.equals( sASName ) )
                                alTemp.Add( error );
                        }
                        else
                        { // no AS associated add the error
                            alTemp.Add( error );
                        }
                    }
                }
                else
                    alTemp.Add( error );
            }
        }

        // Second pass, over the all-users errors shared by every session.
        IApplication subApp = application.GetSubApplication( sErrorsSubApplicationKey );
        enumTemp = subApp.GetCachingManager().GetKeys();
        while( enumTemp.MoveNext() )
        {
            String sErrorAS = null;
            UIError error = null;
            String sKey = (String) enumTemp.GetCurrent();

            try
            {
                error = (UIError) subApp.GetCachingManager().GetEntry( sKey );

            }
            catch( Exception ex )
            {
                log.Error( ex, "InternalGetErrors() - A non UIError was stored in the error subapplication." );
            }

            if( error != null )
            {
                if( bForThisAs )
                {
                    if( sASName != null )
                    {
                        sErrorAS = error.GetActivitySpace();
                        if( sErrorAS != null )
                        {
                            if( sErrorAS.equals( sASName ) )
                            {
                                alTemp.Add( error );
                                // A matching immediate-clear error is added to the result first
                                // and then removed from its store, so it is returned this once.
                                // ClearError also lowers the page count if the error is flagged.
                                if( error.GetImmediateClear() )
                                    ClearError( error, sessionManager, application );
                            }
                        }
                        else
                        { // no AS associated add the error
                            alTemp.Add( error );
                            if( error.GetImmediateClear() )
                                ClearError( error, sessionManager, application );
                        }
                    }
                }
                else
                    alTemp.Add( error );
            }
        }

        // Third pass, over admin errors, made only when the caller asks for them. Its filtering
        // and immediate clearing follow the all-users pass.
        if( bIncludeAdminErrors )
        {
            subApp = application.GetSubApplication( sAdminErrorsSubApplicationKey );
            enumTemp = subApp.GetCachingManager().GetKeys();
            log.Debug( "InternalGetErrors() - getting admin errors." );
            while( enumTemp.MoveNext() )
            {
                String sErrorAS = null;
                UIError error = null;
                String sKey = (String) enumTemp.GetCurrent();

                log.Debug( "InternalGetErrors() - Got something." );
                try
                {
                    error = (UIError) subApp.GetCachingManager().GetEntry( sKey );

                }
                catch( Exception ex )
                {
                    log.Error( ex, "InternalGetErrors() - A non UIError was stored in the error subapplication." );
                }

                if( error != null )
                {
                    if( bForThisAs )
                    {
                        if( sASName != null )
                        {
                            sErrorAS = error.GetActivitySpace();
                            if( sErrorAS != null )
                            {
                                if( sErrorAS.equals( sASName ) ) {

                                    alTemp.Add( error );
                                    if( error.GetImmediateClear() )
                                        ClearError( error, sessionManager, application );
                                }
                            }
                            else { // no AS associated add the error
                                alTemp.Add( error );
                                if( error.GetImmediateClear() )
                                	ClearError( error, sessionManager, application );
                            }

                        }
                    }
                    else { // want all errors regardless of AS

                        alTemp.Add( error );

                    }
                }
            }
        }

        log.Debug( "InternalGetErrors() - alTemp.GetSize(): " + alTemp.GetSize() );

        // The enumerator walks the copied list, so later changes to the stores do not alter it.
        return alTemp.GetEnumerator();
    }

    /**
     * Stores the count of errors needing the separate error page for the given scope.
     * @param i
     * @param sessionManager
     * @param application
     * @param scope
     */
    private static void PutNumErrorsRequiringErrorPage(int i, ISessionManager sessionManager, IApplication application, UIErrorScope scope)
    {
        // Writes the absolute value given, overwriting the old count; callers compute increments
        // and decrements themselves.
        log.Debug( "Entering PutNumErrorsRequiringErrorPage() - i: " + i );
        log.Debug( "PutNumErrorsRequiringErrorPage() - scope: " + scope );

        if( scope == UIErrorScope.CURRENT_USER )
        {
            // A null session manager or application makes the write a no-op, with nothing logged.
            if( sessionManager != null )
            {
                ISessionManager subSession = sessionManager.GetSubSession( sMetaDataSubSessionKey );
                subSession.SetAttribute( sErrorPageErrorsCountKey, new Integer( i ) );
            }
        }
        else if( scope == UIErrorScope.ADMIN_USERS )
        {
            if( application != null )
            {
                IApplication subApp = application.GetSubApplication( sMetaDataAdminSubApplicationKey );
                // Admin counts go to the admin metadata store and all-users counts to the general
                // one. A null scope matches no branch and writes nothing.
                subApp.GetCachingManager().SetEntry( sErrorPageErrorsCountKey, new Integer( i ) );
            }
        }
        else
            if( scope == UIErrorScope.ALL_USERS )
            {
                if( application != null )
                {
                    IApplication subApp = application.GetSubApplication( sMetaDataSubApplicationKey );
                    subApp.GetCachingManager().SetEntry( sErrorPageErrorsCountKey, new Integer( i ) );
                }

            }
    }
}
