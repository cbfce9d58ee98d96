package weblogic.security.providers.xacml.authorization;

/*
 * Stand-in for the application server's security framework (not available here): the XACML authorizer: its access policies.
 */
public class XACMLAuthorizerMBean extends XACMLPolicyStoreMBean {

    private static final long serialVersionUID = 1L;
}
