package com.lansadex.runner.resourceclipper.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.Text;
import org.htmlparser.util.ParserException;
import org.htmlparser.visitors.NodeVisitor;

/**
 * Strategy for locating an html clip. Use Template Design Pattern to capture and clip HTML
 * markup.
 *
 */
public abstract class AHtmlParserVisitorForClippingStrategy extends NodeVisitor implements
    IHtmlParserVisitorForClipping
{
  private static final IOKLogger logger = ApplicationService.getInstance().getLogger("Resource Clipper",
      AHtmlParserVisitorForClippingStrategy.class);

  private HtmlParserVisitorForExtracting targetTagExtractor;
  private boolean isTargetTagFound;
  private HtmlParserVisitorForExtracting headTagExtractor;

  /**
   * Parse HTML into object tree. Extract "head" tag contents and target tag (and all subsequent
   * contents until completion of matching end tag). Tags are passed through their corresponding
   * visitXXX() methods.
   *
   * @param htmlMarkup
   * @param includeTagInClip
   */
  @Override
  public final void parse(String htmlMarkup, boolean includeTagInClip)
  {
    // Reset so the same instance can parse again. Otherwise a later parse would never reach
    // processVisitTag.
    this.isTargetTagFound = false;
    long perfLogStart = logger.PerformanceBegin();
    // Must run before the extractors and the Parser see the markup, so all three work on the same
    // text.
    htmlMarkup = fixMetaTags(htmlMarkup);
    logger.PerformanceEnd("Removed troublesome meta tags for clipping", perfLogStart);
    /* initialize target content extractor */
    targetTagExtractor = new HtmlParserVisitorForExtracting();
    targetTagExtractor.init(htmlMarkup, includeTagInClip);

    /* initialize head content extractor */
    headTagExtractor = new HtmlParserVisitorForExtracting();
    headTagExtractor.init(htmlMarkup, false);

    try
    {
      Parser parser = new Parser(htmlMarkup);
      perfLogStart = logger.PerformanceBegin();
      parser.visitAllNodesWith(this); // recursive lexical scan of the html markup
      logger.PerformanceEnd("Parsed HTML for clipping", perfLogStart);
    }
    catch (ParserException e)
    {
      // The parse error is wrapped together with the concrete strategy class. Whatever the
      // extractors captured before the failure is not returned.
      throw new RunnerException(RunnerErrorCode.PARSE_ERROR,
          "Clipping locator failed to parse the page for strategy of type: " + getClass(), e);
    }
  }

  @Override
  public final String getClip()
  {
    // Null when nothing was captured, and a NullPointerException if parse was never called.
    return targetTagExtractor.getCapturedText();
  }

  @Override
  public final String getHeadContents()
  {
    return headTagExtractor.getCapturedText();
  }

  @Override
  public final void visitTag(Tag tag)
  {
    super.visitTag(tag);
    if (!isTargetTagFound)
    {
      // The subclass runs before the extractor sees this tag. So if it calls setTargetTagIsFound
      // here, this very tag becomes the clip's start tag.
      processVisitTag(tag);
    }
    targetTagExtractor.visitTag(tag);

    // The switch is set before headTagExtractor sees the tag, so the head tag itself becomes the
    // start tag. It was initialised with false, so only its contents are kept.
    if ("head".equalsIgnoreCase(tag.getTagName()))
      headTagExtractor.enableCaptureSwitchForNextTag();
    headTagExtractor.visitTag(tag);
  }

  /**
   * The below method must be called when subclasses decide they have located the targeted node.
   */
  protected final void setTargetTagIsFound()
  {
    // Only the first call turns capture on. Later calls are no-ops, so the clip start cannot be
    // moved.
    if (!this.isTargetTagFound)
    {
      this.isTargetTagFound = true;
      this.targetTagExtractor.enableCaptureSwitchForNextTag();
    }
  }

  /**
   * Subclasses must implement this method in a way s.t. it locates the targeted clipping node.
   * Subclasses must use setTargetTagIsFound() to mark the node once it is located. After that it
   * will never be called again. Subclasses must override this.
   *
   * @param tag
   */
  public abstract void processVisitTag(Tag tag);

  @Override
  public final void visitEndTag(Tag tag)
  {
    super.visitEndTag(tag);
    if (!isTargetTagFound)
    {
      processVisitEndTag(tag);
    }
    // End tags are always forwarded, even after the target is found, so the extractors can detect
    // the closing tag.
    this.targetTagExtractor.visitEndTag(tag);
    this.headTagExtractor.visitEndTag(tag);
  }

  /**
   * Subclasses must implement this in a way s.t. it allows them to decrement any internal counters
   * which they increment on visitTag(). Subclasses must override this.
   *
   * @param tag
   */
  public abstract void processVisitEndTag(Tag tag);

  public final void visitStringNode(Text string)
  {
    super.visitStringNode(string);
    this.targetTagExtractor.visitStringNode(string);
    this.headTagExtractor.visitStringNode(string);
  }

  /**
   * String to find meta tag that needs to be removed.
   */
  private final static String MARKUP_TO_REMOVE = "<!--meta http-equiv=[\"']Content-Type[\"']"
      + " content=[^>]*-->";

  /**
   * This method will remove troublesome commented-out Content-Type meta markup before the page
   * is parsed for clipping.
   *
   * @param htmlMarkup
   * @return the markup without the troublesome comments
   */
  public static String fixMetaTags(String htmlMarkup)
  {
    // MARKUP_TO_REMOVE is a regular expression. Every match is removed, and null markup throws
    // NullPointerException.
    return htmlMarkup.replaceAll(MARKUP_TO_REMOVE, "");
  }
}
