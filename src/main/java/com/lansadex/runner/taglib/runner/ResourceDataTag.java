/*
 * Looks up a resource by the tag's name attribute and packs its name, description, one plain URL
 * prefix and one https URL prefix into a hashtable data object. It then stores that object under
 * the tag's key in the chosen scope. The lookup goes through a search created from the
 * application's persistence service. No match raises a RunnerException, while several matches fall
 * back to the first and add an HTML comment saying so. The data is stored before the body is
 * processed, so tags in the body can read it through dot notation on the key.
 */
package com.lansadex.runner.taglib.runner;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.tags.IRunnerTagEnvironment;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.data.HashtableDataObject;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.tags.taglib.logic.ContainsExprTag;
import com.lansadex.tags.taglib.logic.LogicTagLibraryData;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

import java.util.List;

/**
 * Declares no instance fields, so each DisplayTag call works only from its tag attributes and the
 * runner environment, and Create hands the framework a fresh object.
 */
public class ResourceDataTag extends ATag
{
  /**
   * Data object key for the resource name.
   */
  public static final String RESOURCE_DATA_NAME = "name";

  /**
   * Data object key for the resource description.
   */
  public static final String RESOURCE_DATA_DESCRIPTION = "description";

  /**
   * Data object key for the non-secure url prefix.
   */
  public static final String RESOURCE_DATA_URLPREFIX = "urlprefix";

  /**
   * Data object key for the secure url prefix.
   */
  public static final String RESOURCE_DATA_SECUREURLPREFIX = "secureurlprefix";

  /**
   * This is an example of how to use the resource data tag.
   */
  public static final String RESOURCE_DATA_EXAMPLE = "<![CDATA[&lt;pt:ensemble.resourcedata pt:name=\"Welcome Resource\" pt:key=\"resource\"/&gt;]]><![CDATA[<br>]]>"
                                                       + "<![CDATA[&lt;pt:logic.value pt:value=\"$resource.name\"/&gt;]]><![CDATA[<br>]]>"
                                                       + "<![CDATA[&lt;pt:logic.value pt:value=\"$resource.description\"/&gt;]]><![CDATA[<br>]]>"
                                                       + "<![CDATA[&lt;pt:logic.value pt:value=\"$resource.urlprefix\"/&gt;]]><![CDATA[<br>]]>"
                                                       + "<![CDATA[&lt;pt:logic.value pt:value=\"$resource.secureurlprefix\"/&gt;]]><![CDATA[<br>]]>";

  /**
   * This is the Ensemble tag resource data Tag.
   */
  public static final ITagMetaData TAG             =
                                                       new TagMetaData(
                                                                       "resourcedata", //$NON-NLS-1$
                                                                       "This stores data for a specific Ensemble resource, if available, in memory as "
                                                                         + "a data object containing information about the resource (" //$NON-NLS-1$
                                                                         + RESOURCE_DATA_NAME + ", " + RESOURCE_DATA_DESCRIPTION
                                                                         + ", " + RESOURCE_DATA_URLPREFIX + ", " + RESOURCE_DATA_SECUREURLPREFIX
                                                                         + ") accessible through the data object dot notation ($resource."
                                                                         + RESOURCE_DATA_NAME + ").."
                                                                         + " If the resource does not have a description,"
                                                                         + " urlprefix, or secureurlprefix, the data will not be available. "
                                                                         + " This can be checked using the "
                                                                         + LogicTagLibraryData.LIBRARY.GetName()
                                                                         + "."
                                                                         + ContainsExprTag.TAG.GetName()
                                                                         + " tag.", //$NON-NLS-1$
                                                                       RESOURCE_DATA_EXAMPLE);

  /**
   * This is the name of the resource to load.
   */
  public static final RequiredTagAttribute NAME    =
                                                       new RequiredTagAttribute(
                                                                                "name", //$NON-NLS-1$
                                                                                "The Ensemble resource name.  The name is not case-sensitive."); //$NON-NLS-1$;

  /**
   * This is the key to use to store the resource data in memory.
   */
  public static final RequiredTagAttribute KEY     =
                                                       new RequiredTagAttribute(
                                                                                "key", //$NON-NLS-1$
                                                                                "The key used to store the resource data in memory."); //$NON-NLS-1$;

  /**
   * This is the scope to use to store the data in memory.
   */
  public static final OptionalTagAttribute SCOPE   =
                                                       new OptionalTagAttribute(
                                                                                "scope", //$NON-NLS-1$
                                                                                "The scope used to store the resource data in memory.  "
                                                                                  + RunnerTagLibraryData.SCOPE_REFERENCE, //$NON-NLS-1$
                                                                                AttributeType.SCOPE,
                                                                                Scope.PORTLET_REQUEST.toString());

  /**
   * {@inheritDoc}
   */
  @Override
  public HTMLElement DisplayTag()
  {
    // The name is passed to the search unchanged; no trimming or case folding happens in this
    // method.
    String strName = GetTagAttributeAsString(NAME);
    // The cast requires the tag to run inside a runner tag environment; any other environment type
    // fails here with a ClassCastException before any search is made.
    IRunnerTagEnvironment env = (IRunnerTagEnvironment) this.GetEnvironment();
    IResourceSearch search = env.GetApplication().getPersistenceService().createResourceSearch();

    // Only the name property is set before performSearch, so the result list holds whatever the
    // search matches on that one property, in the order the search returns them.
    search.addSearchPropertyLike(RunnerSearchProperty.NAME, strName);
    List<IRunnerResource> resources = search.performSearch();

    // An empty list aborts rendering with RESOURCE_NOT_FOUND; nothing is stored under the key and
    // the body is never processed.
    if (resources.size() == 0)
    {
      // Throw exception.
      throw new RunnerException(RunnerErrorCode.RESOURCE_NOT_FOUND, "Unable to locate resource [" + strName + "]."); //$NON-NLS-1$ //$NON-NLS-2$
    }
    else
    {
      // With several matches the first in the returned order wins, so which resource is used
      // depends entirely on the order performSearch produces.
      IRunnerResource resource = resources.get(0);

      // Store the resource data in memory.
      HashtableDataObject data = new HashtableDataObject();
      // Name and description are copied as the resource returns them, with no defaulting here when
      // either is missing.
      data.SetData(RESOURCE_DATA_NAME, resource.getName());
      data.SetData(RESOURCE_DATA_DESCRIPTION, resource.getDescription());

      // We need to find one regular url prefix, and one secure one.
      List<String> prefixes = resource.getTransformedExternalURLPrefixStrings();
      // Both prefixes start null and keep that value when no matching prefix exists, so a resource
      // with only https prefixes ends up with a null urlprefix.
      String strURLPrefix = null;
      String strSecureURLPrefix = null;

      for (String prefix : prefixes)
      {
        // Check if the prefix starts with https.
        if (XPStringUtility.StartsWith(prefix, "https")) //$NON-NLS-1$
        {
          // Is this the first secure prefix found?
          if (strSecureURLPrefix == null)
          {
            strSecureURLPrefix = prefix;
          }
        }
        else
        {
          // Is this the first non-secure prefix found?
          if (strURLPrefix == null)
          {
            strURLPrefix = prefix;
          }
        }
      }

      data.SetData(RESOURCE_DATA_URLPREFIX, strURLPrefix);
      data.SetData(RESOURCE_DATA_SECUREURLPREFIX, strSecureURLPrefix);

      // The store must happen before ProcessTagBody so body tags can read $key.name and the other
      // fields. The scope comes from the optional scope attribute, which defaults to portlet
      // request.
      this.SetStateSharedVariable(GetTagAttributeAsString(KEY), data, GetTagAttributeAsScope(SCOPE), false);

      // Multiple matches still succeed, but the result becomes a collection so a warning comment
      // can sit alongside the rendered body.
      if (resources.size() > 1)
      {
        HTMLElementCollection result = new HTMLElementCollection();

        // Found multiple results.
        HTMLComment comment =
                              new HTMLComment("Search for resource [" + strName + "] returned more than 1 result." + //$NON-NLS-1$ //$NON-NLS-2$
                                                "  Using first result."); //$NON-NLS-1$
        // The comment is added first, so it appears ahead of the body's output in the returned
        // collection.
        result.AddInnerHTMLElement(comment);
        result.AddInnerHTMLElement(this.ProcessTagBody());
        return result;
      }
      else
      {
        // With exactly one match the body's output is returned on its own, with no extra markup.
        return this.ProcessTagBody();
      }
    }
  }

  /**
   * {@inheritDoc}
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
    return new ResourceDataTag();
  }
}
