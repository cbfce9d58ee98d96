/*
 * Reads two required attributes, joins them as text with value1 in front, and stores the joined
 * string as a shared variable under the key attribute. The variable goes into the scope named by
 * the scope attribute. When that name does not resolve, it falls back to portlet request scope and
 * logs a warning. The body is processed only after the variable is stored, so nested tags can read
 * it.
 */
package com.lansadex.tags.taglib.logic;

import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * This tag concatenates two values and sets the new value in a specified variable.
 */
public class ConcatTag extends ATag
{
    /**
     * Example markup for the tag metadata: a variable is set to a number, concatenated after a
     * literal into "target", then printed with $target.
     */
    public static String CONCAT_EXAMPLE = ""
        + "<![CDATA[&lt;pt:logic.variable pt:key=\"somepageid\" pt:value=\"2000\"/&gt;"
            + "]]><![CDATA[<br>]]><![CDATA[&lt;pt:logic.concat pt:key=\"target\" pt:value1=\"pageid\" pt:value2=\"$somepageid\" /&gt;"
            + "]]><![CDATA[<br>]]><![CDATA[&lt;pt:logic.value pt:value=\"$target\"/&gt;"
            + "]]><![CDATA[<br>]]>";
    
	public static final ITagMetaData TAG
		= new TagMetaData("concat",
						  "This tag concatenates two values into one and sets the new value "
						  +" in a variable with a specified name.",
						  CONCAT_EXAMPLE);
	
	public static final RequiredTagAttribute VALUE1
		= new RequiredTagAttribute("value1", "Value added to the front in the final concatenated value.");

	public static final RequiredTagAttribute VALUE2
		= new RequiredTagAttribute("value2", "Value added to the back in the final concatenated value.");

	public static final OptionalTagAttribute SCOPE
	= new OptionalTagAttribute("scope",
							   "The scope used to store the result in memory.  See the Logic Tag Library "
							   + "description for more details about valid scope arguments.",
							   AttributeType.STRING,
							   Scope.PORTLET_REQUEST.toString());
	
	public static final RequiredTagAttribute KEY
		= new RequiredTagAttribute("key", "Name of the resulting concatenated value from value1 and value2.");
    
	
	public HTMLElement DisplayTag()
    {
		String value1 
		= GetTagAttributeAsString(VALUE1);
		
		String value2 
		= GetTagAttributeAsString(VALUE2);

		// Plain string concatenation, so no separator is inserted; value1 "pageid" and value2
		// "2000" give "pageid2000".
		String result = value1 + value2;
		
	
		String varname 
		= GetTagAttributeAsString(KEY);

		// A null result here means the scope name was not recognised, which the branch below
		// handles.
		Scope scope = Scope.GetScope(GetTagAttributeAsString(SCOPE));

		
		// An unrecognised scope does not abort the tag; the value is still stored in the default
		// scope.
		if(null == scope)
		{
			// default to PORTLET_REQUEST
			GetLogger(this).Warn("Unable to convert scope attribute " + GetTagAttributeAsString(SCOPE) + " to a valid scope in Tag " + TAG.GetName() + ".");

			scope = Scope.PORTLET_REQUEST;
		}

		// The variable is stored before the body is processed, so tags in the body can refer to
		// it.
		SetStateSharedVariable(varname, result, scope, false);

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
        return new ConcatTag();
    }
}
