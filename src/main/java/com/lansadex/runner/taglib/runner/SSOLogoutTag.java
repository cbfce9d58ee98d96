package com.lansadex.runner.taglib.runner;

import com.lansadex.runner.tags.IRunnerTagEnvironment;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Marks the current user for logout from all Ensemble resources, then renders the body.
 */
public class SSOLogoutTag extends ATag
{
  /**
   * This is an example of how to use the SSO Logout tag.
   */
  public static final String LOGOUT_EXAMPLE = "<![CDATA[&lt;pt:ensemble.ssologout/&gt;]]><![CDATA[<br>]]>";
  
  /**
   * This is the ensemble SSO logout Tag.
   */
  public static final ITagMetaData TAG          =
                                                    new TagMetaData(
                                                                    "ssologout", //$NON-NLS-1$
                                                                    "This tag notifies Ensemble that the current user should be logged out of all resources in Ensemble.", //$NON-NLS-1$
                                                                    LOGOUT_EXAMPLE);

  /**
   * {@inheritDoc}
   */
  @Override
  public HTMLElement DisplayTag()
  {
    IRunnerTagEnvironment environment = (IRunnerTagEnvironment) this.GetEnvironment();
    // This only raises the request flag on the intermodule data. No logout is performed inside
    // this tag, and the body below is still rendered.
    environment.GetIntermoduleData().setSSOLogoutRequested(true);
    return this.ProcessTagBody();
  }

  /**
   * Indicates that this tag supports all access styles.
   */
  @Override
  public boolean SupportsAccessStyle(AccessStyles style)
  {
    // All access styles are accepted.
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ATag Create()
  {
    // Returns a new, separate instance of this tag.
    return new SSOLogoutTag();
  }
}
