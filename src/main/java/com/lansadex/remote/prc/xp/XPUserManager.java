package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPSessionProcedures;
import com.lansadex.remote.prc.procedural.xp.IXPUserProcedures;
import com.lansadex.remote.util.xp.LoginTokenUtil;

/**
 * Implementation of the user manager API.
 * 
 */
class XPUserManager implements IXPUserManager
{

	private XPRemoteSession session;

	public XPUserManager( XPRemoteSession session )
	{
		this.session = session;
	}

	/**
	 * Retrieves the IDs of the groups of which the current user is a member.
	 * 
	 * 
	 * @return the IDs of the groups of which the current user is a member.
	 */
	public int[] getCurrentUserGroups() throws XPMalformedURLException,
			XPRemoteException
	{
		IXPSessionProcedures sessionProcedures = session.getSessionProcedures();
		// Membership is read from the server on each call; nothing is cached here.
		return sessionProcedures.GetCurrentUserGroupMembership( session
				.getLoginToken() );
	}

	/**
	 * Retrieves the ID of the current user.
	 * 
	 * 
	 * @return user ID
	 */
	public int getCurrentUserID()
	{
		String token = session.getLoginToken();
		try
		{
			// The user ID is parsed from the login token itself, with no server call.
			return LoginTokenUtil.extractUserID( token );
		}
		catch( XPIllegalArgumentException e )
		{
			// A token that cannot be parsed surfaces as an XPException that keeps the original
			// exception as its cause.
			throw new XPException( "Could not retrieve user ID.", e );
		}

	}

	public boolean checkCurrentUserActivityRight( String activityRightURI )
			throws XPRemoteException
	{
		IXPUserProcedures userProcedures = session.getUserProcedures();
		String token = session.getLoginToken();
		return userProcedures.CheckCurrentUserActivityRight( token,
				activityRightURI );

	}

	public IXPEnumerator getCurrentUserActivityRights()
			throws XPMalformedURLException, XPRemoteException
	{
		IXPUserProcedures userProcedures = session.getUserProcedures();
		String token = session.getLoginToken();
		// This array must not be null; an empty array yields an empty enumerator.
		String[] activityRights = userProcedures
				.GetCurrentUserActivityRights( token );
		// Rights are copied in server order into the list backing the returned enumerator.
		XPArrayList xplist = new XPArrayList();
		for( int i = 0; i < activityRights.length; i++ )
		{
			xplist.Add( activityRights[i] );
		}
		return xplist.GetEnumerator();
	}
}
