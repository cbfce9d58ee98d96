/*
 * Renders its body between iterations of a foreach loop, but not after the last one. DisplayTag
 * reads the tag-scoped variable named by DISPLAY and renders the body only when that value
 * converts to true. A missing value means no output. A value XPConvert cannot read as a boolean is
 * logged and also treated as false. So the separator shows only when the variable is present and
 * explicitly true.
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
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class SeparatorTag extends ATag
{
    /**
     * The name of the tag-scope variable holding the show-or-hide flag. The lookup below depends
     * on it matching exactly.
     */
    public static final String DISPLAY = "bDisplay";
    
    public static final ITagMetaData TAG = new TagMetaData("separator", 
                                                           "This tag allows you to display a separator in between elements of a foreach loop " +
                                                           "without displaying an extra one at the end.  Content in this tag will be displayed " +
                                                           "for every iteration of the loop except the last.",
                                                           "<![CDATA[&lt;pt:logic.foreach pt:data=\"testcollection\" pt:var=\"co\"&gt;]]>" +
                                                           "<![CDATA[<br>]]>" +
                                                           "<![CDATA[&lt;pt:core.html pt:tag=\"a\" href=\"$co.url\"&gt;]]>" +
                                                           "<![CDATA[<br>]]>" +
                                                           "<![CDATA[&lt;pt:logic.value pt:value=\"$co.name\"/&gt;]]>" +
                                                           "<![CDATA[<br>]]>" +
                                                           "<![CDATA[&lt;/pt:core.html&gt;]]>" +
                                                           "<![CDATA[<br>]]>" +
                                                           "<![CDATA[&lt;pt:logic.separator&gt;&lt;br&gt;-----&lt;br&gt;&lt;/pt:logic.separator&gt;]]>" +
                                                           "<![CDATA[<br>]]>" +
                                                           "<![CDATA[&lt;/pt:logic.foreach&gt;]]>" +
                                                           "<![CDATA[<br>]]>");
    
    /**
     * Declares foreach as the required parent. DisplayTag reads only the DISPLAY variable and does
     * no check of its own.
     */
    public static final RequiredParentTag  PARENT = new RequiredParentTag(ForEachTag.TAG);
    
    public SeparatorTag()
    {}
    
    public HTMLElement DisplayTag()
    {
        // Defaults to hidden, so both the absent and the unreadable cases fall through to
        // returning null.
        boolean bDisplay = false;
        // Read from Scope.TAG, unlike the if-family tags, which use portlet-request scope.
        Object oDisplay = GetStateVariable(DISPLAY, Scope.TAG);
        if (null != oDisplay)
        {
            try
            {
                // The value is converted with XPConvert, so it may be stored in any form that
                // XPConvert reads as a boolean.
                bDisplay = XPConvert.ToBoolean(oDisplay);
            }
            catch(XPFormatException xpfe)
            {
                // A conversion failure is only logged. No error comment reaches the page, and the
                // separator is simply left out.
                GetLogger(this).Error("Unable to convert display variable from foreach tag.", xpfe);
                bDisplay = false;
            }
        }
        
        //only display separator if element is not the last in the list
        if (bDisplay)
            return ProcessTagBody();
        
        // Null means this tag contributes no output for the current iteration.
        return null;
    }
    
    @Override
    public boolean SupportsAccessStyle(AccessStyles _style)
    {
        return true;    //all style support
    }

    @Override
    public ATag Create()
    {
        // Returns a new SeparatorTag on each call, so no state is kept between instances.
        return new SeparatorTag();
    }
}
