package com.bea.security.css;

import javax.security.auth.login.LoginException;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;

import com.bea.common.security.internal.utils.negotiate.NegotiateToken;
import com.bea.common.security.saml2.utils.SAMLContextHandler;
import com.bea.common.security.service.ChallengeIdentityAssertionService;
import com.bea.common.security.service.Identity;

/*
 * Stand-in for the application server's security framework (not available here): the
 * "ChallengeIdentityAssertionService" of a realm with a SPNEGO identity asserter
 * (NegotiateIdentityAsserterMBean). It accepts the client's SPNEGO tokens with the JDK's GSS-API,
 * whose Kerberos acceptor is set up the standard Java way (java.security.krb5.conf, and the
 * service's key from the JAAS entry com.sun.security.jgss.krb5.accept of
 * java.security.auth.login.config with javax.security.auth.useSubjectCredsOnly=false). The
 * client's Kerberos name, less its realm, is the user, looked up in the realm's directory.
 */
class NegotiateAsserter implements ChallengeIdentityAssertionService {

    private final PasswordAuthentication directory;

    NegotiateAsserter(PasswordAuthentication directory) {
        this.directory = directory;
    }

    public Object getChallengeToken(String tokenType) {
        return null;
    }

    public ChallengeContext assertChallengeIdentity(String tokenType, Object token, SAMLContextHandler handler) throws LoginException {
        Exchange exchange;
        try {
            exchange = new Exchange(GSSManager.getInstance().createContext((GSSCredential) null));
        } catch (GSSException e) {
            throw (LoginException) new LoginException("No Kerberos acceptor: " + e.getMessage()).initCause(e);
        }
        exchange.continueChallengeIdentity(tokenType, token, handler);
        return exchange;
    }

    /** One exchange with a client, kept between the round trips. */
    private class Exchange implements ChallengeContext {

        private final GSSContext context;
        private byte[] reply;
        private Identity identity;

        Exchange(GSSContext context) {
            this.context = context;
        }

        public void continueChallengeIdentity(String tokenType, Object token, SAMLContextHandler handler) throws LoginException {
            if (!(token instanceof NegotiateToken)) {
                throw new LoginException("Not a Negotiate token: " + token);
            }
            byte[] bytes = ((NegotiateToken) token).getBytes();
            try {
                reply = context.acceptSecContext(bytes, 0, bytes.length);
                if (context.isEstablished()) {
                    String name = context.getSrcName().toString();
                    int at = name.indexOf('@');
                    identity = directory.impersonateIdentity(at < 0 ? name : name.substring(0, at), null);
                }
            } catch (GSSException e) {
                throw (LoginException) new LoginException("SPNEGO token refused: " + e.getMessage()).initCause(e);
            }
        }

        public boolean hasChallengeIdentityCompleted() {
            return identity != null;
        }

        public Identity getIdentity() {
            if (identity == null) {
                throw new IllegalStateException("The SPNEGO exchange has not completed");
            }
            return identity;
        }

        public Object getChallengeToken() {
            return reply == null ? null : java.util.Base64.getEncoder().encodeToString(reply);
        }
    }
}
