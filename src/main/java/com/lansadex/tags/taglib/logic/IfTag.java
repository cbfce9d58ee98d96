package com.lansadex.tags.taglib.logic;

import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.RelatedChildTag;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Holds the result of a boolean expression for the iftrue and iffalse tags in its body. The
 * result is usually a variable set by a boolexpr, intexpr, stringexpr or containsexpr tag, as in
 * pt:expr="$boolvalue".
 */
public class IfTag extends ATag
{
    /**
     * The name of the variable, in portlet request scope, that iftrue and iffalse read.
     */
    public static final String IF_RESULT = "bIfResult";

    public static final ITagMetaData TAG = new TagMetaData("if",
                                                           "This tag displays its iftrue or iffalse child, depending on the boolean value of its expr attribute.",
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

    public static final RequiredTagAttribute EXPR = new RequiredTagAttribute("expr",
        "The boolean value that decides between the iftrue and iffalse tags, usually a variable in $ attribute notation.");

    public static final RelatedChildTag IF_TRUE = new RelatedChildTag(IfTrueTag.TAG);

    public static final RelatedChildTag IF_FALSE = new RelatedChildTag(IfFalseTag.TAG);

    public IfTag()
    {}

    /**
     * Stores the expression's value for the body, displays the body, then puts back the value an
     * enclosing if tag stored, so its own iftrue and iffalse tags still read their own result.
     * The value is stored as given; iftrue and iffalse convert it to a boolean.
     */
    public HTMLElement DisplayTag()
    {
        Object oOuterResult = GetStateVariable(IF_RESULT, Scope.PORTLET_REQUEST);
        SetStateVariable(IF_RESULT, GetTagAttributeAsString(EXPR), Scope.PORTLET_REQUEST);
        HTMLElement result = ProcessTagBody();
        SetStateVariable(IF_RESULT, oOuterResult, Scope.PORTLET_REQUEST);
        return result;
    }

    @Override
    public boolean SupportsAccessStyle(AccessStyles _style)
    {
        return true;
    }

    @Override
    public ATag Create()
    {
        return new IfTag();
    }
}
