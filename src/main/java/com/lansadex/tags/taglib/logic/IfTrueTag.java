/*
 * Renders its body only when the enclosing if tag's result is true. DisplayTag reads the state
 * variable bIfResult from portlet-request scope and converts it with XPConvert.ToBoolean. It
 * processes the body for true and returns null for false. A missing or unconvertible result is
 * logged and turned into an HTML comment containing the error, so the page still renders and the
 * error shows in its source. IfFalseTag has the same structure with the test negated, so the two
 * should stay in step.
 */
package com.lansadex.tags.taglib.logic;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.RequiredParentTag;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class IfTrueTag extends ATag
{
    /**
     * Metadata naming the tag "iftrue", with a description and an escaped, CDATA-wrapped example.
     * The example shows intexpr storing a boolean under a key, if reading that key, and iftrue and
     * iffalse as its children.
     */
    public static final ITagMetaData TAG = new TagMetaData("iftrue", 
                                                           "This tag is displayed if the surrounding if tag evaluates to true.",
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
     * Names the if tag as the required parent. The rendering code itself relies only on the
     * bIfResult variable, not on checking its parent.
     */
    public static final RequiredParentTag IF = new RequiredParentTag(IfTag.TAG);
    
    public IfTrueTag()
    {}
    
    public HTMLElement DisplayTag()
    {
        // The fixed variable name and PORTLET_REQUEST scope must match where the result was
        // written. A null return means nothing was stored there.
        Object oIfResult = GetStateVariable("bIfResult", Scope.PORTLET_REQUEST);
        if (null != oIfResult)
        {
            boolean bIfResult;
            try
            {
                // XPConvert decides which values read as booleans; any value it rejects raises
                // XPFormatException, caught below.
                bIfResult = XPConvert.ToBoolean(oIfResult);
            }
            catch(XPFormatException xpfe)
            {
                // The error text includes both tag names and, after the colon, the raw value that
                // failed conversion.
                String strError = "Unable to convert " + IfTag.TAG.GetName() + " tag result to a boolean value in " + TAG.GetName() + " : " + oIfResult; 
                GetLogger(this).Error(xpfe, strError);
                // The error is returned as an HTML comment, and the body is not processed.
                return new HTMLComment(strError);
            }
            // Only a true result renders the body; for false, the null return means this tag adds
            // nothing to the output.
            if (bIfResult)
            {
                return ProcessTagBody();
            }
            
            return null;
        } 
        
        // Reached only when bIfResult is absent from portlet-request scope.
        String strError = "Missing " + IfTag.TAG.GetName() + " tag result in " + TAG.GetName() + ".";
        GetLogger(this).Error(strError);
        // Logged and emitted as an HTML comment rather than thrown, matching the
        // conversion-failure path.
        return new HTMLComment(strError);
    }
    
    @Override
    public boolean SupportsAccessStyle(AccessStyles _style)
    {
        // Accepts every AccessStyles value unconditionally.
        return true;    //all style support
    }

    @Override
    public ATag Create()
    {
        // Returns a fresh IfTrueTag on each call, so instances share no state.
        return new IfTrueTag();
    }
}
