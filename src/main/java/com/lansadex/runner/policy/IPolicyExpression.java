/*
 * Marker type tying policy expressions to the experience expression contract; it adds no members.
 */
package com.lansadex.runner.policy;

import com.lansadex.runner.experience.IExperienceExpression;

public interface IPolicyExpression extends IExperienceExpression {

}
