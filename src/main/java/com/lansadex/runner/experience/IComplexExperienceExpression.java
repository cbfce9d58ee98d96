/*
 * Joins the generic complex expression contract with the experience expression contract and adds
 * no members.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.rules.IComplexExpression;

public interface IComplexExperienceExpression extends IComplexExpression, IExperienceExpression
{
}
