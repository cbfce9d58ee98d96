/*
 * Compares two integers and stores the outcome as a boolean string in a shared state variable, so
 * a later tag can read it by key. DisplayTag reads the expr attribute and asks FindOperator for
 * the single operator kind it contains. It splits the text at that operator's first occurrence and
 * trims both sides. Each side is either a literal converted with XPConvert.ToInteger or a
 * "($name)" reference looked up with GetStateVariable. The comparison result is written under the
 * key attribute, in the scope attribute's scope, and then the body is processed. Bad operand
 * syntax and missing variables come back as HTML comments. Operator-detection errors are thrown
 * out of DisplayTag.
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

public class IntExprTag extends ATag
{
    /**
     * Tag metadata with the name "intexpr", a description and an escaped usage example. In the
     * example, "($length) > 1" is evaluated and stored under "boolvalue" for an if tag.
     */
    public static final ITagMetaData TAG = new TagMetaData("intexpr", 
                                                           "This tag evaluates an integer expression and stores the result as a boolean in memory.  It is designed to work with the logic.if tag.",
                                                           "<![CDATA[&lt;pt:logic.collectionlength pt:data=\"testcollection\" pt:key=\"length\"/&gt;]]>" +
                                                           "<![CDATA[<br>]]>" +
                                                           "<![CDATA[&lt;pt:logic.intexpr pt:expr=\"($length) > 1\" pt:key=\"boolvalue\"/&gt;]]>" +
                                                           "<![CDATA[<br>]]>" +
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
                                                           "<![CDATA[<br>]]>");
 
    /**
     * Required attribute holding the expression. Its description builds the operator list from
     * IntOperators.toString, so the help text follows any change to the operator symbols.
     */
    public static final RequiredTagAttribute EXPR = new RequiredTagAttribute("expr", 
                                                                             "An integer value or a tag variable, followed by an integer comparator, and then another integer value or tag variable.  " +
                                                                             "Spaces can be added around the comparator for legibility if desired.  The tag variables must evaluate to an integer and be " +
                                                                             "in $ attribute notation surrounded by parentheses.  The following operators are allowed: <![CDATA['" +
                                                                              IntOperators.OP_EQUAL 
                                                                            + "', '" 
                                                                            + IntOperators.OP_NOT_EQUAL 
                                                                            + "', '" 
                                                                            + IntOperators.OP_LESS_THAN
                                                                            + "', and '"
                                                                            + IntOperators.OP_GREATER_THAN + "']]>.");
 
    /**
     * Required name under which the boolean result is stored.
     */
    public static final RequiredTagAttribute KEY = new RequiredTagAttribute("key", 
                                                                            "The key used to store the result in memory.");

    /**
     * Optional scope for the stored result. The default is the string form of
     * Scope.PORTLET_REQUEST, which is the scope IfTrueTag and IfFalseTag read from.
     */
    public static final OptionalTagAttribute SCOPE = new OptionalTagAttribute("scope", 
                                                                              "The scope used to store the result in memory.  " + LogicTagLibraryData.SCOPE_REFERENCE, 
                                                                              AttributeType.SCOPE,
                                                                              Scope.PORTLET_REQUEST.toString());

    
    public IntExprTag()
    {}
    
    public HTMLElement DisplayTag()
    {
        //evaluates an expression of the form <int value/tag variable> <comparator> <int value/tag variable>
        //stores the results in a tag variable
        String strExpr = GetTagAttributeAsString(EXPR);
        
        // FindOperator throws if the expression holds no operator or more than one operator kind,
        // so past this line op is guaranteed to occur in strExpr.
        IntOperators op = FindOperator(strExpr);
        // IndexOf returns the first occurrence. For "($length) > 1", ">" is found at index 10.
        int nIndex = XPStringUtility.IndexOf(strExpr, op.toString());
        
        // Everything before the operator. In the example, substring(0, 10) gives "($length) ".
        String strFirstOperand = XPStringUtility.Substring(strExpr, 0, nIndex);
        // Everything after the operator's symbol. In the example this starts at 10 + 1 = 11 and
        // gives " 1". Operators of different lengths ("<" versus "!=") are handled through
        // op.toString().length().
        String strSecondOperand = XPStringUtility.Substring(strExpr, nIndex + op.toString().length(), strExpr.length());
        
        // Trimming lets spaces around the operator be optional. The example now has "($length)"
        // and "1".
        strFirstOperand = XPStringUtility.Trim(strFirstOperand);
        strSecondOperand = XPStringUtility.Trim(strSecondOperand);
        
        int nFirstOperand;
        // A leading "($" marks a variable reference; anything else is treated as an integer
        // literal.
        if (XPStringUtility.StartsWith(strFirstOperand, "($"))
        {
            // The closing parenthesis is checked separately. A text such as "($length" passes the
            // prefix test but is rejected here with an HTML comment and no state change.
            if (')' != XPStringUtility.CharAt(strFirstOperand, strFirstOperand.length() - 1))
            {
                return new HTMLComment(
                        "Invalid first operand in " + EXPR.GetName() + 
                        " attribute in " + TAG.GetName() + 
                        " tag.  Variable operands must be " +
                        "enclosed in parentheses and start with a '$': " + strFirstOperand);
            }
            
            // Strips the two-character "($" prefix and the trailing ")": "($length)" has length 9,
            // so substring(2, 8) gives "length".
            String strVariable = XPStringUtility.Substring(strFirstOperand, 2, strFirstOperand.length() - 1);
            // This call passes no scope, unlike the lookups in IfTrueTag and IfFalseTag. The scope
            // searched is the default of ATag.GetStateVariable.
            Object oValue = GetStateVariable(strVariable);
            // A missing variable ends evaluation with an HTML comment. The key is not written and
            // the body is not processed.
            if (null == oValue)
            {
                return new HTMLComment("Empty value returned for first operand variable in " + 
                                       EXPR.GetName() + 
                                       " attribute in " +
                                       TAG.GetName() +
                                       " tag.  First operand: " +
                                       strFirstOperand);
            }
            
            //at this point we have a guaranteed value
            nFirstOperand = XPConvert.ToInteger(GetStateVariable(strVariable));
        }
        else
        {
            // A literal operand goes straight to XPConvert.ToInteger. Text that is not an integer
            // fails inside that call and is not turned into an HTML comment here.
            nFirstOperand = XPConvert.ToInteger(strFirstOperand);
        }
        
        int nSecondOperand;
        // The second operand gets the same variable-or-literal handling as the first.
        if (XPStringUtility.StartsWith(strSecondOperand, "($"))
        {
            // Rejects a reference missing its closing parenthesis and returns an HTML comment
            // without storing a result.
            if (')' != XPStringUtility.CharAt(strSecondOperand, strSecondOperand.length() - 1))
            {
                return new HTMLComment(
                        "Invalid second operand in " + EXPR.GetName() + 
                        " attribute in " + TAG.GetName() + 
                        " tag.  Variable operands must be " +
                        "enclosed in parentheses and start with a '$': " + strSecondOperand);
            }
            
            // Same prefix and suffix stripping as for the first operand, e.g. "($max)" gives
            // "max".
            String strVariable = XPStringUtility.Substring(strSecondOperand, 2, strSecondOperand.length() - 1);
            Object oValue = GetStateVariable(strVariable);
            // A missing second variable also aborts with an HTML comment, leaving the key unset.
            if (null == oValue)
            {
                return new HTMLComment("Empty value returned for second operand variable in " + 
                                       EXPR.GetName() + 
                                       " attribute in " +
                                       TAG.GetName() +
                                       " tag.  Second operand: " +
                                       strSecondOperand);
            }
            
            //at this point we have a guaranteed value
            nSecondOperand = XPConvert.ToInteger(GetStateVariable(strVariable));
            
        }
        else
        {
            // The literal path for the second operand; any conversion failure comes from
            // XPConvert.
            nSecondOperand = XPConvert.ToInteger(strSecondOperand);
        }
        
        boolean bResult;
        // Maps each operator to the matching int comparison. With "length" holding 3, "($length) >
        // 1" gives 3 > 1, which is true.
        switch (op)
        {
            case OP_EQUAL:
                bResult = (nFirstOperand == nSecondOperand);
                break;
            case OP_NOT_EQUAL:
                bResult = (nFirstOperand != nSecondOperand);
                break;
            case OP_LESS_THAN:
                bResult = (nFirstOperand < nSecondOperand);
                break;
            case OP_GREATER_THAN:
                bResult = (nFirstOperand > nSecondOperand);
                break;
            default:
                return new HTMLComment(
                        "Invalid operator in " + 
                        EXPR.GetName() + 
                        " attribute in " + 
                        TAG.GetName() + 
                        " tag.  " + 
                        "Valid operators include: " + 
                        IntOperators.OP_EQUAL +
                        ", " +
                        IntOperators.OP_NOT_EQUAL +
                        ", " +
                        IntOperators.OP_LESS_THAN +
                        ", and " +
                        IntOperators.OP_GREATER_THAN);
        }
                
        
        // Stores the result as a string, not a Boolean, under the key attribute in the resolved
        // scope. A reader must therefore convert it back, as the if-family tags do with
        // XPConvert.ToBoolean.
        SetStateSharedVariable(this.GetTagAttributeAsString(KEY),
                               XPConvert.ToString(bResult),
                               this.GetTagAttributeAsScope(SCOPE),
                               false);

        // The body is rendered only after the variable is set, so child tags can already read the
        // result.
        return ProcessTagBody();        
    }
    
    /**
     * Scans every operator and returns the one found in the expression. It throws
     * XPFormatException when two different kinds appear and XPIllegalArgumentException when none
     * appears. It checks which kinds are present, not how many times each occurs.
     */
    public IntOperators FindOperator(String _strExpr)
    {
        //figure out the type of operator in the expression
        IntOperators resultOp = IntOperators.OP_EQUAL;
        // Tracks whether an operator was already matched, so a second matching kind can be
        // detected.
        boolean bFoundResult = false;
        
        //check to ensure that we don't get two exact results
        for(IntOperators op: IntOperators.values())
        {
            // This is a plain substring test: "1 != 2" matches only "!=" because it holds no "==",
            // and "1 == 2" matches only "==".
            if (XPStringUtility.IndexOf(_strExpr, op.m_strOperator) >= 0)
            {
                // A second matching kind means the expression holds two different operators, such
                // as "<" and ">" together. That is rejected regardless of their order in
                // IntOperators.
                if (bFoundResult)
                {
                    throw new XPFormatException("Invalid expression in " + 
                                                EXPR.GetName() + 
                                                " attribute in " + 
                                                TAG.GetName() + 
                                                " tag.  Can only include one operator.");                    
                }
                
                resultOp = op;
                bFoundResult = true;
            }
        }
        
        // The initial OP_EQUAL value is returned only if "==" was actually matched, because the
        // flag gates the return.
        if (bFoundResult)
            return resultOp;
        
        // No supported symbol appeared. The exception leaves DisplayTag instead of becoming an
        // HTML comment.
        throw new XPIllegalArgumentException("Unable to locate valid int operator in expression: " + _strExpr);        
        
    }
    
    @Override
    public boolean SupportsAccessStyle(AccessStyles _style)
    {
        // Accepts every AccessStyles value without checking it.
        return true;    //all style support
    }

    @Override
    public ATag Create()
    {
        // Returns a new IntExprTag on each call.
        return new IntExprTag();
    }
}
