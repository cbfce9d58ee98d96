package com.lansadex.tags.taglib.core;

import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.TagType;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.TagMetaData;
import com.lansadex.tags.tasks.TagStateTasks;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * This tag can enable or disable debug mode.  It sets an editable shared variable for debug mode.  If debug mode was on before or is on now the
 * tag will return an HTML comment indicating the new mode.  Otherwise, nothing is returned  
 */
public class DebugModeTag extends ATag
{
	/**
	 * The TagMetaData for this tag
	 */
	public static final ITagMetaData TAG = new TagMetaData( "debugmode", "This tag turns tag debug mode on and off.  When debug mode is on, tags will display HTML comments before and after they are executed to aid in debugging.  Tags may also have custom behavior in debug mode.  This tag uses an editable shared variable for debug mode (see com.lansadex.portaluiinfrastructure.tags.tasks.TagStateTasks.GetIsDebugMode for more details)." );
	
	/**
	 * The mode attribute.  This defaults to true.  
	 */
	public static final OptionalTagAttribute MODE = new OptionalTagAttribute( "mode", "Turns debug mode on and off.", AttributeType.BOOLEAN, "true" );


	/**
	 * If debug mode was on before or is on now, text is returned indicating the new debug mode, otherwise no text is returned.  
	 */
	@Override
	public HTMLElement DisplayTag()
	{
		// The previous mode must be read before SetIsDebugMode runs; afterwards it would always
		// equal the new mode, and the "Turning Debug Mode Off" comment would never be emitted.
		boolean bPreviousDebugMode = TagStateTasks.GetIsDebugMode( this.GetState() );
		// MODE defaults to "true", so a tag with no mode attribute turns debug mode on.
		boolean bNewDebugMode = this.GetTagAttributeAsBoolean( DebugModeTag.MODE );
		TagStateTasks.SetIsDebugMode( bNewDebugMode, this.GetState() );
		
		// A comment is emitted when either the old or new mode is on, so switching off still
		// leaves a trace in the output.
		if( bPreviousDebugMode || bNewDebugMode )
		{
			if( bNewDebugMode )
			{
				return new HTMLComment( "Turning Debug Mode On." );
			}
			else
			{
				return new HTMLComment( "Turning Debug Mode Off." );
			}
		}
		
		// Debug mode was off and stays off, so nothing is emitted.
		return null;
	}

	/**
	 * Returns NO_BODY.
	 */
	@Override
	public TagType GetTagType()
	{
		return TagType.NO_BODY;
	}

	@Override
	public boolean SupportsAccessStyle( AccessStyles _style )
	{
		return true;
	}

	/**
	 * Creates an instance of this tag.
	 */
	public ATag Create()
	{
		return new DebugModeTag();
	}
}
