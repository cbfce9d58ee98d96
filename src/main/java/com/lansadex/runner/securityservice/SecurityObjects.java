/*
 * Groups the runner's securable object kinds, each listing the interfaces that belong to it, and
 * tells whether a class falls into a kind by checking assignability; toString gives the plain
 * constant name.
 */
package com.lansadex.runner.securityservice;

import com.lansadex.runner.audit.IAuditRecord;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.experience.IExperienceExpression;
import com.lansadex.runner.experience.IExperienceRule;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyExpression;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.webinjector.IInjectorContainer;

public enum SecurityObjects {
	RESOURCE(new Class[] { IRunnerResource.class, IPersistentPagelet.class, IInjectorContainer.class }), POLICY(new Class[] { IPolicy.class }), RULE(
			new Class[] { IPolicyRule.class, IPolicyExpression.class }), AUTHENTICATION(new Class[] { IProxyAuthenticator.class }), EXPERIENCE(new Class[] {
			IExperienceExpression.class, IExperienceRule.class, IExperienceDefinition.class }), AUDIT(new Class[] { IAuditRecord.class }), ADMINISTRATION(new Class[] {});

	private Class[] _classes;

	/**
	 * The array and each class entry in it are null-checked under INITIALIZATION_FAILURE as the
	 * constants are built, before the array is stored.
	 */
	private SecurityObjects(Class[] classes) {
		RunnerAssert.assertNotNull(RunnerErrorCode.INITIALIZATION_FAILURE, "This object cannot be null. This enumerated value for this Enum is wrong!",
				classes);

		Class[] classArray = classes;
		int length = classArray.length;
		for (int i = 0; i < length; ++i) {
			Class currClass = classArray[i];
			RunnerAssert.assertNotNull(RunnerErrorCode.INITIALIZATION_FAILURE, "This object cannot be null. This enumerated value for this Enum is wrong!",
					currClass);
		}

		_classes = classes;
	}

	public String toString() {
		return name();
	}

	/**
	 * Returns true when any listed interface is the same as targetClass or a supertype of it; for
	 * example, a class implementing IPolicyRule matches RULE. A null target gives false, and
	 * ADMINISTRATION, with an empty list, never matches.
	 */
	public boolean isThisObjectType(Class<?> targetClass) {
		if (null == targetClass) {
			return false;
		} else {
			Class[] classArray = _classes;
			int length = classArray.length;

			for (int i = 0; i < length; ++i) {
				Class currClass = classArray[i];
				if (currClass.isAssignableFrom(targetClass)) {
					return true;
				}
			}

			return false;
		}
	}
}
