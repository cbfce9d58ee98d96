package com.lansadex.runner.persistence.policy;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyComplexExpression;
import com.lansadex.runner.policy.IPolicyExpression;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.rules.IExpression;
import com.lansadex.security.ISecuritySession;

import java.util.Date;

/**
 * this is a version of an IPolicyRule which looks really freeze dry.<br>
 * the entire object is read only, so you cannot detach and attach this object
 * this exists to allow direct access to the members of the object from 
 * other threads, but without allowing those threads to do strange things with them.
 *
 */
public class PolicyRuleStaticVersion implements IPolicyRule
{
	/**
	 * Getters delegate on every call, so values follow later changes to the wrapped rule; this is
	 * not a snapshot.
	 */
	protected IPolicyRule wrappedRule;
	
	/**
	 * tell this thing which rule you want to expose directly
	 * from a different thread.
	 * Only certain properties will be exposed, and they are read only.
	 * @param wrappedRule
	 */
	public PolicyRuleStaticVersion(IPolicyRule wrappedRule)
	{
		// No null check; a null rule makes every delegating getter fail.
		this.wrappedRule=wrappedRule;
	}

	@Override
	public IResourceRole getRole( )
	{
		return wrappedRule.getRole();
	}
	/**
	 * Setters here are silent no-ops.
	 */
	public void setRole( IResourceRole _role )
	{
		// no-op
	}

	
	public IPolicy getOwningPolicy( )
	{
		return wrappedRule.getOwningPolicy();
	}

	public IPolicyComplexExpression getCondition( )
	{
		// Returns the wrapped rule's user/group expression, not its collated expression. It is the
		// same object, not a static copy.
		IPolicyComplexExpression exp=wrappedRule.getUserGroupSubExpression();
		if ( null==exp )
			return null;
		
		// TODO: consider whether it should be a static version of this complex expression?
		return exp;
		
	}

	public IPolicyComplexExpression getUserGroupSubExpression( )
	{
		// Always null, even though getCondition exposes this expression.
		return null;
	}
	public void setIdentitySubExpression( IPolicyExpression identityExpression )
	{
		// no-op
	}

	public IPolicyComplexExpression getEnvironmentSubExpression( )
	{
		// Always null.
		return null;
	}
	
	public void setContextSubExpression( IPolicyExpression contextExpression )
	{
		// no-op
	}


	public int getId()
	{
		return wrappedRule.getId();
	}
	public String getName()
	{
		return wrappedRule.getName() ;
	}
	public void setName( String strName )
	{
		// no-op
	}

	public void setCondition( IExpression expr )
	{
		// no-op
	}


	
	public int getActionValue( )
	{
		return wrappedRule.getActionValue() ;
	}
	public void setActionValue( int nActionValue )
	{
		// no-op
	}


	
	public String getDescription( )
	{
		return wrappedRule.getDescription() ;
	}
	public void setDescription( String strDesc )
	{
		// no-op
	}
	


	public Date getCreated( )
	{
		return wrappedRule.getCreated() ;
	}
	public void setCreated( Date created)
	{
		// no-op
	}
	

	public Date getLastModified( )
	{
		return wrappedRule.getLastModified() ;
	}
	public void setLastModified( Date lastModified)
	{
		// no-op
	}
	
	public void init(IRunnerApplication app)
	{
		return;
	}

	/**
	 * Reports initialized, so callers skip init, which does nothing anyway.
	 */
	public boolean HasBeenInitialized()
	{
		// the static version of the object is already fully cooked, so it doesnt need it
		return true;
	}

	/**
	 * Persistence operations here do nothing.
	 */
	public void save()
	{
		return;
	}

	public void delete()
	{
		return;
	}
	
	public void setIsOverwriteEnabled(boolean enabled)
	{
		return;
	}

	public boolean getIsOverwriteEnabled()
	{
		// Reports true even though the setter ignores its argument.
		return true;
	}

	public ISecuritySession getSecuritySession()
	{
		// static objects carry no security session
		return null;
	}
	public void setSecuritySession(ISecuritySession iss)
	{
		return;
	}
	
	public IPersistentObject merge()
	{
		// Always null; there is no persistent object to merge.
		return null;
	}
}
