package com.lansadex.runner.policy;

import com.lansadex.runner.audit.IPersistentAuditableObject;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.security.ISecuritySession;

import java.util.Set;

/**
 * A persistent, auditable policy that belongs to one resource and holds a set of rules plus one
 * global expression.
 */
public interface IPolicy extends IPersistentAuditableObject {


	/**
	 * @return the name
	 */
	public String getName();

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) ;

	/**
	 * @return the description
	 */
	public String getDescription();

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) ;

	/**
	 * Rules come back as a Set, so callers cannot rely on their order.
	 */
	public Set<IPolicyRule> getRules();

	/**
	 * The owning resource can be read here but not changed.
	 */
	public IRunnerResource getOwningResource();

	public IPolicyExpression getGlobalExpression();
	
	public void setGlobalExpression(IPolicyExpression globalExpression);
	
	public void generateAuditRecord(int eventTypeID, ISecuritySession actingContext);	

}
