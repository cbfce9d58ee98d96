package com.lansadex.tags.taglib.logic;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * This tag evaluates a boolean expression and stores the boolean result in the
 * provided key.  It is designed to be run before the logic.if tag.
 */
public class BooleanExprTag extends ATag
{	
	public BooleanExprTag()
	{		
		super();
	}
	
	/**
	 * This tag is used to evaluate an expression to determine a true/false value.
	 * This tag expects at least two tag attributes as input: pt:expr and pt:key.
	 * The pt:expr attribute consists of an expression to evaluate.  The expression consists of
	 * a boolean value (or tag variable), followed by a boolean comparator,
	 * and then another boolean value (or tag variable).  Spaces around the comparator are ignored.
	 * The tag variables must output a boolean datatype.  
	 * Tag variables must be in $ attribute notation surrounded by parentheses.
	 * The comparator must be one of the following strings: && (And), || (Or),
	 * == (Equals), != (Not equals).  
	 * An example string is: ($apples) == ($oranges).  The pt:key attribute 
	 * identifies the key that is used upon exit of this tag to store the 
	 * Boolean result of the expression.  The Boolean result is automatically 
	 * converted into a String before being passed to the next step.  The pt:scope 
	 * parameter specifies the desired scope for this variable.  If it is omitted, it
	 * defaults to Portlet Request scope.
	 * If an operand is invalid, this tag will return an error HTML comment.
	 * @return The processed tag body, or an HTML comment describing the problem.
	 * @example \see { <pt:logic.collectionlength pt:data="testcollection" pt:key="length"/>
	 *                 <pt:logic.intexpr pt:expr="($length) > 5" pt:key="greater5"/>		
	 *                 <pt:logic.intexpr pt:expr="($length) < 10" pt:key="less10"/>
	 *                 <pt:logic.boolexpr pt:expr="($greater5) && ($less10)" pt:key="boolvalue"/>
	 *                 <pt:logic.if pt:expr="$boolvalue">
	 *                   <pt:logic.iftrue>
	 *                   <!-- This is displayed if expr evaluates to true. -->
	 *                   </pt:logic.iftrue>        
	 *                   <pt:logic.iffalse>
	 *                   <!-- This is displayed if expr evaluates to false. -->
	 *                   </pt:logic.iffalse>  
	 *                 </pt:logic.if> }.
	 */
	public HTMLElement DisplayTag()
	{						
		String strExpr = GetTagAttributeAsString(EXPR);
		// FindOperator throws when the expression has no operator or two different ones; that
		// exception is not caught here, so it leaves this method instead of becoming an HTML
		// comment.
		BooleanOperators op = FindOperator(strExpr);
		// Split at the first occurrence of the operator. For "($a) == ($b)" the index is 5, giving
		// "($a) " and " ($b)", which are trimmed below.
		int nIndex = XPStringUtility.IndexOf(strExpr, op.toString());
		String strFirstOperand = XPStringUtility.Substring(strExpr, 0, nIndex);
		// Only distinct operators are counted, so a repeated one such as "x && y && z" leaves "y
		// && z" in the second operand.
		String strSecondOperand = 
			XPStringUtility.Substring(strExpr, (nIndex + op.toString().length()), strExpr.length());
		
		strFirstOperand = XPStringUtility.Trim(strFirstOperand);
		strSecondOperand = XPStringUtility.Trim(strSecondOperand);	
		
		boolean bFirstOperand;
		boolean bSecondOperand;
		
		// A variable operand has the form "($name)"; dropping the first two characters and the
		// last one turns "($greater5)" into "greater5".
		if (XPStringUtility.StartsWith(strFirstOperand, "($"))
		{
			// An operand that starts with "($" but has no closing parenthesis is reported, not
			// treated as a literal.
			if (')' == XPStringUtility.CharAt(strFirstOperand, strFirstOperand.length() - 1))
			{
				String strVariable = XPStringUtility.Substring(
					strFirstOperand, 2, strFirstOperand.length() - 1);
				// The cast requires the state variable to be a String; an empty or missing value
				// is reported instead of converted.
				String strValue = (String)GetStateVariable(strVariable);
				if (null == strValue || strValue.length() < 1)
				{
					return new HTMLComment(
						"Empty value returned for first operand variable in " + EXPR.GetName() + 
						" attribute in " + TAG.GetName() + " tag.  First operand: " + strFirstOperand);	
				}
												
				bFirstOperand = XPConvert.ToBoolean(GetStateVariable(strVariable));				
			}
			else
			{
				return new HTMLComment("Invalid first operand in " + EXPR.GetName() + " attribute in " + 
					TAG.GetName() + " tag.  Variable operands must be enclosed in parentheses and start with a '$': "
					+ strFirstOperand);				
			}
		}
		else
		{
			// An operand without "($" is a literal and goes straight to the boolean conversion.
			bFirstOperand = XPConvert.ToBoolean(strFirstOperand);
		}
		
		// Same rules as for the first operand.
		if (XPStringUtility.StartsWith(strSecondOperand, "($"))
		{
			if (')' == XPStringUtility.CharAt(strSecondOperand, strSecondOperand.length() - 1))
			{
				String strVariable = XPStringUtility.Substring(
					strSecondOperand, 2, strSecondOperand.length() - 1);
				String strValue = (String)GetStateVariable(strVariable);
				if (null == strValue || strValue.length() < 1)
				{
					return new HTMLComment(
						"Empty value returned for second operand variable in " + EXPR.GetName() + 
						" attribute in " + TAG.GetName() + " tag.  Second operand: " + strSecondOperand);	
				}
												
				bSecondOperand = XPConvert.ToBoolean(GetStateVariable(strVariable));				
			}
			else
			{
				return new HTMLComment("Invalid second operand in " + EXPR.GetName() + " attribute in " +
					TAG.GetName() + " tag.  Variable operands must be enclosed in parentheses and start with a '$': "
					+ strSecondOperand);				
			}
		}
		else
		{
			bSecondOperand = XPConvert.ToBoolean(strSecondOperand);	
		}				
		
		boolean bResult;
		// The operator comes from FindOperator, so it is always one of the four constants handled
		// below.
		switch (op)
		{
			case OP_AND:
			{
				bResult = bFirstOperand && bSecondOperand;
				break;
			}
			case OP_OR:
			{
				bResult = bFirstOperand || bSecondOperand;
				break;
			}
			case OP_EQUAL:
			{
				bResult = bFirstOperand == bSecondOperand;
				break;
			}
			case OP_NOT_EQUAL:
			{
				bResult = bFirstOperand != bSecondOperand;
				break;
			}
			// Reached only if a constant is added to BooleanOperators without a case here;
			// returning also keeps bResult definitely assigned.
			default:
			{
				return new HTMLComment("Invalid operator in " + EXPR.GetName() + " attribute in " +
					TAG.GetName() + " tag.  Valid operators include: " + BooleanOperators.OP_EQUAL + ", "
					+ BooleanOperators.OP_NOT_EQUAL + ", " + BooleanOperators.OP_AND + ", and " + BooleanOperators.OP_OR);
			}					
		}		
		
		// The result is stored before the body runs, so tags nested in this one can already read
		// the key.
		SetStateSharedVariable(GetTagAttributeAsString(KEY), XPConvert.ToString(bResult),
			GetTagAttributeAsScope(SCOPE), false);
		return ProcessTagBody();
	}
	
	/**
	 * Locate the valid operator in the user's expression.
	 * 
	 * @param _strExpr The expression to process.
	 * 
	 * @return The operator found in the expression.
	 * 
	 * @exception {XPFormatException if more than one operator is found, 
	 * XPIllegalArgumentException if no valid operator is found.}
	 */
	public BooleanOperators FindOperator(String _strExpr)
	{
		// Placeholder only; it is returned just when bFoundResult is set, and otherwise an
		// exception is thrown.
		BooleanOperators resultOp = BooleanOperators.OP_AND;
		boolean bFoundResult = false;
		
		// Every operator is tested, so a second, different operator found anywhere in the
		// expression is rejected.
		for (BooleanOperators op : BooleanOperators.values())
		{
			if (XPStringUtility.IndexOf(_strExpr, op.m_strOperator) >= 0)
			{
				if (bFoundResult)
				{
					throw new XPFormatException("Invalid expression in " + EXPR.GetName() + " attribute in " +
						TAG.GetName() + " tag.  Can only include one operator.");					
				}
				else
				{
					resultOp = op;
					bFoundResult = true;
				}	
			}
		}
		
		if (bFoundResult)
		{
			return resultOp;		
		}
		else
		{
			throw new XPIllegalArgumentException(
				"Unable to locate valid boolean operator in expression: " + _strExpr);
		}
	}
	
	/**
	 * Defines the example tag setup for this tag.
	 */
	public static final String BOOL_EXAMPLE_SETUP =
		"<![CDATA[&lt;pt:logic.collectionlength pt:data=\"testcollection\" pt:key=\"length\"/&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:logic.intexpr pt:expr=\"($length) > 5\" pt:key=\"greater5\"/&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:logic.intexpr pt:expr=\"($length) < 10\" pt:key=\"less10\"/&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&lt;pt:logic.boolexpr pt:expr=\"($greater5) && ($less10)\" pt:key=\"boolvalue\"/&gt;]]>" + "<![CDATA[<br>]]>";	
	
	/**
	 * The attributes of this tag.
	 */
	public static final RequiredTagAttribute EXPR = new RequiredTagAttribute("expr",
		"A boolean value or a tag variable, followed by a boolean comparator, and then another boolean value or tag variable.  Spaces " +
		"can be added around the comparator for legibility if desired.  The tag variables must evaluate " +
		"to an boolean and be in $ attribute notation surrounded by parentheses.  The following operators " +
		"are allowed: " + "<![CDATA['" + BooleanOperators.OP_AND + "', '" + BooleanOperators.OP_OR + "', '" +
		BooleanOperators.OP_EQUAL + "', and '" + BooleanOperators.OP_NOT_EQUAL + "']]>."); 		
				
	public static final RequiredTagAttribute KEY = new RequiredTagAttribute("key",
		"The key used to store the result in memory.");
	
	public static final OptionalTagAttribute SCOPE = new OptionalTagAttribute("scope",
		"The scope used to store the result in memory.  See the Logic Tag Library description for more details " +
		"about valid scope arguments.", AttributeType.SCOPE, Scope.PORTLET_REQUEST.toString());	
		
	public static final ITagMetaData TAG = new TagMetaData("boolexpr", 
		"This tag evaluates a boolean expression and stores the result as a boolean in memory.  " +
		"It is designed to work with the logic.if tag.", 
		BOOL_EXAMPLE_SETUP + 
		"<![CDATA[&lt;pt:logic.if pt:expr=\"$boolvalue\"&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&nbsp;]]>" + "<![CDATA[&lt;pt:logic.iftrue&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&nbsp;&nbsp;]]>" + "<![CDATA[&lt;!-- This is displayed if expr evaluates to true. --&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&nbsp;]]>" + "<![CDATA[&lt;/pt:logic.iftrue&gt;]]>" + "<![CDATA[<br>]]>" +        
		"<![CDATA[&nbsp;]]>" + "<![CDATA[&lt;pt:logic.iffalse&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&nbsp;&nbsp;]]>" + "<![CDATA[&lt;!-- This is displayed if expr evaluates to false. --&gt;]]>" + "<![CDATA[<br>]]>" +
		"<![CDATA[&nbsp;]]>" + "<![CDATA[&lt;/pt:logic.iffalse&gt;]]>" + "<![CDATA[<br>]]>" +  
		"<![CDATA[&lt;/pt:logic.if&gt;]]>"  + "<![CDATA[<br>]]>");

	/* 
	 * (non-Javadoc)
	 * @see com.lansadex.tags.ATag#SupportsAccessStyle(com.lansadex.tags.constants.AccessStyles)
	 */
	public boolean SupportsAccessStyle(AccessStyles _accessStyle)
	{
		// The tag does not depend on the access style, so every style is accepted.
		return true;
	}
	
	/* 
	 * (non-Javadoc)
	 * @see com.lansadex.tags.ATag#Create()
	 */
	public ATag Create()
	{
		return new BooleanExprTag();
	}
}
