/*
 * Maps a list-type code to the tag fragments written by HTMLList and HTMLListItem; opening
 * fragments are returned without a closing '>', and any code outside 0 to 3 yields empty strings
 * from all four lookups.
 */
package com.lansadex.xpshared.htmlelements;

public class HTMLListTypes {
	public static final int GLOSSARY_LIST=0;
	public static final int ORDERED_LIST=1;
	public static final int UNORDERED_LIST=2;
	public static final int LINEBREAKS_ONLY=3;
	
	public static String GetListClosingTag(int listType) {
		switch (listType) {
			case GLOSSARY_LIST:return "</dl>";
			case ORDERED_LIST: return "</ol>";
			case UNORDERED_LIST: return "</ul>";
			case LINEBREAKS_ONLY: return "";
		}
		return "";
	}
	
	/**
	 * For GLOSSARY_LIST the flag picks dd (true) or dt (false); LINEBREAKS_ONLY closes each item
	 * with a line break instead of a tag.
	 */
	public static String GetListItemClosingTag(int listType, boolean isDefinition) {
		switch (listType) {
		case GLOSSARY_LIST:
			if (isDefinition)
				return "</dd>";
			else return "</dt>";
		case ORDERED_LIST: return "</li>";
		case UNORDERED_LIST: return "</li>";
		case LINEBREAKS_ONLY: return "<br />";
	    }
	return "";
	}

	/**
	 * Same dd/dt choice as the closing lookup; LINEBREAKS_ONLY items get no opening text at all.
	 */
	public static String GetListItemOpeningTag(int listType, boolean isDefinition) {
		switch (listType) {
			case GLOSSARY_LIST: 
				if (isDefinition)
					return "<dd ";
				else return "<dt ";
			case ORDERED_LIST: return "<li ";
			case UNORDERED_LIST: return "<li ";
			case LINEBREAKS_ONLY: return "";
		}
		return "";
	}
	
	public static String GetListOpeningTag(int listType) {
		switch (listType) {
			case GLOSSARY_LIST: return "<dl ";
			case ORDERED_LIST: return "<ol ";
			case UNORDERED_LIST:return "<ul ";
			case LINEBREAKS_ONLY: return "";
		}
		return "";
	}	
}
