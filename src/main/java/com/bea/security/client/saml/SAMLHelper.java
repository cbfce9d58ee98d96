/*
 * Builds SAML 2.0 context handlers from the client configuration, one for credential mapping and
 * one for identity assertion, each holding three elements: whether assertions must be signed, the
 * partner name and the entity ID.
 */
package com.bea.security.client.saml;

import com.bea.common.security.saml2.utils.SAMLContextHandler;
import com.lansadex.security.client.config.util.SecurityClientConfig;

import java.util.Hashtable;

import weblogic.security.service.AdminResource;
import weblogic.security.service.ContextElement;

public class SAMLHelper {

	public static final AdminResource DUMMY_SAML2_RESOURCE = new AdminResource("Credential Mapping","realm", "SAML2");

	public static SAMLContextHandler getSAMLContextHandlerForCredentialMapper (SecurityClientConfig config) {
		SAMLContextHandler ctx = new SAMLContextHandler();
		Hashtable<String, String> _cm_settings = config.getSaml2CredentialMappingSettings();
		// A setting missing from the table gives an element with a null value, since Hashtable.get
		// returns null for absent keys.
		ctx.addElement(new ContextElement("com.bea.contextelement.saml2.WantAssertionSigned", _cm_settings.get("saml2-cm-wss-partner-sign-assertions")));
		ctx.addElement(new ContextElement("com.bea.contextelement.saml2.PartnerName", _cm_settings.get("saml2-cm-wss-partner-name")));
		ctx.addElement(new ContextElement("com.bea.contextelement.saml2.EntityID", _cm_settings.get("saml2-sso-entityid")));
		return ctx;
	}
	
	public static SAMLContextHandler getSAMLContextHandlerForIdentityAsserter (SecurityClientConfig config) {
		SAMLContextHandler ctx = new SAMLContextHandler();
		Hashtable<String, String> _cm_settings = config.getSaml2CredentialMappingSettings();
		Hashtable<String, String> _ia_settings = config.getSaml2IdentityAsserterSettings();
		// Signing and partner name come from the identity asserter settings, but the entity ID is
		// read from the credential mapping settings, so both handlers carry the same entity ID.
		ctx.addElement(new ContextElement("com.bea.contextelement.saml2.WantAssertionSigned", _ia_settings.get("saml-ia-wss-partner-sign-assertions")));
		ctx.addElement(new ContextElement("com.bea.contextelement.saml2.PartnerName", _ia_settings.get("saml2-ia-wss-partner-name")));
		ctx.addElement(new ContextElement("com.bea.contextelement.saml2.EntityID", _cm_settings.get("saml2-sso-entityid")));
		return ctx;
	}
}
