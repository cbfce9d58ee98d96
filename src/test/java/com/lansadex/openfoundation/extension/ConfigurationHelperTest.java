package com.lansadex.openfoundation.extension;

import static org.junit.Assert.*;

import com.lansadex.openfoundation.util.XPHashtable;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ConfigurationHelperTest
{
	/** What the test JNDI context holds, by full name. */
	static final Map<String, Object> JNDI = new HashMap<String, Object>();

	/** A JNDI provider whose context answers lookup(String) from JNDI. */
	public static class TestContextFactory implements InitialContextFactory
	{
		public Context getInitialContext(Hashtable<?, ?> environment)
		{
			return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class },
				(proxy, method, args) -> {
					if (method.getName().equals("lookup") && args[0] instanceof String)
					{
						if (!JNDI.containsKey(args[0]))
							throw new NameNotFoundException((String) args[0]);
						return JNDI.get(args[0]);
					}
					return null;
				});
		}
	}

	@Before
	public void setUp()
	{
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, TestContextFactory.class.getName());
	}

	@After
	public void tearDown()
	{
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.clearProperty("cfgtest.key");
		JNDI.clear();
		ConfigurationHelper.SetTemplateConfigSettings(null);
	}

	/** Its own map, then system properties, then java:comp/env. */
	@Test
	public void lookupOrder()
	{
		ConfigurationHelper helper = new ConfigurationHelper();
		assertNull(helper.GetStringValue("cfgtest.key"));

		JNDI.put("java:comp/env/cfgtest.key", "from jndi");
		assertEquals("from jndi", helper.GetStringValue("cfgtest.key"));

		System.setProperty("cfgtest.key", "from system");
		assertEquals("from system", helper.GetStringValue("cfgtest.key"));

		XPHashtable map = new XPHashtable();
		map.PutElement("cfgtest.key", "from map");
		helper.SetInstanceConfigSettings(map);
		assertEquals("from map", helper.GetStringValue("cfgtest.key"));
	}

	/** Logging switches are read with IsTrue: the first letter t or y, or a Boolean. */
	@Test
	public void isTrue()
	{
		XPHashtable map = new XPHashtable();
		map.PutElement("a", "Yes");
		map.PutElement("b", "1");
		map.PutElement("c", Boolean.TRUE);
		ConfigurationHelper helper = new ConfigurationHelper();
		helper.SetInstanceConfigSettings(map);
		JNDI.put("java:comp/env/d", "true");

		assertTrue(helper.IsTrue("a"));
		assertFalse(helper.IsTrue("b"));
		assertTrue(helper.IsTrue("c"));
		assertTrue(helper.IsTrue("d"));
		assertFalse(helper.IsTrue("missing"));
	}

	/** A helper copies the template when it is made; later template changes do not reach it. */
	@Test
	public void templateIsCopiedAtConstruction()
	{
		XPHashtable template = new XPHashtable();
		template.PutElement("cfgtest.key", "first");
		ConfigurationHelper.SetTemplateConfigSettings(template);
		ConfigurationHelper helper = new ConfigurationHelper();

		template.PutElement("cfgtest.key", "second");
		assertEquals("first", helper.GetStringValue("cfgtest.key"));
		assertEquals("second", new ConfigurationHelper().GetStringValue("cfgtest.key"));
	}
}
