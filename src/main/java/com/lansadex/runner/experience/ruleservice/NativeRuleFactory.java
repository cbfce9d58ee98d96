/*
 * Supplies a new NativeRuleService, with its own freshly built rule engine, on each call.
 */
package com.lansadex.runner.experience.ruleservice;

public class NativeRuleFactory
  implements INativeRuleFactory 
{
  
  public INativeRuleService createRuleService()
  {
    return new NativeRuleService();
  }
}
