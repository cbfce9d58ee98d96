package com.lansadex.runner.resourceclipper.impl.strategy.stanpath;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.resourceclipper.IHtmlClipContents;
import com.lansadex.runner.resourceclipper.IHtmlClipperSelectableUIRenderer;
import com.lansadex.runner.resourceclipper.IHtmlClipperStrategy;
import com.lansadex.runner.resourceclipper.impl.HtmlClipContents;
import com.lansadex.runner.resourceclipper.impl.IHtmlParserVisitorForClipping;
import com.lansadex.runner.resourceclipper.impl.uiselector.HtmlClipperSelectableUIRenderer;

import org.htmlparser.Node;
import org.htmlparser.Tag;

/**
 * Resource clipping strategy using a custom path expression ("stan path") that leads from a
 * uniquely identifiable root tag down to the clipped tag.
 *
 */
public class HtmlClipperStrategyStanPath implements IHtmlClipperStrategy
{
  protected String stanPath = "";

  @Override
  public void loadTargetHtmlLocation(
      IHtmlClipperSelectableUIRenderer selectorEngine, String previewTagId)
          throws RunnerException
  {
    if (null == selectorEngine)
    {
      throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT,
          "Null clip renderer specified");
    }
    // Only this renderer can map a preview id back to a parsed Tag.
    if (!(selectorEngine instanceof HtmlClipperSelectableUIRenderer))
    {
      throw new RunnerException(RunnerErrorCode.CLASS_CAST, "Unexpected clip renderer."
          + " We don't support this implementation: " + selectorEngine.getClass());
    }

    HtmlClipperSelectableUIRenderer realSelectorEngine = (HtmlClipperSelectableUIRenderer) selectorEngine;

    /** find the tag within the rendered page by its id */
    Tag targetTag = realSelectorEngine.getTagOfPreviewTagId(previewTagId);

    // The preview id did not resolve to a tag on the rendered page.
    if (null == targetTag)
    {
      throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT, "Null tag specified");
    }

    /** compute path to the location of the given tag */
    this.stanPath = generateCustomXPathFromTagId(targetTag);
  }

  /**
   * Generates custom XPath for the client-selected HTML tag. The path starts with the signature
   * of the nearest ancestor (or the tag itself) that has an id or is the body or html tag,
   * followed by one ">count=tagname" step per level down to the selected tag, where count is the
   * 1-based position of the tag among its same-named siblings.
   *
   * @param targetTag to find the class path for
   * @return class-path-to-tag XPath string
   */
  protected String generateCustomXPathFromTagId(Tag targetTag)
  {
    // The walk goes from the target upward, so each step is inserted at the front. Example: the
    // second p in the first div under body gives "tag=body>1=div>2=p".
    StringBuffer stanPathBuffer = new StringBuffer();

    Tag currTag = targetTag;
    /** find unique tag signature*/
    /* 1: check id= */
    /* 2: check body/html tag */
    String currTagSig = getUniqueSignatureOfTag(currTag);
    // A target with its own id yields just "id=X" with no steps. Some ancestor must have an id or
    // be body or html. If getParentTag returns null first, the next signature call throws
    // NullPointerException.
    while (null == currTagSig)
    {

      /* compute 1-based number of same tags in siblings of this tag */
      int numPrevSiblingTagsThatAreSame = getNumPrevSiblingTagsThatAreSame(currTag);
      // Two earlier same-named siblings give index 3.
      numPrevSiblingTagsThatAreSame++; // index of zero means one of the *same* tags
      stanPathBuffer.insert(0, ">" + numPrevSiblingTagsThatAreSame
          + "=" + currTag.getTagName().toLowerCase());

      /* check our parent */
      currTag = getParentTag(currTag);

      /** find unique tag signature*/
      /* 1: check id= */
      /* 2: check body/html tag */
      currTagSig = getUniqueSignatureOfTag(currTag);
    }

    stanPathBuffer.insert(0, currTagSig);

    return stanPathBuffer.toString();
  }

  protected int getNumPrevSiblingTagsThatAreSame(Tag tag)
  {
    int count = 0;
    Object currNode = tag;
    while (null != (currNode = ((Node) currNode).getPreviousSibling()))
    {
      // Text and other non-tag siblings are skipped, and names compare without case.
      if (!(currNode instanceof Tag))
      {
        continue;
      }
      Tag prevTag = (Tag) currNode;
      if (prevTag.getTagName().equalsIgnoreCase(tag.getTagName()))
      {
        count++;
      }
    }
    return count;
  }

  protected Tag getParentTag(Tag tag)
  {
    Node parentNode;
    do
    {
      parentNode = tag.getParent();
      if (null == parentNode)
      {
        return null;
      }
    }
    while (!(parentNode instanceof Tag));

    return (Tag) parentNode;
  }

  /**
   * Get a unique selector attribute for the given tag. Special attribute value prefixes are
   * prepended to the returned attribute so that calling functions can distinguish attribute
   * types (e.g. "id=XXX" (unique "id" attribute) vs. "tag=XXX" (the tag is the body or html
   * tag)).
   *
   * @param tag to get a unique attribute for
   * @return {@code null} if no unique attribute found for the {@link Tag}. Note: this doesn't
   * necessarily indicate an invalid condition: it simply says this particular tag is not unique
   * and a recursive child-parent tree traversal should continue further up the tree from this
   * point.
   *
   * @throw RuntimeException if the passed in {@link Tag} represents an invalid element.
   * For example, there will not exist a null tag name.
   */
  protected String getUniqueSignatureOfTag(Tag tag)
  {
    String tagType = tag.getTagName();
    String tagId = tag.getAttribute("id");

    /* check tag label */
    if (null == tagType || "".equals(tagType))
    {
      throw new RuntimeException("Unexpected error. This should be impossible!!"
          + " Tag label (e.g. 'div', 'span', 'body') is null for: " + tagId);
    }

    /* check id= */
    if (null != tagId && !"".equals(tagId))
    {
      // The id is written as is. StanPathData splits on '>', ',' and '=', so only ids without
      // those characters read back correctly. An id wins over body/html.
      return ("id=" + tagId);
    }
    /* else, no unique attribute */

    /* check body/html tag */
    if ("body".equalsIgnoreCase(tagType) ||
        "html".equalsIgnoreCase(tagType))
    {
      return ("tag=" + tagType.toLowerCase());
    }
    /* else, no unique attribute */

    return null;
  }

  @Override
  public void loadTargetHtmlLocation(IPersistentPagelet pagelet)
  {
    this.stanPath = pagelet.getClippingStanPath();
  }

  @Override
  public void storeTargetHtmlLocation(IPersistentPagelet pagelet)
  {
    pagelet.setClippingStanPath(this.stanPath);
  }

  @Override
  public IHtmlClipContents retrieveHtmlClip(String htmlMarkup)
  {
    // A new locator per call, because it keeps matching state across the parse.
    IHtmlParserVisitorForClipping locator = new HtmlParserVisitorForClippingStanPath(this.stanPath);

    /**
     * Note: We must include the target tag within the clipped region -- do not eliminate it.
     */
    locator.parse(htmlMarkup, true);

    String clip = locator.getClip();
    if (null == clip)
    {
      // A marker comment replaces a missing clip, so callers always get a non-null clip.
      clip = "<!-- An error occurred: this clipping region could not "
          + "successfully be clipped from the pagelet source -->";
    }

    IHtmlClipContents contents = new HtmlClipContents();
    contents.setClip(clip);
    // May be null when the page has no head tag or an empty one.
    contents.setHeadContents(locator.getHeadContents());
    return contents;
  }
}
