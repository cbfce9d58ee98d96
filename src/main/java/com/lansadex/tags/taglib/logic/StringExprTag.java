/*
 * Evaluates an expr attribute of the form "($var) op operand", where op is one of the
 * StringOperators strings, and stores the boolean result as text under the key attribute in the
 * chosen scope. DisplayTag first calls FindOperator to pick the operator, then splits the
 * expression at that operator's first occurrence. It resolves the left variable and the right
 * variable or literal, compares them and saves the result before processing the tag body.
 * Malformed operands or unset variables yield an HTMLComment, while a malformed operator throws
 * from FindOperator.
 */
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
 * This tag evaluates whether or not two strings are equal and stores the
 * result as a boolean in memory.  Case must match.  It is designed to work
 * with the logic.if tag.
 */
public class StringExprTag extends ATag {
	/**
	 * Escaped example markup that defines a variable and then a comparison; it also opens the
	 * example text in TAG.
	 */
	public final static String STRING_EXAMPLE_SETUP = "<![CDATA[&lt;pt:logic.variable pt:key=\"title\" pt:value=\"Administrator\"/&gt;]]>" +
			"<![CDATA[<br>]]>" +
			"<![CDATA[&lt;pt:logic.stringexpr pt:expr=\"($title) == Administrator\" pt:key=\"boolvalue\"/&gt;]]>" +
			"<![CDATA[<br>]]>";
	
	/**
	 * Tag name, description and example; the example adds a logic.if block that reads the stored
	 * boolean.
	 */
	public final static ITagMetaData TAG = new TagMetaData(
		"stringexpr",
		"This tag evaluates whether or not two strings are equal and stores the result as a boolean in memory.  Case must match.  It is designed to work with the logic.if tag.",
		STRING_EXAMPLE_SETUP +
			"<![CDATA[&lt;pt:logic.if pt:expr=\"$boolvalue\"&gt;]]>" +
			"<![CDATA[<br>]]>" +
			"<![CDATA[&nbsp;]]>" +
			"<![CDATA[&lt;pt:logic.iftrue&gt;]]>" +
			"<![CDATA[<br>]]>" +
			"<![CDATA[&nbsp;&nbsp;]]>" +
			"<![CDATA[&lt;!-- This is displayed if expr evaluates to true. --&gt;]]>" +
			"<![CDATA[<br>]]>" +
			"<![CDATA[&nbsp;]]>" +
			"<![CDATA[&lt;/pt:logic.iftrue&gt;]]>" +
			"<![CDATA[<br>]]>" +
			"<![CDATA[&nbsp;]]>" +
			"<![CDATA[&lt;pt:logic.iffalse&gt;]]>" +
			"<![CDATA[<br>]]>" +
			"<![CDATA[&nbsp;&nbsp;]]>" +
			"<![CDATA[&lt;!-- This is displayed if expr evaluates to false. --&gt;]]>" +
			"<![CDATA[<br>]]>" +
			"<![CDATA[&nbsp;]]>" +
			"<![CDATA[&lt;/pt:logic.iffalse&gt;]]>" +
			"<![CDATA[<br>]]>" +
			"<![CDATA[&lt;/pt:logic.if&gt;]]>" +
			"<![CDATA[<br>]]>"
	);
	
	/**
	 * The allowed-operator list is built from the StringOperators values, so the text follows
	 * their string forms.
	 */
	public final static RequiredTagAttribute EXPR = new RequiredTagAttribute(
		"expr",
		"A tag variable, followed by a space and a string comparator, and then another space and a string value or another tag variable.  The tag variable must be in $ attribute notation surrounded by parentheses.  The following operators are allowed: <![CDATA['" + StringOperators.OP_EQUAL + "' and '" + StringOperators.OP_NOT_EQUAL + "']]>."
	);

	public final static RequiredTagAttribute KEY = new RequiredTagAttribute(
		"key",
		"The key used to store the result in memory."
	);
	
	/**
	 * Falls back to portlet request scope when the attribute is absent.
	 */
	public final static OptionalTagAttribute SCOPE = new OptionalTagAttribute(
		"scope",
		"The scope used to store the result in memory.  See the Logic Tag Library description for more details about valid scope arguments.",
		AttributeType.SCOPE,
		Scope.PORTLET_REQUEST.toString()
	);
	
	@Override
	public HTMLElement DisplayTag() {
		// retrieve expr attribute
		String strExpr = GetTagAttributeAsString(EXPR);
		// get operator
		StringOperators op = FindOperator(strExpr);
		// split expression into left and right values				
		int nIndex = XPStringUtility.IndexOf(strExpr, op.toString());
		// Splits at the first occurrence of the operator; "($title) == Administrator" has "==" at
		// index 9, giving "($title) " and " Administrator".
		String strFirstOperand = XPStringUtility.Substring(strExpr, 0, nIndex);
		String strSecondOperand = XPStringUtility.Substring(strExpr, nIndex + op.toString().length(), strExpr.length());
		// trim first operand
		strFirstOperand = XPStringUtility.Trim(strFirstOperand);
		// skip leading spaces of the second operand
		int nWhitespace = 0;
		// Skips only space characters, so tabs stay. Trailing spaces of a literal second operand
		// are never removed, so "($a) == x " compares against "x ".
		for (nWhitespace = 0; nWhitespace < strSecondOperand.length(); ++nWhitespace) {
			char c = XPStringUtility.CharAt(strSecondOperand, nWhitespace);
			if (' ' != c) {
				break;
			}
		}
		strSecondOperand = XPStringUtility.Substring(strSecondOperand, nWhitespace, strSecondOperand.length());
		// ensure the first operand is valid
		if (XPStringUtility.StartsWith(strFirstOperand, "($") && ')' == XPStringUtility.CharAt(strFirstOperand, strFirstOperand.length() - 1)) {
			// retrieve variable
			String strVariable = XPStringUtility.Substring(strFirstOperand, 2, strFirstOperand.length() - 1);
			// The name is the text between "($" and ')', so "($title)" gives "title". A stored
			// value that is not a String makes the cast throw ClassCastException.
			String strFirstValue = (String)GetStateVariable(strVariable);
			if (null == strFirstValue) {
				return new HTMLComment(
					"Empty value returned for first operand variable in " + EXPR.GetName() + " attribute in " + 
					TAG.GetName() + " tag.  First operand: " + strFirstOperand
				);
			}
			String strSecondValue = null;
			// check for second operand variable
			if (XPStringUtility.StartsWith(strSecondOperand, "($")) {
				// Trimmed only in the variable branch, so trailing spaces do not hide the closing
				// ')'.
				strSecondOperand = XPStringUtility.Trim(strSecondOperand);
				if (')' != XPStringUtility.CharAt(strSecondOperand, strSecondOperand.length() - 1)) {
					return new HTMLComment(
						"Invalid second operand in " + EXPR.GetName() + " attribute in " + 
						TAG.GetName() + " tag.  Variable operands must be enclosed in parentheses and start with a '$': " +	strSecondOperand
					);
				}
				// retrieve second value
				strVariable = XPStringUtility.Substring(strSecondOperand, 2, strSecondOperand.length() - 1);
				strSecondValue = (String)GetStateVariable(strVariable);
				if (null == strSecondValue) {
					return new HTMLComment(
						"Empty value returned for second operand variable in " + EXPR.GetName() + " attribute in " + 
						TAG.GetName() + " tag.  Second operand: " + strSecondOperand
					);
				}
			}
			// operand is a value
			else {
				// A literal is used as written once its leading spaces are skipped, with no
				// quoting or unescaping.
				strSecondValue = strSecondOperand;
			}
			boolean bResult = false;
			// compare values
			switch(op) {
				case OP_EQUAL:
					// With title set to "Administrator", Compare returns 0 and the result is true;
					// the != case gives the inverse.
					bResult = (0 == XPStringUtility.Compare(strFirstValue, strSecondValue));
					break;
				case OP_NOT_EQUAL:
					bResult = (0 != XPStringUtility.Compare(strFirstValue, strSecondValue));
					break;
				default:
					return new HTMLComment(
						"Invalid operator in " + EXPR.GetName() + " attribute in " + 
						TAG.GetName() + " tag.  Valid operators include: " +	StringOperators.OP_EQUAL + " and " + StringOperators.OP_NOT_EQUAL
					);
			}
			// save result
			SetStateSharedVariable(GetTagAttributeAsString(KEY), XPConvert.ToString(bResult), GetTagAttributeAsScope(SCOPE), false);
			// Reached after the result is saved. Only this path processes the tag body, while each
			// error path returns a comment instead.
			return ProcessTagBody();
		}
		// Reached when the left operand lacks the "($...)" form, for example "title == x".
		return new HTMLComment(
			"Invalid first operand in " + EXPR.GetName() + " attribute in " + 
			TAG.GetName() + " tag.  First operand must be a variable and be enclosed in parentheses and start with a '$': " + 
			strFirstOperand
		);
	}

	/**
	 * Takes the token between the first space and the next space as the operator and returns the
	 * matching StringOperators value. Failures throw rather than return a comment, so they
	 * propagate out of DisplayTag.
	 */
	public StringOperators FindOperator(String _strExpr) {
		int nFirstSpace = XPStringUtility.IndexOf(_strExpr, ' ');
		// The first space must be at index 4 or later, since "($x)" is the shortest valid variable
		// operand.
		if (nFirstSpace < ("($".length() + 2)) {
			throw new XPFormatException(
				"Invalid expression '" + _strExpr + "' in " + EXPR.GetName() + " attribute in " + 
				TAG.GetName() + " tag.  Operator must be surrounded by spaces."
			);
		}
		String strOperator = XPStringUtility.Substring(_strExpr, nFirstSpace + 1, _strExpr.length());
		strOperator = XPStringUtility.Trim(strOperator);
		int nSecondSpace = XPStringUtility.IndexOf(strOperator, ' ');
		// After the remainder is trimmed, the operator must be followed by a space, so an
		// expression that ends at the operator is rejected.
		if (nSecondSpace < 1) {
			throw new XPFormatException(
				"Invalid expression '" + _strExpr + "' in " + EXPR.GetName() + " attribute in " + 
				TAG.GetName() + " tag.  Operator must be surrounded by spaces."
			);
		}
		strOperator = XPStringUtility.Substring(strOperator, 0, nSecondSpace);
		// Matches by exact comparison with each operator string; "=" or "<>" matches neither and
		// reaches the XPIllegalArgumentException below.
		for (StringOperators op : StringOperators.values()) {
			if (0 == XPStringUtility.Compare(strOperator, op.toString())) {
				return op;
			}
		}
		throw new XPIllegalArgumentException("Unable to locate valid string operator in expression: " + _strExpr);
	}

	/**
	 * Available under every access style.
	 */
	@Override
	public boolean SupportsAccessStyle(AccessStyles style) {
		return true;
	}

	/**
	 * Returns a new instance for each use rather than sharing this one.
	 */
	@Override
	public ATag Create() {
		return new StringExprTag();
	}

}
