package com.bea.security.css;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.xml.namespace.QName;

import org.joda.time.DateTime;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Audience;
import org.opensaml.saml2.core.AudienceRestriction;
import org.opensaml.saml2.core.AuthnContext;
import org.opensaml.saml2.core.AuthnContextClassRef;
import org.opensaml.saml2.core.AuthnStatement;
import org.opensaml.saml2.core.Conditions;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.saml2.core.NameID;
import org.opensaml.saml2.core.Subject;
import org.opensaml.saml2.core.SubjectConfirmation;
import org.opensaml.security.SAMLSignatureProfileValidator;
import org.opensaml.xml.Configuration;
import org.opensaml.xml.XMLObject;
import org.opensaml.xml.security.x509.BasicX509Credential;
import org.opensaml.xml.signature.Signature;
import org.opensaml.xml.signature.SignatureConstants;
import org.opensaml.xml.signature.SignatureValidator;
import org.opensaml.xml.signature.Signer;
import org.opensaml.xml.util.XMLHelper;
import org.opensaml.xml.validation.ValidationException;

import com.bea.security.saml2.providers.registry.WSSIdPPartner;
import com.bea.security.saml2.util.SAML2Utils;

/*
 * Stand-in for the application server's security framework (not available here): issues SAML 2
 * bearer assertions for a user (signed with a key of the key service when asked) and checks
 * assertions from an identity-provider partner (issuer, audience, time window and signature).
 */
final class Saml2Assertions {

    private static final String BEARER = "urn:oasis:names:tc:SAML:2.0:cm:bearer";
    private static final String PASSWORD_CLASS = "urn:oasis:names:tc:SAML:2.0:ac:classes:PasswordProtectedTransport";

    private Saml2Assertions() {
    }

    /** An assertion for the user, valid for ttlSeconds, as XML text. */
    static String issue(String user, String issuer, String[] audiences, int ttlSeconds, PrivateKey key, X509Certificate cert)
            throws Exception {
        SAML2Utils.bootstrap();
        DateTime now = new DateTime();
        DateTime end = now.plusSeconds(ttlSeconds);

        Assertion assertion = build(Assertion.DEFAULT_ELEMENT_NAME);
        byte[] id = new byte[16];
        new SecureRandom().nextBytes(id);
        assertion.setID("_" + new java.math.BigInteger(1, id).toString(16));
        assertion.setIssueInstant(now);
        Issuer issuerElement = build(Issuer.DEFAULT_ELEMENT_NAME);
        issuerElement.setValue(issuer);
        assertion.setIssuer(issuerElement);

        Subject subject = build(Subject.DEFAULT_ELEMENT_NAME);
        NameID nameId = build(NameID.DEFAULT_ELEMENT_NAME);
        nameId.setValue(user);
        subject.setNameID(nameId);
        SubjectConfirmation confirmation = build(SubjectConfirmation.DEFAULT_ELEMENT_NAME);
        confirmation.setMethod(BEARER);
        subject.getSubjectConfirmations().add(confirmation);
        assertion.setSubject(subject);

        Conditions conditions = build(Conditions.DEFAULT_ELEMENT_NAME);
        conditions.setNotBefore(now);
        conditions.setNotOnOrAfter(end);
        if (audiences != null && audiences.length > 0) {
            AudienceRestriction restriction = build(AudienceRestriction.DEFAULT_ELEMENT_NAME);
            for (String uri : audiences) {
                Audience audience = build(Audience.DEFAULT_ELEMENT_NAME);
                audience.setAudienceURI(uri);
                restriction.getAudiences().add(audience);
            }
            conditions.getAudienceRestrictions().add(restriction);
        }
        assertion.setConditions(conditions);

        AuthnStatement authn = build(AuthnStatement.DEFAULT_ELEMENT_NAME);
        authn.setAuthnInstant(now);
        AuthnContext context = build(AuthnContext.DEFAULT_ELEMENT_NAME);
        AuthnContextClassRef classRef = build(AuthnContextClassRef.DEFAULT_ELEMENT_NAME);
        classRef.setAuthnContextClassRef(PASSWORD_CLASS);
        context.setAuthnContextClassRef(classRef);
        authn.setAuthnContext(context);
        assertion.getAuthnStatements().add(authn);

        Signature signature = null;
        if (key != null) {
            BasicX509Credential credential = new BasicX509Credential();
            credential.setEntityCertificate(cert);
            credential.setPrivateKey(key);
            signature = build(Signature.DEFAULT_ELEMENT_NAME);
            signature.setSigningCredential(credential);
            signature.setSignatureAlgorithm(SignatureConstants.ALGO_ID_SIGNATURE_RSA_SHA256);
            signature.setCanonicalizationAlgorithm(SignatureConstants.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);
            assertion.setSignature(signature);
        }
        org.w3c.dom.Element element = Configuration.getMarshallerFactory().getMarshaller(assertion).marshall(assertion);
        if (signature != null) {
            Signer.signObject(signature);
        }
        return XMLHelper.nodeToString(element);
    }

    /**
     * Checks an assertion against the enabled partners and returns the user it names. The issuer
     * must be a partner's, the time window must hold, the audience must be one of the partner's
     * (when it names any), and the signature must verify with a certificate of the key service
     * when the partner wants signed assertions.
     */
    static String validate(String xml, List<WSSIdPPartner> partners, KeyService keys) throws LoginException {
        Assertion assertion;
        try {
            assertion = SAML2Utils.createAssertion(xml);
        } catch (Exception e) {
            throw new FailedLoginException("Not a SAML 2 assertion: " + e.getMessage());
        }
        String issuer = assertion.getIssuer() == null ? null : assertion.getIssuer().getValue();
        WSSIdPPartner partner = null;
        for (WSSIdPPartner p : partners) {
            if (p.isEnabled() && p.getIssuerURI() != null && p.getIssuerURI().equals(issuer)) {
                partner = p;
            }
        }
        if (partner == null) {
            throw new FailedLoginException("No enabled partner issues assertions as " + issuer);
        }
        Conditions conditions = assertion.getConditions();
        DateTime now = new DateTime();
        if (conditions == null || conditions.getNotOnOrAfter() == null || !now.isBefore(conditions.getNotOnOrAfter())
                || (conditions.getNotBefore() != null && now.isBefore(conditions.getNotBefore()))) {
            throw new FailedLoginException("The assertion is not valid now");
        }
        if (partner.getAudienceURIs().length > 0 && !audienceMatches(conditions, partner.getAudienceURIs())) {
            throw new FailedLoginException("The assertion is not meant for this audience");
        }
        if (partner.isWantAssertionsSigned() && !signatureVerifies(assertion, keys)) {
            throw new FailedLoginException("The assertion is not signed by a known key");
        }
        if (assertion.getSubject() == null || assertion.getSubject().getNameID() == null) {
            throw new FailedLoginException("The assertion names no subject");
        }
        return assertion.getSubject().getNameID().getValue();
    }

    private static boolean audienceMatches(Conditions conditions, String[] accepted) {
        for (AudienceRestriction r : conditions.getAudienceRestrictions()) {
            for (Audience a : r.getAudiences()) {
                for (String uri : accepted) {
                    if (uri.trim().equals(a.getAudienceURI())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean signatureVerifies(Assertion assertion, KeyService keys) {
        Signature signature = assertion.getSignature();
        if (signature == null || keys == null) {
            return false;
        }
        try {
            new SAMLSignatureProfileValidator().validate(signature);
            for (X509Certificate cert : keys.certificates()) {
                BasicX509Credential credential = new BasicX509Credential();
                credential.setEntityCertificate(cert);
                try {
                    new SignatureValidator(credential).validate(signature);
                    return true;
                } catch (ValidationException e) {
                    // try the next certificate
                }
            }
        } catch (ValidationException e) {
            return false;
        } catch (GeneralSecurityException e) {
            return false;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends XMLObject> T build(QName name) {
        return (T) Configuration.getBuilderFactory().getBuilder(name).buildObject(name);
    }
}
