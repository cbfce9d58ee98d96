/*
 * Checks that the roles of a runner resource have names that are unique without regard to case.
 * isValid throws a RunnerException for any object that is not an IRunnerResource, then compares
 * the role names pairwise. initialize and apply do nothing.
 */
package com.lansadex.runner.persistence.validator;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.List;

import org.hibernate.mapping.PersistentClass;
import org.hibernate.validator.PersistentClassConstraint;
import org.hibernate.validator.Validator;

public class HasRunnerResourceRoleUniqueNamesImpl implements
		Validator<HasRunnerResourceRoleUniqueNames>, PersistentClassConstraint {

	@Override
	public void initialize(HasRunnerResourceRoleUniqueNames parameters) {
		return;
	}

	@Override
	public boolean isValid(Object obj) {

		if (!(obj instanceof IRunnerResource)) {
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,
					"Annotation attached to unexpected object type: " + obj);
		}
		
		IRunnerResource resource = (IRunnerResource) obj;
		List<IResourceRole> resources = resource.getRoles();
		
		// Every ordered pair of distinct indexes is compared, so n roles cost n*(n-1) comparisons.
		// For example, the names Admin and admin return false at i=0, j=1, while an empty or
		// single-role list returns true.
		for (int i = 0; i < resources.size(); i++) {
			for (int j = 0; j < resources.size(); j++) {
				if (i == j) 
					continue; 

				// if non unique names are found, return false
				if (resources.get(i).getName().equalsIgnoreCase(
								resources.get(j).getName())) {					
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public void apply(PersistentClass arg0) {
	}
}
