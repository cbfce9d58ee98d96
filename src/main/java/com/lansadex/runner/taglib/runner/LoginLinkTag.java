package com.lansadex.runner.taglib.runner;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.impl.transformers.URLRewriter;
import com.lansadex.runner.tags.IRunnerTagEnvironment;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Stores the login URL prefix for a given authentication level under the "key" attribute, then
 * processes the body.
 */
public class LoginLinkTag extends ATag 
{
	
	/**
	 * The example of login link that shows how a login link prefix should be form.
	 */
	public final static String LOGIN_LINK_EXAMPLE =
		"For example, if the external URL prefix of the resource is " + 
		"http://www.site.example/app/ and the desired page after login is " + 
		"http://www.site.example/app/pages/mainpage.html, then the full login link would be made " +
		"by adding pages/mainpage.html to the login link prefix." +
		"<![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:ensemble.loginlink pt:level=\"4\" pt:key=\"loginurlprefix\"/&gt;]]><![CDATA[<br>]]>" +
		"var loginLink = \"<![CDATA[&lt;pt:logic.value pt:value=\"$loginurlprefix\"/&gt;\" + \"pages/mainpage.html\";]]><![CDATA[<br>]]>";
		
	/**
	 * The metadata for the LoginLinkTag tag.
	 */
	public final static ITagMetaData TAG =
		new TagMetaData(
			"loginlink",
			"This stores the URL prefix for the login page in memory using the given key and scope.  The login prefix will end with a forward slash.  This login prefix should be followed by the page suffix for the page that should be displayed after login.",
			LOGIN_LINK_EXAMPLE);
	
	/**
	 * The "level" parameter indicating the level the user should authenticate at to view the resource, specified by the "level" tag attribute.
	 */
	public final static RequiredTagAttribute LEVEL =
		new RequiredTagAttribute(
			"level",
			"The authentication level that the user will use to login.",
			AttributeType.INT);
	
	/**
	 * The "key" parameter used to store the resource data in memory, specified by the "key" tag attribute.
	 */
	public final static RequiredTagAttribute KEY =
		new RequiredTagAttribute(
			"key",
			"The key used to store the resource data in memory.");
	
	/**
	 * The "scope" parameter used to store the resource data in memory, specified by the "scope" tag attribute.
	 */
	public final static OptionalTagAttribute SCOPE =
		new OptionalTagAttribute(
			"scope",
			"The scope used to store the resource data in memory.  See the Logic Tag Library description for more details about valid scope arguments.",
			AttributeType.SCOPE,
			Scope.PORTLET_REQUEST.toString());


	/**
	 * Displays the LoginLinkTag tag.
	 * @return The processed tag body.
	 */
	public HTMLElement DisplayTag()
	{
		//get the URL rewriter
		IRunnerTagEnvironment env = (IRunnerTagEnvironment)GetEnvironment();
		// The rewriter is built from the current application.
		URLRewriter urlRewriter = new URLRewriter(env.GetApplication());
		
		//generate the login URL and set the state variable
		IOKUrl prefixURL = env.GetIntermoduleData().getMatchedExternalURLPrefix();
		String strURLPrefix = urlRewriter.GenerateAuthenticationLevelURLPrefix(prefixURL,GetTagAttributeAsInt(LEVEL));
		IOKUrl okLoginURL = env.GetApplication().getHttpService().CreateUrl(strURLPrefix);
		// The canonical form is stored as a plain string. The tag description promises a trailing
		// slash, so callers append a relative page path.
		String strLoginLink = okLoginURL.GetCanonicalForm();
		// This is set before the body runs, so tags in the body can read it through the key.
		SetStateSharedVariable(GetTagAttributeAsString(KEY), strLoginLink, GetTagAttributeAsScope(SCOPE), false);
		
		//return the processed tag body
		return ProcessTagBody();
	}

	
	/**
	 * Every access style is accepted.
	 */
	@Override
	public boolean SupportsAccessStyle(AccessStyles accessStyle)
	{
		return true;
	}


	/**
	 * Factory used by the tag framework; returns a new instance.
	 */
	@Override
	public ATag Create()
	{
		return new LoginLinkTag();
	}
}
