/*
 * Rewrites WMLScript source into a list of markup fragments by running each character through one
 * shared state machine. The constructor wires the static states to recognise "use url <name>
 * <value>;" declarations and WMLBrowser.go( calls, tracking parenthesis nesting and quoted
 * strings; GetInstance builds that machine once. Transform watches for particular state changes
 * and cuts the markup there: URL values are replaced through TurboParser.ProcessURL, and each go
 * call's argument list is wrapped between the start-function text and an extra ")". Text between
 * cut points is emitted unchanged as slices of the input string.
 */
package com.lansadex.server.impl.portlet.transformers;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.http.IOKRedirectSpace;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.impl.transformers.FSMState;
import com.lansadex.runner.impl.transformers.FSMTransition;
import com.lansadex.runner.impl.transformers.MarkupFragment;
import com.lansadex.runner.transformers.ITransformer;
import com.lansadex.runner.transformers.TransformerTypes;

public class WMLScriptTurboParser extends PTRunnerObject
  implements ITransformer
{
  /**
   * Start state. Besides the start, only the ';' that ends a "use" declaration leads back here,
   * and token and separator never do, so declarations are recognised only before the first other
   * token.
   */
  private static final FSMState idle = new FSMState();

  private static final FSMState useU = new FSMState();

  private static final FSMState useUs = new FSMState();

  private static final FSMState useUse = new FSMState();

  private static final FSMState useSpace = new FSMState();

  private static final FSMState urlU = new FSMState();

  private static final FSMState urlUr = new FSMState();

  private static final FSMState urlUrl = new FSMState();

  private static final FSMState urlSpace = new FSMState();

  /**
   * Consumes the declared name until the next space, which moves on to urlStart.
   */
  private static final FSMState urlSpaceWait = new FSMState();

  private static final FSMState urlStart = new FSMState();

  /**
   * Unquoted value; a ';' or a space ends it.
   */
  private static final FSMState urlValue = new FSMState();

  private static final FSMState urlQuoteOpen = new FSMState();

  private static final FSMState urlQuoted = new FSMState();

  /**
   * Waits for the ';' after a value; Transform treats entering this state, like idle, as the end
   * of a URL.
   */
  private static final FSMState urlEnd = new FSMState();

  private static final FSMState skipUntilSemicolon = new FSMState();

  private static final FSMState token = new FSMState();

  private static final FSMState separator = new FSMState();

  private static final FSMState wBegin = new FSMState();

  private static final FSMState wm = new FSMState();

  private static final FSMState wml = new FSMState();

  private static final FSMState wmlb = new FSMState();

  private static final FSMState wmlbr = new FSMState();

  private static final FSMState wmlbro = new FSMState();

  private static final FSMState wmlbrow = new FSMState();

  private static final FSMState wmlbrows = new FSMState();

  private static final FSMState wmlbrowse = new FSMState();

  private static final FSMState wmlbrowser = new FSMState();

  private static final FSMState wmlbrowserDot = new FSMState();

  private static final FSMState wmlbrowserDotG = new FSMState();

  private static final FSMState goSeen = new FSMState();

  private static final FSMState goSpace = new FSMState();

  /**
   * First nesting level inside go(; its ')' leads back to separator, which Transform reads as the
   * end of the call.
   */
  private static final FSMState goParen = new FSMState();

  /**
   * Number of nesting levels built in the loop; the constructor configures one more level after
   * it.
   */
  private static final int c_iNestedDepth = 20;

  /**
   * Sets up the static states that every Transform call reads, so it must run before any
   * transformation; GetInstance runs it under a lock.
   */
  private WMLScriptTurboParser(IRunnerApplication application)
  {
    super(application, "Transformer");

    // "use url <name> <value>;" declarations
    idle.Set(new FSMTransition[] { new FSMTransition('u', useU), new FSMTransition(' ', idle), new FSMTransition('\n', idle), new FSMTransition('\r', idle), new FSMTransition('\t', idle), new FSMTransition('W', wBegin), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    useU.Set(new FSMTransition[] { new FSMTransition('s', useUs), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    useUs.Set(new FSMTransition[] { new FSMTransition('e', useUse), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    // After "use", any character other than a space skips to the next ';', so a word such as
    // "user" at the start discards text up to the semicolon.
    useUse.Set(new FSMTransition[] { new FSMTransition(' ', useSpace) }, skipUntilSemicolon);
    useSpace.Set(new FSMTransition[] { new FSMTransition(' ', useSpace), new FSMTransition('u', urlU) }, skipUntilSemicolon);
    urlU.Set(new FSMTransition[] { new FSMTransition('r', urlUr) }, skipUntilSemicolon);
    urlUr.Set(new FSMTransition[] { new FSMTransition('l', urlUrl) }, skipUntilSemicolon);
    urlUrl.Set(new FSMTransition[] { new FSMTransition(' ', urlSpace) }, skipUntilSemicolon);
    urlSpace.Set(new FSMTransition[] { new FSMTransition(' ', urlSpace) }, urlSpaceWait);
    urlSpaceWait.Set(new FSMTransition[] { new FSMTransition(' ', urlStart) }, urlSpaceWait);
    // A '"' starts a quoted value; any other non-space character starts an unquoted one.
    urlStart.Set(new FSMTransition[] { new FSMTransition(' ', urlStart), new FSMTransition('"', urlQuoteOpen) }, urlValue);
    urlValue.Set(new FSMTransition[] { new FSMTransition(';', idle), new FSMTransition(' ', urlEnd) }, urlValue);
    // An empty "" goes straight to urlEnd without passing through urlQuoted, so Transform sees no
    // URL for it.
    urlQuoteOpen.Set(new FSMTransition[] { new FSMTransition('"', urlEnd) }, urlQuoted);
    urlQuoted.Set(new FSMTransition[] { new FSMTransition('"', urlEnd) }, urlQuoted);
    urlEnd.Set(new FSMTransition[] { new FSMTransition(';', idle) }, urlEnd);
    skipUntilSemicolon.Set(new FSMTransition[] { new FSMTransition(';', idle) }, skipUntilSemicolon);

    // "WMLBrowser.go(" calls
    token.Set(new FSMTransition[] { new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    separator.Set(new FSMTransition[] { new FSMTransition('W', wBegin), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    wBegin.Set(new FSMTransition[] { new FSMTransition('M', wm), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    wm.Set(new FSMTransition[] { new FSMTransition('L', wml), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    wml.Set(new FSMTransition[] { new FSMTransition('B', wmlb), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    wmlb.Set(new FSMTransition[] { new FSMTransition('r', wmlbr), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    wmlbr.Set(new FSMTransition[] { new FSMTransition('o', wmlbro), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    wmlbro.Set(new FSMTransition[] { new FSMTransition('w', wmlbrow), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    wmlbrow.Set(new FSMTransition[] { new FSMTransition('s', wmlbrows), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    wmlbrows.Set(new FSMTransition[] { new FSMTransition('e', wmlbrowse), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    wmlbrowse.Set(new FSMTransition[] { new FSMTransition('r', wmlbrowser), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    wmlbrowser.Set(new FSMTransition[] { new FSMTransition('.', wmlbrowserDot), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    wmlbrowserDot.Set(new FSMTransition[] { new FSMTransition('g', wmlbrowserDotG), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    wmlbrowserDotG.Set(new FSMTransition[] { new FSMTransition('o', goSeen), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    goSeen.Set(new FSMTransition[] { new FSMTransition(' ', goSpace), new FSMTransition('(', goParen), new FSMTransition(FSMTransition.TokenSeparator, separator) }, token);
    // Anything other than spaces or '(' after "go" falls back to separator.
    goSpace.Set(new FSMTransition[] { new FSMTransition(' ', goSpace), new FSMTransition('(', goParen) }, separator);

    // One state per parenthesis nesting level, with quoted strings skipped
    FSMState sPrevious = separator;
    FSMState sThis = null;
    FSMState sSingleQuote = null;
    FSMState sDoubleQuote = null;
    FSMState sNext = goParen;
    for (int i = 0; i < c_iNestedDepth; i++)
    {
      sThis = sNext;
      sNext = new FSMState();
      sSingleQuote = new FSMState();
      sSingleQuote.Set(new FSMTransition[] { new FSMTransition('\'', sThis) }, sSingleQuote);
      sDoubleQuote = new FSMState();
      sDoubleQuote.Set(new FSMTransition[] { new FSMTransition('"', sThis) }, sDoubleQuote);
      sThis.Set(new FSMTransition[] { new FSMTransition(')', sPrevious), new FSMTransition('(', sNext), new FSMTransition('\'', sSingleQuote), new FSMTransition('"', sDoubleQuote) }, sThis);
      sPrevious = sThis;
    }
    // sNext is now level 21; it handles only ')', so '(' and quotes leave it unchanged.
    sNext.Set(new FSMTransition[] { new FSMTransition(')', sPrevious) }, sNext);
  }

  public static WMLScriptTurboParser GetInstance(IRunnerApplication application)
  {
    // Double-checked locking on a volatile field; only the first caller's application is used, and
    // later arguments are ignored.
    if (null == m_parser)
    {
      synchronized (WMLScriptTurboParser.class)
      {
        if (null == m_parser)
          m_parser = new WMLScriptTurboParser(application);
      }
    }
    return m_parser;
  }

  public TransformerTypes GetType()
  {
    return TransformerTypes.WML_SCRIPT;
  }

  /**
   * pageletRefreshMode has no effect; the call delegates to the six-argument form.
   */
  public XPArrayList Transform(String sMarkup, String sSourceURL, String sUniqueID, String sStartFunction, IOKRedirectSpace spRedirectSpace, IOKRedirectSpace spRefreshSpace, boolean pageletRefreshMode)
  {
    return Transform(sMarkup, sSourceURL, sUniqueID, sStartFunction, spRedirectSpace, spRefreshSpace);
  }

  public XPArrayList Transform(String sMarkup, String sSourceURL, String sUniqueID, String sStartFunction, IOKRedirectSpace spRedirectSpace, IOKRedirectSpace spRefreshSpace)
  {
    XPArrayList arChunks = new XPArrayList();
    int lBufferIn = sMarkup.length();
    String sBaseURLPath = URIComparator.GetInstance(m_application).GetPathFromURL(sSourceURL, true);
    MarkupFragment chunkStartFn = new MarkupFragment(sStartFunction);
    MarkupFragment chunkEndFn = new MarkupFragment(")");
    // lStartPos marks the start of input not yet emitted; each cut adds the slice [lStartPos,
    // lChar) and moves it forward.
    FSMState state = idle;

    int lStartPos = 0;
    boolean blnNeedFixFn = false;
    boolean blnInURL = false;
    boolean blnInGoFunction = false;
    int lChar = 0;
    for (; lChar < lBufferIn; lChar++)
    {
      char chThis = XPStringUtility.CharAt(sMarkup, lChar);
      state = state.NextStateCaseSensitive(chThis);
      // Only the first character of a value starts a URL. For use url a "x.wml"; that is the x, so
      // the chunk emitted before it still contains the opening quote.
      if ((state == urlValue) || (state == urlQuoted))
      {
        if (blnInURL)
          continue;
        arChunks.Add(new MarkupFragment(sMarkup, lStartPos, lChar));
        lStartPos = lChar;
        blnInURL = true;
      }
      else if ((state == idle) || (state == urlEnd))
      {
        if (!blnInURL)
          continue;
        // For the example above, the closing quote moves to urlEnd and sURL is x.wml; for an
        // unquoted value, the text runs up to the ending space or ';'.
        String sURL = XPStringUtility.Trim(XPStringUtility.Substring(sMarkup, lStartPos, lChar));

        MarkupFragment frag = TurboParser.GetInstance(m_application).ProcessURL(sURL, sBaseURLPath, spRedirectSpace, null);

        // On null, lStartPos is not moved, so the original URL text goes out with the next chunk.
        if (null != frag)
        {
          arChunks.Add(frag);
          lStartPos = lChar;
        }
        blnInURL = false;
      }
      else
      {
        // goParen is entered again when an inner ')' or a closed quote returns to level 1;
        // blnInGoFunction stops a second insertion.
        if (state == goParen)
        {
          if (blnInGoFunction)
            continue;
          // The emitted chunk includes the '(' itself, and the start-function text follows it.
          arChunks.Add(new MarkupFragment(sMarkup, lStartPos, lChar + 1));
          arChunks.Add(chunkStartFn);
          lStartPos = lChar + 1;
          blnNeedFixFn = true;
          blnInGoFunction = true;
        } else {
          // Within a call, reaching separator means the level-1 ')' has just been read.
          if ((state != separator) || (!blnInGoFunction))
            continue;
          // The chunk stops before that ')', chunkEndFn is inserted, and the original ')' stays in
          // the next chunk: with start text f( the input go(x) becomes go(f(x)).
          arChunks.Add(new MarkupFragment(sMarkup, lStartPos, lChar));
          arChunks.Add(chunkEndFn);
          lStartPos = lChar;
          blnInGoFunction = false;
        }
      }
    }

    // Emits any remaining tail; when no cuts were made, this is the whole input as one fragment.
    if (lChar > lStartPos)
    {
      arChunks.Add(new MarkupFragment(sMarkup, lStartPos, lChar));
    }

    if (blnNeedFixFn)
    {
      // When at least one go call was wrapped, appends one final fragment, built from the integer
      // 7, after all the markup.
      arChunks.Add(new MarkupFragment(7));
    }

    return arChunks;
  }

  /**
   * Volatile so that threads taking the unsynchronised first check in GetInstance see a fully
   * constructed parser.
   */
  private static volatile WMLScriptTurboParser m_parser = null;
  private static final String c_sEndFunction = ")";
}
