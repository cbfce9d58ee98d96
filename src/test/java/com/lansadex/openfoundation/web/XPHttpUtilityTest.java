package com.lansadex.openfoundation.web;

import static org.junit.Assert.*;

import org.junit.Test;

public class XPHttpUtilityTest
{
	/** Names are stored encoded and shown decoded (tree nodes), and URLs carry encoded redirects. */
	@Test
	public void encodeDecodeRoundTrips()
	{
		String s = "<a href=\"x?a=1&b='2'\">\u00e9</a>";
		String strEncoded = XPHttpUtility.HtmlEncode(s);
		assertEquals("&lt;a href=&quot;x?a=1&amp;b=&#39;2&#39;&quot;&gt;\u00e9&lt;/a&gt;", strEncoded);
		assertEquals(s, XPHttpUtility.HtmlDecode(strEncoded));
		assertEquals("a & b; &bogus; A", XPHttpUtility.HtmlDecode("a &amp; b; &bogus; &#x41;"));
		assertEquals("http%3A%2F%2Fh%2Fp%3Fq%3D1+2", XPHttpUtility.UrlEncode("http://h/p?q=1 2", "UTF-8"));
		assertEquals("http://h/p?q=1 2", XPHttpUtility.UrlDecode("http%3A%2F%2Fh%2Fp%3Fq%3D1+2", "UTF-8"));
	}
}
