/*
 * Records a clipping target as a map holding the chosen tag's name and its non-empty attributes,
 * persists that map through a pagelet, and later finds the matching tag in new markup to produce
 * the clip. The map comes either from a tag picked in the selection renderer or from a pagelet,
 * and retrieveHtmlClip needs one of these to have run first. The tag name is kept in the same map
 * under the key __tagtype_ and is split off before matching.
 */
package com.lansadex.runner.resourceclipper.impl.strategy.tagattributes;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.resourceclipper.IHtmlClipContents;
import com.lansadex.runner.resourceclipper.IHtmlClipperSelectableUIRenderer;
import com.lansadex.runner.resourceclipper.IHtmlClipperStrategy;
import com.lansadex.runner.resourceclipper.impl.HtmlClipContents;
import com.lansadex.runner.resourceclipper.impl.IHtmlParserVisitorForClipping;
import com.lansadex.runner.resourceclipper.impl.uiselector.HtmlClipperSelectableUIRenderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.htmlparser.Attribute;
import org.htmlparser.Tag;

public class HtmlClipperStrategyTagAttributes implements IHtmlClipperStrategy
{
	/**
	 * Tag name under __tagtype_ plus attribute name/value pairs; null until a load method runs.
	 */
	protected Map<String,String> attributeList;
	
	@SuppressWarnings("unchecked")
	public void loadTargetHtmlLocation(IHtmlClipperSelectableUIRenderer clipRenderer, String previewTagId)
	{
		if(null==clipRenderer)
		{
			throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT, "Null clip renderer specified");
		}
		if(! (clipRenderer instanceof HtmlClipperSelectableUIRenderer))
		{
			throw new RunnerException(RunnerErrorCode.CLASS_CAST, "Unexpected clip renderer. We don't support this implementation: "+clipRenderer.getClass());
		}
		HtmlClipperSelectableUIRenderer realSelectorEngine = (HtmlClipperSelectableUIRenderer)clipRenderer;
		Tag targetTag = realSelectorEngine.getTagOfPreviewTagId(previewTagId);
		if(null==targetTag)
		{
			throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT, "Null tag specified");
		}
		// A new map on each call, so attributes of a previously picked tag never linger. For
		// example, <td class="cell" width="50"> leaves __tagtype_ with the tag name, class=cell
		// and width=50.
		attributeList = new HashMap<String,String>();
		attributeList.put("__tagtype_", targetTag.getTagName());
		Vector attributes = targetTag.getAttributesEx();
		for(Object attributeObj : attributes)
		{
			Attribute attribute = (Attribute)attributeObj;
			String name = attribute.getName();
			// Entries without a name or a value are skipped, so attributes written without a value
			// are not stored and are not required when matching.
			if(null==name || "".equals(name))
			{
				continue;
			}
			String value = attribute.getValue();
			if(null==value || "".equals(value))
			{
				continue;
			}
			attributeList.put(name, value);
		}
	}
	
	public void loadTargetHtmlLocation(IPersistentPagelet pagelet)
	{
		attributeList = pagelet.getClippingTagAttributes();
	}
	public void storeTargetHtmlLocation(IPersistentPagelet pagelet)
	{
		pagelet.setClippingTagAttributes(attributeList);
	}
	
	public IHtmlClipContents retrieveHtmlClip(String htmlMarkup)
	{
		// Works on a copy, so removing __tagtype_ leaves the stored map intact for later calls and
		// for storeTargetHtmlLocation.
		Map<String, String> targetAttributeList = new HashMap<String, String>(attributeList);
		String targetTag = targetAttributeList.remove("__tagtype_");
		IHtmlParserVisitorForClipping locator = new HtmlParserVisitorForClippingTagAttributes(targetTag, targetAttributeList);
		locator.parse(htmlMarkup, true);
		String clip = locator.getClip();
		// When no clip was produced, an HTML comment is returned in its place so callers still get
		// markup; head contents are set either way.
		if(null==clip)
		{
			clip = "<!-- An error occurred: this clipping region could not successfully be clipped from the pagelet source -->";
		}
		IHtmlClipContents contents = new HtmlClipContents();
		contents.setClip(clip);
		contents.setHeadContents(locator.getHeadContents());
		return(contents);
	}
}
