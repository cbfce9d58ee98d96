/*
 * Typed accessors for the common portal result values (name, excerpt, URLs, dates, IDs and rank),
 * on top of the generic field access it inherits.
 */
package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IXPPortalSearchResult extends IXPSearchResult{
    public String getName();    
    public String getExcerpt();    
    public String getURL();    
    public XPDateTime getCreated();    
    public XPDateTime getLastModified();    
    public int getObjectID();
    public int getClassID();
    public int getRank();
    public String getIconURL();    
}
