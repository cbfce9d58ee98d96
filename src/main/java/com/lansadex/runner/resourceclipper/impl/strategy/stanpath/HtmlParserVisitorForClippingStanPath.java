package com.lansadex.runner.resourceclipper.impl.strategy.stanpath;

import com.lansadex.runner.resourceclipper.impl.AHtmlParserVisitorForClippingStrategy;
import com.lansadex.runner.resourceclipper.impl.IHtmlParserVisitorForClipping;

import java.util.LinkedList;
import java.util.List;

import org.htmlparser.Tag;

/**
 * The below locator implementation uses the custom XPath functionality to efficiently locate the
 * the targeted clip region within the input HTML. See the comment on the method
 * {@link HtmlClipperStrategyStanPath#generateCustomXPathFromTagId(org.htmlparser.Tag)} for
 * details on the this XPath algorithm.
 *
 */
public class HtmlParserVisitorForClippingStanPath extends AHtmlParserVisitorForClippingStrategy
  implements IHtmlParserVisitorForClipping
{
  /**
   * The path is parsed in the constructor, so a malformed path fails here.
   */
  private StanPathData stanPathObject = new StanPathData();
  private boolean rootMatched;
  private int currDepth;
  private int currTagTypeCount;
  private int currDepthRelativeToCurrXPathDepth;

  public HtmlParserVisitorForClippingStanPath(String stanPath)
  {
    stanPathObject.init(stanPath);
  }

  @Override
  public void processVisitTag(Tag tag)
  {
    /* if we are in a region with the entire path matched so far */
    if (rootMatched)
    {
      /* then if this is the relevant tag for the current xpath-depth */
      String tagType = stanPathObject.getTagType(currDepth);
      // currDepth never exceeds the last step here. Once currDepth equals depth() the target is
      // marked found and this method is not called again.
      int numTags = stanPathObject.getNumTags(currDepth);
      System.out.println("tag <" + tag.getText() + ">, at depth "+currDepthRelativeToCurrXPathDepth);
      // Only tags at relative depth 0 count toward the step. A matching tag that will be closed
      // later also goes one level deeper, because its content nests under it.
      if (tagType.equalsIgnoreCase(tag.getTagName()) &&
        currDepthRelativeToCurrXPathDepth == 0)
      {
        /* then add it to our total count */
        currTagTypeCount++;
        System.out.println("\t\t***Matched desired tag <" + tag.getText() + "> "+currTagTypeCount+" out of "+numTags);
        if (!tag.isEmptyXmlTag() && !isSingletonHtmlTag(tag))
        {
          currDepthRelativeToCurrXPathDepth++;
        }
      }
      else if (!tag.isEmptyXmlTag() && !isSingletonHtmlTag(tag))
      {
        /* any other tag that will be closed later nests one level deeper below the current
         * xpath-depth */
        currDepthRelativeToCurrXPathDepth++;
      }


      // The tag that completes the count is the one to descend into. The reset puts its children
      // at relative depth 0. Example for "2=p": the first p counts 1 and its end tag returns depth
      // to 0, then the second p counts 2 and descends.
      if (this.currTagTypeCount == numTags)
      {
        /** then we're ready to move to the next level of the XPath */

        currDepth++;
        currTagTypeCount = 0;
        currDepthRelativeToCurrXPathDepth = 0;

        System.out.println("Targeted number of tags met (" + numTags + ") with class=" +
            tag.getAttribute("class") + ", moving to depth " + currDepth);
      }
    }

    /* see if this tag is our "root" tag */
    if (stanPathObject.matchesRoot(tag))
    {
      // Only the first tag that matches the root starts the walk; later matches are ignored. Step
      // matching above runs first, so the root tag itself is never counted as a step.
      if (!rootMatched)
      {
        /** then we've just entered the target region for the first time, so set up the entire path
         *  currently matched so far
         */

        this.rootMatched = true;
        this.currDepth=0;
        this.currTagTypeCount = 0;
        this.currDepthRelativeToCurrXPathDepth = 0;

        System.out.println("Matched root tag " + tag.getTagName());
      }
    }

    /* check to see if we're in the region of and at the end of the targeted node's XPath */
    if (currDepth == stanPathObject.depth() && rootMatched)
    {
      // With an id-only path depth() is 0, so the root tag itself becomes the target.
      this.setTargetTagIsFound();
    }
  }

  /**
   * HTML singleton tags (where you don't need to specify a close tag) include tags such as
   * <code><br>, <meta>, etc</code>.
   *
   * @param tag Tag element to check
   * @return {@code true} if the tag has no end tag and its name is a known singleton tag name.
   */
  public static boolean isSingletonHtmlTag(Tag tag)
  {
    // A tag with a parsed end tag is never a singleton, even if its name is listed below.
    if (tag.getEndTag() != null)
    {
      return false;
    }

    String tagName = tag.getTagName();
    if (tagName.equalsIgnoreCase("area") ||      //map area
      tagName.equalsIgnoreCase("base") ||        //base url definer
      tagName.equalsIgnoreCase("basefont") ||
      tagName.equalsIgnoreCase("br") ||
      tagName.equalsIgnoreCase("col") ||
      tagName.equalsIgnoreCase("frame") ||
      tagName.equalsIgnoreCase("hr") ||
      tagName.equalsIgnoreCase("img") ||
      tagName.equalsIgnoreCase("input") ||
      tagName.equalsIgnoreCase("isindex") ||
      tagName.equalsIgnoreCase("link") ||
      tagName.equalsIgnoreCase("meta") ||
      tagName.equalsIgnoreCase("param"))
    {
      return true;
    }
    return false;
  }


  @Override
  public void processVisitEndTag(Tag tag)
  {
    // Floored at zero, so end tags of enclosing elements cannot push the count negative.
    if (this.currDepthRelativeToCurrXPathDepth > 0)
    {
      this.currDepthRelativeToCurrXPathDepth--;
    }
  }

  private class StanPathData
  {
    private String rootTagType;
    private String rootTagId;
    private List<String[]> xpathTags = new LinkedList<String[]>();

    public void init(String stanpath)
    {
      String[] tags = stanpath.split(">");

      // split drops trailing empty strings, so this is only hit when the path consists solely of
      // '>' characters.
      if (tags.length == 0)
      {
        throw new RuntimeException("Invalid custom stanpath passed in: " + stanpath);
      }


      /* first, match root tag element */
      String rootTagStr = tags[0];
      // The root part may hold several comma-separated key=value pairs. An item without '=' throws
      // ArrayIndexOutOfBoundsException.
      String[] rootTagStrArray = rootTagStr.split(",");
      for (String currRootTagStr : rootTagStrArray)
      {
        if ("".equals(currRootTagStr))
          continue;

        String[] currRootTagStrPair = currRootTagStr.split("=");
        String currRootTagStrKey = currRootTagStrPair[0];
        String currRootTagStrValue = currRootTagStrPair[1];
        if ("tag".equalsIgnoreCase(currRootTagStrKey))
        {
          this.rootTagType = currRootTagStrValue;
        }
        if ("id".equalsIgnoreCase(currRootTagStrKey))
        {
          this.rootTagId = currRootTagStrValue;
        }
      }

      /* match the rest of the tags */
      for (int i = 1; i < tags.length; i++)
      {
        String tagPairStr = tags[i];
        // Each step is "count=tagname". The count is only parsed in getNumTags, so a non-numeric
        // count fails during matching with NumberFormatException.
        String[] tagPair = tagPairStr.split("=");
        String numTags = tagPair[0];
        String tagType = tagPair[1];

        xpathTags.add(new String[] {numTags, tagType});
      }
    }

    public boolean matchesRoot(Tag tag)
    {
      /* check id= */
      if (null != rootTagId && !"".equals(rootTagId))
      {
        // When an id is set, only the id is compared, ignoring case, and the tag type is not
        // checked.
        return rootTagId.equalsIgnoreCase(tag.getAttribute("id"));
      }

      /* check body tag=body */
      if (null != rootTagType && !"".equals(rootTagType) &&
          "body".equalsIgnoreCase(rootTagType) &&
          rootTagType.equalsIgnoreCase(tag.getTagName()))
      {
        return true;
      }

      /* check html tag=html */
      if (null != rootTagType && !"".equals(rootTagType) &&
          "html".equalsIgnoreCase(rootTagType) &&
          rootTagType.equalsIgnoreCase(tag.getTagName()))
      {
        return true;
      }

      return false;
    }

    public int getNumTags(int tagDepth)
    {
      return Integer.parseInt(this.xpathTags.get(tagDepth)[0]);
    }

    public String getTagType(int tagDepth)
    {
      return this.xpathTags.get(tagDepth)[1];
    }

    public int depth()
    {
      return this.xpathTags.size();
    }
  }
}
