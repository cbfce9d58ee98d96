/*
 * Evaluates an expression of the form "($name) contains element" and stores the outcome as a
 * string shared variable under the key attribute. The named collection is looked up first among
 * state variables and then among shared variables, in the scope search order. It must be either a
 * data object, which is true when it holds a non-null value under the element key, or a list,
 * which is true when it contains the element string. Any malformed expression, missing variable or
 * other collection type yields an HTML comment describing the error, and in that case nothing is
 * stored and the body is not processed.
 */
package com.lansadex.tags.taglib.logic;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.data.IDataObject;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * This tag checks whether a collection variable contains a given element and stores
 * the result ("true" or "false") in a shared variable, for use with the logic.if tag.
 */
public class ContainsExprTag extends ATag
{   
    /**
     * Matched by substring search, so any middle token that includes this word is accepted as the
     * operator.
     */
    public static final String OPERATOR_CONTAINS = "contains";
	
	/**
	 * First example, opening part: a loop over community data that evaluates the expression once
	 * for each current item.
	 */
	public static final String CONTAINSEXPR_EXAMPLE_SETUP1A
	= ""
		+ "<![CDATA[&lt;pt:ptdata.mycommunitiesdata pt:id=\"comms\"/&gt;"
        + "]]><![CDATA[<br>]]><![CDATA[&lt;pt:logic.foreach pt:data=\"comms\" pt:var=\"curr\"&gt;"
        + "]]><![CDATA[<br>]]><![CDATA[&nbsp;&lt;pt:logic.containsexpr pt:expr=\"($curr) contains currpage\" pt:key=\"boolvalue\"/&gt;"
        + "]]><![CDATA[<br><br>]]>";
	
	public static final String CONTAINSEXPR_EXAMPLE_SETUP1B
	= ""
        + "<![CDATA[<br><br>]]><![CDATA[&lt;/pt:logic.foreach&gt;"
        + "]]><![CDATA[<br>]]>";

	/**
	 * Second example: a data object with a "name" attribute, then tested for the "name" element.
	 */
	public static final String CONTAINSEXPR_EXAMPLE_SETUP2
	= ""
        + "<![CDATA[&lt;pt:logic.data pt:key=\"data\" name=\"abc\"/&gt;"
        + "]]><![CDATA[<br>]]><![CDATA[&lt;pt:logic.containsexpr pt:expr=\"($data) contains name\" pt:key=\"boolvalue\" /&gt;"
        + "]]><![CDATA[<br><br>]]>" 
	;
	
	
    /**
     * The metadata example wraps each setup around a logic.if block that reads $boolvalue.
     */
    public static final ITagMetaData TAG
	= new TagMetaData
		("containsexpr",
				"This tag checks if an collection contains a specific data element and sets "
				+"a specified variable to true or false. It is designed to work with the "
				+"logic.if tag."
	  ,
	  "" + CONTAINSEXPR_EXAMPLE_SETUP1A
		  + "" 
			  + "" 
				  + "<![CDATA[&lt;pt:logic.if pt:expr=\"$boolvalue\"&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&nbsp;]]><![CDATA[&lt;pt:logic.iftrue&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&nbsp;&nbsp;]]><![CDATA[&lt;!-- This is displayed if expr evaluates to true. --&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&nbsp;]]><![CDATA[&lt;/pt:logic.iftrue&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&nbsp;]]><![CDATA[&lt;pt:logic.iffalse&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&nbsp;&nbsp;]]><![CDATA[&lt;!-- This is displayed if expr evaluates to false. --&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&nbsp;]]><![CDATA[&lt;/pt:logic.iffalse&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&lt;/pt:logic.if&gt;"
			  + "" 
				  + "]]><![CDATA[<br>]]>"
		  + "" 
			  + "<![CDATA[<br><br>]]><![CDATA[&lt;/pt:logic.foreach&gt;"
		  + "" 
			  + "]]><![CDATA[<br>]]>"
          + "" 
          + "<![CDATA[<br><br>]]>"
          + "or ..."
          + "<![CDATA[<br><br>]]>"          
          + CONTAINSEXPR_EXAMPLE_SETUP2
		  + "" 
			  + "" 
				  + "<![CDATA[&lt;pt:logic.if pt:expr=\"$boolvalue\"&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&nbsp;]]><![CDATA[&lt;pt:logic.iftrue&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&nbsp;&nbsp;]]><![CDATA[&lt;!-- This is displayed if expr evaluates to true. --&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&nbsp;]]><![CDATA[&lt;/pt:logic.iftrue&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&nbsp;]]><![CDATA[&lt;pt:logic.iffalse&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&nbsp;&nbsp;]]><![CDATA[&lt;!-- This is displayed if expr evaluates to false. --&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&nbsp;]]><![CDATA[&lt;/pt:logic.iffalse&gt;"
				  + "]]><![CDATA[<br>]]><![CDATA[&lt;/pt:logic.if&gt;"
			  + "" 
				  + "]]><![CDATA[<br>]]>"
	  );

	
	public static final RequiredTagAttribute KEY
		= new RequiredTagAttribute("key", "The key used to store the result in memory.");
	
	public static final OptionalTagAttribute SCOPE
	= new OptionalTagAttribute("scope",
							   "The scope used to store the result in memory.  See the Logic Tag Library "
							   + "description for more details about valid scope arguments.",
							   AttributeType.STRING,
							   Scope.PORTLET_REQUEST.toString());
	
	

    public static final RequiredTagAttribute EXPR 
    = new RequiredTagAttribute("expr",
            "A string expression that requires three components separated by a space: " +
            "1. A variable reference for a data object in parenthesis (entry in a ptdata " +
            "list, or variable created from the logic.data tag)" +
            "2. The word \"contains\" " +
            "3. The key of an element in the data to check for. " +
            "Example:   expr=\"($mydata) contains myelement\" ");
    
	
	
	/**
	 * Worked case: "($data) contains name" splits into "($data)", "contains" and "name", so the
	 * collection variable "data" is checked for the element "name".
	 */
	protected boolean EvaluateExpressionString() throws XPException {
        String expr = GetTagAttributeAsString(EXPR);

        // split based on spaces
        XPStringTokenizer tok = new XPStringTokenizer(expr, " ");
        // Exactly three space-separated tokens are required; any other count falls through to the
        // malformed-expression exception.
        if ((null != tok) && (tok.GetTokenCount() == 3)) {
            String collectionRef = tok.GetNextToken();
            String conoperator = tok.GetNextToken();
            String elemName = tok.GetNextToken();
            // Only checks that the word appears somewhere in the second token, not that the token
            // equals it.
            if (-1 == XPStringUtility.IndexOf(conoperator, OPERATOR_CONTAINS))
            {
                throw new XPException("Expression is missing the " + OPERATOR_CONTAINS + " word. Found expression: " + expr);
            }
            
            // The reference must start with "($" and end with ')'; for example, "$data" or
            // "(data)" is rejected here.
            if (!XPStringUtility.StartsWith(collectionRef, "($") 
                    || (')' != XPStringUtility.CharAt(collectionRef, collectionRef.length() - 1)))
            {
                throw new XPException("Malformed collection variable name. Needs to be in the " +
                        "following format: \"$(collvarname)\"  Found expression: " + expr);
            }
            // Strips the two-character prefix and the closing parenthesis: for "($data)", of
            // length 7, the range is 2 to 6, leaving "data".
            String varName = XPStringUtility.Substring(collectionRef, "($".length(), collectionRef.length() - 1);
            // The lookup returns the first non-null hit, so a missing variable and one stored as
            // null are treated the same.
            Object coll = GetVariable(varName);
            if (null == coll) {
                throw new XPException("Unable to find the specified collection variable name: " +
                        " " + varName);
            }
            
            // For a data object, presence means the element key maps to a non-null value; a key
            // stored with a null value counts as absent.
            if (coll instanceof IDataObject)
            {
                IDataObject dataobj = (IDataObject)coll;
                return (null != dataobj.GetData(elemName));
            }
            else if (coll instanceof IXPList)
            {
                // For a list, the element name itself is the item being searched for, so list
                // items are compared with a string.
                IXPList list = (IXPList)coll;
                return list.Contains(elemName);
            }
            else {
                // Any other stored type is an error rather than a false result.
                throw new XPException("Found collection variable is not of the expected types " +
                        "IDataObject or IXPList:  " + 
                        collectionRef.toString());
            }
        }
        else
        {
            throw new XPException("Expression malformed. Needs to be of the format " +
                    "\"($[collection variable name]) contains  [collection element]\" " +
                    "Found expression: " + expr);
        }

	}
	
	/**
     * Gets a single variable using the supplied key.  State variables are searched
     * first in the scope search order, then editable shared variables.
     *
     * @param _strVariable the key used to store the value in memory
     * @return the value found, or null if there is none
     */
	public Object GetVariable(String _strVariable) {

        // Because every scope is searched for state variables before any scope is searched for
        // shared variables, a state variable in the last scope outranks a shared variable in the
        // first scope.
        Object oResult = null;
        
        // order matters!
        
        Scope[] scopeSearchOrder = Scope.GetScopeSearchOrder();
        
        for(int i=0; i < scopeSearchOrder.length; i++) {
            
            // look for state variable
            oResult = GetStateVariable(_strVariable, scopeSearchOrder[i]);
            if(null != oResult) {
                return oResult;
            }
        }
        
        // Reached only when no scope holds a state variable under this key.
        for(int i=0; i < scopeSearchOrder.length; i++) {
            // look for editable shared variable
            oResult = GetStateSharedVariable(_strVariable, scopeSearchOrder[i]);
            if(null != oResult) {
                return oResult;
            }
        }
        return null;
    }
	

	/**
	 * Evaluation happens first so that an error returns the comment before the scope is resolved
	 * or anything is stored.
	 */
	public HTMLElement DisplayTag()
    {
        boolean bResult;
		
        // XPException from evaluation covers every malformed-input case thrown above.
        try
		{
			bResult = EvaluateExpressionString();
		}
		catch(XPException e)
		{
			return new HTMLComment("Error encountered in the " + EXPR.GetName() + " attribute in the " + TAG.GetName() + " tag. " + e.GetMessage());			
		}

		// Unrecognised scope names fall back to portlet request scope below, with a warning.
		Scope scope = Scope.GetScope(GetTagAttributeAsString(SCOPE));

		if(null == scope)
		{
			// default to PORTLET_REQUEST
			GetLogger(this).Warn("Unable to convert scope attribute " + GetTagAttributeAsString(SCOPE) + " to a valid scope in Tag " + TAG.GetName() + ".");

			scope = Scope.PORTLET_REQUEST;
		}

		// The boolean is stored as a string, which the logic.if examples read back through
		// $boolvalue.
		SetStateSharedVariable(GetTagAttributeAsString(KEY), XPConvert.ToString(bResult), scope, false);

		// The body sees the stored result because it is processed after the store.
		return ProcessTagBody();
    }
    
    
    /**
     * This tag is supported in all access styles.
     */
    public boolean SupportsAccessStyle(AccessStyles style)
    {
        return true;
    }
    
    
    /**
     * Creates the tag.
     * @return the tag object.
     */
    public ATag Create()
    {
        return new ContainsExprTag();
    }
}
