package com.lansadex.runner.resourceclipper.impl;

import com.lansadex.runner.resourceclipper.impl.strategy.stanpath.HtmlParserVisitorForClippingStanPath;

import org.htmlparser.Tag;
import org.htmlparser.Text;

/**
 * Strategy for extracting desired clip/target tag region from its surrounding html markup. The
 * {@link IHtmlParserVisitorForClipping} and this work hand-in-hand. It expects
 * {@link IHtmlParserVisitorForClipping} to forward {@link Tag}s and {@link Text} to it.
 *
 */
public class HtmlParserVisitorForExtracting
{
  private StringBuffer buff;
  private boolean includeTagInExtraction;
  private boolean captureSwitch;
  private Tag capturedStartTag;
  private Tag capturedEndTag;

  /**
   * Initialize this object for processing the next tag..
   *
   * @param htmlMarkup
   * @param includeTagInExtraction
   *          if {@code true}, then the capture tag will be included in the resultant capture
   *          string, otherwise it will be omitted.
   */
  public void init(String htmlMarkup, boolean includeTagInExtraction)
  {
    // Resets all state, so one extractor can be reused for another parse.
    buff = new StringBuffer();
    this.includeTagInExtraction = includeTagInExtraction;
    capturedStartTag = null;
    capturedEndTag = null;
    captureSwitch = false;
  }

  /**
   * Call this method to enable this class' processing on encountering the next tag
   */
  public void enableCaptureSwitchForNextTag()
  {
    captureSwitch = true;
  }

  /**
   * Call this method whenever a {@link Tag} is encountered while parsing.
   *
   * @param tag
   *          the {@link Tag} encountered while parsing
   */
  public void visitTag(Tag tag)
  {
    if (!captureSwitch)
      return;

    // The first tag seen after the switch turns on becomes the start tag. Its own end tag is kept,
    // so nested same-named tags do not end capture early.
    if (null == capturedStartTag)
    {
      capturedStartTag = tag;
      capturedEndTag = tag.getEndTag();
      if (includeTagInExtraction)
        buff.append("<" + tag.getText() + ">");
      if (HtmlParserVisitorForClippingStanPath.isSingletonHtmlTag(tag))
      {
        captureSwitch = false; // html singletons (e.g. <br>) have no close tag so set to
                               // capture no more
      }
    }
    else
    {
      buff.append("<" + tag.getText() + ">");
    }
  }

  /**
   * Call this method whenever an end {@link Tag} is encountered while parsing.
   *
   * @param tag
   *          the end {@link Tag} encountered while parsing
   */
  public void visitEndTag(Tag tag)
  {
    if (!captureSwitch)
      return;

    /*
     * Capturing stops at the end tag of the captured start tag or, when the start tag has no
     * known end tag, at the first end tag with the same tag name.
     */
    if (capturedEndTag == tag // identical tags
        || (capturedEndTag == null && capturedStartTag.getTagName().equalsIgnoreCase(
            tag.getTagName()))) // identical tag names
    {
      if (includeTagInExtraction)
        buff.append("<" + tag.getText() + ">");
      // capturedStartTag is not cleared. Re-enabling without init appends later markup as inner
      // content rather than starting a new capture.
      captureSwitch = false;
    }
    else
    {
      buff.append("<" + tag.getText() + ">");
    }
  }

  /**
   * Call this method whenever a {@link Text} is encountered while parsing.
   *
   * @param string
   *          the {@link Text} encountered while parsing
   */
  public void visitStringNode(Text string)
  {
    if (captureSwitch)
    {
      buff.append(string.getText());
    }
  }

  /**
   * @return the captured text so far
   */
  public String getCapturedText()
  {
    // An empty buffer is reported as null. This includes an excluded start tag with no content,
    // e.g. "<div></div>" with includeTagInExtraction false.
    if (buff.length() == 0)
    {
      return null;
    }
    return buff.toString();
  }
}
