/*
 * Rewrites an HTML page, or a script file, into an ordered list of markup fragments so that URLs,
 * script navigation calls, form submissions and request constructors can be routed through gateway
 * functions. Transform reads the text once, one character at a time, and drives a table-driven
 * state machine for tags and attribute values. While it is inside a script tag or a script-bearing
 * attribute, it also drives a second walk over the same graph that spots calls such as open( and
 * assignments to href or src. At chosen points it flushes the untouched markup since lStartPos as
 * a slice, then appends a replacement built by ProcessURL, ProcessURLList, ProcessOnSubmit, a
 * nested CSS parser or a numeric marker. The constructor wires the transition tables once into
 * static states, and GetInstance hands out a shared instance, so all per-call parsing state lives
 * in Transform's locals.
 */
package com.lansadex.server.impl.portlet.transformers;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKRedirectSpace;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.impl.transformers.FSMState;
import com.lansadex.runner.impl.transformers.FSMTransition;
import com.lansadex.runner.impl.transformers.MarkupFragment;
import com.lansadex.runner.impl.transformers.PTTransformerModuleConfig;
import com.lansadex.runner.transformers.ITransformer;
import com.lansadex.runner.transformers.TransformerTypes;

/**
 * A finite state machine-based HTML parser.
 */
public class TurboParser extends PTRunnerObject implements ITransformer
{
    /**
     * Builds the transitions of the shared state machine.
     */
    private TurboParser(IRunnerApplication application)
    {
        // Transition tables live in static states, so only the first construction sets them and
        // later ones share them. Forward references such as state1 inside state0's table are valid because every
        // static state exists before any constructor runs.
        super(application,"Transformer");
        if (s_bStatesBuilt) return;
        // Plain text: only '<' leaves, moving to state1, and every other character loops here.
        // Each Set call pairs a list of character transitions with a second state; going by these
        // tables, that second state takes every character not listed.
        state0.Set(new FSMTransition[]   /* PARSE TEXT */
                                         { new FSMTransition('<',state1)
        },state0);

        // Just after '<'. A second '<' restarts the tag, so in "<<a" the later '<' becomes
        // lTagPos. "<>" and "< " fall back to text, '/' starts a closing tag, and '!' starts a
        // comment or CDATA. Any other character is the first letter of a tag name.
        state1.Set(new FSMTransition[]   /* BEGINNING OF TAG */
                   { new FSMTransition('<',state1)
                   , new FSMTransition('>',state0)
                   , new FSMTransition('/',state2)
                   , new FSMTransition('!',state59)
                   , new FSMTransition(' ',state0)
        },state4);

        // Closing-tag name after "</": each character stays here and Transform reports it to
        // InCloseTagName. '>' ends the tag through state25, and a space moves to state12 to wait
        // for '>'.
        state2.Set(new FSMTransition[]   /* TAG CLOSE */
                   { new FSMTransition('>',state25)
                   , new FSMTransition(' ',state12)
        },state2);

        // After a '/' inside a tag, only '>' leaves. So "<br/>" closes through state25, and any
        // text between '/' and '>' is swallowed here.
        state3.Set(new FSMTransition[]   /* TAG SINGLE */
                   { new FSMTransition('>',state25)
        },state3);

        // Tag name: Transform reports each character to InTagName. A space ends the name, '/'
        // marks a self-closing tag and '>' ends the tag.
        state4.Set(new FSMTransition[]   /* TAG NAME */
                   { new FSMTransition('>',state25)
                   , new FSMTransition('/',state3)
                   , new FSMTransition(' ',state5)
        },state4);

        // Whitespace after the tag name or after an attribute value. Transform calls
        // tagIdent.Close on every character here. The first character that is not space, '/' or
        // '>' starts an attribute name in state6.
        state5.Set(new FSMTransition[]   /* AFTER TAG NAME */
                   { new FSMTransition('>',state25)
                   , new FSMTransition('/',state3)
                   , new FSMTransition(' ',state5)
        },state6);

        // Attribute name: '=' goes straight to the value, and a space goes to state7, which still
        // accepts '=' so that "href = x" reaches the value as well.
        state6.Set(new FSMTransition[]   /* ATTRIBUTE NAME */
                   { new FSMTransition('>',state25)
                   , new FSMTransition('/',state3)
                   , new FSMTransition('=',state8)
                   , new FSMTransition(' ',state7)
        },state6);

        // After an attribute name and a space. Every character other than '=', '/' and '>' stays
        // here, and each one makes Transform call tagIdent.Close again.
        state7.Set(new FSMTransition[]   /* AFTER ATTRIBUTE NAME */
                   { new FSMTransition('>',state25)
                   , new FSMTransition('/',state3)
                   , new FSMTransition('=',state8)
                   , new FSMTransition(' ',state7)
        },state7);

        // Between '=' and the value. A quote picks the quoted path (state9 or state10) and spaces
        // are skipped. '>' ends the tag with no value, and any other character is the first
        // character of an unquoted value in state21.
        state8.Set(new FSMTransition[]   /* BEFORE ATTRIBUTE VALUE */
                   { new FSMTransition('>',state25)
                   , new FSMTransition('\'',state9)
                   , new FSMTransition('"',state10)
                   , new FSMTransition(' ',state8)
        },state21);

        // The opening single quote has been seen, and the first value character moves to state22,
        // where BeginValue runs. A quote straight away, as in href='', returns to state5 without
        // passing through state22 or state49, so an empty value reaches neither BeginValue nor
        // EndValue.
        state9.Set(new FSMTransition[]   /* ATTRIBUTE VALUE SINGLE QUOTE */
                   { new FSMTransition('\'',state5)
        },state22);

        // Double-quoted counterpart of state9, with state23 as the first-character state and the
        // same empty-value rule.
        state10.Set(new FSMTransition[]   /* ATTRIBUTE VALUE DOUBLE QUOTE */
                    { new FSMTransition('"',state5)
        },state23);

        // After "]]" inside CDATA. '>' ends the section and returns to text, a further ']' keeps
        // waiting, and anything else resumes the body in state19.
        state11.Set(new FSMTransition[]   /* CDATA SECTION */
                    { new FSMTransition('>',state0)
                    , new FSMTransition(']',state11)
        },state19);

        // After "</" and a space: '>' ends the tag, and any other character goes to state3, which
        // only waits for '>'.
        state12.Set(new FSMTransition[]   /* TAG CLOSING SINGLETON */
                    { new FSMTransition('>',state25)
        },state3);

        // Entered on '[' after "<!". States 13 to 18 match "CDATA[" one letter at a time. A
        // mismatch drops back to tag-name handling in state4, and '>', '/' or a space are treated
        // as they would be inside a tag.
        state13.Set(new FSMTransition[]   /* BEFORE CDATA DECLARATION */
                    { new FSMTransition('C',state14)
                    , new FSMTransition('>',state25)
                    , new FSMTransition('/',state3)
                    , new FSMTransition(' ',state5)
        },state4);

        state14.Set(new FSMTransition[]   /* CDATA DECLARATION */
                    { new FSMTransition('D',state15)
                    , new FSMTransition('>',state25)
                    , new FSMTransition('/',state3)
                    , new FSMTransition(' ',state5)
        },state4);

        state15.Set(new FSMTransition[]   /* CDATA DECLARATION */
                    { new FSMTransition('A',state16)
                    , new FSMTransition('>',state25)
                    , new FSMTransition('/',state3)
                    , new FSMTransition(' ',state5)
        },state4);

        state16.Set(new FSMTransition[]   /* CDATA DECLARATION */
                    { new FSMTransition('T',state17)
                    , new FSMTransition('>',state25)
                    , new FSMTransition('/',state3)
                    , new FSMTransition(' ',state5)
        },state4);

        state17.Set(new FSMTransition[]   /* CDATA DECLARATION */
                    { new FSMTransition('A',state18)
                    , new FSMTransition('>',state25)
                    , new FSMTransition('/',state3)
                    , new FSMTransition(' ',state5)
        },state4);

        state18.Set(new FSMTransition[]   /* CDATA DECLARATION */
                    { new FSMTransition('[',state19)
                    , new FSMTransition('>',state25)
                    , new FSMTransition('/',state3)
                    , new FSMTransition(' ',state5)
        },state4);

        // CDATA body: every character loops here until ']' and then, in state20, a second ']'
        // reach state11. A lone ']' followed by anything else comes back here.
        state19.Set(new FSMTransition[]   /* CDATA SECTION */
                    { new FSMTransition(']',state20)
        },state19);

        state20.Set(new FSMTransition[]   /* CDATA SECTION */
                    { new FSMTransition(']',state11)
        },state19);

        // First character of an unquoted value. Transform's switch calls BeginValue only for
        // states 21, 22 and 23, and each moves on to a state built without an ID constant (50, 51,
        // 52) for later characters, so BeginValue runs once per value. A space ends the value in
        // state49, and '>' ends both value and tag in state24.
        state21.Set(new FSMTransition[]   /* IN ATTRIBUTE VALUE */
                    { new FSMTransition(' ',state49)
                    , new FSMTransition('>',state24)
        },state50);

        // A closing single quote ends the value through state49, where Transform calls EndValue;
        // any other character moves to state51 for the rest of the value.
        state22.Set(new FSMTransition[]   /* IN ATTRIBUTE VALUE SINGLE QUOTE */
                    { new FSMTransition('\'',state49)
        },state51);

        // Same as state22 for double quotes: the closing '"' reaches state49 and EndValue, and any
        // other character moves to state52.
        state23.Set(new FSMTransition[]   /* IN ATTRIBUTE VALUE DOUBLE QUOTE */
                    { new FSMTransition('"',state49)
        },state52);

        // Entered on the '>' that ends an unquoted value. Transform runs both the EndValue
        // handling and the tag-close handling for this state, and the next character then behaves
        // as in text.
        state24.Set(new FSMTransition[]   /* BEFORE WHITESPACE SHORTCUT */
                    { new FSMTransition('<',state1)
        },state0);

        // Entered on the '>' that ends any tag. Transform closes the tag identifier here and acts
        // on the tag type it reports.
        state25.Set(new FSMTransition[]   /* AFTER TAG IDENTIFIER */
                    { new FSMTransition('<',state1)
        },state0);

        // States 26 to 37 scan a URL-like attribute value for the letters "JAVASCRIPT:" in a row,
        // and only the ':' leads the script scan into state30. A mismatch returns to state26,
        // which keeps looking further along. Transform uses state26 only as the script start for
        // such values.
        state26.Set(new FSMTransition[]   /* JAVASCRIPT */
                    { new FSMTransition('J',state27)
        },state26);

        state27.Set(new FSMTransition[]   /* JAVASCRIPT */
                    { new FSMTransition('A',state28)
        },state26);

        state28.Set(new FSMTransition[]   /* JAVASCRIPT */
                    { new FSMTransition('V',state29)
        },state26);

        state29.Set(new FSMTransition[]   /* JAVASCRIPT */
                    { new FSMTransition('A',state31)
        },state26);

        // Script root. It reacts to the first letters of LOCATION, THIS, WINDOW and NEW, to a '.'
        // that leads into a property name, to '/' for comments and to quotes. Everything else
        // loops here. Quoted text is stepped over in state117 or state118, so letters inside
        // quotes are not matched as names.
        state30.Set(new FSMTransition[]  /* WITHIN JAVASCRIPT */
                    /* 'LOCATION' */
                    { new FSMTransition('L',state171)
                    /* 'THIS' */
                    , new FSMTransition('T',state98)
                    /* 'WINDOW' */
                    , new FSMTransition('W',state165)
                    , new FSMTransition('.',state38)

                    /* '//' single line comment */
                    , new FSMTransition('/',state55)

                    , new FSMTransition('\'',state117)
                    , new FSMTransition('"',state118)
                    , new FSMTransition('N',state229)
        },state30);

        state31.Set(new FSMTransition[]   /* JAVASCRIPT */
                    { new FSMTransition('S',state32)
        },state26);

        state32.Set(new FSMTransition[]   /* JAVASCRIPT */
                    { new FSMTransition('C',state33)
        },state26);

        state33.Set(new FSMTransition[]   /* JAVASCRIPT */
                    { new FSMTransition('R',state34)
        },state26);

        state34.Set(new FSMTransition[]   /* JAVASCRIPT */
                    { new FSMTransition('I',state35)
        },state26);

        state35.Set(new FSMTransition[]   /* JAVASCRIPT */
                    { new FSMTransition('P',state36)
        },state26);

        state36.Set(new FSMTransition[]   /* JAVASCRIPT */
                    { new FSMTransition('T',state37)
        },state26);

        state37.Set(new FSMTransition[]   /* JAVASCRIPT */
                    { new FSMTransition(':',state30)
        },state26);

        // After a '.' in script. The first letter of a tracked property (ACTION, ARCHIVE,
        // BACKGROUND, CODEBASE, DATA, HREF, LOCATION, LOWSRC, SRC, SUBMIT) picks a chain, and a
        // further '.' restarts here. So "img.src" reaches state71, while in "img.size" the 'I'
        // after 'S' has no transition and the scan returns to state30.
        state38.Set(new FSMTransition[]   /* JAVASCRIPT '.' */
                    /* 'ACTION' & 'ARCHIVE' */
                    { new FSMTransition('A',state151)
                    /* 'BACKGROUND' */
                    , new FSMTransition('B',state156)
                    /* 'CODEBASE' */
                    , new FSMTransition('C',state144)
                    /* 'DATA' */
                    , new FSMTransition('D',state141)
                    /* 'HREF' */
                    , new FSMTransition('H',state136)
                    /* 'LOCATION' */
                    , new FSMTransition('L',state64)
                    /* 'SRC' & 'SUBMIT' */
                    , new FSMTransition('S',state139)
                    , new FSMTransition('.',state38)
        },state30);

        // States 39 to 41 finish "OPEN" after "window." or "this.". The final 'N' leads to
        // state42, the same call-argument path used by REPLACE, NAVIGATE, SHOWHELP and the two
        // dialog names.
        state39.Set(new FSMTransition[]   /* 'OPEN' */
                    { new FSMTransition('P',state40)
                    , new FSMTransition('.',state38)
        },state30);

        state40.Set(new FSMTransition[]   /* 'OPEN' */
                    { new FSMTransition('E',state41)
                    , new FSMTransition('.',state38)
        },state30);

        state41.Set(new FSMTransition[]   /* 'OPEN' */
                    { new FSMTransition('N',state42)
                    , new FSMTransition('.',state38)
        },state30);

        // A recognised method name has been read. Spaces may come before '(', and the '(' enters
        // state47, the state that makes Transform insert the start function.
        state42.Set(new FSMTransition[]   /* BEFORE FUNCTION ARGUMENTS */
                    { new FSMTransition('(',state47)
                    , new FSMTransition('.',state38)
                    , new FSMTransition(' ',state42)
        },state30);

        // Inside the first call argument at depth 0. ')' or ',' ends it in state48, so only the
        // first argument is wrapped. '(' goes one level deeper, and quotes open string states that
        // come back here.
        state43.Set(new FSMTransition[]   /* WITHIN FUNCTION ARGUMENTS */
                    { new FSMTransition(')',state48)
                    , new FSMTransition(',',state48)
                    , new FSMTransition('(',state44)
                    , new FSMTransition('\'',state53)
                    , new FSMTransition('"',state54)
        },state43);

        // The loop below reuses these variables. sPrevious starts as the depth-0 state, so a ')'
        // at depth 1 returns to state43.
        FSMState sPrevious = state43;
        FSMState sThis = null;
        FSMState sSingleQuote = null;
        FSMState sDoubleQuote = null;
        FSMState sNext = state44;
        int i;
        // Builds one state per nesting level of parentheses inside function arguments, with
        // state43 as depth 0 and state44 as depth 1. Each pass wires sThis so that ')' climbs to
        // the level above, '(' goes one deeper, and each quote opens a string state that returns
        // to this same level. With c_iNestedDepth at 20 the passes cover depths 1 to 20 and leave
        // sNext as depth 21. These states are created in the constructor, unlike the
        // static ones.
        for (i=0; i<c_iNestedDepth; i++)
        {
            // The level created on the previous pass, or state44 on the first pass, gets its
            // transitions now, and a fresh state is created for the level below it.
            sThis = sNext;
            sNext = new FSMState();
            sSingleQuote = new FSMState();
            // Quoted text inside a nested level: the matching quote returns to that same level,
            // and a line break abandons the whole argument by jumping to state48.
            sSingleQuote.Set(new FSMTransition[]   /* JAVASCRIPT NESTED SINGLE QUOTE */
                             { new FSMTransition('\'',sThis)
                             , new FSMTransition('\r',state48)
                             , new FSMTransition('\n',state48)
            },sSingleQuote);
            sDoubleQuote = new FSMState();
            sDoubleQuote.Set(new FSMTransition[]   /* JAVASCRIPT NESTED DOUBLE QUOTE */
                             { new FSMTransition('"',sThis)
                             , new FSMTransition('\r',state48)
                             , new FSMTransition('\n',state48)
            },sDoubleQuote);
            // ')' climbs to sPrevious. Example: after "open(f(g(x" the scan is at depth 2; the
            // next two ')' climb to depth 1 and then to state43, and a third ')' ends the argument
            // in state48. A line break ends the argument here as well.
            sThis.Set(new FSMTransition[]   /* JAVASCRIPT NESTED PARENTHESES */
                      { new FSMTransition(')',sPrevious)
                      , new FSMTransition('(',sNext)
                      , new FSMTransition('\'',sSingleQuote)
                      , new FSMTransition('"',sDoubleQuote)
                      , new FSMTransition('\r',state48)
                      , new FSMTransition('\n',state48)
            },sThis);
            // This level becomes the one that the next level's ')' returns to.
            sPrevious = sThis;
        }
        // Deepest tracked level: '(' and quotes are not followed here. A '(' at this depth is not
        // counted, so the next ')' already climbs one level.
        sNext.Set(new FSMTransition[]   /* JAVASCRIPT DEEPLY NESTED PARENTHESES */
                  { new FSMTransition(')',sPrevious)
                  , new FSMTransition('\r',state48)
                  , new FSMTransition('\n',state48)
        },sNext);

        // Entered on the '(' of a tracked call. Transform reacts by flushing through the '(' and
        // appending the start function. Its transitions mirror state43, so an empty call such as
        // "open()" goes straight on to state48.
        state47.Set(new FSMTransition[]   /* START OF FUNCTION ARGUMENTS */
                    { new FSMTransition(')',state48)
                    , new FSMTransition(',',state48)
                    , new FSMTransition('(',state44)
                    , new FSMTransition('\'',state53)
                    , new FSMTransition('"',state54)
        },state43);

        // Entered on the character that ends a wrapped argument or an assigned value. Transform
        // flushes up to, but not including, that character and appends the end function, so the
        // terminator follows the closing text. Its transitions match state30 except that no 'N'
        // leads into the NEW chain.
        state48.Set(new FSMTransition[]  /* WITHIN JAVASCRIPT */
                    /* 'LOCATION' */
                    { new FSMTransition('L',state171)
                    /* 'THIS' */
                    , new FSMTransition('T',state98)
                    , new FSMTransition('W',state165)
                    , new FSMTransition('.',state38)

                    /* '//' single line comment */
                    , new FSMTransition('/',state55)

                    , new FSMTransition('\'',state117)
                    , new FSMTransition('"',state118)
        },state30);

        // After a quoted value's closing quote, or after the space that ends an unquoted value.
        // Transform calls EndValue on entry, and the next character behaves as in state5.
        state49.Set(new FSMTransition[]   /* AFTER ATTRIBUTE VALUE */
                    { new FSMTransition('>',state25)
                    , new FSMTransition('/',state3)
                    , new FSMTransition(' ',state5)
        },state6);

        // Later characters of an unquoted value. The transitions match state21, but the state has
        // no ID, so BeginValue is not repeated.
        state50.Set(new FSMTransition[]   /* IN ATTRIBUTE VALUE */
                    { new FSMTransition(' ',state49)
                    , new FSMTransition('>',state24)
        },state50);

        state51.Set(new FSMTransition[]   /* IN ATTRIBUTE VALUE SINGLE QUOTE */
                    { new FSMTransition('\'',state49)
        },state51);

        state52.Set(new FSMTransition[]   /* IN ATTRIBUTE VALUE DOUBLE QUOTE */
                    { new FSMTransition('"',state49)
        },state52);

        // String inside the depth-0 argument. A line break ends the whole argument through state48
        // instead of waiting for the closing quote.
        state53.Set(new FSMTransition[]   /* JAVASCRIPT PARENTHESES SINGLE QUOTE */
                    { new FSMTransition('\'',state43)
                    , new FSMTransition('\r',state48)
                    , new FSMTransition('\n',state48)
        },state53);

        state54.Set(new FSMTransition[]   /* JAVASCRIPT PARENTHESES DOUBLE QUOTE */
                    { new FSMTransition('"',state43)
                    , new FSMTransition('\r',state48)
                    , new FSMTransition('\n',state48)
        },state54);

        state55.Set(new FSMTransition[]  /* '//' or '/*' within JavaScript */
                    /* COMMENT '//' */
                    { new FSMTransition('/',state56)
                    /* COMMENT '/*' */
                    , new FSMTransition('*',state57)
                    , new FSMTransition('.',state38)
        },state30);

        // Line comment: runs to CR or LF, so tracked names inside it are not matched.
        state56.Set(new FSMTransition[]   /* COMMENT '//' */
                    { new FSMTransition('\r',state30)
                    , new FSMTransition('\n',state30)
        },state56);

        state57.Set(new FSMTransition[]   /* COMMENT '/*' */
                    { new FSMTransition('*',state58)
        },state57);

        state58.Set(new FSMTransition[]   /* COMMENT '/*' */
                    { new FSMTransition('/',state30)
                    , new FSMTransition('*',state58)
        },state57);

        // After "<!". '[' may start CDATA and '-' may start a comment. '>' returns to text, and
        // other characters fall back to tag handling.
        state59.Set(new FSMTransition[]  /* BEGINNING OF CDATA OR COMMENT */
                    /* CDATA SECTION */
                    { new FSMTransition('[',state13)
                    /* COMMENT */
                    , new FSMTransition('-',state60)
                    /* MISC ROUNDOFF */
                    , new FSMTransition('>',state0)
                    , new FSMTransition('/',state3)
                    , new FSMTransition(' ',state5)
        },state4);

        // After "<!-". A second '-' enters the comment body; otherwise the text is treated like a
        // tag.
        state60.Set(new FSMTransition[]   /* '<' '!' '-' */
                    /* COMMENT */
                    { new FSMTransition('-',state61)
                    /* MISC ROUNDOFF */
                    , new FSMTransition('>',state0)
                    , new FSMTransition('/',state3)
                    , new FSMTransition(' ',state5)
        },state4);

        // Comment body after "<!--". States 61 to 63 count dashes, and only "--" (or more dashes)
        // followed by '>' leaves, via state104. A dash followed by other text returns here.
        state61.Set(new FSMTransition[]   /* '<' '!' '-' '-' */
                    /* COMMENT */
                    { new FSMTransition('-',state62)
        },state61);

        state62.Set(new FSMTransition[]   /* '<' '!' '-' '-' '-' */
                    /* COMMENT */
                    { new FSMTransition('-',state63)
        },state61);

        state63.Set(new FSMTransition[]   /* '<' '!' '-' '-' '.*' '-' '-' */
                    /* COMMENT */
                    { new FSMTransition('>',state104)
                    , new FSMTransition('-',state63)
        },state61);

        // ".L" seen. 'O' continues in state65, which splits into LOCATION and LOWSRC.
        state64.Set(new FSMTransition[]   /* '.L' */
                    /* 'O' */
                    { new FSMTransition('O',state65)
                    , new FSMTransition('.',state38)
        },state30);

        // ".LO" splits into LOCATION on 'C' and LOWSRC on 'W'. LOWSRC rejoins the SRC chain at
        // state139 on its 'S'.
        state65.Set(new FSMTransition[]   /* '.LO' */
                    /* 'LOCATION' */
                    { new FSMTransition('C',state66)
                    /* 'LOWSRC' */
                    , new FSMTransition('W',state221)
                    , new FSMTransition('.',state38)
        },state30);

        state66.Set(new FSMTransition[]   /* 'C' */
                    /* 'A' */
                    { new FSMTransition('A',state67)
                    , new FSMTransition('.',state38)
        },state30);

        state67.Set(new FSMTransition[]   /* 'A' */
                    /* 'T' */
                    { new FSMTransition('T',state68)
                    , new FSMTransition('.',state38)
        },state30);

        state68.Set(new FSMTransition[]   /* 'T' */
                    /* 'I' */
                    { new FSMTransition('I',state69)
                    , new FSMTransition('.',state38)
        },state30);

        state69.Set(new FSMTransition[]   /* 'I' */
                    /* 'O' */
                    { new FSMTransition('O',state70)
                    , new FSMTransition('.',state38)
        },state30);

        state70.Set(new FSMTransition[]   /* 'O' */
                    /* 'N' */
                    { new FSMTransition('N',state71)
                    , new FSMTransition('.',state38)
        },state30);

        // After a tracked property name. Spaces are allowed before '=', which opens an assigned
        // value in state72. A line break abandons the match, and '.' leads to state179 for
        // "location.href" or "location.replace".
        state71.Set(new FSMTransition[]   /* AFTER PROPERTY NAME */
                    { new FSMTransition('=',state72)
                    , new FSMTransition('\r',state30)
                    , new FSMTransition('\n',state30)
                    , new FSMTransition(' ',state71)
                    , new FSMTransition('.',state179)
        },state30);

        // Just after '='. Transform inserts the start function here unless the next character is
        // also '=', and that second '=' sends the scan to state30, so "==" comparisons are left
        // alone. An immediate ';', '}' or line break ends the value at once, and 'F' may start
        // "function".
        state72.Set(new FSMTransition[]   /* '=' */
                    /* '++' */
                    { new FSMTransition('+',state77)
                    /* STATEMENT TERMINATORS */
                    , new FSMTransition('}',state48)
                    , new FSMTransition(';',state48)
                    , new FSMTransition('/',state75)
                    , new FSMTransition('\'',state215)
                    , new FSMTransition('"',state216)
                    , new FSMTransition('\r',state48)
                    , new FSMTransition('\n',state48)
                    /* '&&' */
                    , new FSMTransition('&',state74)
                    /* '==' */
                    , new FSMTransition('=',state30)
                    /* 'FUNCTION' */
                    , new FSMTransition('F',state271)
        },state73);

        // The assigned value. ';', '}' and line breaks end it in state48. Quoted strings and
        // "/.../" literals are skipped whole, so their ';' does not end it, and '{' enters a block
        // that returns here. Example: in "x.href = 'a;b' + c;" only the final ';' ends the value.
        state73.Set(new FSMTransition[]   /* ASSIGNED VALUE */
                    /* '++' */
                    { new FSMTransition('+',state77)
                    /* STATEMENT TERMINATORS */
                    , new FSMTransition('}',state48)
                    , new FSMTransition(';',state48)
                    , new FSMTransition('/',state75)
                    , new FSMTransition('\'',state215)
                    , new FSMTransition('"',state216)
                    , new FSMTransition('\r',state48)
                    , new FSMTransition('\n',state48)
                    /* '&&' */
                    , new FSMTransition('&',state74)
                    /* '{' BLOCK */
                    , new FSMTransition('{',state82)
                    /* 'FUNCTION' */
                    , new FSMTransition('F',state271)
        },state73);

        // After a single '&', the next ';' returns to state73 instead of closing the value, so a
        // sequence such as "&amp;" does not end it. "&&" also returns to state73.
        state74.Set(new FSMTransition[]   /* '&' */
                    /* '&&' */
                    { new FSMTransition('}',state48)
                    , new FSMTransition('&',state73)
                    /* STATEMENT TERMINATORS */
                    , new FSMTransition(';',state73)
                    /* '/.../' LITERAL */
                    , new FSMTransition('/',state75)
                    , new FSMTransition('\'',state215)
                    , new FSMTransition('"',state216)
                    , new FSMTransition('\r',state48)
                    , new FSMTransition('\n',state48)
        },state76);

        // Slash-delimited literal: a second '/' returns to state73, and a line break ends the
        // value.
        state75.Set(new FSMTransition[]   /* '/' */
                    /* '/.../' LITERAL */
                    { new FSMTransition('/',state73)
                    , new FSMTransition('\r',state48)
                    , new FSMTransition('\n',state48)
        },state75);

        // The run after '&' and one more character. Characters loop here until ';' brings the
        // value back to state73, while '}', quotes, '/' and line breaks behave as in state73.
        state76.Set(new FSMTransition[]   /* '&' */
                    /* '&&' */
                    { new FSMTransition('}',state48)
                    /* STATEMENT TERMINATORS */
                    , new FSMTransition(';',state73)
                    /* '/.../' LITERAL */
                    , new FSMTransition('/',state75)
                    , new FSMTransition('\'',state215)
                    , new FSMTransition('"',state216)
                    , new FSMTransition('\r',state48)
                    , new FSMTransition('\n',state48)
        },state76);

        // After '+'. Spaces and line breaks stay here, so "a +\n b" remains one value, and the
        // next other character returns to state73.
        state77.Set(new FSMTransition[]   /* '++' */
                    /* STATEMENT TERMINATORS */
                    { new FSMTransition('}',state48)
                    , new FSMTransition(';',state48)
                    /* '/.../' LITERAL */
                    , new FSMTransition('/',state75)
                    , new FSMTransition('\'',state215)
                    , new FSMTransition('"',state216)
                    /* '&&' */
                    , new FSMTransition('&',state74)
                    , new FSMTransition('\r',state77)
                    , new FSMTransition('\n',state77)
                    , new FSMTransition(' ',state77)
        },state73);

        state80.Set(new FSMTransition[]   /* '<A HREF> OR <FORM ACTION>' */
                    { new FSMTransition('R',state81)
                    , new FSMTransition('>',state30)
        },state29);

        state81.Set(new FSMTransition[]   /* '<A HREF> OR <FORM ACTION>' */
                    { new FSMTransition('C',state7)
                    , new FSMTransition('>',state30)
        },state29);

        // Block inside a value. Braces are not counted, so the first '}' returns to state73 even
        // after a nested '{'. Quoted text is skipped, so a '}' inside quotes does not end the
        // block.
        state82.Set(new FSMTransition[]   /* WITHIN '{' BLOCK */
                    /* END BLOCK */
                    { new FSMTransition('}',state73)
                    /* SINGLE QUOTE */
                    , new FSMTransition('\'',state83)
                    /* DOUBLE QUOTE */
                    , new FSMTransition('"',state84)
        },state82);

        state83.Set(new FSMTransition[]   /* SINGLE QUOTE */
                    /* END SINGLE QUOTE */
                    { new FSMTransition('\'',state82)
        },state83);

        state84.Set(new FSMTransition[]   /* DOUBLE QUOTE */
                    /* END DOUBLE QUOTE */
                    { new FSMTransition('"',state82)
        },state84);

        // States 91 to 95 finish "ARCHIVE" after ".AR" and join state71.
        state91.Set(new FSMTransition[]   /* 'ARCHIVE' */
                    { new FSMTransition('C',state92)
                    , new FSMTransition('.',state38)
        },state30);

        state92.Set(new FSMTransition[]   /* 'ARCHIVE' */
                    { new FSMTransition('H',state93)
                    , new FSMTransition('.',state38)
        },state30);

        state93.Set(new FSMTransition[]   /* 'ARCHIVE' */
                    { new FSMTransition('I',state94)
                    , new FSMTransition('.',state38)
        },state30);

        state94.Set(new FSMTransition[]   /* 'ARCHIVE' */
                    { new FSMTransition('V',state95)
                    , new FSMTransition('.',state38)
        },state30);

        state95.Set(new FSMTransition[]   /* 'ARCHIVE' */
                    { new FSMTransition('E',state71)
                    , new FSMTransition('.',state38)
        },state30);

        // States 98 to 100 match "THIS" from state30. After the 'S' the scan shares state170 with
        // WINDOW, which needs a '.' next.
        state98.Set(new FSMTransition[]   /* 'THIS' */
                    /* 'H' */
                    { new FSMTransition('H',state99)
                    , new FSMTransition('.',state38)
        },state30);

        state99.Set(new FSMTransition[]   /* 'H' */
                    /* 'I' */
                    { new FSMTransition('I',state100)
                    , new FSMTransition('.',state38)
        },state30);

        state100.Set(new FSMTransition[]   /* 'I' */
                     /* 'S' */
                     { new FSMTransition('S',state170)
                     , new FSMTransition('.',state38)
        },state30);

        // After "-->": a '<' starts a new tag, and anything else is text.
        state104.Set(new FSMTransition[]   /* AFTER COMMENT */
                     /* BEGINNING OF TAG */
                     { new FSMTransition('<',state1)
        },state0);

        state108.Set(new FSMTransition[]   /* '</SCRIPT>' WITHIN JAVASCRIPT */
                     { new FSMTransition('/',state109)
                     /* '</SCRIPT>' CAN EXIST WITHIN COMMENT SECTIONS */
                     , new FSMTransition('\r',state30)
                     , new FSMTransition('\n',state30)
        },state56);

        state109.Set(new FSMTransition[]   /* '</SCRIPT>' WITHIN JAVASCRIPT */
                     { new FSMTransition('S',state110)
                     /* '</SCRIPT>' CAN EXIST WITHIN COMMENT SECTIONS */
                     , new FSMTransition('\r',state30)
                     , new FSMTransition('\n',state30)
        },state56);

        state110.Set(new FSMTransition[]   /* '</SCRIPT>' WITHIN JAVASCRIPT */
                     { new FSMTransition('C',state111)
                     /* '</SCRIPT>' CAN EXIST WITHIN COMMENT SECTIONS */
                     , new FSMTransition('\r',state30)
                     , new FSMTransition('\n',state30)
        },state56);

        state111.Set(new FSMTransition[]   /* '</SCRIPT>' WITHIN JAVASCRIPT */
                     { new FSMTransition('R',state112)
                     /* '</SCRIPT>' CAN EXIST WITHIN COMMENT SECTIONS */
                     , new FSMTransition('\r',state30)
                     , new FSMTransition('\n',state30)
        },state56);

        state112.Set(new FSMTransition[]   /* '</SCRIPT>' WITHIN JAVASCRIPT */
                     { new FSMTransition('I',state113)
                     /* '</SCRIPT>' CAN EXIST WITHIN COMMENT SECTIONS */
                     , new FSMTransition('\r',state30)
                     , new FSMTransition('\n',state30)
        },state56);

        state113.Set(new FSMTransition[]   /* '</SCRIPT>' WITHIN JAVASCRIPT */
                     { new FSMTransition('P',state114)
                     /* '</SCRIPT>' CAN EXIST WITHIN COMMENT SECTIONS */
                     , new FSMTransition('\r',state30)
                     , new FSMTransition('\n',state30)
        },state56);

        state114.Set(new FSMTransition[]   /* '</SCRIPT>' WITHIN JAVASCRIPT */
                     { new FSMTransition('T',state115)
                     /* '</SCRIPT>' CAN EXIST WITHIN COMMENT SECTIONS */
                     , new FSMTransition('\r',state30)
                     , new FSMTransition('\n',state30)
        },state56);

        state115.Set(new FSMTransition[]   /* '</SCRIPT>' */
                     { new FSMTransition('>',state0)
                     , new FSMTransition(' ',state116)
        },state56);

        state116.Set(new FSMTransition[]   /* AFTER RETURN TO HTML */
                     { new FSMTransition('>',state0)
        },state116);

        // Script string literal. The closing quote or a line break returns to state30, so an
        // unclosed quote stops hiding names at the end of its line.
        state117.Set(new FSMTransition[]   /* JAVASCRIPT STRING SINGLE QUOTE */
                     { new FSMTransition('\'',state30)
                     , new FSMTransition('\r',state30)
                     , new FSMTransition('\n',state30)
        },state117);

        state118.Set(new FSMTransition[]   /* JAVASCRIPT STRING DOUBLE QUOTE */
                     { new FSMTransition('"',state30)
                     , new FSMTransition('\r',state30)
                     , new FSMTransition('\n',state30)
        },state118);

        // States 119 to 123 finish ".SUBMIT". Spaces may come before '(', and that '(' enters
        // state124.
        state119.Set(new FSMTransition[]   /* 'SUBMIT' */
                     { new FSMTransition('B',state120)
                     , new FSMTransition('.',state38)
        },state30);

        state120.Set(new FSMTransition[]   /* 'SUBMIT' */
                     { new FSMTransition('M',state121)
                     , new FSMTransition('.',state38)
        },state30);

        state121.Set(new FSMTransition[]   /* 'SUBMIT' */
                     { new FSMTransition('I',state122)
                     , new FSMTransition('.',state38)
        },state30);

        state122.Set(new FSMTransition[]   /* 'SUBMIT' */
                     { new FSMTransition('T',state123)
                     , new FSMTransition('.',state38)
        },state30);

        state123.Set(new FSMTransition[]   /* 'SUBMIT' */
                     { new FSMTransition('(',state124)
                     , new FSMTransition('.',state38)
                     , new FSMTransition(' ',state123)
        },state30);

        // One character past "submit(". The next character returns to state30 unless it is '.', so
        // Transform reacts to state124 once per call.
        state124.Set(new FSMTransition[]   /* 'SUBMIT(' */
                     { new FSMTransition('.',state38)
        },state30);

        // States 136 to 138 finish "HREF" into state71. state179 also enters this chain for
        // "location.href".
        state136.Set(new FSMTransition[]   /* 'HREF' */
                     { new FSMTransition('R',state137)
                     , new FSMTransition('.',state38)
        },state30);

        state137.Set(new FSMTransition[]   /* 'HREF' */
                     { new FSMTransition('E',state138)
                     , new FSMTransition('.',state38)
        },state30);

        state138.Set(new FSMTransition[]   /* 'HREF' */
                     { new FSMTransition('F',state71)
                     , new FSMTransition('.',state38)
        },state30);

        // After ".S": 'R' continues SRC and 'U' continues SUBMIT.
        state139.Set(new FSMTransition[]   /* 'S' */
                     /* 'SRC' */
                     { new FSMTransition('R',state140)
                     /* 'SUBMIT' */
                     , new FSMTransition('U',state119)
                     , new FSMTransition('.',state38)
        },state30);

        state140.Set(new FSMTransition[]   /* 'SRC' */
                     { new FSMTransition('C',state71)
                     , new FSMTransition('.',state38)
        },state30);

        // States 141 to 143 finish "DATA" into state71.
        state141.Set(new FSMTransition[]   /* 'DATA' */
                     { new FSMTransition('A',state142)
                     , new FSMTransition('.',state38)
        },state30);

        state142.Set(new FSMTransition[]   /* 'DATA' */
                     { new FSMTransition('T',state143)
                     , new FSMTransition('.',state38)
        },state30);

        state143.Set(new FSMTransition[]   /* 'DATA' */
                     { new FSMTransition('A',state71)
                     , new FSMTransition('.',state38)
        },state30);

        // States 144 to 150 finish "CODEBASE" into state71.
        state144.Set(new FSMTransition[]   /* 'CODEBASE' */
                     { new FSMTransition('O',state145)
                     , new FSMTransition('.',state38)
        },state30);

        state145.Set(new FSMTransition[]   /* 'CODEBASE' */
                     { new FSMTransition('D',state146)
                     , new FSMTransition('.',state38)
        },state30);

        state146.Set(new FSMTransition[]   /* 'CODEBASE' */
                     { new FSMTransition('E',state147)
                     , new FSMTransition('.',state38)
        },state30);

        state147.Set(new FSMTransition[]   /* 'CODEBASE' */
                     { new FSMTransition('B',state148)
                     , new FSMTransition('.',state38)
        },state30);

        state148.Set(new FSMTransition[]   /* 'CODEBASE' */
                     { new FSMTransition('A',state149)
                     , new FSMTransition('.',state38)
        },state30);

        state149.Set(new FSMTransition[]   /* 'CODEBASE' */
                     { new FSMTransition('S',state150)
                     , new FSMTransition('.',state38)
        },state30);

        state150.Set(new FSMTransition[]   /* 'CODEBASE' */
                     { new FSMTransition('E',state71)
                     , new FSMTransition('.',state38)
        },state30);

        // After ".A": 'C' continues ACTION and 'R' continues ARCHIVE.
        state151.Set(new FSMTransition[]   /* 'A' */
                     /* 'ACTION' */
                     { new FSMTransition('C',state152)
                     /* 'ARCHIVE' */
                     , new FSMTransition('R',state91)
                     , new FSMTransition('.',state38)
        },state30);

        state152.Set(new FSMTransition[]   /* 'ACTION' */
                     { new FSMTransition('T',state153)
                     , new FSMTransition('.',state38)
        },state30);

        state153.Set(new FSMTransition[]   /* 'ACTION' */
                     { new FSMTransition('I',state154)
                     , new FSMTransition('.',state38)
        },state30);

        state154.Set(new FSMTransition[]   /* 'ACTION' */
                     { new FSMTransition('O',state155)
                     , new FSMTransition('.',state38)
        },state30);

        state155.Set(new FSMTransition[]   /* 'ACTION' */
                     { new FSMTransition('N',state71)
                     , new FSMTransition('.',state38)
        },state30);

        // States 156 to 164 finish "BACKGROUND" into state71.
        state156.Set(new FSMTransition[]   /* 'BACKGROUND' */
                     { new FSMTransition('A',state157)
                     , new FSMTransition('.',state38)
        },state30);

        state157.Set(new FSMTransition[]   /* 'BACKGROUND' */
                     { new FSMTransition('C',state158)
                     , new FSMTransition('.',state38)
        },state30);

        state158.Set(new FSMTransition[]   /* 'BACKGROUND' */
                     { new FSMTransition('K',state159)
                     , new FSMTransition('.',state38)
        },state30);

        state159.Set(new FSMTransition[]   /* 'BACKGROUND' */
                     { new FSMTransition('G',state160)
                     , new FSMTransition('.',state38)
        },state30);

        state160.Set(new FSMTransition[]   /* 'BACKGROUND' */
                     { new FSMTransition('R',state161)
                     , new FSMTransition('.',state38)
        },state30);

        state161.Set(new FSMTransition[]   /* 'BACKGROUND' */
                     { new FSMTransition('O',state162)
                     , new FSMTransition('.',state38)
        },state30);

        state162.Set(new FSMTransition[]   /* 'BACKGROUND' */
                     { new FSMTransition('U',state163)
                     , new FSMTransition('.',state38)
        },state30);

        state163.Set(new FSMTransition[]   /* 'BACKGROUND' */
                     { new FSMTransition('N',state164)
                     , new FSMTransition('.',state38)
        },state30);

        state164.Set(new FSMTransition[]   /* 'BACKGROUND' */
                     { new FSMTransition('D',state71)
                     , new FSMTransition('.',state38)
        },state30);

        // States 165 to 169 match "WINDOW" from state30 and join state170, which is shared with
        // THIS.
        state165.Set(new FSMTransition[]   /* 'WINDOW' */
                     { new FSMTransition('I',state166)
                     , new FSMTransition('.',state38)
        },state30);

        state166.Set(new FSMTransition[]    /* 'WINDOW' */
                     { new FSMTransition('N',state167)
                     , new FSMTransition('.',state38)
        },state30);

        state167.Set(new FSMTransition[]   /* 'WINDOW' */
                     { new FSMTransition('D',state168)
                     , new FSMTransition('.',state38)
        },state30);

        state168.Set(new FSMTransition[]   /* 'WINDOW' */
                     { new FSMTransition('O',state169)
                     , new FSMTransition('.',state38)
        },state30);

        state169.Set(new FSMTransition[]   /* 'WINDOW' */
                     { new FSMTransition('W',state170)
                     , new FSMTransition('.',state38)
        },state30);

        // 'WINDOW' OR 'THIS'
        state170.Set(new FSMTransition[]
                     { new FSMTransition('.',state214)
        },state30);

        // States 171 to 177 match a bare "LOCATION" at statement level. state178 then expects '.'
        // for href or replace, so unlike ".location" this path never reaches a direct assignment
        // in state71.
        state171.Set(new FSMTransition[]   /* 'LOCATION' */
                     { new FSMTransition('O',state172)
                     , new FSMTransition('.',state38)
        },state30);

        state172.Set(new FSMTransition[]    /* 'LOCATION' */
                     { new FSMTransition('C',state173)
                     , new FSMTransition('.',state38)
        },state30);

        state173.Set(new FSMTransition[]   /* 'LOCATION' */
                     { new FSMTransition('A',state174)
                     , new FSMTransition('.',state38)
        },state30);

        state174.Set(new FSMTransition[]   /* 'LOCATION' */
                     { new FSMTransition('T',state175)
                     , new FSMTransition('.',state38)
        },state30);

        state175.Set(new FSMTransition[]   /* 'LOCATION' */
                     { new FSMTransition('I',state176)
                     , new FSMTransition('.',state38)
        },state30);

        state176.Set(new FSMTransition[]   /* 'LOCATION' */
                     { new FSMTransition('O',state177)
                     , new FSMTransition('.',state38)
        },state30);

        state177.Set(new FSMTransition[]   /* 'LOCATION' */
                     { new FSMTransition('N',state178)
                     , new FSMTransition('.',state38)
        },state30);

        // 'LOCATION'
        state178.Set(new FSMTransition[]
                     { new FSMTransition('.',state179)
                     , new FSMTransition('.',state38)
        },state30);

        // After "location.": 'H' joins the HREF chain and 'R' starts REPLACE.
        state179.Set(new FSMTransition[]   /* '.' */
                     /* 'HREF' */
                     { new FSMTransition('H',state136)
                     /* 'REPLACE' */
                     , new FSMTransition('R',state180)
                     , new FSMTransition('.',state38)
        },state30);

        state180.Set(new FSMTransition[]   /* 'R' */
                     /* 'REPLACE' */
                     { new FSMTransition('E',state181)
                     , new FSMTransition('.',state38)
        },state30);

        state181.Set(new FSMTransition[]   /* 'E' */
                     /* 'REPLACE' */
                     { new FSMTransition('P',state182)
                     , new FSMTransition('.',state38)
        },state30);

        state182.Set(new FSMTransition[]   /* 'P' */
                     /* 'REPLACE' */
                     { new FSMTransition('L',state183)
                     , new FSMTransition('.',state38)
        },state30);

        state183.Set(new FSMTransition[]   /* 'L' */
                     /* 'REPLACE' */
                     { new FSMTransition('A',state184)
                     , new FSMTransition('.',state38)
        },state30);

        state184.Set(new FSMTransition[]   /* 'A' */
                     /* 'REPLACE' */
                     { new FSMTransition('C',state185)
                     , new FSMTransition('.',state38)
        },state30);

        // The final 'E' of REPLACE joins state42, so location.replace( has its first argument
        // wrapped like open(.
        state185.Set(new FSMTransition[]   /* 'C' */
                     /* 'REPLACE' */
                     { new FSMTransition('E',state42)
                     , new FSMTransition('.',state38)
        },state30);

        // States 186 to 188 match "SHOW" after "window." or "this.".
        state186.Set(new FSMTransition[]   /* 'SHOW' */
                     { new FSMTransition('H',state187)
                     , new FSMTransition('.',state38)
        },state30);

        state187.Set(new FSMTransition[]   /* 'SHOW' */
                     { new FSMTransition('O',state188)
                     , new FSMTransition('.',state38)
        },state30);

        state188.Set(new FSMTransition[]   /* 'SHOW' */
                     { new FSMTransition('W',state189)
                     , new FSMTransition('.',state38)
        },state30);

        // After "SHOW": 'H' leads to SHOWHELP, and 'M' leads to the two dialog names, which share
        // the "DIALOG" tail from state201.
        state189.Set(new FSMTransition[]   /* 'SHOW' */
                     /* 'SHOWHELP' */
                     { new FSMTransition('H',state190)
                     /* 'SHOWMODALDIALOG' & 'SHOWMODELESSDIALOG' */
                     , new FSMTransition('M',state193)
                     , new FSMTransition('.',state38)
        },state30);

        state190.Set(new FSMTransition[]   /* 'SHOWHELP' */
                     { new FSMTransition('E',state191)
                     , new FSMTransition('.',state38)
        },state30);

        state191.Set(new FSMTransition[]   /* 'SHOWHELP' */
                     { new FSMTransition('L',state192)
                     , new FSMTransition('.',state38)
        },state30);

        state192.Set(new FSMTransition[]   /* 'SHOWHELP' */
                     { new FSMTransition('P',state42)
                     , new FSMTransition('.',state38)
        },state30);

        state193.Set(new FSMTransition[]   /* 'SHOWMOD' */
                     { new FSMTransition('O',state194)
                     , new FSMTransition('.',state38)
        },state30);

        state194.Set(new FSMTransition[]   /* 'SHOWMOD' */
                     { new FSMTransition('D',state195)
                     , new FSMTransition('.',state38)
        },state30);

        state195.Set(new FSMTransition[]   /* 'SHOWMOD' */
                     /* 'SHOWMODALDIALOG' */
                     { new FSMTransition('A',state196)
                     /* 'SHOWMODELESSDIALOG' */
                     , new FSMTransition('E',state197)
                     , new FSMTransition('.',state38)
        },state30);

        state196.Set(new FSMTransition[]   /* 'SHOWMODALDIALOG' */
                     { new FSMTransition('L',state201)
                     , new FSMTransition('.',state38)
        },state30);

        state197.Set(new FSMTransition[]   /* 'SHOWMODELESSDIALOG' */
                     { new FSMTransition('L',state198)
                     , new FSMTransition('.',state38)
        },state30);

        state198.Set(new FSMTransition[]   /* 'SHOWMODELESSDIALOG' */
                     { new FSMTransition('E',state199)
                     , new FSMTransition('.',state38)
        },state30);

        state199.Set(new FSMTransition[]   /* 'SHOWMODELESSDIALOG' */
                     { new FSMTransition('S',state200)
                     , new FSMTransition('.',state38)
        },state30);

        state200.Set(new FSMTransition[]   /* 'SHOWMODELESSDIALOG' */
                     { new FSMTransition('S',state201)
                     , new FSMTransition('.',state38)
        },state30);

        state201.Set(new FSMTransition[]   /* 'DIALOG' */
                     { new FSMTransition('D',state202)
                     , new FSMTransition('.',state38)
        },state30);

        state202.Set(new FSMTransition[]   /* 'DIALOG' */
                     { new FSMTransition('I',state203)
                     , new FSMTransition('.',state38)
        },state30);

        state203.Set(new FSMTransition[]   /* 'DIALOG' */
                     { new FSMTransition('A',state204)
                     , new FSMTransition('.',state38)
        },state30);

        state204.Set(new FSMTransition[]   /* 'DIALOG' */
                     { new FSMTransition('L',state205)
                     , new FSMTransition('.',state38)
        },state30);

        state205.Set(new FSMTransition[]   /* 'DIALOG' */
                     { new FSMTransition('O',state206)
                     , new FSMTransition('.',state38)
        },state30);

        state206.Set(new FSMTransition[]   /* 'DIALOG' */
                     { new FSMTransition('G',state42)
                     , new FSMTransition('.',state38)
        },state30);

        // After "window." or "this.". The methods OPEN, NAVIGATE and the SHOW family lead to a
        // wrapped call, and 'L' enters the ".LOCATION" chain, which ends in an assignment through
        // state71.
        state214.Set(new FSMTransition[]   /* '.' */
                     /* 'LOCATION' */
                     { new FSMTransition('L',state64)
                     /* 'NAVIGATE' */
                     , new FSMTransition('N',state222)
                     /* 'OPEN' */
                     , new FSMTransition('O',state39)
                     /* 'SHOWHELP' & 'SHOWMODALDIALOG' & 'SHOWMODELESSDIALOG' */
                     , new FSMTransition('S',state186)
                     , new FSMTransition('.',state38)
        },state30);

        // String inside an assigned value. The closing quote returns to state73, but a line break
        // ends the value in state48.
        state215.Set(new FSMTransition[]   /* STATEMENT TERMINATORS */
                     /* JAVASCRIPT STRING SINGLE QUOTE */
                     { new FSMTransition('\'',state73)
                     , new FSMTransition('\r',state48)
                     , new FSMTransition('\n',state48)
        },state215);

        state216.Set(new FSMTransition[]   /* STATEMENT TERMINATORS */
                     /* JAVASCRIPT STRING DOUBLE QUOTE */
                     { new FSMTransition('"',state73)
                     , new FSMTransition('\r',state48)
                     , new FSMTransition('\n',state48)
        },state216);

        // The 'S' of LOWSRC hands over to state139, whose "RC" then completes the property.
        state221.Set(new FSMTransition[]   /* 'LOWSRC' */
                     { new FSMTransition('S',state139)
                     , new FSMTransition('.',state38)
        },state30);

        state222.Set(new FSMTransition[]   /* 'NAVIGATE' */
                     { new FSMTransition('A',state223)
                     , new FSMTransition('.',state38)
        },state30);

        state223.Set(new FSMTransition[]   /* 'NAVIGATE' */
                     { new FSMTransition('V',state224)
                     , new FSMTransition('.',state38)
        },state30);

        state224.Set(new FSMTransition[]   /* 'NAVIGATE' */
                     { new FSMTransition('I',state225)
                     , new FSMTransition('.',state38)
        },state30);

        state225.Set(new FSMTransition[]   /* 'NAVIGATE' */
                     { new FSMTransition('G',state226)
                     , new FSMTransition('.',state38)
        },state30);

        state226.Set(new FSMTransition[]   /* 'NAVIGATE' */
                     { new FSMTransition('A',state227)
                     , new FSMTransition('.',state38)
        },state30);

        state227.Set(new FSMTransition[]   /* 'NAVIGATE' */
                     { new FSMTransition('T',state228)
                     , new FSMTransition('.',state38)
        },state30);

        state228.Set(new FSMTransition[]   /* 'NAVIGATE' */
                     { new FSMTransition('E',state42)
                     , new FSMTransition('.',state38)
        },state30);

        // Entered on an 'N' in state30, and Transform records this position as constructorStart.
        // States 229 to 231 match "NEW", and the chain needs a space after it.
        state229.Set(new FSMTransition[]   /* 'N' */
                     /* 'NEW' */
                     { new FSMTransition('E',state230)
                     , new FSMTransition('.',state38)
        },state30);

        state230.Set(new FSMTransition[]   /* 'NE' */
                     { new FSMTransition('W',state231)
                     , new FSMTransition('.',state38)
        },state30);

        state231.Set(new FSMTransition[]   /* 'NEW' */
                     { new FSMTransition(' ',state232)
                     , new FSMTransition('.',state38)
        },state30);

        // After "new ". Further spaces are skipped, and 'X' or 'A' start the two constructor
        // names, both of which end in state258.
        state232.Set(new FSMTransition[]   /* 'NEW_' */
                     { new FSMTransition('X',state233)
                     /* 'NEW_' */
                     , new FSMTransition('A',state246)
                     , new FSMTransition(' ',state232)
                     , new FSMTransition('.',state38)
        },state30);

        state233.Set(new FSMTransition[]   /* 'NEW_X' */
                     { new FSMTransition('M',state234)
                     , new FSMTransition('.',state38)
        },state30);

        state234.Set(new FSMTransition[]   /* 'NEW_XM' */
                     { new FSMTransition('L',state235)
                     , new FSMTransition('.',state38)
        },state30);

        state235.Set(new FSMTransition[]   /* 'NEW_XML' */
                     { new FSMTransition('H',state236)
                     , new FSMTransition('.',state38)
        },state30);

        state236.Set(new FSMTransition[]   /* 'NEW_XMLH' */
                     { new FSMTransition('T',state237)
                     , new FSMTransition('.',state38)
        },state30);

        state237.Set(new FSMTransition[]   /* 'NEW_XMLHT' */
                     { new FSMTransition('T',state238)
                     , new FSMTransition('.',state38)
        },state30);

        state238.Set(new FSMTransition[]   /* 'NEW_XMLHTT' */
                     { new FSMTransition('P',state239)
                     , new FSMTransition('.',state38)
        },state30);

        state239.Set(new FSMTransition[]   /* 'NEW_XMLHTTP' */
                     { new FSMTransition('R',state240)
                     , new FSMTransition('.',state38)
        },state30);

        state240.Set(new FSMTransition[]   /* 'NEW_XMLHTTPR' */
                     { new FSMTransition('E',state241)
                     , new FSMTransition('.',state38)
        },state30);

        state241.Set(new FSMTransition[]   /* 'NEW_XMLHTTPRE' */
                     { new FSMTransition('Q',state242)
                     , new FSMTransition('.',state38)
        },state30);

        state242.Set(new FSMTransition[]   /* 'NEW_XMLHTTPREQ' */
                     { new FSMTransition('U',state243)
                     , new FSMTransition('.',state38)
        },state30);

        state243.Set(new FSMTransition[]   /* 'NEW_XMLHTTPREQU' */
                     { new FSMTransition('E',state244)
                     , new FSMTransition('.',state38)
        },state30);

        state244.Set(new FSMTransition[]   /* 'NEW_XMLHTTPREQUE' */
                     { new FSMTransition('S',state245)
                     , new FSMTransition('.',state38)
        },state30);

        state245.Set(new FSMTransition[]   /* 'NEW_XMLHTTPREQUES' */
                     { new FSMTransition('T',state258)
                     , new FSMTransition('.',state38)
        },state30);

        state246.Set(new FSMTransition[]   /* 'NEW_A' */
                     { new FSMTransition('C',state247)
                     , new FSMTransition('.',state38)
        },state30);

        state247.Set(new FSMTransition[]   /* 'NEW_AC' */
                     { new FSMTransition('T',state248)
                     , new FSMTransition('.',state38)
        },state30);

        state248.Set(new FSMTransition[]   /* 'NEW_ACT' */
                     { new FSMTransition('I',state249)
                     , new FSMTransition('.',state38)
        },state30);

        state249.Set(new FSMTransition[]   /* 'NEW_ACTI' */
                     { new FSMTransition('V',state250)
                     , new FSMTransition('.',state38)
        },state30);

        state250.Set(new FSMTransition[]   /* 'NEW_ACTIV' */
                     { new FSMTransition('E',state251)
                     , new FSMTransition('.',state38)
        },state30);

        state251.Set(new FSMTransition[]   /* 'NEW_ACTIVE' */
                     { new FSMTransition('X',state252)
                     , new FSMTransition('.',state38)
        },state30);

        state252.Set(new FSMTransition[]   /* 'NEW_ACTIVEX' */
                     { new FSMTransition('O',state253)
                     , new FSMTransition('.',state38)
        },state30);

        state253.Set(new FSMTransition[]   /* 'NEW_ACTIVEXO' */
                     { new FSMTransition('B',state254)
                     , new FSMTransition('.',state38)
        },state30);

        state254.Set(new FSMTransition[]   /* 'NEW_ACTIVEXOB' */
                     { new FSMTransition('J',state255)
                     , new FSMTransition('.',state38)
        },state30);

        state255.Set(new FSMTransition[]   /* 'NEW_ACTIVEXOBJ' */
                     { new FSMTransition('E',state256)
                     , new FSMTransition('.',state38)
        },state30);

        state256.Set(new FSMTransition[]   /* 'NEW_ACTIVEXOBJE' */
                     { new FSMTransition('C',state257)
                     , new FSMTransition('.',state38)
        },state30);

        state257.Set(new FSMTransition[]   /* 'NEW_ACTIVEXOBJEC' */
                     { new FSMTransition('T',state258)
                     , new FSMTransition('.',state38)
        },state30);

        // Constructor name read. Spaces may come before '(', which enters the argument scan.
        state258.Set(new FSMTransition[]   /* 'NEW_ACTIVEXOBJECT' */
                     { new FSMTransition('(',state259)
                     , new FSMTransition(' ',state258)
                     , new FSMTransition('.',state38)
        },state30);

        // Constructor arguments at depth 0. ')' completes the call in state260, where Transform
        // may wrap it. Unlike the call-argument states, ',' and line breaks do not end the scan
        // here.
        state259.Set(new FSMTransition[]   /* 'NEW_ACTIVEXOBJECT(' */
                     { new FSMTransition(')',state260)
                     , new FSMTransition('(',state261)
                     , new FSMTransition('\'',state262)
                     , new FSMTransition('"',state263)
        },state259);

        // Entered on the constructor's closing ')'. The next character returns to state30, or to
        // state38 on '.'.
        state260.Set(new FSMTransition[]   /* 'NEW_ACTIVEXOBJECT' */
                     { new FSMTransition('.',state38)
        },state30);

        // Second nesting chain, for constructor arguments. It has the same shape as the first,
        // with state261 as depth 1 climbing back to state259, but its levels and string states
        // have no line-break exits.
        sPrevious = state259;
        sThis = null;
        sSingleQuote = null;
        sDoubleQuote = null;
        sNext = state261;
        for (i=0; i<c_iNestedDepth; i++)
        {
            sThis = sNext;
            sNext = new FSMState();
            sSingleQuote = new FSMState();
            sSingleQuote.Set(new FSMTransition[]   /* JAVASCRIPT NESTED SINGLE QUOTE */
                             { new FSMTransition('\'',sThis)
            },sSingleQuote);
            sDoubleQuote = new FSMState();
            sDoubleQuote.Set(new FSMTransition[]   /* JAVASCRIPT NESTED DOUBLE QUOTE */
                             { new FSMTransition('"',sThis)
            },sDoubleQuote);
            sThis.Set(new FSMTransition[]   /* JAVASCRIPT NESTED PARENTHESES */
                      { new FSMTransition(')',sPrevious)
                      , new FSMTransition('(',sNext)
                      , new FSMTransition('\'',sSingleQuote)
                      , new FSMTransition('"',sDoubleQuote)
            },sThis);
            sPrevious = sThis;
        }
        sNext.Set(new FSMTransition[]   /* JAVASCRIPT DEEPLY NESTED PARENTHESES */
                  { new FSMTransition(')',sPrevious)
        },sNext);

        // String at depth 0 of the constructor arguments; only the matching quote leaves.
        state262.Set(new FSMTransition[]   /* 'NEW_ACTIVEXOBJECT' JAVASCRIPT NESTED SINGLE QUOTE */
                     { new FSMTransition('\'',state259)
        },state262);

        state263.Set(new FSMTransition[]   /* 'NEW_ACTIVEXOBJECT' JAVASCRIPT NESTED DOUBLE QUOTE */
                     { new FSMTransition('"',state259)
        },state263);

        // States 271 to 278 match "FUNCTION" at the start of an assigned value. A mismatch falls
        // back to state73, and ';' or '}' still end the value.
        state271.Set(new FSMTransition[]   /* 'FUNCTION' */
                     { new FSMTransition('U',state272)
                     , new FSMTransition('}',state48)
                     , new FSMTransition(';',state48)
        },state73);

        state272.Set(new FSMTransition[]   /* 'FUNCTION' */
                     { new FSMTransition('N',state273)
                     , new FSMTransition('}',state48)
                     , new FSMTransition(';',state48)
        },state73);

        state273.Set(new FSMTransition[]   /* 'FUNCTION' */
                     { new FSMTransition('C',state274)
                     , new FSMTransition('}',state48)
                     , new FSMTransition(';',state48)
        },state73);

        state274.Set(new FSMTransition[]   /* 'FUNCTION' */
                     { new FSMTransition('T',state275)
                     , new FSMTransition('}',state48)
                     , new FSMTransition(';',state48)
        },state73);

        state275.Set(new FSMTransition[]   /* 'FUNCTION' */
                     { new FSMTransition('I',state276)
                     , new FSMTransition('}',state48)
                     , new FSMTransition(';',state48)
        },state73);

        state276.Set(new FSMTransition[]   /* 'FUNCTION' */
                     { new FSMTransition('O',state277)
                     , new FSMTransition('}',state48)
                     , new FSMTransition(';',state48)
        },state73);

        state277.Set(new FSMTransition[]   /* 'FUNCTION' */
                     { new FSMTransition('N',state278)
                     , new FSMTransition('}',state48)
                     , new FSMTransition(';',state48)
        },state73);

        // After "function", spaces are skipped until '('. The parameter list in state279 runs to
        // ')', state280 waits for '{', and the block state82 returns the scan to state73 on its
        // '}'.
        state278.Set(new FSMTransition[]   /* 'FUNCTION' */
                     { new FSMTransition(' ',state278)
                     , new FSMTransition('(',state279)
        },state73);

        state279.Set(new FSMTransition[]   /* 'FUNCTION(' */
                     { new FSMTransition(')',state280)
        },state279);

        state280.Set(new FSMTransition[]   /* 'FUNCTION()' */
                     { new FSMTransition('{',state82)
                     , new FSMTransition(' ',state280)
        },state30);
        // The flag is set only after the last table is wired. A construction that throws midway
        // leaves it clear, and the next construction wires every table again.
        s_bStatesBuilt = true;
    }

    /**
     * Static instance of the TurboParser singleton.
     */
    private static volatile TurboParser m_parser = null;

    /**
     * Set once the first construction has built the shared transitions.
     */
    private static boolean s_bStatesBuilt = false;

    /*
     * Provides an instance of TurboParser.
     * @return an instance of TurboParser.
     */
	public static TurboParser GetInstance(IRunnerApplication application)
	{
		//double-checked locking
		if (null == m_parser) {
			// A different application replaces the singleton instead of adding one. The
			// transitions of the static states are built by the first construction only,
			// so all instances share one graph.
			synchronized(TurboParser.class) {
				// Second check under the lock: a thread that waited here sees the instance another
				// thread created and does not build one more.
				if (null == m_parser) {
					m_parser = new TurboParser(application);
				}
			}
		}
		else if (!(m_parser.GetApplication().equals(application))) {
			synchronized(TurboParser.class) {
				// Rechecked under the lock, so two callers arriving with the same new application
				// create a single instance.
				if (!(m_parser.GetApplication().equals(application))) {
					m_parser = new TurboParser(application);
				}
			}
		}
		// The field may now point at an instance created for another application; callers that
		// kept an earlier reference still use the application of that instance.
		return m_parser;
	}

    /**
     * Checks the start states of the markup and script state machines.
     */
    public boolean IsValid()
    {
        // True only when both roots, the markup start and the script start, pass their own
        // CheckState.
        return   state0.CheckState()
              /* To check that we are in a known state when beginning to parse a stream */
              && state30.CheckState();
    }

    /**
     * Gets the type of markup this transformer handles.
     */
    public TransformerTypes GetType()
    {
        // The reported type is HTML even when Transform is run with bJSFile set.
        return TransformerTypes.HTML;
    }

    /**
     * @param sMarkup    the document to parse
     * @param sSourceURL the source URL of the document to parse
     * @param sUniqueID  a unique id to replace any strings referenced by sToken within
     *                   the document
     * @param sStartFunction function name to replace the function name where an
     *                  inline function is found
     * @param spRedirectSpace an RS_Transformers space of URL prefixes to redirect
     * @param spRefreshSpace an RS_Transformers space of URL prefixes that are eligible
     *                   for in-place refresh
     */
    public XPArrayList Transform
    ( String        sMarkup
    , String        sSourceURL
    , String        sUniqueID
    , String        sStartFunction
    , IOKRedirectSpace spRedirectSpace
    , IOKRedirectSpace spRefreshSpace
    )
    {
        // Delegates with pagelet refresh mode off. The full Transform then discards
        // spRefreshSpace, so no refresh fragments or onsubmit changes appear.
        return Transform
               ( sMarkup
               , sSourceURL
               , sUniqueID
               , sStartFunction
               , spRedirectSpace
               , spRefreshSpace
               , false
               /* do not pageletRefreshMode */
               );
    }

    /**
     * Same as the full Transform with bJSFile false, so the text starts in markup mode and the
     * function-code marker may be placed first.
     */
    public XPArrayList Transform
    ( String        sMarkup
    , String        sSourceURL
    , String        sUniqueID
    , String        sStartFunction
    , IOKRedirectSpace spRedirectSpace
    , IOKRedirectSpace spRefreshSpace
    , boolean       pageletRefreshMode
    )
    {
        return Transform
               ( sMarkup
               , sSourceURL
               , sUniqueID
               , sStartFunction
               , spRedirectSpace
               , spRefreshSpace
               , false
               /* not a JS file */
               , pageletRefreshMode
               );
    }

    /**
     * Full form. sMarkup must not be null, because its length is read first. The result lists
     * fragments in output order: slices of sMarkup, replacement values built from URLs, tokens or
     * handlers, and numeric markers.
     */
    public XPArrayList Transform
    ( String        sMarkup
    , String        sSourceURL
    , String        sUniqueID
    , String        sStartFunction
    , IOKRedirectSpace spRedirectSpace
    , IOKRedirectSpace spRefreshSpace
    , boolean       bJSFile
    , boolean       pageletRefreshMode
    )
    {
        // lStartPos below marks the first character of sMarkup not yet copied. Each flush adds the
        // slice from lStartPos to a chosen end and then moves lStartPos, usually to where the
        // replaced text ends.
        XPArrayList arChunks = new XPArrayList();

        /* The number of characters in the parse buffer to process. */
        int lBufferIn = sMarkup.length();

        /* String URL of the source location, used for relative URL delineation. */
        String sBaseURLPath = URIComparator.GetInstance(m_application).GetPathFromURL(sSourceURL, true);

        /*
         * Last path segment of the source URL, prepended to
         * query-only URLs.
         */
        String baseExtension=null;

        // The source URL is parsed only to learn its full path, which decides whether query-only
        // links get a file name in front of them.
        IOKHttpService httpService=m_application.getHttpService();
        IOKUrl url = httpService.CreateUrl(sSourceURL);

        //determines whether the base path includes the full path of the source URL
        String fullPath = url.GetFullPath();
        // When sBaseURLPath does not contain the full path, the last segment is kept. Example:
        // full path "/app/view.jsp" gives "view.jsp", so "?id=3" later becomes "view.jsp?id=3"
        // before it is combined with the base.
        if(sBaseURLPath.indexOf(fullPath)==-1)
        {
            baseExtension=fullPath.substring(fullPath.lastIndexOf('/')+1);
        }



        /*
         * A unique string, pattern to replace, it follows that an empty pattern
         * cannot be replaced and therefore should be disregarded.
         */
        String sToken = "";

        /* A shortcut to avoid three string operations. */
        char chTokenFirst = c_chNoToken;

        /* Name of function for replacement to onsubmit() */
        String sFormRefreshFunction = "rp_" + sUniqueID + ".formRefresh(this)";

       /*
        * Turn off refresh space based fixing of the document if
        * pagelet refresh mode is off
        */
        if(pageletRefreshMode == false)
        spRefreshSpace = null;

        // These fragments are built once per call, and the same objects are appended each time a
        // call or value is wrapped or a token is replaced.
        MarkupFragment   chunkStartFn     = new MarkupFragment(sStartFunction);
        MarkupFragment   chunkEndFn       = new MarkupFragment(c_sEndFunction);
        MarkupFragment   chunkUniqueID    = new MarkupFragment(sUniqueID);

        // Tracks the tag and attribute being read. Transform feeds it positions, and it classifies
        // tags and values with the codes used by the switches below.
        MarkupTagIdentifier tagIdent      = new MarkupTagIdentifier(m_application,sMarkup);
        // state steps on every character. stateScript steps only while script mode and bFixURL are
        // both on, and it returns to state30 when script mode ends.
        FSMState         state            = state0;
        FSMState         stateScript      = state30;

        /* Variables used to track output position. */
        int lStartPos = 0;
        // lTagPos holds the position of the last '<' that began a tag, so a flush can stop just
        // before that tag. lTokenPos holds where the last replaced token ended, or where a
        // conditional attribute's value began.
        int lTagPos = 0;
        int lTokenPos = 0;

        /*
         * Set once a fixing function has been inserted, so that the
         * function code is injected at the start of the output.
         */
        boolean bNeedFixFn = false;

        /*
         * When this flag is flipped, URLs are not fixed.
         */
        boolean bFixURL = true;

        /*
         * True while inside a script tag or a JavaScript file.
         */
        boolean bInScriptTag = bJSFile;

        // True while the current attribute value is script, so the script scan also runs outside
        // script tags.
        boolean bInScriptAttribute = false;

        /*
         * Flag for whether the current URL parsed is already a fixed function
         * call.
         */
        boolean bOpenedFn = false;
        // Once a wrapped call has been closed inside a value, this flag keeps the end-of-value URL
        // rewrite from handling the same text again.
        boolean bClosedFn = false;

        /*
         * Flag for whether there is an onsubmit() attribute to be added in
         * order to support in-place refresh.
         */
        boolean bNeedsOnSubmit = spRefreshSpace != null;

        //build ajax fn start
        String sAjaxRewriteStart = getAjaxRewriteStart(sStartFunction);
        // Built from sStartFunction by getAjaxRewriteStart. It is closed by the same ")" text used
        // to end wrapped calls.
        MarkupFragment   chunkAjaxRewriteStart = new MarkupFragment(sAjaxRewriteStart);
        MarkupFragment   chunkAjaxRewriteEnd = new MarkupFragment(c_sEndFunction);

        //ajax support
        int constructorStart=-1;
        
        /* Iterates over the input buffer's characters. */
        int lChar;
        // Single pass: one character per iteration, except that a token match moves lChar past the
        // whole token.
        for (lChar=0; lChar<lBufferIn; lChar++)
        {
            // The markup machine steps first, so the switch below acts on the state entered on
            // this character.
            char chThis = XPStringUtility.CharAt(sMarkup,lChar);
            
            /* Enter the next state. */
            state = state.NextStateCaseInsensitive(chThis);

            /* Take actions based on the state we've entered. */
            switch( state.getID() )
            {
            // Records every '<' that begins a tag. Later flushes can stop at this position to
            // drop, replace or precede the tag.
            case 1:    /* BEGINNING OF TAG */
                lTagPos = lChar;
                break;

            case 2:    /* TAG CLOSE */
                // Each character of a closing-tag name is reported by position, so tagIdent can
                // read the name from sMarkup.
                tagIdent.InCloseTagName(lChar);
                break;

            case 3:    /* TAG SINGLE */
                tagIdent.CloseSingleton(lChar);
                break;

            case 4:    /* TAG NAME */
                tagIdent.InTagName(lChar);
                break;

            case 5:    /* AFTER TAG NAME */
            case 7:    /* AFTER ATTRIBUTE NAME */
            case 8:    /* BEFORE ATTRIBUTE VALUE */
            case 12:   /* TAG CLOSING SINGLETON */
                // Called on every character of these states, so tagIdent can end the name that was
                // being read.
                tagIdent.Close(lChar);
                // Inside a script tag, a tag that tagIdent reports as type 1 sends the markup
                // machine back to text, and the following characters are read as text.
                if(bInScriptTag && 1 == tagIdent.GetTagType())
                {
                    state = state0;
                }
                break;

            case 6:    /* ATTRIBUTE NAME */
                tagIdent.InAttributeName(lChar);
                break;

            case 21:   /* IN ATTRIBUTE VALUE */
            case 22:   /* IN ATTRIBUTE VALUE SINGLE QUOTE */
            case 23:   /* IN ATTRIBUTE VALUE DOUBLE QUOTE */
                // BeginValue runs on a value's first character and returns a code for how the
                // value will be treated. For most codes the markup before the value is flushed
                // here, so the value can be replaced as one unit when it ends.
                switch(tagIdent.BeginValue(lChar))
                {
                case 2:    /* BEGINNING URL PATH */
                case 14:   /* BEGINNING FUNCTION */
                case 16:   /* BEGINNING URL PATH WITH REFRESH SPACE */
                // URL-like values outside script tags start the script scan at state26. Script
                // handling then only takes effect after the value has shown "javascript:".
                if(!bInScriptTag)
                {
                    bInScriptAttribute = true;
                    stateScript = state26;
                }
                /* falls through */
                case 3:    /* BEGINNING EXTERNAL CSS */
                case 4:    /* BEGINNING META-CONTENT URL */
                case 5:    /* BEGINNING URL LIST */
                case 6:    /* BEGINNING URL LIST SPACE SEPERATED */
                // Flush the markup up to the value's first character, so the value starts its own
                // slice.
                if(!bInScriptTag)
                {
                    arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lChar));
                    lStartPos=lChar;
                }
                break;

                case 7:
                case 15:   /* INSIDE FUNCTION */
                // These values are script from their first character, so stateScript is left at
                // state30 instead of being pointed at the "javascript:" matcher.
                if(!bInScriptTag)
                {
                    bInScriptAttribute = true;
                }
                break;

                case 9:    /* BEGIN ATTRIBUTE VALUE TOKEN REPLACEMENT */
                // Clearing chTokenFirst stops token matching while the new token is read, so the
                // old token is not replaced inside the new token's text.
                chTokenFirst = c_chNoToken;
                /* falls through */
                case 8:    /* BEGIN TRANSFORMER DIRECTIVE */
                case 10:   /* BEGIN URL PATH (NO ONSUBMIT) */
                // The markup from the tag's '<' up to this point is not copied: the flush stops at
                // lTagPos and lStartPos jumps to the value, so only the value is left for
                // EndValue.
                if(lStartPos < lTagPos)
                arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lTagPos));
                lStartPos=lChar;
                break;

                case 17:  /*inline CSS; calls parser recursively*/
                    // Inline style text starts its own slice; it goes to the CSS parser when the
                    // value ends.
                    arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lChar));
                    lStartPos=lChar;
                    break;
                case 18:  /*CONDITIONAL EXTERNAL URL*/
                    if(!bInScriptTag)
                    {
                        arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lChar));
                        lStartPos=lChar;
                    }
                    break;
                case 19:
                    // lTokenPos is reused here to remember where this value starts, for the name
                    // check in the EndValue handling.
                    String sAttributeName=sMarkup.substring(lTagPos,lChar);
                    lTokenPos = lChar;
                    break;
                }
                break;

            case 24:   /* BEFORE WHITESPACE SHORTCUT */
            case 25:   /* AFTER TAG IDENTIFIER */
            case 49:   /* AFTER ATTRIBUTE VALUE */
                // States 24 and 49 end a value, and state25 ends a tag that has none. State24 does
                // both, so it passes this check and the tag-close check below.
                if(state == state24 || state == state49)
                {
                    // EndValue returns the code for the value just finished. When BeginValue
                    // flushed at the start, the text from lStartPos to lChar is exactly the value.
                    int typeAtt = tagIdent.EndValue(lChar);
                    switch(typeAtt)
                    {
                    case 3:    /* BASE URL */
                    if(!bInScriptTag)
                    {
                        String sURL = XPStringUtility.Trim(XPStringUtility.Substring(sMarkup,lStartPos,lChar));
                        // The base path is replaced before the value is rewritten, so every later
                        // relative link resolves against the base tag's URL. The base URL itself
                        // is rewritten without a refresh space.
                        sBaseURLPath = URIComparator.GetInstance(m_application).GetPathFromURL(sURL, true);
                        MarkupFragment frag = ProcessURL(sURL,sBaseURLPath,spRedirectSpace,null);
                        if( null != frag )
                        {
                            arChunks.Add(frag);
                            lStartPos = lChar;
                        }
                    }
                    break;
                    case 2:    /* URL PATH */
                    case 16:   /* URL PATH W/REFRESH SPACE */
                    case 14:   /* FUNCTION (EXISTING) */
                    case 18:   /*CONDITIONAL EXTERNAL URL*/

                    //conditional URLs are processed as a URL for movie and codebase, as a comma list for cache lists
                        
                    if(typeAtt != 18 || (typeAtt==18 && tagIdent.getConditionalUrlFlag()==2))
                    {
                        // Conditional URLs take this path only when an earlier attribute set flag
                        // 2; flag 5 lists go to ProcessURLList below.
                        if(!bInScriptTag)
                        {
                            String sURL = XPStringUtility.Trim(XPStringUtility.Substring(sMarkup,lStartPos,lChar));
                            // The value has ended, so script mode for it stops and the script scan
                            // restarts at state30 for the next value.
                            bInScriptAttribute = false;
                            stateScript = state30;

                            // Skipped when the value was a wrapped script call, or when a token
                            // was replaced at the value's first character. Example: for
                            // src="TOKEN/a.gif" the token move leaves lStartPos equal to
                            // lTokenPos, so the URL is left as written.
                            if( !bOpenedFn && !bClosedFn && lStartPos > lTokenPos )
                            {
                                MarkupFragment frag;
                                // Only code 16 passes the refresh space, so only those values can
                                // become refresh fragments.
                                if( 16 == typeAtt )
                                {
                                    frag = ProcessURL(sURL,sBaseURLPath,spRedirectSpace,spRefreshSpace,baseExtension);
                                }
                                else
                                {
                                    frag = ProcessURL(sURL,sBaseURLPath,spRedirectSpace,null,baseExtension);
                                }
                                // A null result, as for a "#" anchor or a non-http scheme, leaves
                                // lStartPos alone, so the next flush copies the original text.
                                if( null != frag )
                                {
                                    arChunks.Add(frag);
                                    lStartPos = lChar;
                                }
                            }
                        }
                    }
                    else if(tagIdent.getConditionalUrlFlag()==5)
                    {
                        // Comma-separated conditional list, for example "a.jar,b.jar". Unlike the
                        // other URL cases, this branch runs inside script tags too.
                        String sURL = XPStringUtility.Trim(XPStringUtility.Substring(sMarkup,lStartPos,lChar));
                        ProcessURLList(sURL,',',arChunks,spRedirectSpace);
                        lStartPos = lChar;
                    }
                    break;
                    case 4:    /* META-CONTENT URL PATH */
                    if(!bInScriptTag)
                    {
                        String sURL = XPStringUtility.Trim(XPStringUtility.Substring(sMarkup,lStartPos,lChar));

                        String sLowerURL = XPStringUtility.ToLowerCase(sURL);
                        int lPos = XPStringUtility.IndexOf(sLowerURL, c_sContentURL);
                        // Without "url=", the value is left untouched and lStartPos stays at its
                        // start.
                        if( -1 == lPos ) break;
                        lPos += c_sContentURL.length();
                        sURL = XPStringUtility.Substring(sURL, lPos);
                        m_logger.Info("meta content URL = '{0}'", sURL);
                        arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lStartPos+lPos));
                        lStartPos += lPos;
                        MarkupFragment frag = ProcessURL(sURL,sBaseURLPath,spRedirectSpace,null);
                        if( null != frag )
                        {
                            arChunks.Add(frag);
                            // If ProcessURL returns null, lStartPos stays just after "url=", and
                            // the URL text is copied by the next flush.
                            lStartPos = lChar;
                        }
                    }

                    break;
                    case 5:    /* URL LIST COMMA SEPERATED */
                    if(!bInScriptTag)
                    {
                        String sURL = XPStringUtility.Trim(XPStringUtility.Substring(sMarkup,lStartPos,lChar));
                        // The list is always consumed, because ProcessURLList appends one fragment
                        // per item whether or not it is rewritten.
                        ProcessURLList(sURL,',',arChunks,spRedirectSpace);
                        lStartPos = lChar;
                    }
                    break;
                    case 6:    /* URL LIST SPACE SEPERATED */
                    if(!bInScriptTag)
                    {
                        String sURL = XPStringUtility.Trim(XPStringUtility.Substring(sMarkup,lStartPos,lChar));
                        ProcessURLList(sURL,' ',arChunks,spRedirectSpace);
                        lStartPos = lChar;
                    }
                    break;

                    case 7:
                    if(!bInScriptTag)
                        bInScriptAttribute = false;
                    break;
                    case 8:    /* TURN PT TRANSFORMERS ON/OFF */
                    {
                        String sFixURL = XPStringUtility.Trim(XPStringUtility.Substring(sMarkup, lStartPos, lChar));
                        // Only the text "off", in any case, turns rewriting off; any other value,
                        // even an empty one, turns it back on.
                        bFixURL = 0 != XPStringUtility.CompareIgnoreCase(sFixURL, "off");
                        m_logger.Info("transformer directive, fixURL is {0}", bFixURL ? "on" : "off");
                    }
                    break;

                    case 9:    /* NAME SPACE TOKEN */
                    {
                        String sNewToken = XPStringUtility.Substring(sMarkup, lStartPos, lChar);
                        // An empty token leaves bIsLegal false and is ignored. A legal token uses
                        // only the characters 0x21 to '~' other than '<', so it can never begin
                        // with the space that c_chNoToken uses.
                        boolean bIsLegal = false;
                        for(int iChar = 0; iChar < sNewToken.length(); ++iChar) {
                        	char tch = sNewToken.charAt(iChar);
                        	bIsLegal = (tch >= (char)0x21 && tch <= '~' && tch != '<');
                        	if(!bIsLegal) {
								m_logger
										.Warn(
												"Namespace token '{0}' contains illegal character and will be ignored.  Tokens must contain characters between 0x21 and 0x7e and may not include '<'.",
												sNewToken);
                        		break;
                        	}
                        }
                        // If the new token is rejected, chTokenFirst keeps the c_chNoToken value
                        // set at BeginValue, so the previous token stops being matched as well.
                        if (bIsLegal) {
                        	m_logger.Info("found unique namespace token '{0}'", sNewToken);
                        	// From here on, every occurrence of this text in sMarkup is replaced
                        	// by sUniqueID, including occurrences inside URLs.
                        	sToken = sNewToken;
                        	chTokenFirst = sToken.charAt(0);
                        }
                    }
                    break;
                    case 10:   /* URL PATH W/REFRESH SPACE (NO ONSUBMIT) */
                    {
                        String sURL = XPStringUtility.Trim(XPStringUtility.Substring(sMarkup,lStartPos,lChar));
                        // Code 10 URLs are rewritten with the redirect space only; the tag text
                        // before the value was already left out at BeginValue.
                        MarkupFragment frag = ProcessURL(sURL,sBaseURLPath,spRedirectSpace,null);
                        if( null != frag )
                        {
                            arChunks.Add(frag);
                            lStartPos = lChar;
                        }
                    }
                    break;
                    case 15:    /* INSIDE FUNCTION */
                    // After one replacement, bNeedsOnSubmit is cleared, so later onsubmit values
                    // keep their text until a BODY tag sets the flag again.
                    if( bNeedsOnSubmit && pageletRefreshMode )
                    {
                        // Example: with uniqueID 42, onsubmit="return check();" becomes "return
                        // check() && rp_42.formRefresh(this) ? false : false;".
                        String sOnSubmit = XPStringUtility.Trim(XPStringUtility.Substring(sMarkup, lStartPos, lChar));
                        lStartPos = lChar;
                        arChunks.Add
                        (
                           new MarkupFragment
                           ( ProcessOnSubmit(sOnSubmit, sFormRefreshFunction)
                        ));
                        bNeedsOnSubmit = false;

                    }

                    if(!bInScriptTag)
                        bInScriptAttribute = false;

                    break;
                    case 17: /*inline CSS; calls parser recursively*/
                    {
                        // The style text is parsed by the CSS parser with the same arguments, and
                        // its fragments are spliced in place of the raw text.
                        CSSTurboParser cssParser = CSSTurboParser.GetInstance(m_application);
                        String cssText = sMarkup.substring(lStartPos, lChar);
                        XPArrayList cssMarkupList = cssParser.Transform(cssText, sSourceURL, sUniqueID, sStartFunction, spRedirectSpace, spRefreshSpace);
                        arChunks.AddRange(cssMarkupList);
                        lStartPos=lChar;
                        break;
                    }
                    case 19: /*name the conditional we are inside of*/
                    {
                        String flagValue = sMarkup.substring(lTokenPos,lChar);
                        // "movie" and "codebase" set flag 2, and the three cache names set flag 5.
                        // Other names leave the flag as it was. The flag is read when a later
                        // code-18 value ends.
                        if(flagValue.equalsIgnoreCase("movie") || flagValue.equalsIgnoreCase("codebase"))
                        {
                            tagIdent.setConditionalUrlFlag(2);
                        }
                        if(flagValue.equalsIgnoreCase("cache_archive") || flagValue.equalsIgnoreCase("cabinets") || flagValue.equalsIgnoreCase("cache_version"))
                        {
                            tagIdent.setConditionalUrlFlag(5);
                        }
                        break;
                    }
                    }//end switch(typeAtt)
                }//end if(state == state24 || state == state49)

                // Tag-close handling for the two '>' states; state49 never reaches this part.
                if((state == state24) || (state == state25))
                {
                    // Closing the identifier at '>' settles the tag type that the switch reads.
                    tagIdent.Close(lChar);
                    switch ( tagIdent.GetTagType() )
                    {
                    case 0:
                            m_logger.Info("skipping processed PT XML tag, lStartPos = {0}, lTagPos = {1}", lStartPos, lTagPos);
                            // Type 0: the tag from '<' to '>' is left out of the output. The text
                            // before it is flushed, and lStartPos skips past the '>'.
                            if(lStartPos < lTagPos)
                            {
                                arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lTagPos));
                            }
                            lStartPos = lChar+1;
                        break;
                    case 2: /*SCRIPT*/
                        // An opening type-2 tag turns script mode on and its closing tag turns it
                        // off, which is what lets inline scripts reach the script scan.
                        bInScriptTag = (!tagIdent.IsClose());
                        break;
                    case 4: /*PT XML*/
                        // Type 4: the tag is replaced by the text that tagIdent generates for it.
                        if(lStartPos < lTagPos)
                            arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lTagPos));

                        arChunks.Add(new MarkupFragment(tagIdent.GetPTXML()));

                        lStartPos = lChar+1;
                        break;

                    case 16:   /* BODY */
                        // Example: with refresh on, "<body class=x>" gets " onsubmit=" plus the
                        // refresh call and "; return false;" in quotes inserted before its '>'.
                        // The flush stops at lChar, and lStartPos stays on the '>'.
                        if(bNeedsOnSubmit && !tagIdent.IsClose() && pageletRefreshMode)
                        {
                            arChunks.Add
                            (
                                new MarkupFragment
                                ( sMarkup
                                , lStartPos
                                , lChar
                            ));
                            lStartPos = lChar;
                            arChunks.Add
                            (
                                new MarkupFragment
                                (
                                    " " + c_sOnSubmit + "=\"" + sFormRefreshFunction + "; return false;\""
                            ));
                        }
                        else
                        {
                            // Any other BODY tag, a closing one included, sets bNeedsOnSubmit
                            // again when spRefreshSpace survived the refresh-mode check.
                            bNeedsOnSubmit = spRefreshSpace != null;
                        }
                        break;
                    case 17: /*inline CSS; calls parser recursively*/
                        // Closing style-type tag: the text since the last flush is copied, and a
                        // numeric marker goes before the closing tag, whose own text starts the
                        // next slice.
                        if(tagIdent.IsClose())
                        {
                            if(lStartPos < lTagPos)
                                arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lTagPos));

                            arChunks.Add(new MarkupFragment(19));
                            lStartPos=lTagPos;
                        }
                        else
                        {
                            // Opening tag: copy through the '>' and add a numeric marker after it.
                            arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lChar+1));

                            arChunks.Add(new MarkupFragment(20));
                            lStartPos=lChar+1;
                        }
                        break;
                    case 18: /*CONDITIONAL EXTERNAL URL*/
                        if(!tagIdent.IsClose())
                        {
                            // Opening conditional tag: copy through the '>' and add the numeric
                            // marker; a closing one needs no action here.
                            arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lChar+1));
                            arChunks.Add(new MarkupFragment(18));
                            lStartPos=lChar+1;
                        }
                        break;
                    case 19: /*CONDITIONAL EXTERNAL URL END*/
                        if(tagIdent.IsClose())
                        {
                            // Closing tag: the body from lStartPos to the closing tag's '<' runs
                            // through the CSS parser. The result is added only when that body is
                            // not empty, and the closing tag starts the next slice.
                            CSSTurboParser cssParser = CSSTurboParser.GetInstance(m_application);
                            String cssText = sMarkup.substring(lStartPos, lTagPos);
                            XPArrayList cssMarkupList = cssParser.Transform(cssText, sSourceURL, sUniqueID, sStartFunction, spRedirectSpace, spRefreshSpace);
                            if(lStartPos < lTagPos) arChunks.AddRange(cssMarkupList);
                            lStartPos=lTagPos;
                        }
                        else
                        {
                            arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lChar+1));
                            lStartPos=lChar+1;
                        }
                        break;
                    }
                }
                break;

            default:
                break;
            }

            // The script scan runs only while rewriting is on and the text is script. Turning
            // bFixURL off acts like leaving script, which closes any open wrap in the else branch.
            if( bFixURL && (bInScriptTag || bInScriptAttribute) )
            {
                // stateScript steps on the same character as the markup machine, and each test
                // below reacts once, on entry to its state.
                stateScript = stateScript.NextStateCaseInsensitive(chThis);

                /* catch unformated FUNCTION() and METHOD= */
                if(stateScript == state47 || (stateScript == state72 && '=' != XPStringUtility.CharAt(sMarkup,lChar+1)))
                {
                    /* flush up to this point in the html, entering a function call */
                    arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lChar+1));

                    // add to buffer the function needed
                    arChunks.Add(chunkStartFn);
                    // Example: for "window.open('a.html')" the flush ends just after '(' and the
                    // start function follows it; lStartPos then points at the quote.
                    lStartPos = lChar+1;
                    // Makes the end of Transform place the function-code marker first in the
                    // output.
                    bNeedFixFn = true;
                    bOpenedFn = true;
                }
                else if(stateScript == state48)
                {
                    /* continues an active function call */
                    arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lChar));

                    /* enter a function closure */
                    arChunks.Add(chunkEndFn);
                    // lStartPos stays on the terminator. In the open example the output reads
                    // "window.open(", then the start function, then "'a.html'", then the end
                    // function, and then the original ')'.
                    lStartPos = lChar;
                    bOpenedFn = false;
                    // bClosedFn keeps the end-of-value URL rewrite from reprocessing this
                    // attribute's text.
                    bClosedFn = true;
                }
                else if(stateScript == state124 && spRefreshSpace != null)
                {
                    /* replace "submit" before the '(' with "onsubmit" */
                    arChunks.Add
                    (
                       new MarkupFragment
                       (
                          sMarkup,
                          lStartPos,
                          lChar-6
                          /* 6 is the length of "submit" */
                    ));

                    // Example: in "f.submit()" state124 is entered on the '(' at index 8. 8 minus
                    // 6 is 2, the 's', so the flush stops there, "onsubmit" is added, and
                    // lStartPos = 8 keeps "()", which gives "f.onsubmit()".
                    arChunks.Add(new MarkupFragment(c_sOnSubmit));
                    lStartPos = lChar;
                    bOpenedFn = false;
                    bClosedFn = true;
                }
                //identify ajax constructor
                else if(stateScript == state229)
                {
                    // The latest 'N' that reached state229 is remembered; the constructor rewrite
                    // below cuts the output at this position.
                    constructorStart=lChar;
                }
                else if(stateScript==state260)
                {
                    //enforce ajax rewriting as configured
                    boolean rewriteAjax = PTTransformerModuleConfig.REWRITE_AJAX;

                    //add ajax rewrite markup to the output.
                    if(rewriteAjax)
                    {
                        // Example: with resource part 7, "x = new XMLHttpRequest();" becomes "x =
                        // ", then the rewrite start, then "new XMLHttpRequest()", then ")", and
                        // the ';' is left for the next slice.
                        arChunks.Add(new MarkupFragment(sMarkup,lStartPos,constructorStart));
                        arChunks.Add(chunkAjaxRewriteStart);

                        arChunks.Add(new MarkupFragment(sMarkup,constructorStart,lChar+1));
                        arChunks.Add(chunkAjaxRewriteEnd);
                        lStartPos=lChar+1;
                    }
                }


            }
            else
            {
                // Script mode ended while a wrap was open. The end function goes before the '<' of
                // the tag that ended script mode when that tag began after lStartPos; otherwise it
                // goes before the current character, such as a value's closing quote.
                if( bOpenedFn )
                {
                    /* leave a function closure */
                    if(lTagPos <= lStartPos)
                    {
                        arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lChar));
                        lStartPos=lChar;
                    }
                    else
                    {
                        arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lTagPos));
                        lStartPos=lTagPos;
                    }

                    arChunks.Add(chunkEndFn);
                }
                // The script scan restarts from state30 next time, and both wrap flags are
                // cleared.
                stateScript = state30;
                bClosedFn = false;
                bOpenedFn = false;
            }

            /* Checks to see if a token exists at the current position. */
            if
            (      c_chNoToken != chTokenFirst
               && chTokenFirst == chThis
               && sToken.length() <= (lBufferIn - lChar)
            )
            {
                // The first character was compared before this loop, and the length test keeps the
                // rest inside sMarkup. Example: with 10 characters and lChar 7, a 3-character
                // token fits exactly, at indices 7 to 9.
                boolean bFoundToken = true;

                for
                (   int lOffset=1
                ;   bFoundToken && lOffset < sToken.length()
                ;   lOffset++
                )
                {
                    if
                    (   XPStringUtility.CharAt(sMarkup, lChar+lOffset)
                        != XPStringUtility.CharAt(sToken, lOffset)
                    )
                    {
                        bFoundToken = false;
                    }
                }
                if( bFoundToken )
                {
                    m_logger.Info("found a token");
                    arChunks.Add
                    (
                       new MarkupFragment
                       (  sMarkup
                       ,  lStartPos
                       ,  lChar
                    ));
                    // The token is replaced by sUniqueID: text before it is flushed, lStartPos
                    // skips its characters, and lTokenPos records that point for the URL check.
                    lStartPos = lChar + sToken.length();
                    lTokenPos = lStartPos;
                    arChunks.Add(chunkUniqueID);
                    // Setting lChar one short lets the loop's increment land on the first
                    // character after the token, so the token's characters never reach either
                    // state machine.
                    lChar = lStartPos -1;
                }
            }
        }

        /* send the remaining output on to the transformers engine */
        if( lChar > lStartPos )
        {
            // After the loop lChar equals lBufferIn, so this copies everything from lStartPos to
            // the end.
            arChunks.Add(new MarkupFragment(sMarkup,lStartPos,lChar));
        }

        // Script files get no injected function code. For markup the marker goes in at index 0, so
        // it comes before all other output.
        if( bNeedFixFn && !bJSFile )
        {
            /* inject function code as a preprocess */
            arChunks.Insert(0,new MarkupFragment(7));
        }

        return arChunks;
    }

    private static boolean IsHttp(String sURL)
    {
        // Needs at least five characters, so "http" alone is rejected. Only the first four letters
        // are compared, in either case, so "http:" and "https:" both pass and callers look at
        // index 4 to tell them apart.
        if( sURL.length() <= 4 ) return false;

        char ch0 = XPStringUtility.CharAt(sURL, 0);
        char ch1 = XPStringUtility.CharAt(sURL, 1);
        char ch2 = XPStringUtility.CharAt(sURL, 2);
        char ch3 = XPStringUtility.CharAt(sURL, 3);

        return
        (   ('h' == ch0 || 'H' == ch0)
            &&
            ('t' == ch1 || 'T' == ch1)
            &&
            ('t' == ch2 || 'T' == ch2)
            &&
            ('p' == ch3 || 'P' == ch3)
        );
    }

    /**
     * Appends one fragment per list item, splitting off the first item and recursing on the rest.
     */
    private void ProcessURLList
    ( String    sURL
    , char      chSeperator
    , XPArrayList arChunks
    , IOKRedirectSpace spRedirectSpace
    )
    {
        m_logger.Debug("TurboParser.ProcessURLList list='{0}' seperator='{1}'", sURL, XPConvert.ToString(chSeperator));

        String sList = "";

        /* find first URL in separated list */
        sURL = XPStringUtility.Trim(sURL);
        // Splits at the first separator, and the separator stays at the end of the first item. So
        // "a.jar,b.jar" yields "a.jar," and then "b.jar", and the commas survive in the output.
        int lPos = XPStringUtility.IndexOf(sURL, chSeperator);
        if( -1 != lPos )
        {
            sList = XPStringUtility.Substring(sURL, lPos+1);
            sURL = XPStringUtility.Substring(sURL, 0, lPos+1);
            m_logger.Debug("TurboParser.ProcessURLList URL='{0}' list='{1}'", sURL, sList);
        }
        MarkupFragment frag = null;
        if( IsHttp(sURL) )
        {
            IOKUrl pURL = null;
            try
            {
                pURL = m_application.getHttpService().CreateUrl(sURL);

                // Index 4 exists because IsHttp requires more than four characters: ':' means
                // http, and 's' or 'S' means https.
                char chFour = XPStringUtility.CharAt(sURL, 4);

                if( ':' == chFour )
                {
                    /* http protocol */
                    if( spRedirectSpace.Match(pURL) )
                    {
                        // Codes 6 and 8 mark http and https gateway rewrites. An item that does
                        // not match leaves frag null and is copied below.
                        frag = new MarkupFragment(sURL, 6);
                    }
                }
                else if( 'S' == chFour || 's' == chFour )
                {
                    /* https protocol */
                    if( spRedirectSpace.Match(pURL) )
                    {
                        /*
                         * Must use an SSL transformers substitution
                         * because the root is a secure site.
                         */
                        frag = new MarkupFragment(sURL, 8);
                    }
                }
            }
            catch (XPException xpe)
            {
                m_logger.Debug("TurboParser.ProcessURL Illegal URL '{0}' will not be gatewayed", sURL);
            }
        }
        // Items that are not http, do not match the redirect space or cannot be parsed are copied
        // unchanged.
        if( null == frag )
        {
            frag = new MarkupFragment(sURL);
        }
        arChunks.Add(frag);

        if( sList.length() > 0 )
        {
            // Each separator adds one level of recursion.
            ProcessURLList(sList, chSeperator, arChunks, spRedirectSpace);
        }
    }

    public MarkupFragment ProcessURL
    ( String    sURL
      , String    sBaseURL
      , IOKRedirectSpace spRedirectSpace
      , IOKRedirectSpace spRefreshSpace
      )
    {
    // Delegates with no base extension, so a query-only URL is combined with the base as it is.
    return ProcessURL(sURL,sBaseURL,spRedirectSpace,spRefreshSpace,null);
    }

    /**
     * Resolves sURL against sBaseURL and returns a coded fragment, a plain fragment, or null; for
     * null the caller leaves the original text in place.
     */
    public MarkupFragment ProcessURL
       ( String sURL
       , String sBaseURL
       , IOKRedirectSpace spRedirectSpace
       , IOKRedirectSpace spRefreshSpace
       , String sBaseExtension
       )
    {
        m_logger.Debug("TurboParser.ProcessURL URL = '{0}'", sURL);

        // A same-page anchor such as "#top" returns null, so the caller keeps the original text.
        if
        (      sURL.length() > 0
            && '#' == XPStringUtility.CharAt(sURL, 0)
        ) return null;

        // A value starting with exactly "pt:/", in lowercase, is returned whole with code 9 and is
        // not combined with the base.
        if
        (      sURL.length() > 3
            && 'p' == XPStringUtility.CharAt(sURL, 0)
            && 't' == XPStringUtility.CharAt(sURL, 1)
            && ':' == XPStringUtility.CharAt(sURL, 2)
            && '/' == XPStringUtility.CharAt(sURL, 3)
        ) return new MarkupFragment(sURL,9);

        // Example: "?id=3" with extension "view.jsp" becomes "view.jsp?id=3".
        if(sURL.startsWith("?") && sBaseExtension != null && sBaseExtension.length() > 0)
        {
            sURL = sBaseExtension + sURL;
        }

        // The capacity is a size hint. CombineURIs writes the resolved URL into the buffer, and
        // that result replaces sURL for every check below.
        XPStringBuilder buffer = new XPStringBuilder(sBaseURL.length()+sURL.length());

        URIComparator.GetInstance(m_application).CombineURIs(sBaseURL, sURL, buffer, false);
        sURL = buffer.ToString();

        if( IsHttp(sURL) )
        {
            IOKUrl pURL = null;
            try
            {
                pURL = ApplicationService.getInstance().getHttpService().CreateUrl(sURL);
            }
            catch (XPException xpe)
            {
                m_logger.Debug("TurboParser.ProcessURL Illegal URL '{0}' will not be gatewayed", sURL);
                // An http URL that the service cannot parse is still returned, combined, as a
                // plain fragment.
                return new MarkupFragment(sURL);
            }

            // The refresh space is checked before the protocol, so a match gives code 10 for http
            // and https alike.
            if( null != spRefreshSpace && spRefreshSpace.Match(pURL) )
            {
                m_logger.Debug("TurboParser.ProcessURL found a matching in-place refresh gateway prefix for '{0}'", sURL);
                return new MarkupFragment(sURL,10);
            }

            char chFour = XPStringUtility.CharAt(sURL, 4);

            // After IsHttp, index 4 exists. Each protocol gives code 6 or 8 when the redirect
            // space matches, and the combined URL as a plain fragment otherwise.
            if( ':' == chFour )
            {
                /* http protocol */
                if( null != spRedirectSpace && spRedirectSpace.Match(pURL) )
                {
                    m_logger.Debug("TurboParser.ProcessURL found a matching gateway prefix for '{0}'", sURL);
                    return new MarkupFragment(sURL,6);
                }
                else
                {
                    return new MarkupFragment(sURL);
                }
            }
            else if( 'S' == chFour || 's' == chFour )
            {
                /* https protocol */
                if( null != spRedirectSpace && spRedirectSpace.Match(pURL) )
                {
                    m_logger.Debug("TurboParser.ProcessURL found a matching gateway prefix for '{0}'", sURL);
                    /*
                     * Must use an SSL transformers substitution
                     * because the root is a secure site.
                     */
                    return new MarkupFragment(sURL,8);
                }
                else
                {
                    return new MarkupFragment(sURL);
                }
            }
        }
        else
        {
            m_logger.Debug("TurboParser.ProcessURL unrecognized protocol '{0}' will not be gatewayed", sURL);
        }
        // Reached for non-http results and for http-prefixed URLs whose fifth character is neither
        // ':' nor 's'.
        return null;
    }

    public static String ProcessOnSubmit
    ( String sOnSubmit
    , String sFormRefreshFunction
    )
    {
        // Looks for "return" anywhere in the handler text.
        int iReturnPos = XPStringUtility.IndexOf(sOnSubmit, c_sReturn);

        if( -1 != iReturnPos )
        {
            // A trailing ';' is removed so the appended "&&" continues the expression. Example:
            // "return check();" with "rp_42.formRefresh(this)" gives "return check() &&
            // rp_42.formRefresh(this) ? false : false;".
            if( XPStringUtility.EndsWith(sOnSubmit, c_sSemicolon) )
            {
                sOnSubmit = XPStringUtility.Substring(sOnSubmit, 0, sOnSubmit.length()-1);
            }
            return
            /* If a return of false was already called, the page will not
             * flush, left it alone.
             */
            sOnSubmit + " && "
            /* Bridge to In-Place Form Refresh */
            + sFormRefreshFunction
            /* Did Refresh Occur? */
            + " ? false : false;" ;
        }
        else
        {
            // Without a return, the handler is kept, made to end in ';', and followed by the
            // refresh call and "return false;". Example: "validate()" gives
            // "validate();rp_42.formRefresh(this); return false;".
            return
            /* Bridge to In-Place Form Refresh */
            XPStringUtility.ForceEndsWith(sOnSubmit, c_sSemicolon) +
            sFormRefreshFunction
            /* Ensures page will not flush if function succeeds. */
            + "; return false;" ;
        }
    }

    /**
     * Searched in a lowered copy of meta content, so "URL=" matches in any case.
     */
    private static final String c_sContentURL  = "url=";
    /**
     * Closes a wrapped call, and also closes the request-wrapper text from getAjaxRewriteStart.
     */
    private static final String c_sEndFunction = ")";
    private static final String c_sReturn      = "return";
    /**
     * Replaces the word "submit" in script, and names the attribute added to BODY tags.
     */
    private static final String c_sOnSubmit    = "onsubmit";
    private static final String c_sSemicolon   = ";";
    /**
     * Number of loop passes per argument scanner, giving 21 tracked levels beyond depth 0. The
     * first construction creates the states for all levels.
     */
    private static final int    c_iNestedDepth = 20;

    /**
     * A token that contains no character.
     */
    private static final char c_chNoToken = ' ';

    //parser variables
    //states
    /* The states of the finite state machine.*/
    private static final int STATE_1 = 1;
    /**
     * IDs for the states that Transform's switch acts on. STATE_124 and STATE_229 label two script
     * states that Transform compares by reference.
     */
    private static final int STATE_2 = 2;
    private static final int STATE_3 = 3;
    private static final int STATE_4 = 4;
    private static final int STATE_5 = 5;
    private static final int STATE_6 = 6;
    private static final int STATE_7 = 7;
    private static final int STATE_8 = 8;
    private static final int STATE_12 = 12;
    private static final int STATE_21 = 21;
    private static final int STATE_22 = 22;
    private static final int STATE_23 = 23;
    private static final int STATE_24 = 24;
    private static final int STATE_25 = 25;
    private static final int STATE_49 = 49;
    private static final int STATE_124 = 124;
    private static final int STATE_229 = 229;

    /**
     * The states of the finite state machine.
     */
    private static final FSMState state0 = new FSMState();
    /**
     * Only states built with a STATE_ ID are named by case labels in Transform; the rest serve as
     * plain nodes of the graph. All are static, so every instance shares their tables.
     */
    private static final FSMState state1 = new FSMState(STATE_1);
    private static final FSMState state2 = new FSMState(STATE_2);
    private static final FSMState state3 = new FSMState(STATE_3);
    private static final FSMState state4 = new FSMState(STATE_4);
    private static final FSMState state5 = new FSMState(STATE_5);
    private static final FSMState state6 = new FSMState(STATE_6);
    private static final FSMState state7 = new FSMState(STATE_7);
    private static final FSMState state8 = new FSMState(STATE_8);
    private static final FSMState state9 = new FSMState();
    private static final FSMState state10 = new FSMState();
    private static final FSMState state11 = new FSMState();
    private static final FSMState state12 = new FSMState(STATE_12);
    private static final FSMState state13 = new FSMState();
    private static final FSMState state14 = new FSMState();
    private static final FSMState state15 = new FSMState();
    private static final FSMState state16 = new FSMState();
    private static final FSMState state17 = new FSMState();
    private static final FSMState state18 = new FSMState();
    private static final FSMState state19 = new FSMState();
    private static final FSMState state20 = new FSMState();
    private static final FSMState state21 = new FSMState(STATE_21);
    private static final FSMState state22 = new FSMState(STATE_22);
    private static final FSMState state23 = new FSMState(STATE_23);
    private static final FSMState state24 = new FSMState(STATE_24);
    private static final FSMState state25 = new FSMState(STATE_25);
    private static final FSMState state26 = new FSMState();
    private static final FSMState state27 = new FSMState();
    private static final FSMState state28 = new FSMState();
    private static final FSMState state29 = new FSMState();
    private static final FSMState state30 = new FSMState();
    private static final FSMState state31 = new FSMState();
    private static final FSMState state32 = new FSMState();
    private static final FSMState state33 = new FSMState();
    private static final FSMState state34 = new FSMState();
    private static final FSMState state35 = new FSMState();
    private static final FSMState state36 = new FSMState();
    private static final FSMState state37 = new FSMState();
    private static final FSMState state38 = new FSMState();
    private static final FSMState state39 = new FSMState();
    private static final FSMState state40 = new FSMState();
    private static final FSMState state41 = new FSMState();
    private static final FSMState state42 = new FSMState();
    private static final FSMState state43 = new FSMState();
    private static final FSMState state44 = new FSMState();
    private static final FSMState state47 = new FSMState();
    private static final FSMState state48 = new FSMState();
    private static final FSMState state49 = new FSMState(STATE_49);
    private static final FSMState state50 = new FSMState();
    private static final FSMState state51 = new FSMState();
    private static final FSMState state52 = new FSMState();
    private static final FSMState state53 = new FSMState();
    private static final FSMState state54 = new FSMState();
    private static final FSMState state55 = new FSMState();
    private static final FSMState state56 = new FSMState();
    private static final FSMState state57 = new FSMState();
    private static final FSMState state58 = new FSMState();
    private static final FSMState state59 = new FSMState();
    private static final FSMState state60 = new FSMState();
    private static final FSMState state61 = new FSMState();
    private static final FSMState state62 = new FSMState();
    private static final FSMState state63 = new FSMState();
    private static final FSMState state64 = new FSMState();
    private static final FSMState state65 = new FSMState();
    private static final FSMState state66 = new FSMState();
    private static final FSMState state67 = new FSMState();
    private static final FSMState state68 = new FSMState();
    private static final FSMState state69 = new FSMState();
    private static final FSMState state70 = new FSMState();
    private static final FSMState state71 = new FSMState();
    private static final FSMState state72 = new FSMState();
    private static final FSMState state73 = new FSMState();
    private static final FSMState state74 = new FSMState();
    private static final FSMState state75 = new FSMState();
    private static final FSMState state76 = new FSMState();
    private static final FSMState state77 = new FSMState();
    private static final FSMState state80 = new FSMState();
    private static final FSMState state81 = new FSMState();
    private static final FSMState state82 = new FSMState();
    private static final FSMState state83 = new FSMState();
    private static final FSMState state84 = new FSMState();
    private static final FSMState state91 = new FSMState();
    private static final FSMState state92 = new FSMState();
    private static final FSMState state93 = new FSMState();
    private static final FSMState state94 = new FSMState();
    private static final FSMState state95 = new FSMState();
    private static final FSMState state98 = new FSMState();
    private static final FSMState state99 = new FSMState();
    private static final FSMState state100 = new FSMState();
    private static final FSMState state104 = new FSMState();
    private static final FSMState state108 = new FSMState();
    private static final FSMState state109 = new FSMState();
    private static final FSMState state110 = new FSMState();
    private static final FSMState state111 = new FSMState();
    private static final FSMState state112 = new FSMState();
    private static final FSMState state113 = new FSMState();
    private static final FSMState state114 = new FSMState();
    private static final FSMState state115 = new FSMState();
    private static final FSMState state116 = new FSMState();
    private static final FSMState state117 = new FSMState();
    private static final FSMState state118 = new FSMState();
    private static final FSMState state119 = new FSMState();
    private static final FSMState state120 = new FSMState();
    private static final FSMState state121 = new FSMState();
    private static final FSMState state122 = new FSMState();
    private static final FSMState state123 = new FSMState();
    private static final FSMState state124 = new FSMState(STATE_124);
    private static final FSMState state136 = new FSMState();
    private static final FSMState state137 = new FSMState();
    private static final FSMState state138 = new FSMState();
    private static final FSMState state139 = new FSMState();
    private static final FSMState state140 = new FSMState();
    private static final FSMState state141 = new FSMState();
    private static final FSMState state142 = new FSMState();
    private static final FSMState state143 = new FSMState();
    private static final FSMState state144 = new FSMState();
    private static final FSMState state145 = new FSMState();
    private static final FSMState state146 = new FSMState();
    private static final FSMState state147 = new FSMState();
    private static final FSMState state148 = new FSMState();
    private static final FSMState state149 = new FSMState();
    private static final FSMState state150 = new FSMState();
    private static final FSMState state151 = new FSMState();
    private static final FSMState state152 = new FSMState();
    private static final FSMState state153 = new FSMState();
    private static final FSMState state154 = new FSMState();
    private static final FSMState state155 = new FSMState();
    private static final FSMState state156 = new FSMState();
    private static final FSMState state157 = new FSMState();
    private static final FSMState state158 = new FSMState();
    private static final FSMState state159 = new FSMState();
    private static final FSMState state160 = new FSMState();
    private static final FSMState state161 = new FSMState();
    private static final FSMState state162 = new FSMState();
    private static final FSMState state163 = new FSMState();
    private static final FSMState state164 = new FSMState();
    private static final FSMState state165 = new FSMState();
    private static final FSMState state166 = new FSMState();
    private static final FSMState state167 = new FSMState();
    private static final FSMState state168 = new FSMState();
    private static final FSMState state169 = new FSMState();
    private static final FSMState state170 = new FSMState();
    private static final FSMState state171 = new FSMState();
    private static final FSMState state172 = new FSMState();
    private static final FSMState state173 = new FSMState();
    private static final FSMState state174 = new FSMState();
    private static final FSMState state175 = new FSMState();
    private static final FSMState state176 = new FSMState();
    private static final FSMState state177 = new FSMState();
    private static final FSMState state178 = new FSMState();
    private static final FSMState state179 = new FSMState();
    private static final FSMState state180 = new FSMState();
    private static final FSMState state181 = new FSMState();
    private static final FSMState state182 = new FSMState();
    private static final FSMState state183 = new FSMState();
    private static final FSMState state184 = new FSMState();
    private static final FSMState state185 = new FSMState();
    private static final FSMState state186 = new FSMState();
    private static final FSMState state187 = new FSMState();
    private static final FSMState state188 = new FSMState();
    private static final FSMState state189 = new FSMState();
    private static final FSMState state190 = new FSMState();
    private static final FSMState state191 = new FSMState();
    private static final FSMState state192 = new FSMState();
    private static final FSMState state193 = new FSMState();
    private static final FSMState state194 = new FSMState();
    private static final FSMState state195 = new FSMState();
    private static final FSMState state196 = new FSMState();
    private static final FSMState state197 = new FSMState();
    private static final FSMState state198 = new FSMState();
    private static final FSMState state199 = new FSMState();
    private static final FSMState state200 = new FSMState();
    private static final FSMState state201 = new FSMState();
    private static final FSMState state202 = new FSMState();
    private static final FSMState state203 = new FSMState();
    private static final FSMState state204 = new FSMState();
    private static final FSMState state205 = new FSMState();
    private static final FSMState state206 = new FSMState();
    private static final FSMState state214 = new FSMState();
    private static final FSMState state215 = new FSMState();
    private static final FSMState state216 = new FSMState();
    private static final FSMState state221 = new FSMState();
    private static final FSMState state222 = new FSMState();
    private static final FSMState state223 = new FSMState();
    private static final FSMState state224 = new FSMState();
    private static final FSMState state225 = new FSMState();
    private static final FSMState state226 = new FSMState();
    private static final FSMState state227 = new FSMState();
    private static final FSMState state228 = new FSMState();
    private static final FSMState state229 = new FSMState(STATE_229);
    private static final FSMState state230 = new FSMState();
    private static final FSMState state231 = new FSMState();
    private static final FSMState state232 = new FSMState();
    private static final FSMState state233 = new FSMState();
    private static final FSMState state234 = new FSMState();
    private static final FSMState state235 = new FSMState();
    private static final FSMState state236 = new FSMState();
    private static final FSMState state237 = new FSMState();
    private static final FSMState state238 = new FSMState();
    private static final FSMState state239 = new FSMState();
    private static final FSMState state240 = new FSMState();
    private static final FSMState state241 = new FSMState();
    private static final FSMState state242 = new FSMState();
    private static final FSMState state243 = new FSMState();
    private static final FSMState state244 = new FSMState();
    private static final FSMState state245 = new FSMState();
    private static final FSMState state246 = new FSMState();
    private static final FSMState state247 = new FSMState();
    private static final FSMState state248 = new FSMState();
    private static final FSMState state249 = new FSMState();
    private static final FSMState state250 = new FSMState();
    private static final FSMState state251 = new FSMState();
    private static final FSMState state252 = new FSMState();
    private static final FSMState state253 = new FSMState();
    private static final FSMState state254 = new FSMState();
    private static final FSMState state255 = new FSMState();
    private static final FSMState state256 = new FSMState();
    private static final FSMState state257 = new FSMState();
    private static final FSMState state258 = new FSMState();
    private static final FSMState state259 = new FSMState();
    private static final FSMState state260 = new FSMState();
    private static final FSMState state261 = new FSMState();
    private static final FSMState state262 = new FSMState();
    private static final FSMState state263 = new FSMState();
    private static final FSMState state271 = new FSMState();
    private static final FSMState state272 = new FSMState();
    private static final FSMState state273 = new FSMState();
    private static final FSMState state274 = new FSMState();
    private static final FSMState state275 = new FSMState();
    private static final FSMState state276 = new FSMState();
    private static final FSMState state277 = new FSMState();
    private static final FSMState state278 = new FSMState();
    private static final FSMState state279 = new FSMState();
    private static final FSMState state280 = new FSMState();

    //ajax rewriting method
    private String getAjaxRewriteStart(String sStartFunction)
    {
        //parse out resource part from "rp_XXX.yyyy"
        String sRValue;

        // Expects a three-character prefix before the resource part, so the '.' must be at index 3
        // or later or substring throws. Example: "rp_7.start" has its '.' at index 4, giving
        // resource part "7".
        int lResourcePartStart = 3;
        int lResourcePartEnd = sStartFunction.indexOf('.');

        // With no '.', the resource part stays "page".
        String resourcePart = "page";

        if(lResourcePartEnd != -1)
        {
            resourcePart = sStartFunction.substring(3,sStartFunction.indexOf('.'));
        }

        // The text is left open after its first argument; Transform appends the constructor text
        // and then c_sEndFunction to close it.
        sRValue = "new EnsembleXMLRequest(rp_" + resourcePart + ", ";

        return sRValue;
    }
}
