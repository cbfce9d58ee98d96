package com.bea.common.security.xacml.policy;

/*
 * Stand-in for the application server's security framework (not available here): an XACML expression (value, designator or function application).
 */
public abstract class Expression extends PolicyElement {
}
