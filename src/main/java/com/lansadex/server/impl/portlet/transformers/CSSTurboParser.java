/*
 * Splits CSS text into a list of fragments, replacing each URL found in url(...) or after @import
 * with the fragment TurboParser.ProcessURL builds for it. A case-insensitive character state
 * machine, wired once in the private constructor, marks each URL's first character and its end.
 * Transform copies the text between those marks into fragments unchanged.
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

public class CSSTurboParser  extends PTRunnerObject implements ITransformer {

	private CSSTurboParser(IRunnerApplication app) {
		super(app,"Transformer");
		// Each Set gives a state its transitions, with the last argument as the state for any
		// other character. The url( path runs s0 to s3 into s8, where spaces are skipped, ')'
		// means an empty url(), and a quote goes to s9 or s10.
		s0.Set(							new FSMTransition[]{new FSMTransition('u',s1),new FSMTransition('@',s100)},							s0);
		s1.Set(							new FSMTransition[]{new FSMTransition('r',s2)},							s0);
		s2.Set(							new FSMTransition[]{new FSMTransition('l',s3)},							s0);
		s3.Set(							new FSMTransition[]{new FSMTransition('(',s8)},							s0);
		s8.Set(							new FSMTransition[]{new FSMTransition(')',s0),new FSMTransition('\'',s9),new FSMTransition('"',s10),new FSMTransition(' ',s8)},							s21);
		// Any other character in s8, s9 or s10 enters s21, s22 or s23, which carry S_URL_BEGIN, so
		// those states are entered on the URL's first character.
		s9.Set(							new FSMTransition[]{new FSMTransition('\'',s0)},							s22);
		s10.Set(							new FSMTransition[]{new FSMTransition('"',s0)},							s23);
		// Unquoted URLs end at a space or ')', quoted ones at their matching quote. s50 to s52
		// loop over the middle characters, and every end reaches s49 (S_URL_END).
		s21.Set(							new FSMTransition[]{new FSMTransition(' ',s49),new FSMTransition(')',s49)},							s50);
		s22.Set(							new FSMTransition[]{new FSMTransition('\'',s49)},							s51);
		s23.Set(							new FSMTransition[]{new FSMTransition('\"',s49)},							s52);
		s49.Set(							new FSMTransition[]{new FSMTransition('u',s1)},							s0);
		s50.Set(							new FSMTransition[]{new FSMTransition(' ',s49),new FSMTransition(')',s49)},							s50);
		s51.Set(							new FSMTransition[]{new FSMTransition('\'',s49)},							s51);
		s52.Set(							new FSMTransition[]{new FSMTransition('"',s49)},							s52);
		// @import spells its keyword through s100 to s105. s106 then skips spaces and accepts url(
		// or a quoted string, so in @import 'a.css' the 'a' begins the URL and the closing quote
		// ends it.
		s100.Set(							new FSMTransition[]{new FSMTransition('i',s101)},							s0);
		s101.Set(							new FSMTransition[]{new FSMTransition('m',s102)},							s0);
		s102.Set(							new FSMTransition[]{new FSMTransition('p',s103)},							s0);
		s103.Set(							new FSMTransition[]{new FSMTransition('o',s104)},							s0);
		s104.Set(							new FSMTransition[]{new FSMTransition('r',s105)},							s0);
		s105.Set(							new FSMTransition[]{new FSMTransition('t',s106)},							s0);
		s106.Set(							new FSMTransition[]{new FSMTransition('u',s1),new FSMTransition('\'',s9),new FSMTransition('"',s10),new FSMTransition(' ',s106)},							s0);

	}
	/**
	 * Double-checked lazy singleton. Only the application passed on the first call is kept.
	 */
	private static volatile CSSTurboParser m_parser = null;
	public static CSSTurboParser GetInstance(IRunnerApplication application) {
		if (null == m_parser) {
			synchronized (CSSTurboParser.class) {
				if (null == m_parser)
					m_parser = new CSSTurboParser(application);
			}
		}
		return m_parser;
	}

	private static final int S_URL_BEGIN = 1;
	private static final int S_URL_END = 2;

	private static final FSMState s0 = new FSMState();
	private static final FSMState s1 = new FSMState();
	private static final FSMState s2 = new FSMState();
	private static final FSMState s3 = new FSMState();
	private static final FSMState s8 = new FSMState();
	private static final FSMState s9 = new FSMState();
	private static final FSMState s10 = new FSMState();
	private static final FSMState s21 = new FSMState(S_URL_BEGIN);
	private static final FSMState s22 = new FSMState(S_URL_BEGIN);
	private static final FSMState s23 = new FSMState(S_URL_BEGIN);
	private static final FSMState s49 = new FSMState(S_URL_END);
	private static final FSMState s50 = new FSMState();
	private static final FSMState s51 = new FSMState();
	private static final FSMState s52 = new FSMState();
	private static final FSMState s100 = new FSMState();
	private static final FSMState s101 = new FSMState();
	private static final FSMState s102 = new FSMState();
	private static final FSMState s103 = new FSMState();
	private static final FSMState s104 = new FSMState();
	private static final FSMState s105 = new FSMState();
	private static final FSMState s106 = new FSMState();
	
	public XPArrayList Transform(String sMarkup, String sSourceURL, String sUniqueID, final String sStartFunction, 		
			IOKRedirectSpace spRedirectSpace, IOKRedirectSpace spRefreshSpace,
			boolean pageletRefreshMode){
		return Transform(sMarkup, sSourceURL, sUniqueID, sStartFunction, spRedirectSpace, spRefreshSpace);	
	}
	/**
	 * Example: in a{background:url(img/x.png)} the 'i' at index 17 enters s21, so [0,17) is
	 * emitted and the start moves to 17. The ')' at index 26 reaches s49, so img/x.png is passed
	 * to ProcessURL.
	 */
	public XPArrayList Transform(String sMarkup, String sSourceURL, String sUniqueID, final String sStartFunction, 		
	 			            IOKRedirectSpace spRedirectSpace, IOKRedirectSpace spRefreshSpace)
	{
		XPArrayList arChunks = new XPArrayList();
		MarkupFragment frag;
		FSMState state;
		int lBufferIn = sMarkup.length();
		String sURL;
		String sBaseURLPath ;

		sBaseURLPath = URIComparator.GetInstance(m_application).GetPathFromURL(sSourceURL,true);
		
		state = s0;
		int lStartPos = 0;
		int lChar;
		for (lChar = 0; lChar < lBufferIn; lChar++) {
			char chThis = XPStringUtility.CharAt(sMarkup, lChar);
			state = state.NextStateCaseInsensitive(chThis);
			
			switch (state.getID()) {
				case S_URL_BEGIN:
					// The URL's own characters are held back until its end state.
					arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lChar));
					lStartPos = lChar;
					break;
				case S_URL_END:
					// The end character (quote, space or ')') is excluded here.
					sURL = XPStringUtility.Trim(XPStringUtility.Substring(sMarkup,lStartPos,lChar));

					frag = TurboParser.GetInstance(m_application).ProcessURL(sURL, sBaseURLPath, spRedirectSpace, null);					
					// On null the start stays at the URL's first character, so the original URL
					// text goes out with the next fragment.
					if (null != frag)
					{
						arChunks.Add(frag);
						// Starting at lChar keeps the closing quote, space or parenthesis in the
						// next fragment.
						lStartPos = lChar;
					}
					break;
				default:
					break;
			}
		}
		// lChar equals the markup length here, so empty markup yields an empty list.
		if (lChar > lStartPos) {
			arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lChar));
		}

		return arChunks;
	}

	public TransformerTypes GetType() {
		return TransformerTypes.CSS;
	}

}
