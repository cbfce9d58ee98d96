/*
 * Copies the roles matched for the requested resource into a collection, stores it under the tag's
 * key in the chosen scope, then processes the body. Tags in the body, such as logic.foreach, can
 * therefore iterate over it. An empty role list still stores an empty collection rather than
 * leaving the key unset.
 */
package com.lansadex.runner.taglib.runner;

import com.lansadex.openfoundation.util.XPArrayList;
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

import java.util.List;

public class RoleListTag extends ATag
{
  /**
   * This is an example of how to use the role list tag.
   */
  public static final String ROLE_LIST_EXAMPLE = "<![CDATA[&lt;pt:ensemble.rolelist pt:key=\"testcollection\"/&gt;]]><![CDATA[<br>]]>";

  /**
   * This is the ensemble rolelist Tag.
   */
  public static final ITagMetaData TAG          =
                                                    new TagMetaData(
                                                                    "rolelist", //$NON-NLS-1$
                                                                    "This stores a list of the roles in memory that the current user has available." //$NON-NLS-1$
                                                                      + " The data is stored as a collection, and each item in the collection is a variable containing the role name." //$NON-NLS-1$
                                                                      + "  This can be used with the logic.foreach tag to iterate over role data.", //$NON-NLS-1$
                                                                    ROLE_LIST_EXAMPLE);

  /**
   * This is the key to use to store the role list.
   */
  public static final RequiredTagAttribute KEY  =
                                                    new RequiredTagAttribute("key", //$NON-NLS-1$
                                                                             "The key used to store the role list in memory."); //$NON-NLS-1$;

  /**
   * This is the scope to use to store the role list.
   */
  public static final OptionalTagAttribute SCOPE =
                                                    new OptionalTagAttribute(
                                                                             "scope", //$NON-NLS-1$
                                                                             "The scope used to store the role list in memory.  "
                                                                               + RunnerTagLibraryData.SCOPE_REFERENCE,
                                                                             AttributeType.SCOPE,
                                                                             Scope.PORTLET_REQUEST.toString());

  /**
   * {@inheritDoc}
   */
  @Override
  public HTMLElement DisplayTag()
  {
    // The cast requires a runner tag environment; any other environment type fails here with a
    // ClassCastException.
    IRunnerTagEnvironment env = (IRunnerTagEnvironment) this.GetEnvironment();
    List<String> roles = env.GetIntermoduleData().getRolesMatchedForRequestedResource();

    // A new collection is built on every call, so the stored value is a separate copy in the
    // framework's own list type, not the list held by the intermodule data.
    XPArrayList dataCollection = new XPArrayList();
    for (String role : roles)
    {
        // Each item is a role name string, kept in the order the environment returns them, with
        // duplicates left as they are.
        dataCollection.Add(role);
    }

    // Add the result to the scope.
    this.SetStateSharedVariable(GetTagAttributeAsString(KEY), dataCollection, GetTagAttributeAsScope(SCOPE), false);
    // The store above must come before ProcessTagBody so body tags can read the key; the scope
    // defaults to portlet request when the attribute is absent.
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
    return new RoleListTag();
  }
}
