/*
 * Joins the simple expression contract with the experience expression contract and adds no
 * members.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.rules.ISimpleExpression;

public interface ISimpleExperienceExpression extends ISimpleExpression, IExperienceExpression
{
}
