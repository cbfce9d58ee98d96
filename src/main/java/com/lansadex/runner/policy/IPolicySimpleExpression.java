/*
 * Policy expression that also fulfils the generic simple expression contract.
 */
package com.lansadex.runner.policy;

import com.lansadex.runner.rules.ISimpleExpression;

public interface IPolicySimpleExpression extends IPolicyExpression, ISimpleExpression {

}
