package com.lansadex.runner.cache.adminsecurity;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.security.ISecuritySession;

public class CachedSecuritySessionFactory implements ICachedSecuritySessionFactory
{

	protected IOKLogger _logger = null;
	
	public CachedSecuritySessionFactory( IRunnerApplication app )
	{
		_logger = app.getLogger( "Cache", this.getClass() );
	}
	
	@Override
	public ISecuritySession toSecuritySessionWithCaching( ISecuritySession session )
	{
		//	check this session to see if it is already cached, no point doing it multiple times...
		ISecuritySession result = null;
		// Wrapping is idempotent: an already-wrapped session comes back unchanged with a warning,
		// so repeated calls never nest wrappers.
		if( session instanceof SecuritySessionCached )
		{
			_logger.Warn( "Attempt to convert cached SecuritySession into a cached Security Session. Ignoring this operation." );
			result = session;	//	return the session as is...
		}
		else
			result = new SecuritySessionCached( session );
		
		return result;
	}

}
