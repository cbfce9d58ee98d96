/*
 * Holds the metadata for the library that groups these runner tags, plus a shared sentence that
 * the tags append to their scope attribute descriptions.
 */
package com.lansadex.runner.taglib.runner;

import com.lansadex.tags.metadata.ITagLibraryMetaData;
import com.lansadex.tags.metadata.TagLibraryMetaData;

public class RunnerTagLibraryData implements ITagLibraryMetaData
{
  /**
   * Its short name "ensemble" is the prefix seen in the tag examples, as in pt:ensemble.rolelist.
   */
  public static final TagLibraryMetaData LIBRARY =
      new TagLibraryMetaData(
                             "Ensemble Tags", //$NON-NLS-1$
                             "ensemble", //$NON-NLS-1$
                             "This library provides tags that access Ensemble objects, such as Resources and Pagelets.", //$NON-NLS-1$
                             1.0);

  /**
   * Reference for the scope argument.
   */
  public static final String SCOPE_REFERENCE =
                                                "See the Logic Tag Library description for more details about valid scope arguments."; //$NON-NLS-1$
  
}
