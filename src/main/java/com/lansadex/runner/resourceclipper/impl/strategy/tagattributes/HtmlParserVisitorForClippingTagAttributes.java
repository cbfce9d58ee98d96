/*
 * Finds a tag in parsed markup by tag name and a set of required attribute values, and signals the
 * base visitor each time a tag fits; end tags need no handling.
 */
package com.lansadex.runner.resourceclipper.impl.strategy.tagattributes;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.resourceclipper.impl.AHtmlParserVisitorForClippingStrategy;
import com.lansadex.runner.resourceclipper.impl.IHtmlParserVisitorForClipping;

import java.util.Map;

import org.htmlparser.Tag;

public class HtmlParserVisitorForClippingTagAttributes extends AHtmlParserVisitorForClippingStrategy
implements IHtmlParserVisitorForClipping
{
	private String targetTagType;
	private Map<String,String> targetAttributes;
	
	
	public HtmlParserVisitorForClippingTagAttributes(String targetTagType, Map<String,String> targetAttributes)
	{
		this.targetTagType = targetTagType;
		this.targetAttributes = targetAttributes;
		// The check runs after assignment; a null type arises when the given map had no __tagtype_
		// entry.
		if(null==targetTagType || "".equals(targetTagType))
		{
			throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT, "It is unacceptable to specify a null tag");
		}
	}

	
	@Override
	public void processVisitTag(Tag tag)
	{
		if (isMatch(tag))
		{
			setTargetTagIsFound();
		}
	}

	@Override
	public void processVisitEndTag(Tag tag)
	{
	}

	
	protected boolean isMatch(Tag tag)
	{
		if(!(targetTagType.equalsIgnoreCase(tag.getTagName())))
		{
			return(false);
		}
		// Each stored attribute must equal the tag's value ignoring case, and an attribute missing
		// from the tag never matches. Extra attributes on the tag are allowed, so {class=news}
		// with type div matches <DIV class="NEWS" id="a">, and an empty map matches any tag of the
		// type.
		for(String attributeName : targetAttributes.keySet())
		{
			String attributeValue = targetAttributes.get(attributeName);
			if(!(attributeValue.equalsIgnoreCase(tag.getAttribute(attributeName))))
			{
				return(false);
			}
		}
		return(true);
	}
}
