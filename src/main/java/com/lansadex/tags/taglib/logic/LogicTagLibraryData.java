/*
 * Holds the metadata describing the logic tag library as a whole: its display name, its "logic"
 * prefix, a description listing the accepted scope values, and a version number. It also supplies
 * a shared sentence that tag attributes reuse.
 */
package com.lansadex.tags.taglib.logic;

import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.metadata.ITagLibraryMetaData;
import com.lansadex.tags.metadata.TagLibraryMetaData;

public class LogicTagLibraryData implements ITagLibraryMetaData
{
    /**
     * The scope list is built from the Scope constants' string forms, so it stays in line with the
     * names the Scope type defines. The CDATA-wrapped paragraph tags separate the description into
     * sections.
     */
    public static final TagLibraryMetaData LIBRARY = new TagLibraryMetaData(
            "Logic Tags",
            "logic",
            "This library provides a basic set of logic tags." +
            "<![CDATA[<p>]]>" +
            "Many of these tags have a scope argument.  The valid values for the scope argument are \"" +
            Scope.TAG + "\", \"" +
            Scope.PORTLET_REQUEST + "\", \"" +
            Scope.HTTP_REQUEST + "\", \"" +
            Scope.SESSION + "\", \"" +
            Scope.APPLICATION +
            "\".  These values " +
            "are not case-sensitive, although it is considered a best practice to " +
            "use all lower case." +
            "<![CDATA[<p>]]>" +
            "Various tags also set editable shared variables as part of their " +
            "execution.  If a variable with the same name already exists, it will " +
            "be overwritten.  If the pre-existing variable is not editable, then " +
            "the tag will fail.  Variable names cannot contain the reserved " +
            "character '.'.",                                                                               
                                                    1.1D);    //library version
    
    /**
     * Appended to scope attribute descriptions, as IntExprTag's SCOPE does, so that individual
     * tags point back here for the list of valid scopes.
     */
    public static final String SCOPE_REFERENCE = "See the Logic Tag Library description for more details about valid scope arguments."; 
}
