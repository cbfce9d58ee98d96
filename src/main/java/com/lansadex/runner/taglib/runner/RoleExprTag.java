/*
 * Parses an expression made of hasRole, a space and a role name, then checks that role against the
 * roles matched for the requested resource. The outcome is stored as a string under the tag's key.
 * A malformed expression returns an HTML comment describing the problem instead. In that case
 * nothing is stored and the body is not processed. On success the value is stored before the body
 * runs, so a logic.if in the body can test it.
 */
package com.lansadex.runner.taglib.runner;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.runner.tags.IRunnerTagEnvironment;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;

import java.util.List;

/**
 * Declares no instance fields; all input comes from tag attributes and the runner environment's
 * intermodule data on each DisplayTag call.
 */
public class RoleExprTag extends ATag
{
  /**
   * Keyword that starts a role expression.
   */
  public static final String       HAS_ROLE        = "hasRole"; //$NON-NLS-1$

  /**
   * This is an example of how to use the role expression tag.
   */
  public static final String ROLE_EXPR_EXAMPLE = "<![CDATA[&lt;pt:ensemble.roleexpr pt:expr=\"hasRole Default Role from Seed State\" pt:key=\"boolvalue\"/&gt;]]><![CDATA[<br>]]>";

  /**
   * This is the roleexpr Tag.
   */
  public static final ITagMetaData TAG             =
                                                       new TagMetaData(
                                                                       "roleexpr", //$NON-NLS-1$
                                                                       "This tag evaluates a role expression and stores the result as a boolean in memory." //$NON-NLS-1$
                                                                         + "  It is designed to work with the " //$NON-NLS-1$
                                                                         + "logic.if tag.", //$NON-NLS-1$
                                                                       ROLE_EXPR_EXAMPLE
                                                                         + "<![CDATA[&lt;pt:logic.if pt:expr=\"$boolvalue\"&gt;]]><![CDATA[<br>]]>"
                                                                         + "<![CDATA[&nbsp;]]><![CDATA[&lt;pt:logic.iftrue&gt;]]><![CDATA[<br>]]>"
                                                                         + "<![CDATA[&nbsp;&nbsp;]]><![CDATA[&lt;!-- This is displayed if expr evaluates to true. --&gt;]]><![CDATA[<br>]]>"
                                                                         + "<![CDATA[&nbsp;]]><![CDATA[&lt;/pt:logic.iftrue&gt;]]><![CDATA[<br>]]>"
                                                                         + "<![CDATA[&nbsp;]]><![CDATA[&lt;pt:logic.iffalse&gt;]]><![CDATA[<br>]]>"
                                                                         + "<![CDATA[&nbsp;&nbsp;]]><![CDATA[&lt;!-- This is displayed if expr evaluates to false. --&gt;]]><![CDATA[<br>]]>"
                                                                         + "<![CDATA[&nbsp;]]><![CDATA[&lt;/pt:logic.iffalse&gt;]]><![CDATA[<br>]]>"
                                                                         + "<![CDATA[&lt;/pt:logic.if&gt;]]><![CDATA[<br>]]>");

  /**
   * This is the role expression to evaluate.
   */
  public static final RequiredTagAttribute EXPR    =
                                                       new RequiredTagAttribute(
                                                                                "expr", //$NON-NLS-1$
                                                                                "An expression consisting of the " //$NON-NLS-1$  
                                                                                  + HAS_ROLE
                                                                                  + " keyword followed by an application role. "
                                                                                  + " This expression evaluates whether or not the current user has the specified role."
                                                                                  + "  Role names are not case-sensitive.");

  /**
   * This is the key to use to store the expression result.
   */
  public static final RequiredTagAttribute KEY     =
                                                       new RequiredTagAttribute("key", //$NON-NLS-1$
                                                                                "The key used to store the result in memory."); //$NON-NLS-1$;

  /**
   * This is the scope to use to store the result.
   */
  public static final OptionalTagAttribute SCOPE   =
                                                       new OptionalTagAttribute(
                                                                                "scope", //$NON-NLS-1$
                                                                                "The scope used to store the result in memory.  "
                                                                                  + RunnerTagLibraryData.SCOPE_REFERENCE,
                                                                                AttributeType.SCOPE,
                                                                                Scope.PORTLET_REQUEST.toString());

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("nls")
  @Override
  public HTMLElement DisplayTag()
  {
    String strExpr = GetTagAttributeAsString(EXPR);
    // IndexOf gives the first position of the keyword, and only position 0 is accepted. So
    // "hasRole Admin" passes, while " hasRole Admin" with a leading space, or an expression
    // without the keyword, is rejected.
    int nIndex = XPStringUtility.IndexOf(strExpr, HAS_ROLE);
    if (nIndex != 0)
    {
      // Errors are returned as an HTML comment rather than thrown, so the page still renders, but
      // the key is left unset and the tag body is skipped.
      return new HTMLComment("Invalid expression in " + EXPR.GetName() + " attribute in " + TAG.GetName()
                               + " tag.  Must start with " + HAS_ROLE + " method: " + strExpr);
    }

    // The character right after the seven-letter keyword, at index 7, must be a space;
    // "hasRoleAdmin" fails here because index 7 holds 'A'.
    if (XPStringUtility.CharAt(strExpr, HAS_ROLE.length()) != ' ')
    {
      return new HTMLComment("Invalid expression in " + EXPR.GetName() + " attribute in " + TAG.GetName()
                               + " tag.  " + HAS_ROLE + " keyword must be followed by a space, and then "
                               + "the rule: " + strExpr);
    }

    // Parse out the role name and see if it is one of the available roles.
    String strRole = XPStringUtility.Substring(strExpr, HAS_ROLE.length() + 1, strExpr.length());

    // The role is the text from index 8 to the end, so "hasRole " yields an empty string and is
    // rejected here. Nothing is trimmed: "hasRole  Admin" with two spaces keeps a leading space in
    // the role name compared below.
    if (strRole == null || strRole.length() < 1)
    {
      return new HTMLComment("Invalid expression in " + EXPR.GetName() + " attribute in " + TAG.GetName()
                               + " tag.  " + HAS_ROLE + " method argument (i.e. role name)" + " missing: " + strExpr);
    }

    // Starts false, so an empty role list or a role that matches nothing stores the converted
    // false value.
    boolean bResult = false;
    IRunnerTagEnvironment env = (IRunnerTagEnvironment) this.GetEnvironment();
    // The roles come from the intermodule data's list of roles matched for the requested resource,
    // not from any tag attribute.
    List<String> roles = env.GetIntermoduleData().getRolesMatchedForRequestedResource();

    for (String role : roles)
    {
      // The comparison ignores case, so "hasRole admin" matches a role named "Admin"; the loop
      // stops at the first match because one is enough to decide the result.
      if (XPStringUtility.CompareIgnoreCase(strRole, role) == 0)
      {
        // Found a match.
        bResult = true;
        break;
      }
    }

    // Add the result to the scope.
    this.SetStateSharedVariable(GetTagAttributeAsString(KEY),
                                XPConvert.ToString(bResult),
                                GetTagAttributeAsScope(SCOPE),
                                false);
    // By this point the result has been stored as a string from XPConvert.ToString rather than as
    // a boolean object. It was stored before the body runs, so tags there can read it by key.
    return ProcessTagBody();
  }

  /**
   * Indicates that this tag supports all access styles.
   */
  @Override
  public boolean SupportsAccessStyle(AccessStyles style)
  {
    // Every access style is accepted regardless of the argument.
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ATag Create()
  {
    // Returns a new instance on every call, so no state is shared between uses of the tag.
    return new RoleExprTag();
  }
}
