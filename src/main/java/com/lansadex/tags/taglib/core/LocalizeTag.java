package com.lansadex.tags.taglib.core;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.tags.ATag;
import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * This tag localizes string data.
 */
public class LocalizeTag extends ATag
{
	/**
	 * The TagMetaData for this tag
	 */
	public static final ITagMetaData TAG = new TagMetaData( "localize", "This tag will display the localized version of the string with the given string Id and string file. It will also replace the tokens, {0},{1},..., if a  replacement is given via the optional string replace variables.");

	/**
	 * The required id attribute.  This does not have a default and cannot be excluded from the tags.
	 */
	public static final RequiredTagAttribute ID = new RequiredTagAttribute( "id", "The Id of the localized string to be displayed. The Id must be an integer.", AttributeType.INT );
	
	/**
	 * The required string file attribute.  This does not have a default and cannot be excluded from the tag.
	 */
	public static final RequiredTagAttribute FILE = new RequiredTagAttribute( "file", "The name of the file that contains the string to be displayed.");

	/**
	 * The optional 1st string replacement variable. If present, will be used to replace the token: {0}.
	*/
	public static final OptionalTagAttribute REPLACE_0 = new OptionalTagAttribute( "replace0", "The string that will be used to replace the token: {0}.", AttributeType.STRING, ""); 
	
	/**
	 * The optional 2nd string replacement variable. If present, will be used to replace the token: {1}.
	*/
	public static final OptionalTagAttribute REPLACE_1 = new OptionalTagAttribute( "replace1", "The string that will used to replace the token: {1}.", AttributeType.STRING, ""); 
	
	/**
	 * The optional 3rd string replacement variable. If present, will be used to replace the token: {2}.
	*/
	public static final OptionalTagAttribute REPLACE_2 = new OptionalTagAttribute( "replace2", "The string that will used to replace the token: {2}.", AttributeType.STRING, ""); 
	
	/**
	 * The optional 4th string replacement variable. If present, will be used to replace the token: {3}.
	*/
	public static final OptionalTagAttribute REPLACE_3 = new OptionalTagAttribute( "replace3", "The string that will used to replace the token: {3}.", AttributeType.STRING, ""); 
	
	
	/**
	 * @return the appropriate localized string with tokens replaced, as an HTMLElement.
	 */
	@Override
	public HTMLElement DisplayTag()
	{
		// ID is declared as an INT attribute, so it is read as an int.
		int nId = this.GetTagAttributeAsInt(LocalizeTag.ID);
		String strFile = this.GetTagAttributeAsString(LocalizeTag.FILE);
		// Replacement attributes left out of the tag default to "", and all four are always passed
		// on.
		String strReplace0 = this.GetTagAttributeAsString(LocalizeTag.REPLACE_0);
		String strReplace1 = this.GetTagAttributeAsString(LocalizeTag.REPLACE_1);
		String strReplace2 = this.GetTagAttributeAsString(LocalizeTag.REPLACE_2);
		String strReplace3 = this.GetTagAttributeAsString(LocalizeTag.REPLACE_3);
		
		// Retrieve the localized string and replace any tokens in it. 
		IEnvironment environment = this.GetEnvironment();
		// The string is found by its numeric id within the named file, through the tag's
		// environment.
		String strLocalizedString = environment.GetString(nId, strFile);
		// replace0 to replace3 fill {0} to {3} in order; for example, "Hello {0}" with replace0
		// "Bob" gives "Hello Bob". No attribute exists for {4} or above.
		String strFormattedString = XPResourceManager.FormatMessage(strLocalizedString, strReplace0, strReplace1, strReplace2, strReplace3);
		
		HTMLGenericElement result = new HTMLGenericElement(strFormattedString); 
		return result;
	}
	
	/**
	 * The tag reports support for every access style.
	 */
	@Override
	public boolean SupportsAccessStyle( AccessStyles _style )
	{
		return true;
	}

	@Override
	public ATag Create()
	{
		// Returns a new instance on each call rather than this object.
		return new LocalizeTag();
	}
}
