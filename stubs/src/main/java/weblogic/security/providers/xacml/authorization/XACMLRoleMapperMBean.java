package weblogic.security.providers.xacml.authorization;

/*
 * Stand-in for the application server's security framework (not available here): the XACML role mapper: its role assignment policies.
 */
public class XACMLRoleMapperMBean extends XACMLPolicyStoreMBean {

    private static final long serialVersionUID = 1L;
}
