/*
 * Stand-in for the WebLogic 8.1 client's JNDI environment (weblogic.jndi.Environment), written
 * from the deploy tool's calls. No network connection is made: the admin server that the
 * provider URL t3://host:port names is the stand-in domain folder that the system property
 * standin.weblogic.domain points at (see weblogic.management.MBeanHome). The login is refused
 * as a refused connection when that folder is not set, its listen.port is another port or its
 * server is not running, and as a failed authentication when the user or password differs from
 * the domain's admin.username and admin.password.
 */
package weblogic.jndi;

import java.io.File;
import java.net.ConnectException;
import java.net.URI;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import weblogic.management.MBeanHome;

public class Environment
{
    /** System property naming the folder of the stand-in domain. */
    public static final String DOMAIN_PROPERTY = "standin.weblogic.domain";

    /** The JNDI name the admin server's management home is bound to. */
    private static final String ADMIN_HOME_NAME = "weblogic.management.adminhome";

    private String m_strProviderUrl = null;
    private String m_strPrincipal = null;
    private String m_strCredentials = null;

    public void setProviderUrl(String strUrl)
    {
        m_strProviderUrl = strUrl;
    }

    public void setSecurityPrincipal(String strPrincipal)
    {
        m_strPrincipal = strPrincipal;
    }

    public void setSecurityCredentials(String strCredentials)
    {
        m_strCredentials = strCredentials;
    }

    /**
     * Logs in to the admin server and returns a context in which only the admin server's
     * management home is bound.
     */
    public Context getInitialContext() throws NamingException
    {
        String strDomain = System.getProperty(DOMAIN_PROPERTY);
        MBeanHome mbHome = (null == strDomain) ? null : MBeanHome.open(new File(strDomain));
        int nPort = -1;
        try {
            nPort = new URI(m_strProviderUrl).getPort();
        } catch (Exception e) {
            // a provider URL that does not parse reaches no server
        }
        if (null == mbHome || nPort != mbHome.getListenPort() || !mbHome.isRunning()) {
            CommunicationException ce = new CommunicationException("Cannot connect to " + m_strProviderUrl);
            ce.setRootCause(new ConnectException("Connection refused: no stand-in server listens at "
                    + m_strProviderUrl + (null == strDomain ? " (" + DOMAIN_PROPERTY + " is not set)" : "")));
            throw ce;
        }
        if (!mbHome.checkLogin(m_strPrincipal, m_strCredentials)) {
            throw new AuthenticationException("User " + m_strPrincipal + " could not be authenticated");
        }

        final MBeanHome mbAdminHome = mbHome;
        return new InitialContext(true) {
            public Object lookup(String strName) throws NamingException
            {
                if (ADMIN_HOME_NAME.equals(strName)) {
                    return mbAdminHome;
                }
                throw new NameNotFoundException(strName);
            }
        };
    }
}
