/*
 * Builds user objects from directory search results: an entry whose objectClass matches the
 * configured user class becomes an XPUserCss carrying login name, description, display name,
 * unique ID, DN and a copy of every returned attribute. The attribute names come from the client
 * configuration, and getRequiredReturnAttributes lists the same ones for the search so each needed
 * value is present.
 */
package com.bea.security.client.jndi.objectfactory;

import com.bea.security.client.css.XPUserCss;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class PersonObjectFactory extends AbstractFactory {
	
	public PersonObjectFactory(){};
	
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable env, Attributes attrs) throws Exception {
		
		if (!isMatch(attrs.get("objectClass"), config.getLDAPSetting("ldap-user-object-class"))) {
			return null;
		}
		try {
			XPUserCss per = new XPUserCss();
			
			// Login name is required
			Attribute a = attrs.get(config.getLDAPSetting("ldap-user-auth-name"));
			// When the login attribute is absent, a is null and this call throws, which the catch
			// turns into a warning and a null result.
			String loginName = (String) a.get();
			per.setLoginName(loginName);
			
			// Description is not required
			a = attrs.get(config.getLDAPSetting("ldap-user-description"));
			if(a != null && a.size() > 0) {
				per.setDescription((String)a.get());
			} else {
				per.setDescription(null);
			}
			a = attrs.get(config.getLDAPSetting("ldap-user-name"));
			per.setName(a != null? (String)a.get() : null);
			
			String userUuidAttrName = config.getLDAPSetting("ldap-user-unique-name");
			if (userUuidAttrName != null && !userUuidAttrName.equals("")) {
				a = attrs.get(userUuidAttrName);
				// When the entry lacks the configured ID attribute, the first name component,
				// which also becomes the DN, serves as the ID.
				per.setUuid(a != null? (String)a.get() : ((String) name.get(0)));
			} else {
				per.setUuid((String) name.get(0));
			}
			
			per.setDn((String) name.get(0));
			
			// Map all attributes
			Hashtable<String, Object[]> userAttrs = new Hashtable<String, Object[]>();
			// Copies every attribute as its ID mapped to an array of all its values in enumeration
			// order; single-valued attributes become one-element arrays.
			NamingEnumeration ne = attrs.getAll();
			while (ne.hasMore()) {
				a = (Attribute)ne.next();
				ArrayList<Object> objList = new ArrayList<Object>();
				NamingEnumeration ne1 = a.getAll();
				while (ne1.hasMore()) {
					Object tmp = ne1.next();
					objList.add(tmp);
				}
				Object[] objs = new Object[objList.size()];
				objList.toArray(objs);
				userAttrs.put(a.getID(), objs);
			}
			per.setAttributes(userAttrs);
			
			// All done
			return per;
		} catch (Exception e) {
			// Any failure, including a missing login name or a non-string value, skips this user
			// with a printed warning rather than throwing.
			System.out.println("WARN: An exception occurred while processing an LDAP user. This could be caused by incompatible schema/missing attribute." + e);
			return null;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.naming.spi.ObjectFactory#getObjectInstance(java.lang.Object, javax.naming.Name, javax.naming.Context, java.util.Hashtable)
	 */
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable env) throws Exception {
		// The variant without attributes never builds a user.
		return null;
	}

	/**
	 * Returns the user attributes to request. The attribute named by
	 * ldap-user-unique-name is included only when it is configured;
	 * otherwise the UID is taken from the name parameter of
	 * getObjectInstance().
	 * @return String[]
	 */
	public String[] getRequiredReturnAttributes() {

		String[] attrs;
		String userUuidAttrName = config.getLDAPSetting("ldap-user-unique-name");
		if (userUuidAttrName != null && !userUuidAttrName.equals("")) {
			// With an ID attribute configured the array holds four names in the order ID, name,
			// description, login; otherwise three, without the ID.
			attrs = new String[4];
			attrs[0] = userUuidAttrName;
			attrs[1] = config.getLDAPSetting("ldap-user-name");
			attrs[2] = config.getLDAPSetting("ldap-user-description");
			attrs[3] = config.getLDAPSetting("ldap-user-auth-name");
		} else {
			attrs = new String[3];
			attrs[0] = config.getLDAPSetting("ldap-user-name");
			attrs[1] = config.getLDAPSetting("ldap-user-description");
			attrs[2] = config.getLDAPSetting("ldap-user-auth-name");
		}
		return attrs;
	}
}
