package com.lansadex.runner.persistence.validator;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.resource.IRunnerResource;

import org.hibernate.mapping.PersistentClass;
import org.hibernate.validator.PersistentClassConstraint;
import org.hibernate.validator.Validator;

public class HasValidRunnerResourceRoleImpl implements
		Validator<HasValidRunnerResourceRole>, PersistentClassConstraint {

	@Override
	public void initialize(HasValidRunnerResourceRole parameters) {
		return;
	}

	@Override
	public boolean isValid(Object obj) {

		// the annotation may only be attached to runner resources
		if (!(obj instanceof IRunnerResource)) {
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,
					"Annotation attached to unexpected object type: " + obj);
		}
		
		IRunnerResource resource = (IRunnerResource) obj;
		// Missing authentication info fails before the login check, so login resources need it
		// too.
		if (null == resource.getAuthenticationInfo()) {
			return false;
		}
		
		// Login resources are allowed not to have roles
		if (resource.getAuthenticationInfo().isLoginResource()) {
			return true;
		} 
		
		// All non login resources must have at least one role
		return (resource.getRoles().size() > 0);
	}

	@Override
	public void apply(PersistentClass arg0) {
	}
}
