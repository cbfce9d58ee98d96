/*
 * Builds group objects from directory search results: when the entry's objectClass matches the
 * configured group class, it fills an XPGroupCss with a unique ID, DN, name, description and a
 * copy of every returned attribute. The configured attribute names drive both the lookups here and
 * the list that getRequiredReturnAttributes hands back for the search, so the two stay in step.
 */
package com.bea.security.client.jndi.objectfactory;

import com.bea.security.client.css.XPGroupCss;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class GroupObjectFactory extends AbstractFactory {
	
	public GroupObjectFactory(){};
	
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable env, Attributes attrs) throws Exception {

		if (!isMatch(attrs.get("objectClass"), config.getLDAPSetting("ldap-group-object-class"))) {
			return null;
		}
		try {
			XPGroupCss group = new XPGroupCss();
			Attribute a;
			
			String groupUuidAttrName = config.getLDAPSetting("ldap-group-unique-name");
			if (groupUuidAttrName != null && !groupUuidAttrName.equals("")) {
				a = attrs.get(groupUuidAttrName);
				// When the entry lacks the configured ID attribute, the first name component is
				// used, so the ID then equals the DN.
				group.setUuid(a != null? (String)a.get() : ((String) name.get(0)));
			} else {
				group.setUuid((String) name.get(0));
			}
			
			group.setDn((String) name.get(0));
			
			a = attrs.get(config.getLDAPSetting("ldap-group-name"));
			// Only the first value of a multi-valued name is kept.
			group.setName(a != null? (String)a.get() : null);
			
			// Description is not required
			a = attrs.get(config.getLDAPSetting("ldap-group-description"));
			if (a != null && a.size() > 0) {
				group.setDescription((String)a.get());
			} else {
				group.setDescription(null);
			}
			
			// Map all attributes
			Hashtable<String, Object[]> hAttrs = new Hashtable<String, Object[]>();
			// Each attribute ID maps to an array of all its values, e.g. an attribute with three
			// values becomes a three-element Object[]; this copy also holds the ID and name
			// attributes already read above.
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
				hAttrs.put(a.getID(), objs);
			}
			group.setAttributes(hAttrs);
			
			// All done
			return group;
		} catch (Exception e) {
			// Any failure while reading, such as a non-string value, drops this entry with a
			// printed warning instead of throwing.
			System.out.println("WARN: An exception occurred while processing an LDAP group. This could be caused by incompatible schema/missing attribute." + e);
			return null;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.naming.spi.ObjectFactory#getObjectInstance(java.lang.Object, javax.naming.Name, javax.naming.Context, java.util.Hashtable)
	 */
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable env) throws Exception {
		// The variant without attributes never builds a group.
		return null;
	}
	
	/**
	 * Returns the group attributes to request. The attribute named by
	 * ldap-group-unique-name is included only when it is configured;
	 * otherwise the UID is taken from the name parameter of
	 * getObjectInstance().
	 * @return String[]
	 */
	public String[] getRequiredReturnAttributes() {

		String[] attrs;
		String groupUuidAttrName = config.getLDAPSetting("ldap-group-unique-name");
		if (groupUuidAttrName != null && !groupUuidAttrName.equals("")) {
			// With a unique-name attribute configured the array holds three names, ID first;
			// without one it holds two, name then description.
			attrs = new String[3];
			attrs[0] = groupUuidAttrName;
			attrs[1] = config.getLDAPSetting("ldap-group-name");
			attrs[2] = config.getLDAPSetting("ldap-group-description");
		} else {
			attrs = new String[2];
			attrs[0] = config.getLDAPSetting("ldap-group-name");
			attrs[1] = config.getLDAPSetting("ldap-group-description");
		}
		return attrs;
	}
}
