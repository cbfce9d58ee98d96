package com.lansadex.runner.webinjector.eval;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.webinjector.IInjector;
import com.lansadex.runner.webinjector.IInjectorLocatorBasic;
import com.lansadex.runner.webinjector.InjectorAction;
import com.lansadex.runner.webinjector.InjectorLocatorBasicScope;
import com.lansadex.runner.webinjector.impl.IInjectLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The service that knows how to locate a particular String in a larger piece
 * of markup. For this service, any run of the whitespace characters " \t\n\f\r"
 * in the search string matches any run of whitespace in the markup.
 * 
 * 
 */
public class InjectorBasicLocatorService implements IInjectorLocatorService
{
    public static final char TAG_START_CHAR = '<';
    public static final char TAG_END_CHAR = '>';    
    protected IOKLogger logger;

    /**
     * Must run before any other method, because logger is only set here and every assertion logs
     * through it.
     */
    public void init(IRunnerApplication app)
    {
        logger = app.getLogger("WebInjector", this);
    }
        
    /** Basic implementation which finds all matches, but doesn't do any 
     * exclusion. */
    public List<IInjectLocation> calculateLocationMatches(String responseMarkup, IInjector currInjector)
    {
        // The cast throws ClassCastException when the injector's locator is not an
        // IInjectorLocatorBasic.
        IInjectorLocatorBasic currLocator = (IInjectorLocatorBasic)currInjector.getInjectorLocator();        
        String searchString = currLocator.getTargetMarkup();
        InjectorLocatorBasicScope scope = currLocator.getScope();
        boolean isCaseSensitiveSearch = currLocator.getIsCaseSensitive();

        // TAG_AND_CONTENT is rejected here, before any markup is searched.
        if (InjectorLocatorBasicScope.TAG_AND_CONTENT == scope)
        {
            throw new RunnerException(RunnerErrorCode.CLASS_CAST, "Currently " +
                            scope + "this is not a supported type.");
        }
        return calculateMatchesForLocatorBasic(responseMarkup, currInjector, searchString,
                        isCaseSensitiveSearch, scope);
    }
    
    public List<IInjectLocation> calculateMatchesForLocatorBasic(String responseMarkup,
                    IInjector injector, String searchString, boolean isCaseSensitiveSearch, 
                    InjectorLocatorBasicScope scope)
    {
        InjectorAction action = injector.getInjectorAction();
        RunnerAssert.assertTrue(logger, "Unexpected action: " +
                        action, (InjectorAction.INSERT_BEFORE == action ||
                                action == InjectorAction.INSERT_AFTER ||
                                action == InjectorAction.REPLACE ||
                                action == InjectorAction.INSERT_BEFORE_PAGE ||
                                action == InjectorAction.INSERT_AFTER_PAGE));

        List<IInjectLocation> results = new ArrayList<IInjectLocation>();

        // Page-level actions ignore the search string and scope, and always add exactly one
        // location.
        if (InjectorAction.INSERT_BEFORE_PAGE == action)
        {
            InjectLocation newLocation = findStartOfBodyLocation(responseMarkup, injector);
            results.add(newLocation);
        }
        else if (InjectorAction.INSERT_AFTER_PAGE == action)
        {
            InjectLocation newLocation = findEndOfBodyLocation(responseMarkup, injector);
            results.add(newLocation);
        }
        else
        {        
    
            // This check runs before encoding. A whitespace-only string gets past it and
            // encodes to an empty pattern, which is checked after encoding.
            if ((null == searchString) || ("".equals(searchString)))
            {
                return results;            
            }
            // The encoded form is also what gets passed on to calculateBeginAndEndForBasicMatch
            // below.
            searchString = regexSafeEncodeAndIgnoreWhitespaceEncode(searchString);
            if ("".equals(searchString))
            {
                return results;
            }
    
            // Create a matcher with an input string        
            Matcher responseMatcher = createPatternMatcher(searchString,
                        responseMarkup, isCaseSensitiveSearch);
            // find() resumes after the previous match, so overlapping matches are not reported.
            while (responseMatcher.find())
            {
                // responseMatcher.end() is the index just past the match
                int currIndex = responseMatcher.start();
                int currEndIndex = responseMatcher.end();
                // This adds null when the computed location lies outside the markup.
                InjectLocation newLocation = calculateBeginAndEndForBasicMatch(responseMarkup, 
                                scope, searchString, currIndex, currEndIndex, injector);
                results.add(newLocation);
            }
        }
        return results;
    }
    
    protected InjectLocation findStartOfBodyLocation(String responseMarkup, IInjector injector)
    {
        // The search is case-sensitive, so only lowercase "<body" is found, and it also matches
        // longer names that start with "<body".
        String searchString = regexSafeEncodeAndIgnoreWhitespaceEncode("<body");
        Matcher responseMatcher = createPatternMatcher(searchString, 
                        responseMarkup, true);
        // note there's an assumption here that we should only match to the
        // first <body> tag. that should be true.
        if (responseMatcher.find())
        {
            // Starting one past '<' makes lastIndexOf find this '<' and indexOf find the '>'
            // closing the opening tag. Example: "<html><body id=x><p>" has its match at 6, so the
            // search starts at 7 and the insertion lands at 17, just after '>'.
            int currIndex = responseMatcher.start() + 1;
            int currEndIndex = currIndex;

            // Returns null when no '>' follows or the tag is the last thing in the markup.
            return calculateBeginAndEndForBasicMatch(responseMarkup,
                    InjectorLocatorBasicScope.TAG, searchString, 
                    currIndex, currEndIndex, injector, InjectorAction.INSERT_AFTER);
        }
        
        InjectLocation newLocation = new InjectLocation();
        newLocation.setInjector(injector);
        // no body tag found, insert at the start of the markup
        newLocation.setStartIndex(0);
        newLocation.setEndIndex(0);
        return newLocation;
    }

    protected InjectLocation findEndOfBodyLocation(String responseMarkup, IInjector injector)
    {
        InjectLocation newLocation = new InjectLocation();
        newLocation.setInjector(injector);
        // find the end tag </body>
        String searchString = regexSafeEncodeAndIgnoreWhitespaceEncode("</body>");
        Matcher responseMatcher = createPatternMatcher(searchString,
                        responseMarkup, true);
        // Only the first "</body>" counts. Insertion goes right before it and nothing is replaced.
        if (responseMatcher.find())
        {
            int currIndex = responseMatcher.start();
            newLocation.setStartIndex(currIndex);
            newLocation.setEndIndex(currIndex);
        }
        else
        {
            // Without "</body>", this appends at the markup end, with start == end == length.
            newLocation.setStartIndex(responseMarkup.length());
            newLocation.setEndIndex(responseMarkup.length());
        }
        return newLocation;
    }

    protected Matcher createPatternMatcher(String searchString,
            String responseMarkup, boolean isCaseSensitiveSearch)
    {
        Pattern pattern = null;
        // The search string must already be regex-encoded, or Pattern.compile may throw
        // PatternSyntaxException. CASE_INSENSITIVE alone folds only ASCII letters.
        if (isCaseSensitiveSearch)
        {
            pattern = Pattern.compile(searchString);
        }
        else
        {
            pattern = Pattern.compile(searchString, Pattern.CASE_INSENSITIVE);
        }

        Matcher responseMatcher = pattern.matcher(responseMarkup);
        return responseMatcher;
    }
    
    /**
     * Convert the string to something safe for the
     * java.util.regex.Pattern class. Also ensure all whitespace is normalized.
     * " \t\n\f\r" are whitespace for html
     */
    protected String regexSafeEncodeAndIgnoreWhitespaceEncode(String str)
    {
        // Null passes through as null.
        if (null == str)
        {
            return null;
        }
        StringBuffer strBuff = new StringBuffer();
        boolean whitespaceIsOn = false;
        // Example: "  a\t\n b." becomes \s+a\s+b\. and trailing whitespace is dropped, so
        // whitespace-only input gives an empty string.
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            if (' ' == c || '\t' == c || '\n' == c || '\f' == c || '\r' == c)
            {
                // mark the whitespace is on for the current sequence of
                // whitespace characters
                whitespaceIsOn = true;
            }
            else
            {
               // print the whitespace if it is on
               if (whitespaceIsOn)
               {
                   // This is emitted once per run, and only when a non-whitespace character
                   // follows. Regex \s also matches vertical tab, which is not in the input set.
                   strBuff.append("\\s+");
               }
               whitespaceIsOn = false;
                
               // escape any special characters for java.util.regex
               if ('\\' == c || '.' == c || '?' == c || '*' == c || '+' == c ||
                       '{' == c || '}' == c || '[' == c || ']' == c || '(' == c ||
                       ')' == c || '|' == c || '^' == c || '$' == c)
               {
                   strBuff.append('\\');
               }
               strBuff.append(c);
            }
        }

        return strBuff.toString();
    }
    
    public InjectLocation calculateBeginAndEndForBasicMatch(String responseMarkup, 
                    InjectorLocatorBasicScope scope,
                    String searchString,
                    int matchIndex, int matchEndIndex,
                    IInjector injector)
    {
        // This is asserted before the call below reads the action from the injector.
        RunnerAssert.assertNotNull(logger, "Param should not be null ", injector);
        return calculateBeginAndEndForBasicMatch(responseMarkup, scope,
                        searchString, matchIndex, matchEndIndex, injector,
                        injector.getInjectorAction());
    }
    
    /**
     * Calculate the begin and end index, based on the scope parameter (what to
     * match). In the case of <code>MARKUP_FRAGMENT</code>, the matchIndex and
     * matchEndIndex are used without additional parsing.
     * 
     * @param matchIndex
     *        index in response markup, pointing to found match
     * @param matchEndIndex
     *        index in response markup, pointing to found match
     * @param scope
     *        Based on the scope (
     *        {@link com.lansadex.runner.webinjector.InjectorLocatorBasicScope})
     *        calculate the begin and end index for the match accordingly
     * 
     * @return the location in the response markup, or null if it is out of bounds.
     */
    public InjectLocation calculateBeginAndEndForBasicMatch(String responseMarkup, 
                    InjectorLocatorBasicScope scope,
                    String searchString,
                    int matchIndex, int matchEndIndex,
                    IInjector injector,
                    InjectorAction action)
    {
        // matchIndex must be a real character index (< length). matchEndIndex may equal length, as
        // Matcher.end() does for a match that ends the markup.
        RunnerAssert.assertNotNull(logger, "Param should not be null ", responseMarkup);
        RunnerAssert.assertTrue(logger, "Param should not be empty", !"".equals(responseMarkup));
        RunnerAssert.assertNotNull(logger, "Param should not be null ", searchString);
        RunnerAssert.assertTrue(logger, "Param should not be empty", !"".equals(searchString));        
        RunnerAssert.assertNotNull(logger, "Param should not be null ", scope);
        RunnerAssert.assertTrue(logger, "Param should not be out of bounds: " +
                        matchIndex, 0 <= matchIndex && matchIndex < responseMarkup.length());
        RunnerAssert.assertTrue(logger, "Param should not be out of bounds: " +
                        matchIndex, 0 <= matchEndIndex && matchEndIndex <= responseMarkup.length());        
        RunnerAssert.assertNotNull(logger, "Param should not be null ", injector);
        RunnerAssert.assertNotNull(logger, "Param should not be null ", action); 
        // calculate before and after start indices. After parsing, set start and end appropriately.
        int[] results = setLocationBasedOnScope(responseMarkup, searchString, matchIndex, matchEndIndex, scope);
        RunnerAssert.assertEquals(logger, "Internal error: param bad", 2, results.length);
        int startMatchIndex = results[0];
        int endMatchIndex = results[1];

        InjectLocation matchLocation = new InjectLocation();
        matchLocation.setInjector(injector);

        // The action picks which of the scope's indices to use. INSERT_BEFORE_PAGE and
        // INSERT_AFTER_PAGE throw here.
        setLocationsBasedOnAction(matchLocation, action, startMatchIndex,
                        endMatchIndex);
        // check to ensure the start and end are within the markup string
        // basic check for the contents of the matchLocation
        if ((matchLocation.getStartIndex() < 0) ||
                (matchLocation.getStartIndex() > responseMarkup.length()))
        {
            return null;
        }
        // End may equal length. A -1 from a missing tag bracket is caught here or by the start
        // check.
        if ((matchLocation.getEndIndex() < 0) ||
                (matchLocation.getEndIndex() > responseMarkup.length()))
        {
            return null;
        }
        return matchLocation;
    }
    
    public int[] setLocationBasedOnScope(String responseMarkup, String searchString,int matchIndex, int matchEndIndex, InjectorLocatorBasicScope scope)
    {
        RunnerAssert.assertNotNull(logger, "Param should not be null ", responseMarkup);
        RunnerAssert.assertNotNull(logger, "Param should not be null ", searchString);     
        RunnerAssert.assertTrue(logger, "Param should not be out of bounds", 0 <= matchIndex && matchIndex < responseMarkup.length());
        RunnerAssert.assertTrue(logger, "Param should not be out of bounds", 0 <= matchEndIndex && matchEndIndex <= responseMarkup.length());        
        
        int startMatchIndex = -1;
        int endMatchIndex = -1;
        switch (scope)
        {
        case MARKUP_FRAGMENT:
            startMatchIndex = matchIndex;
            endMatchIndex = matchEndIndex;
            break;
        // TAG widens the match to the whole tag around matchIndex and ignores matchEndIndex.
        // Either end may come back -1 when no '<' precedes or no '>' follows.
        case TAG:
            // find the start of the tag
            startMatchIndex = findTagStartIndex(responseMarkup, matchIndex);
            endMatchIndex = findTagEndIndex(responseMarkup, matchIndex);
            break;
        // TAG_AND_CONTENT and any other scope throw.
        default:
            throw new RunnerException(RunnerErrorCode.CLASS_CAST, "Currently " +
                            scope + "this is not a supported type.");
        }
        return new int[] { startMatchIndex, endMatchIndex };
    }
    
    public void setLocationsBasedOnAction(InjectLocation matchLocation, 
                    InjectorAction action, 
                    int startIndex,
                    int endIndex)
    {
        switch (action)
        {
        // Insertions are zero-width, with start == end.
        case INSERT_BEFORE:
            matchLocation.setStartIndex(startIndex);
            matchLocation.setEndIndex(startIndex);
            break;
        case INSERT_AFTER:
            matchLocation.setStartIndex(endIndex);
            matchLocation.setEndIndex(endIndex);
            break;
        // REPLACE covers start up to but not including end, since end comes from Matcher.end() or
        // from just past '>'.
        case REPLACE:
            matchLocation.setStartIndex(startIndex);
            matchLocation.setEndIndex(endIndex);
            break;
        // Page-level actions reach here only if passed directly, because findStartOfBodyLocation
        // maps its case to INSERT_AFTER.
        default:
            throw new RunnerException(RunnerErrorCode.CLASS_CAST, "Currently " +
                            action + "this is not a supported type.");
        }
    }
    
    public int findTagStartIndex(String htmlMarkup, int index)
    {
        // The backward search includes index itself and returns -1 when there is no '<'.
        return htmlMarkup.lastIndexOf(TAG_START_CHAR, index);
    }

    public int findTagEndIndex(String htmlMarkup, int index)
    {
        // The forward search includes index itself.
        int matchIndex = htmlMarkup.indexOf(TAG_END_CHAR, index);
        if (-1 == matchIndex)
        {
            return -1;
        }

        // plus one for the tag end character
        return matchIndex + 1;
    }
}
