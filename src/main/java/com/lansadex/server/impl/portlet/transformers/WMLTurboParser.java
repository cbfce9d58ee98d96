package com.lansadex.server.impl.portlet.transformers;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.http.IOKRedirectSpace;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.impl.transformers.FSMState;
import com.lansadex.runner.impl.transformers.FSMTransition;
import com.lansadex.runner.impl.transformers.Global;
import com.lansadex.runner.impl.transformers.MarkupFragment;
import com.lansadex.runner.transformers.ITransformer;
import com.lansadex.runner.transformers.TransformerTypes;

/**
 * Splits WML markup into chunks so that URL-valued attributes can be rewritten. A case-sensitive
 * character state machine finds these attributes: href on a and go, src on img, onpick on option,
 * and ontimer, onenterforward and onenterbackward on card and template. The result interleaves
 * plain MarkupFragments with the fragments ProcessURL returns for each URL.
 */
public class WMLTurboParser extends PTRunnerObject implements ITransformer{

	/**
	 * s0 is outside any tag, and only '<' leaves it. Nearly every state sends '>' back here, so a
	 * tag, recognised or not, ends on its first '>' outside a quoted value.
	 */
	static final private FSMState s0 = new FSMState();
	/**
	 * s1 reads the first character of a tag name. Spaces after '<' are skipped. A character with
	 * no transition, such as the '/' of a closing tag, drops to s2.
	 */
	static final private FSMState s1 = new FSMState();
	/**
	 * s2 skips the rest of a tag that has no URL attribute of interest. Quoted text goes through
	 * s27 and s28 so that a '>' inside an attribute value does not end the tag.
	 */
	static final private FSMState s2 = new FSMState();
	/**
	 * s3 to s26 spell out tag names one letter at a time. A name must be followed by a space to
	 * reach its attribute scanner. Any other letter, as in "abbr" or "optgroup", falls to s2.
	 * Because matching is case-sensitive, "<A" also falls to s2.
	 */
	static final private FSMState s3 = new FSMState();
	static final private FSMState s4 = new FSMState();
	static final private FSMState s5 = new FSMState();
	static final private FSMState s6 = new FSMState();
	static final private FSMState s7 = new FSMState();
	static final private FSMState s8 = new FSMState();
	static final private FSMState s9 = new FSMState();
	static final private FSMState s10 = new FSMState();
	static final private FSMState s11 = new FSMState();
	static final private FSMState s12 = new FSMState();
	static final private FSMState s13 = new FSMState();
	static final private FSMState s14 = new FSMState();
	static final private FSMState s15 = new FSMState();
	static final private FSMState s16 = new FSMState();
	static final private FSMState s17 = new FSMState();
	static final private FSMState s18 = new FSMState();
	static final private FSMState s19 = new FSMState();
	static final private FSMState s20 = new FSMState();
	static final private FSMState s21 = new FSMState();
	static final private FSMState s22 = new FSMState();
	static final private FSMState s23 = new FSMState();
	static final private FSMState s24 = new FSMState();
	static final private FSMState s25 = new FSMState();
	static final private FSMState s26 = new FSMState();
	static final private FSMState s27 = new FSMState();
	static final private FSMState s28 = new FSMState();
	/**
	 * s29 to s47 scan the attributes of a and go for href. A name that differs from "href" at any
	 * letter, including a longer name like "hreflang", goes to s43. Its value is then skipped
	 * through s44 to s47, and scanning resumes at s29.
	 */
	static final private FSMState s29 = new FSMState();
	static final private FSMState s30 = new FSMState();
	static final private FSMState s31 = new FSMState();
	static final private FSMState s32 = new FSMState();
	static final private FSMState s33 = new FSMState();
	/**
	 * After '=', spaces are skipped. An opening quote leads to s36 or s38, and any other character
	 * starts an unquoted value in s35.
	 */
	static final private FSMState s34 = new FSMState();
	static final private FSMState s35 = new FSMState();
	/**
	 * s36 and s38 are entered on the opening quote. A closing quote right after it goes straight
	 * to s40 without passing a URL state, so an empty value is never sent to ProcessURL.
	 */
	static final private FSMState s36 = new FSMState();
	/**
	 * s35, s37 and s39 are URL states that Transform watches for. The first character that lands
	 * in one of them marks the start of the URL.
	 */
	static final private FSMState s37 = new FSMState();
	static final private FSMState s38 = new FSMState();
	static final private FSMState s39 = new FSMState();
	/**
	 * s40 is an end state that Transform watches for, reached on the closing quote or on the space
	 * after an unquoted value. After it the rest of the tag is skipped with quotes honoured, so
	 * only the first href in a tag is rewritten.
	 */
	static final private FSMState s40 = new FSMState();
	static final private FSMState s41 = new FSMState();
	static final private FSMState s42 = new FSMState();
	static final private FSMState s43 = new FSMState();
	static final private FSMState s44 = new FSMState();
	static final private FSMState s45 = new FSMState();
	static final private FSMState s46 = new FSMState();
	static final private FSMState s47 = new FSMState();
	/**
	 * s48 to s65 repeat the href pattern for src on img. s52 takes the value start, s53, s55 and
	 * s57 are the URL states, and s58 is the end state.
	 */
	static final private FSMState s48 = new FSMState();
	static final private FSMState s49 = new FSMState();
	static final private FSMState s50 = new FSMState();
	static final private FSMState s51 = new FSMState();
	static final private FSMState s52 = new FSMState();
	static final private FSMState s53 = new FSMState();
	static final private FSMState s54 = new FSMState();
	static final private FSMState s55 = new FSMState();
	static final private FSMState s56 = new FSMState();
	static final private FSMState s57 = new FSMState();
	static final private FSMState s58 = new FSMState();
	static final private FSMState s59 = new FSMState();
	static final private FSMState s60 = new FSMState();
	static final private FSMState s61 = new FSMState();
	static final private FSMState s62 = new FSMState();
	static final private FSMState s63 = new FSMState();
	static final private FSMState s64 = new FSMState();
	static final private FSMState s65 = new FSMState();
	/**
	 * s66 to s86 repeat the pattern for onpick on option. s73 takes the value start, s74, s76 and
	 * s78 are the URL states, and s79 is the end state.
	 */
	static final private FSMState s66 = new FSMState();
	static final private FSMState s67 = new FSMState();
	static final private FSMState s68 = new FSMState();
	static final private FSMState s69 = new FSMState();
	static final private FSMState s70 = new FSMState();
	static final private FSMState s71 = new FSMState();
	static final private FSMState s72 = new FSMState();
	static final private FSMState s73 = new FSMState();
	static final private FSMState s74 = new FSMState();
	static final private FSMState s75 = new FSMState();
	static final private FSMState s76 = new FSMState();
	static final private FSMState s77 = new FSMState();
	static final private FSMState s78 = new FSMState();
	static final private FSMState s79 = new FSMState();
	static final private FSMState s80 = new FSMState();
	static final private FSMState s81 = new FSMState();
	static final private FSMState s82 = new FSMState();
	static final private FSMState s83 = new FSMState();
	static final private FSMState s84 = new FSMState();
	static final private FSMState s85 = new FSMState();
	static final private FSMState s86 = new FSMState();
	/**
	 * s87 to s126 scan card and template for ontimer (s88 to s94), onenterforward (s95 to s106)
	 * and onenterbackward (s107 to s114). All three names share s115 for the value start, s116,
	 * s118 and s120 as URL states, and s121 as the end state.
	 */
	static final private FSMState s87 = new FSMState();
	static final private FSMState s88 = new FSMState();
	static final private FSMState s89 = new FSMState();
	static final private FSMState s90 = new FSMState();
	static final private FSMState s91 = new FSMState();
	static final private FSMState s92 = new FSMState();
	static final private FSMState s93 = new FSMState();
	static final private FSMState s94 = new FSMState();
	static final private FSMState s95 = new FSMState();
	static final private FSMState s96 = new FSMState();
	static final private FSMState s97 = new FSMState();
	static final private FSMState s98 = new FSMState();
	static final private FSMState s99 = new FSMState();
	static final private FSMState s100 = new FSMState();
	static final private FSMState s101 = new FSMState();
	static final private FSMState s102 = new FSMState();
	static final private FSMState s103 = new FSMState();
	static final private FSMState s104 = new FSMState();
	static final private FSMState s105 = new FSMState();
	static final private FSMState s106 = new FSMState();
	static final private FSMState s107 = new FSMState();
	static final private FSMState s108 = new FSMState();
	static final private FSMState s109 = new FSMState();
	static final private FSMState s110 = new FSMState();
	static final private FSMState s111 = new FSMState();
	static final private FSMState s112 = new FSMState();
	static final private FSMState s113 = new FSMState();
	static final private FSMState s114 = new FSMState();
	static final private FSMState s115 = new FSMState();
	static final private FSMState s116 = new FSMState();
	static final private FSMState s117 = new FSMState();
	static final private FSMState s118 = new FSMState();
	static final private FSMState s119 = new FSMState();
	static final private FSMState s120 = new FSMState();
	/**
	 * Unlike s40, s58 and s79, s121 hands any character other than '>' back to s87. So every
	 * matching attribute on a card or template tag is rewritten, not only the first.
	 */
	static final private FSMState s121 = new FSMState();
	static final private FSMState s122 = new FSMState();
	static final private FSMState s123 = new FSMState();
	static final private FSMState s124 = new FSMState();
	static final private FSMState s125 = new FSMState();
	static final private FSMState s126 = new FSMState();
	
	/**
	 * Wires the shared static states. The state objects already exist from static initialisation,
	 * so the order of the Set calls does not matter. Their transitions are only set here, though,
	 * so the states are usable only after GetInstance has built the instance.
	 */
	private WMLTurboParser(IRunnerApplication app)
	{
		super(app, "Transformer");
		//s0
		s0.Set(
				new FSMTransition[]{new FSMTransition('<', s1)}, 
				s0);
		//s1
		s1.Set(
				new FSMTransition[]{
						new FSMTransition('>', s0),
						new FSMTransition('a', s3),	//a
						new FSMTransition('g', s4), //go
						new FSMTransition('t', s6), //te
						new FSMTransition('c', s14), //ca
						new FSMTransition('o', s18), //op
						new FSMTransition('i', s24),		//i
						new FSMTransition('"', s27),	//"
						new FSMTransition('\'', s28),	//'
						new FSMTransition(' ', s1)},	// keep going
				s2);
		//s2
		s2.Set(
				new FSMTransition[]{
						new FSMTransition('>', s0),
						new FSMTransition('"', s27),	//"
						new FSMTransition('\'', s28)},	//'
				s2);
		
		//a
		s3.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s29), //another attr
						new FSMTransition('>', s0)},
				s2);
		//go
		s4.Set(
				new FSMTransition[]{
						new FSMTransition('o', s5),
						new FSMTransition('>', s0)},
				s2);
		//goblah
		s5.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s29), //another attr
						new FSMTransition('>', s0)},
				s2);
		//te
		s6.Set(
				new FSMTransition[]{
						new FSMTransition('e', s7),
						new FSMTransition('>', s0)},
				s2);
		//tem
		s7.Set(
				new FSMTransition[]{
						new FSMTransition('m', s8),
						new FSMTransition('>', s0)},
				s2);
		//temp
		s8.Set(
				new FSMTransition[]{
						new FSMTransition('p', s9),
						new FSMTransition('>', s0)},
				s2);
		//templ
		s9.Set(
				new FSMTransition[]{
						new FSMTransition('l', s10),
						new FSMTransition('>', s0)},
				s2);
		//templa
		s10.Set(
				new FSMTransition[]{
						new FSMTransition('a', s11),
						new FSMTransition('>', s0)},
				s2);
		//templat
		s11.Set(
				new FSMTransition[]{
						new FSMTransition('t', s12),
						new FSMTransition('>', s0)},
				s2);
		//template
		s12.Set(
				new FSMTransition[]{
						new FSMTransition('e', s13),
						new FSMTransition('>', s0)},
				s2);
		//templateblah
		s13.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s87),
						new FSMTransition('>', s0)},
				s2);
	
		//ca
		s14.Set(
				new FSMTransition[]{
						new FSMTransition('a', s15),
						new FSMTransition('>', s0)},
				s2);
		//car
		s15.Set(
				new FSMTransition[]{
						new FSMTransition('r', s16),
						new FSMTransition('>', s0)},
				s2);
		//card
		s16.Set(
				new FSMTransition[]{
						new FSMTransition('d', s17),
						new FSMTransition('>', s0)},
				s2);
		//cardblah
		s17.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s87),
						new FSMTransition('>', s0)},
				s2);	
		//op
		s18.Set(
				new FSMTransition[]{
						new FSMTransition('p', s19),
						new FSMTransition('>', s0)},
				s2);
		//opt
		s19.Set(
				new FSMTransition[]{
						new FSMTransition('t', s20),
						new FSMTransition('>', s0)},
				s2);
		//opti
		s20.Set(
				new FSMTransition[]{
						new FSMTransition('i', s21),
						new FSMTransition('>', s0)},
				s2);
		//optio
		s21.Set(
				new FSMTransition[]{
						new FSMTransition('o', s22),
						new FSMTransition('>', s0)},
				s2);
		//option
		s22.Set(
				new FSMTransition[]{
						new FSMTransition('n', s23),
						new FSMTransition('>', s0)},
				s2);
		//optionblah
		s23.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s66),
						new FSMTransition('>', s0)},
				s2);
	
		//i
		s24.Set(
				new FSMTransition[]{
						new FSMTransition('m', s25),
						new FSMTransition('>', s0)},
				s2);
		//img
		s25.Set(
				new FSMTransition[]{
						new FSMTransition('g', s26),
						new FSMTransition('>', s0)},
				s2);
		//imgblah
		s26.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s48),
						new FSMTransition('>', s0)},
				s2);
		//s27
		s27.Set(
				new FSMTransition[]{
						new FSMTransition('"', s2)},	//end of attr	
				s27);
		//s28
		s28.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s2)},	//end of attr
				s28);
		//s29
		s29.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s29),
						new FSMTransition('h', s30),
						new FSMTransition('>', s0)},
				s43);	//after this.. fall out of loop and reenter
		//s30
		s30.Set(
				new FSMTransition[]{
						new FSMTransition('r', s31),
						new FSMTransition('>', s0),
				new FSMTransition('=', s44)},	
				s43);	//after this.. fall out of loop and reenter
		//s31
		s31.Set(
				new FSMTransition[]{
						new FSMTransition('e', s32),
						new FSMTransition('>', s0),
				new FSMTransition('=', s44)},	
				s43);	//after this.. fall out of loop and reenter
		
		//s32
		s32.Set(
				new FSMTransition[]{
						new FSMTransition('f', s33),
						new FSMTransition('>', s0),
				new FSMTransition('=', s44)},	
				s43);	//after this.. fall out of loop and reenter
	
		//s33
		s33.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s33),
						new FSMTransition('>', s0),
				new FSMTransition('=', s34)},	
				s43);	//after this.. fall out of loop and reenter
	
		//s34
		s34.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s34),
						new FSMTransition('>', s0),
						new FSMTransition('"', s36), 
						new FSMTransition('\'', s38)},	
				s35);	//next!  .. whitespace must have destroyed the enter state
	
		//s35
		s35.Set(
				new FSMTransition[]{
						new FSMTransition('>', s0), //back to catch all state
				new FSMTransition(' ', s40)},//	NEXT attr
				s35);
	
		//s36
		s36.Set(
				new FSMTransition[]{
						new FSMTransition('"', s40)},
				s37);
		//s37
		s37.Set(
				new FSMTransition[]{
				new FSMTransition('"', s40)},
				s37);
		//s38
		s38.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s40)},
				s39);
		//s39
		s39.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s40)},
				s39);
		//s40
		s40.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s41),
						new FSMTransition('"', s42),
				new FSMTransition('>', s0)},//next tag!
				s40);
		//s41
		s41.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s40)},
				s41);
		//s42
		s42.Set(
				new FSMTransition[]{
				new FSMTransition('"', s40)},
				s42);
	
		//s43
		s43.Set(
				new FSMTransition[]{
						new FSMTransition('>', s0),
						new FSMTransition('=', s44)},
				s43);
		//s44		
		s44.Set(
				new FSMTransition[]{
								new FSMTransition('"', s45),//"
								new FSMTransition('\'', s46),//'
								new FSMTransition('>', s0)},//!
								s47);
		//s45			
		s45.Set(
				new FSMTransition[]{
								new FSMTransition('"', s29)},//end of attr value
								s45);
		//s46			
		s46.Set(
				new FSMTransition[]{
								new FSMTransition('\'', s29)},//end of attr value
								s46);
		//s47
		s47.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s29),
						new FSMTransition('>', s0)},
				s47);
		
		//s48
		s48.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s48),
						new FSMTransition('s', s49),
						new FSMTransition('>', s0)},
				s61);	//after this.. fall out of loop and reenter
		//s49
		s49.Set(
				new FSMTransition[]{
						new FSMTransition('r', s50),
						new FSMTransition('>', s0),
				new FSMTransition('=', s62)},	
				s61);	//after this.. fall out of loop and reenter

		
		//s50
		s50.Set(
				new FSMTransition[]{
						new FSMTransition('c', s51),
						new FSMTransition('>', s0),
				new FSMTransition('=', s62)},	
				s61);	//after this.. fall out of loop and reenter
	
		//s51
		s51.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s51),
						new FSMTransition('>', s0),
				new FSMTransition('=', s52)},	
				s61);	//after this.. fall out of loop and reenter
	
		//s52
		s52.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s52),
						new FSMTransition('>', s0),
						new FSMTransition('"', s54), 
						new FSMTransition('\'', s56)},	
				s53);	//next!  .. whitespace must have destroyed the enter state
	
		//s53
		s53.Set(
				new FSMTransition[]{
						new FSMTransition('>', s0), //back to catch all state
				new FSMTransition(' ', s58)},//	NEXT attr
				s53);
	
		//s54
		s54.Set(
				new FSMTransition[]{
						new FSMTransition('"', s58)},
				s55);
		//s55
		s55.Set(
				new FSMTransition[]{
				new FSMTransition('"', s58)},
				s55);
		//s56
		s56.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s58)},
				s57);
		//s57
		s57.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s58)},
				s57);
		//s58
		s58.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s59),
						new FSMTransition('"', s60),
				new FSMTransition('>', s0)},//next tag!
				s58);
		//s59
		s59.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s58)},
				s59);
		//s60
		s60.Set(
				new FSMTransition[]{
				new FSMTransition('"', s58)},
				s60);
	
		//s61
		s61.Set(
				new FSMTransition[]{
						new FSMTransition('>', s0),
						new FSMTransition('=', s62)},
				s61);
		//s62		
		s62.Set(
				new FSMTransition[]{
								new FSMTransition('"', s63),//"
								new FSMTransition('\'', s64),//'
								new FSMTransition('>', s0)},//!
								s65);
		//s63			
		s63.Set(
				new FSMTransition[]{
								new FSMTransition('"', s48)},//end of attr value
								s63);
		//s64			
		s64.Set(
				new FSMTransition[]{
								new FSMTransition('\'', s48)},//end of attr value
								s64);
		//s65
		s65.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s48),
						new FSMTransition('>', s0)},
				s65);
		
		//s66
		s66.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s66),
						new FSMTransition('o', s67),
						new FSMTransition('>', s0)},
				s82);	//after this.. fall out of loop and reenter
		//s67
		s67.Set(
				new FSMTransition[]{
						new FSMTransition('n', s68),
						new FSMTransition('>', s0),
				new FSMTransition('=', s83)},	
				s82);	//after this.. fall out of loop and reenter
		
		//s68
		s68.Set(
				new FSMTransition[]{
						new FSMTransition('p', s69),
						new FSMTransition('>', s0),
				new FSMTransition('=', s83)},	
				s82);	//after this.. fall out of loop and reenter
	
		//s69
		s69.Set(
				new FSMTransition[]{
						new FSMTransition('i', s70),
						new FSMTransition('>', s0),
				new FSMTransition('=', s83)},	
				s82);	//after this.. fall out of loop and reenter
	
		//s70
		s70.Set(
				new FSMTransition[]{
						new FSMTransition('c', s71),
						new FSMTransition('>', s0),
				new FSMTransition('=', s83)},	
				s82);	//after this.. fall out of loop and reenter
	
		//s71
		s71.Set(
				new FSMTransition[]{
						new FSMTransition('k', s72),
						new FSMTransition('>', s0),
				new FSMTransition('=', s83)},	
				s82);	//after this.. fall out of loop and reenter
	
		//s72
		s72.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s72),
						new FSMTransition('>', s0),
				new FSMTransition('=', s73)},	
				s82);	//after this.. fall out of loop and reenter
	
		//s73
		s73.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s73),
						new FSMTransition('>', s0),
						new FSMTransition('"', s75), 
						new FSMTransition('\'', s77)},	
				s74);	//next!  .. whitespace must have destroyed the enter state
	
		//s74
		s74.Set(
				new FSMTransition[]{
						new FSMTransition('>', s0), //back to catch all state
				new FSMTransition(' ', s79)},//	NEXT attr
				s74);
	
		//s75
		s75.Set(
				new FSMTransition[]{
						new FSMTransition('"', s79)},
				s76);
		//s76
		s76.Set(
				new FSMTransition[]{
				new FSMTransition('"', s79)},
				s76);
		//s77
		s77.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s79)},
				s78);
		//s78
		s78.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s79)},
				s78);
		//s79
		s79.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s80),
						new FSMTransition('"', s81),
				new FSMTransition('>', s0)},//next tag!
				s79);
		//s80
		s80.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s79)},
				s80);
		//s81
		s81.Set(
				new FSMTransition[]{
				new FSMTransition('"', s79)},
				s81);
	
		//s82
		s82.Set(
				new FSMTransition[]{
						new FSMTransition('>', s0),
						new FSMTransition('=', s83)},
				s82);
		//s83		
		s83.Set(
				new FSMTransition[]{
								new FSMTransition('"', s84),//"
								new FSMTransition('\'', s85),//'
								new FSMTransition('>', s0)},//!
								s86);
		//s84			
		s84.Set(
				new FSMTransition[]{
								new FSMTransition('"', s66)},//end of attr value
								s84);
		//s85			
		s85.Set(
				new FSMTransition[]{
								new FSMTransition('\'', s66)},//end of attr value
								s85);
		//s86
		s86.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s66),
						new FSMTransition('>', s0)},
				s86);
		//s87
		s87.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s87),
						new FSMTransition('o', s88),
						new FSMTransition('>', s0)},
				s122);	//after this.. fall out of loop and reenter
		//s88
		s88.Set(
				new FSMTransition[]{
						new FSMTransition('n', s89),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		
		//s89
		s89.Set(
				new FSMTransition[]{
						new FSMTransition('t', s90),
						new FSMTransition('e', s95),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
	
		//s90
		s90.Set(
				new FSMTransition[]{
						new FSMTransition('i', s91),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
	
		//s91
		s91.Set(
				new FSMTransition[]{
						new FSMTransition('m', s92),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
	
		//s92
		s92.Set(
				new FSMTransition[]{
						new FSMTransition('e', s93),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
	
		//s93
		s93.Set(
				new FSMTransition[]{
						new FSMTransition('r', s94),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
	
		//s94
		s94.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s94),
						new FSMTransition('>', s0),
				new FSMTransition('=', s115)},	
				s122);	//after this.. fall out of loop and reenter
	
		//s95
		s95.Set(
				new FSMTransition[]{
						new FSMTransition('n', s96),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		
		//s96
		s96.Set(
				new FSMTransition[]{
						new FSMTransition('t', s97),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
	
		//s97
		s97.Set(
				new FSMTransition[]{
						new FSMTransition('e', s98),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
	
		//s98
		s98.Set(
				new FSMTransition[]{
						new FSMTransition('r', s99),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
	
		//s99
		s99.Set(
				new FSMTransition[]{
						new FSMTransition('f', s100),
						new FSMTransition('b', s107),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
	
		//s100
		s100.Set(
				new FSMTransition[]{
						new FSMTransition('o', s101),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s101
		s101.Set(
				new FSMTransition[]{
						new FSMTransition('r', s102),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s102
		s102.Set(
				new FSMTransition[]{
						new FSMTransition('w', s103),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s103
		s103.Set(
				new FSMTransition[]{
						new FSMTransition('a', s104),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s104
		s104.Set(
				new FSMTransition[]{
						new FSMTransition('r', s105),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s105
		s105.Set(
				new FSMTransition[]{
						new FSMTransition('d', s106),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s106
		s106.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s106),
						new FSMTransition('>', s0),
				new FSMTransition('=', s115)},	
				s122);	//after this.. fall out of loop and reenter
		//s107
		s107.Set(
				new FSMTransition[]{
						new FSMTransition('a', s108),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s108
		s108.Set(
				new FSMTransition[]{
						new FSMTransition('c', s109),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s109
		s109.Set(
				new FSMTransition[]{
						new FSMTransition('k', s110),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s110
		s110.Set(
				new FSMTransition[]{
						new FSMTransition('w', s111),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s111
		s111.Set(
				new FSMTransition[]{
						new FSMTransition('a', s112),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s112
		s112.Set(
				new FSMTransition[]{
						new FSMTransition('r', s113),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s113
		s113.Set(
				new FSMTransition[]{
						new FSMTransition('d', s114),
						new FSMTransition('>', s0),
				new FSMTransition('=', s123)},	
				s122);	//after this.. fall out of loop and reenter
		//s114
		s114.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s114),
						new FSMTransition('>', s0),
				new FSMTransition('=', s115)},	
				s122);	//after this.. fall out of loop and reenter
		//s115
		s115.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s115),
						new FSMTransition('>', s0),
						new FSMTransition('"', s117), 
						new FSMTransition('\'', s119)},	
				s116);	//next!  .. whitespace must have destroyed the enter state
	
		//s116
		s116.Set(
				new FSMTransition[]{
						new FSMTransition('>', s0), //back to catch all state
				new FSMTransition(' ', s121)},//	NEXT attr
				s116);
	
		//s117
		s117.Set(
				new FSMTransition[]{
						new FSMTransition('"', s121)},
				s118);
		//s118
		s118.Set(
				new FSMTransition[]{
				new FSMTransition('"', s121)},
				s118);
		//s119
		s119.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s121)},
				s120);
		//s120
		s120.Set(
				new FSMTransition[]{
						new FSMTransition('\'', s121)},
				s120);
		//s121
		s121.Set(
				new FSMTransition[]{
						new FSMTransition('>', s0)},//next tag!
				s87);
	
		//s122
		s122.Set(
				new FSMTransition[]{
						new FSMTransition('>', s0),
						new FSMTransition('=', s123),
				new FSMTransition('>', s0)},
				s122);
		//s123		
		s123.Set(
				new FSMTransition[]{
								new FSMTransition('"', s124),//"
								new FSMTransition('\'', s125),//'
								new FSMTransition('>', s0)},//!
								s126);
		//s124			
		s124.Set(
				new FSMTransition[]{
								new FSMTransition('"', s87)},//end of attr value
								s124);
		//s125			
		s125.Set(
				new FSMTransition[]{
								new FSMTransition('\'', s87)},//end of attr value
								s125);
		//s126
		s126.Set(
				new FSMTransition[]{
						new FSMTransition(' ', s87),
						new FSMTransition('>', s0)},
				s126);
		
	}
	/**
	 * The single instance; all callers share its states.
	 */
	private static volatile WMLTurboParser m_parser = null;
	
	/**
	 * Builds the instance at most once. The app passed on the first call is the one kept, and app
	 * arguments on later calls are ignored.
	 */
	public static WMLTurboParser GetInstance(IRunnerApplication app)
	{
		if(null == m_parser)
		{
			synchronized(WMLTurboParser.class)
			{
				// Checked again under the class lock so that two threads that both passed the
				// first check build only one instance.
				if(null == m_parser)
				{
					m_parser = new WMLTurboParser(app);
				}
			}
		}
		return m_parser;
	}
	
	public TransformerTypes GetType() 
	{
		return TransformerTypes.WML;
	}

	/**
	 * Forwards to the six-argument form, so both entry points split WML markup the same way.
	 */
	public XPArrayList Transform(String sMarkup, String sSourceURL, String sUniqueID, String sStartFunction, IOKRedirectSpace spRedirectSpace, IOKRedirectSpace spRefreshSpace, boolean pageletRefreshMode)
	{
		return Transform(sMarkup, sSourceURL, sUniqueID, sStartFunction, spRedirectSpace, spRefreshSpace);
	}
	
	/**
		note: the refresh space is not used in this implementation.
	*/
	public XPArrayList Transform(String sMarkup, String sSourceURL, String sUniqueID, String sStartFunction, IOKRedirectSpace spRedirectSpace, IOKRedirectSpace spRefreshSpace)
	{
		
		XPArrayList arChunks = new XPArrayList();
		// sMarkup must not be null, since length() is called on it. Empty markup returns an empty
		// list, because neither the loop nor the tail step adds anything.
		int lBufferIn = sMarkup.length();
		// The base path is worked out once per call and passed along with every URL found.
		String sBaseURLPath = Global.XMLEncode(URIComparator.GetInstance(m_application).GetPathFromURL(sSourceURL, true), true);
		// Parse position and state are locals, so concurrent calls on the shared instance each
		// keep their own progress.
		FSMState state = s0;
		int lStartPos = 0; 	//new chunk starts here - useful for buffering up urls that need processing
		// True from the first URL character until an end state. It stops the later characters of
		// the same URL, which stay in a URL state, from splitting again.
		boolean blnInURL = false;
		// Declared outside the loop so the tail check below can read the final position, which
		// equals lBufferIn.
		int lChar =0;
		for(  lChar = 0; lChar < lBufferIn; lChar++ )
		{
			char chThis = XPStringUtility.CharAt(sMarkup,lChar);
			// Case-sensitive, so "HREF" or "<A" is never matched.
			state = state.NextStateCaseSensitive(chThis);
			//what to do in the various end states
			if(state == s35 || state == s37 || state == s39 || state == s53 ||
			state == s55 || state == s57 || state == s74|| state == s76||state == s78||
			state == s116||state == s118||state == s120)
			{	
				// On the first URL character, everything since lStartPos, including the opening
				// quote, is emitted as a plain chunk, and the URL starts at lChar. Example with
				// "<a href="x.wml">": the quote is at 8 and 'x' at 9, so the chunk runs from 0 up
				// to 9 and lStartPos becomes 9.
				if(!blnInURL)
				{
					arChunks.Add(new MarkupFragment(sMarkup, lStartPos, lChar));
					lStartPos = lChar;
					blnInURL = true;
				}//else keep going.. we have not yet reached the end of the url
			}
			else if(state == s40 || state == s58 || state == s79|| state == s121 || (state == s0 && blnInURL)) 
			{
				// The closing delimiter at lChar ends the URL. ProcessURL gets the trimmed text
				// from lStartPos up to lChar. In the example the closing quote is at 14, which
				// gives "x.wml".
				if(blnInURL)
				{
					String sURL = XPStringUtility.Trim(XPStringUtility.Substring(sMarkup, lStartPos, lChar));
					MarkupFragment frag = TurboParser.GetInstance(m_application).ProcessURL(sURL, sBaseURLPath, spRedirectSpace, null);
					// When ProcessURL returns null, lStartPos stays at the start of the URL. The
					// original URL text then goes out unchanged as part of the next plain chunk.
					if(null != frag)
					{
						arChunks.Add(frag);
						// The closing delimiter starts the next plain chunk; in the example the
						// tail begins at 14 with "\">".
						lStartPos = lChar;
					}
					// Reset even when no fragment came back, so the next URL state opens a new
					// split.
					blnInURL = false;
				}
			}//else we are still in the 'this is not a url' state and don't care yet
		}
		// Emits whatever follows the last split point. With no URL found, this is the whole markup
		// as one chunk. If the markup ends before a URL reaches its end state, that URL goes out
		// here as plain text without being processed.
		if(lChar > lStartPos)
		{
			arChunks.Add(new MarkupFragment(sMarkup, lStartPos, lChar));
		}
		return arChunks;
	}
}
